/*
 * Injects a CommonTask into the dialogFactory field of DiagnoseTouchScreenDialog, reading the
 * Dagger provider once for each injectMembers call.
 */
package com.branebex.diagnostic.fragments.dialogs;

import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiagnoseTouchScreenDialog_MembersInjector
    implements MembersInjector<DiagnoseTouchScreenDialog> {
  private final Provider<CommonTask> dependencyProvider;

  public DiagnoseTouchScreenDialog_MembersInjector(Provider<CommonTask> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(DiagnoseTouchScreenDialog instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  public static void injectDependency(DiagnoseTouchScreenDialog instance, CommonTask dependency) {
    // Direct field write, so dialogFactory must not be private.
    instance.dialogFactory = dependency;
  }
}
