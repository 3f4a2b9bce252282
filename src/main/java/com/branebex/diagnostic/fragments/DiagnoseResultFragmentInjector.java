/*
 * Sets the CommonTask, DiagnosePresenter and PreferenceStore fields of a DiagnoseResultFragment,
 * each by a single direct assignment.
 */
package com.branebex.diagnostic.fragments;

import com.branebex.diagnostic.diagnosis.DiagnosePresenter;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;

public final class DiagnoseResultFragmentInjector {
  public static void injectCommonTask(DiagnoseResultFragment instance, CommonTask commonTask) {
    // The CommonTask is kept in the field uiHelper, so the fragment code refers to it by that
    // name.
    instance.uiHelper = commonTask;
  }

  public static void injectPresenter(DiagnoseResultFragment instance, DiagnosePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(DiagnoseResultFragment instance,
      PreferenceStore preferences) {
    instance.preferences = preferences;
  }
}
