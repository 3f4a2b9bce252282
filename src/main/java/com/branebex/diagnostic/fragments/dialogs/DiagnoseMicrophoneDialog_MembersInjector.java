/*
 * Injects a CommonTask into the messenger field of DiagnoseMicrophoneDialog, reading the Dagger
 * provider once for each injectMembers call.
 */
package com.branebex.diagnostic.fragments.dialogs;

import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiagnoseMicrophoneDialog_MembersInjector
    implements MembersInjector<DiagnoseMicrophoneDialog> {
  private final Provider<CommonTask> dependencyProvider;

  public DiagnoseMicrophoneDialog_MembersInjector(Provider<CommonTask> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(DiagnoseMicrophoneDialog instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  public static void injectDependency(DiagnoseMicrophoneDialog instance, CommonTask dependency) {
    // Direct field write, so messenger must not be private.
    instance.messenger = dependency;
  }
}
