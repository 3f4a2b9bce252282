package com.branebex.diagnostic.fragments;

import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

/**
 * The CommonTask is stored in the field uiHelper.
 */
public final class DiagnoseSignalStrengthInjector implements MembersInjector<DiagnoseSignalStrength> {
  public static void injectRepository(DiagnoseSignalStrength instance, CommonTask repository) {
    instance.uiHelper = repository;
  }
}
