/*
 * Injects a CommonTask from a Dagger provider into the messenger field of
 * DiagnoseInputCountAndConfirmationDialog; injectMembers fetches one value per call and delegates
 * to the static setter.
 */
package com.branebex.diagnostic.fragments.dialogs;

import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiagnoseInputCountAndConfirmationDialog_MembersInjector
    implements MembersInjector<DiagnoseInputCountAndConfirmationDialog> {
  private final Provider<CommonTask> dependencyProvider;

  public DiagnoseInputCountAndConfirmationDialog_MembersInjector(Provider<CommonTask> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(DiagnoseInputCountAndConfirmationDialog instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  public static void injectDependency(DiagnoseInputCountAndConfirmationDialog instance,
      CommonTask dependency) {
    // Direct field write, so messenger must be neither private nor final.
    instance.messenger = dependency;
  }
}
