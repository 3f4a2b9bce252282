/*
 * Static helper that obtains the DiagnoseApi from the given DiagnoseModule and throws a
 * NullPointerException with a fixed message if that method returned null.
 */
package com.branebex.diagnostic.diagnosis;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import com.branebex.diagnostic.diagnose.network.DiagnoseApi;

public final class DiagnoseModuleProvideApiFactory {
  public static DiagnoseApi provideDiagnosisApi(DiagnoseModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideDiagnosisApi(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
