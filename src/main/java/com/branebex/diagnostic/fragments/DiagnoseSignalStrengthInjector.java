/*
 * Stores a CommonTask in the uiHelper field of a DiagnoseSignalStrength by direct assignment.
 */
package com.branebex.diagnostic.fragments;

import com.branebex.diagnostic.util.CommonTask;

public final class DiagnoseSignalStrengthInjector {
  public static void injectCommonTask(DiagnoseSignalStrength instance, CommonTask commonTask) {
    instance.uiHelper = commonTask;
  }
}
