/*
 * Fills four fields of a DiagnoseHomeScreen through static assignments, one method per dependency.
 * The methods share no state, so they can run in any order, and a null argument is stored as it
 * is.
 */
package com.branebex.diagnostic.fragments;

import com.branebex.diagnostic.diagnosis.DiagnosePresenter;
import com.branebex.diagnostic.imei.ImeiPresenter;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;

public final class DiagnoseHomeScreenInjector {
  public static void injectCommonTask(DiagnoseHomeScreen instance, CommonTask commonTask) {
    // The CommonTask goes into the field named dialogHelper, not commonTask, so the screen reads
    // it under that name.
    instance.dialogHelper = commonTask;
  }

  public static void injectPreferences(DiagnoseHomeScreen instance, PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectPresenter(DiagnoseHomeScreen instance, DiagnosePresenter presenter) {
    instance.diagnosePresenter = presenter;
  }

  public static void injectRegisterPresenter(DiagnoseHomeScreen instance,
      ImeiPresenter registerPresenter) {
    instance.registerPresenter = registerPresenter;
  }
}
