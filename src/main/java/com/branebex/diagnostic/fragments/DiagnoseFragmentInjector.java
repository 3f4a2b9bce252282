/*
 * Sets the CommonTask, PreferenceStore and DiagnosePresenter fields of a DiagnoseFragment, with
 * one static method per field. Each method assigns the given reference directly, with no check, so
 * the calls can come in any order.
 */
package com.branebex.diagnostic.fragments;

import com.branebex.diagnostic.diagnosis.DiagnosePresenter;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;

public final class DiagnoseFragmentInjector {
  public static void injectCommonTask(DiagnoseFragment instance, CommonTask commonTask) {
    instance.commonTask = commonTask;
  }

  public static void injectPreferences(DiagnoseFragment instance, PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectPresenter(DiagnoseFragment instance, DiagnosePresenter presenter) {
    instance.presenter = presenter;
  }
}
