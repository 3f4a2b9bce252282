/*
 * Fills two fields of a DiagnoseCameraConfirmationDialog from Dagger providers: uiHelper gets a
 * CommonTask and uploader gets a DiagnosePresenter. injectMembers reads each provider once per
 * call, CommonTask first, and passes the values to the static setters, which other generated code
 * can also call directly.
 */
package com.branebex.diagnostic.fragments.dialogs;

import com.branebex.diagnostic.diagnosis.DiagnosePresenter;
import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiagnoseCameraConfirmationDialog_MembersInjector
    implements MembersInjector<DiagnoseCameraConfirmationDialog> {
  private final Provider<CommonTask> dependencyProvider;
  private final Provider<DiagnosePresenter> otherDependencyProvider;

  public DiagnoseCameraConfirmationDialog_MembersInjector(Provider<CommonTask> dependencyProvider,
      Provider<DiagnosePresenter> otherDependencyProvider) {
    this.dependencyProvider = dependencyProvider;
    this.otherDependencyProvider = otherDependencyProvider;
  }

  @Override
  public void injectMembers(DiagnoseCameraConfirmationDialog instance) {
    injectDependency(instance, dependencyProvider.get());
    // The order matters only if the two providers depend on each other; uiHelper is always set
    // before uploader.
    injectOtherDependency(instance, otherDependencyProvider.get());
  }

  public static void injectDependency(DiagnoseCameraConfirmationDialog instance,
      CommonTask dependency) {
    // Direct field write, so uiHelper must not be private.
    instance.uiHelper = dependency;
  }

  public static void injectOtherDependency(DiagnoseCameraConfirmationDialog instance,
      DiagnosePresenter dependency) {
    // Direct field write, so uploader must not be private.
    instance.uploader = dependency;
  }
}
