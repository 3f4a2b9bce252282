/*
 * Sets three dependencies on a DiagnoseSettingsFragment by direct field assignment, with one
 * static method each.
 */
package com.branebex.diagnostic.fragments;

import com.branebex.diagnostic.diagnosis.DiagnosePresenter;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;

public final class DiagnoseSettingsFragmentInjector {
  public static void injectCommonTask(DiagnoseSettingsFragment instance, CommonTask commonTask) {
    // The CommonTask is stored as dialogManager.
    instance.dialogManager = commonTask;
  }

  public static void injectPresenter(DiagnoseSettingsFragment instance,
      DiagnosePresenter presenter) {
    // The DiagnosePresenter is stored under the name feedbackPresenter, not presenter.
    instance.feedbackPresenter = presenter;
  }

  public static void injectPreferences(DiagnoseSettingsFragment instance,
      PreferenceStore preferences) {
    instance.preferenceStore = preferences;
  }
}
