/*
 * Each static method assigns one dependency, a PreferenceStore or a CommonTask, to the matching
 * package-visible field of DiagnosticActivity, which is why those fields are not private.
 */
package com.branebex.diagnostic.activities;

import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;

public final class DiagnosticActivity_MembersInjector {
  public static void injectPreferenceStore(DiagnosticActivity instance, PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectForceUpdateManager(DiagnosticActivity instance, CommonTask forceUpdateManager) {
    instance.forceUpdateManager = forceUpdateManager;
  }
}
