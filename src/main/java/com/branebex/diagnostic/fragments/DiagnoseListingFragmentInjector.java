package com.branebex.diagnostic.fragments;

import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

/**
 * The CommonTask is stored in the field toastHelper.
 */
public final class DiagnoseListingFragmentInjector implements MembersInjector<DiagnoseListingFragment> {
  public static void injectRepository(DiagnoseListingFragment instance, CommonTask repository) {
    instance.toastHelper = repository;
  }
}
