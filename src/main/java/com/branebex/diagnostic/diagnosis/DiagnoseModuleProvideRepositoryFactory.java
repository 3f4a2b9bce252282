/*
 * Static helper that asks DiagnoseModule to wrap a DiagnosisRepository as a DiagnoseDataSource,
 * failing with a NullPointerException on null.
 */
package com.branebex.diagnostic.diagnosis;

import dagger.internal.Preconditions;

public final class DiagnoseModuleProvideRepositoryFactory {
  public static DiagnoseDataSource provideDiagnoseRepository(DiagnoseModule instance,
      DiagnosisRepository client) {
    return Preconditions.checkNotNull(instance.provideDiagnoseRepository(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
