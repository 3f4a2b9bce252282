package com.branebex.diagnostic.fragments.dialogs;

import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that fills commonTask on DiagnoseVolumeButtonDialog from a CommonTask provider.
 */
public final class DiagnoseVolumeButtonDialog_MembersInjector
    implements MembersInjector<DiagnoseVolumeButtonDialog> {
  private final Provider<CommonTask> dependencyProvider;

  public DiagnoseVolumeButtonDialog_MembersInjector(Provider<CommonTask> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(DiagnoseVolumeButtonDialog instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  /**
   * Direct field write, so commonTask must not be private.
   */
  public static void injectDependency(DiagnoseVolumeButtonDialog instance, CommonTask dependency) {
    instance.commonTask = dependency;
  }
}
