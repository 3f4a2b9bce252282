/*
 * Lets Dagger set the messenger field of a DiagnoseMessageDialog after the dialog is constructed,
 * reading the CommonTask provider once per injectMembers call.
 */
package com.branebex.diagnostic.fragments.dialogs;

import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that fills messenger on DiagnoseMessageDialog from a CommonTask provider.
 */
public final class DiagnoseMessageDialog_MembersInjector implements MembersInjector<DiagnoseMessageDialog> {
  private final Provider<CommonTask> dependencyProvider;

  public DiagnoseMessageDialog_MembersInjector(Provider<CommonTask> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(DiagnoseMessageDialog instance) {
    // The provider is read here rather than in the constructor, so each injection gets whatever
    // the provider returns at that moment.
    injectDependency(instance, dependencyProvider.get());
  }

  public static void injectDependency(DiagnoseMessageDialog instance, CommonTask dependency) {
    // Direct field write, so messenger must not be private.
    instance.messenger = dependency;
  }
}
