/*
 * Static helper that calls ImeiModule.provideImeiRepository with the given ImeiApi and throws
 * NullPointerException if the result is null.
 */
package com.branebex.diagnostic.imei;

import com.branebex.diagnostic.diagnose.network.ImeiApi;

import dagger.internal.Preconditions;

public final class ImeiModule_ProvideImeiRepositoryFactory {

    public static ImeiRepository proxyProvideImeiRepository(ImeiModule instance, ImeiApi api) {
        return Preconditions.checkNotNull(instance.provideImeiRepository(api),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
