/*
 * Stores the given CommonTask in the splash activity's forceUpdateManager field, which is
 * package-visible so this class can write it.
 */
package com.branebex.diagnostic.activities;

import com.branebex.diagnostic.util.CommonTask;

public final class DiagnoseSplashActivity_MembersInjector {
  public static void injectForceUpdateManager(DiagnoseSplashActivity instance, CommonTask forceUpdateManager) {
    instance.forceUpdateManager = forceUpdateManager;
  }
}
