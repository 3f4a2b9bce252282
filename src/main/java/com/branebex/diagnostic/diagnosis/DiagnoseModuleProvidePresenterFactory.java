/*
 * Static helper that asks DiagnoseModule for a presenter and throws a NullPointerException if it
 * gets null.
 */
package com.branebex.diagnostic.diagnosis;

import dagger.internal.Preconditions;

public final class DiagnoseModuleProvidePresenterFactory {
  public static DiagnosePresenter providePresenter(DiagnoseModule instance,
      DiagnoseDataSource repository) {
    return Preconditions.checkNotNull(instance.providePresenter(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
