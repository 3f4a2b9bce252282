package com.branebex.diagnostic.fragments.dialogs;

import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that fills commonTask on DialogMultiTouch from a CommonTask provider.
 */
public final class DialogMultiTouch_MembersInjector implements MembersInjector<DialogMultiTouch> {
  private final Provider<CommonTask> dependencyProvider;

  public DialogMultiTouch_MembersInjector(Provider<CommonTask> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(DialogMultiTouch instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  /**
   * Direct field write, so commonTask must not be private.
   */
  public static void injectDependency(DialogMultiTouch instance, CommonTask dependency) {
    instance.commonTask = dependency;
  }
}
