/*
 * Injects a CommonTask from a Dagger provider into the dialogFactory field of
 * DiagnoseSpeakerAndEarpieceSpeakDialog; injectMembers fetches one value per call and hands it to
 * the static setter.
 */
package com.branebex.diagnostic.fragments.dialogs;

import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiagnoseSpeakerAndEarpieceSpeakDialog_MembersInjector
    implements MembersInjector<DiagnoseSpeakerAndEarpieceSpeakDialog> {
  private final Provider<CommonTask> dependencyProvider;

  public DiagnoseSpeakerAndEarpieceSpeakDialog_MembersInjector(Provider<CommonTask> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(DiagnoseSpeakerAndEarpieceSpeakDialog instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  public static void injectDependency(DiagnoseSpeakerAndEarpieceSpeakDialog instance,
      CommonTask dependency) {
    // Direct field write, so dialogFactory must not be private.
    instance.dialogFactory = dependency;
  }
}
