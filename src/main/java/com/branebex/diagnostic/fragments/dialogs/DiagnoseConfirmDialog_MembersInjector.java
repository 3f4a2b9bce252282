/*
 * Injects a CommonTask from a Dagger provider into the uiHelper field of DiagnoseConfirmDialog;
 * injectMembers fetches one value per call and passes it to the static setter.
 */
package com.branebex.diagnostic.fragments.dialogs;

import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiagnoseConfirmDialog_MembersInjector implements MembersInjector<DiagnoseConfirmDialog> {
  private final Provider<CommonTask> dependencyProvider;

  public DiagnoseConfirmDialog_MembersInjector(Provider<CommonTask> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(DiagnoseConfirmDialog instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  public static void injectDependency(DiagnoseConfirmDialog instance, CommonTask dependency) {
    // Direct field write, so uiHelper must not be private.
    instance.uiHelper = dependency;
  }
}
