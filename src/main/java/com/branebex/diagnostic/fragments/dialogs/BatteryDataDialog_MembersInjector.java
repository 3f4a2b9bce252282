package com.branebex.diagnostic.fragments.dialogs;

import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that fills commonTask on BatteryDataDialog from a CommonTask provider.
 */
public final class BatteryDataDialog_MembersInjector implements MembersInjector<BatteryDataDialog> {
  private final Provider<CommonTask> dependencyProvider;

  public BatteryDataDialog_MembersInjector(Provider<CommonTask> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(BatteryDataDialog instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  /**
   * Assigns the field directly, so commonTask must not be private.
   */
  public static void injectDependency(BatteryDataDialog instance, CommonTask dependency) {
    instance.commonTask = dependency;
  }
}
