package com.branebex.diagnostic.fragments;

import com.branebex.diagnostic.util.CommonTask;

/**
 * The CommonTask is stored in the field commonTask.
 */
public final class DiagnoseListingFragmentInjector {
  public static void injectCommonTask(DiagnoseListingFragment instance, CommonTask commonTask) {
    instance.commonTask = commonTask;
  }
}
