/*
 * Static helper that builds the DiagnosisRepository through the given DiagnoseModule from an API
 * and a preference store, throwing a NullPointerException with a fixed message if the result is
 * null.
 */
package com.branebex.diagnostic.diagnosis;

import dagger.internal.Preconditions;

import com.branebex.diagnostic.diagnose.network.DiagnoseApi;
import com.branebex.diagnostic.prefs.PreferenceStore;

public final class DiagnoseModuleProvideClientFactory {
  public static DiagnosisRepository provideDiagnoseClient(DiagnoseModule instance,
      DiagnoseApi diagnoseApi, PreferenceStore preferenceStore) {
    return Preconditions.checkNotNull(instance.provideDiagnoseClient(diagnoseApi, preferenceStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
