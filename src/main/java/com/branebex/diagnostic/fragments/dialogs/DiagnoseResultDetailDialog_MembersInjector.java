/*
 * Fills two fields of a DiagnoseResultDetailDialog from Dagger providers: deviceInfo gets a
 * CommonTask and preferences gets a PreferenceStore. injectMembers reads each provider once per
 * call, CommonTask first, and passes the values to the static setters.
 */
package com.branebex.diagnostic.fragments.dialogs;

import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiagnoseResultDetailDialog_MembersInjector
    implements MembersInjector<DiagnoseResultDetailDialog> {
  private final Provider<CommonTask> dependencyProvider;
  private final Provider<PreferenceStore> otherDependencyProvider;

  public DiagnoseResultDetailDialog_MembersInjector(Provider<CommonTask> dependencyProvider,
      Provider<PreferenceStore> otherDependencyProvider) {
    this.dependencyProvider = dependencyProvider;
    this.otherDependencyProvider = otherDependencyProvider;
  }

  @Override
  public void injectMembers(DiagnoseResultDetailDialog instance) {
    injectDependency(instance, dependencyProvider.get());
    injectOtherDependency(instance, otherDependencyProvider.get());
  }

  public static void injectDependency(DiagnoseResultDetailDialog instance, CommonTask dependency) {
    // Direct field write, so deviceInfo must not be private.
    instance.deviceInfo = dependency;
  }

  public static void injectOtherDependency(DiagnoseResultDetailDialog instance,
      PreferenceStore dependency) {
    // Direct field write, so preferences must not be private.
    instance.preferences = dependency;
  }
}
