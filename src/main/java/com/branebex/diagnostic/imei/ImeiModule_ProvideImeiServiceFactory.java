/*
 * Static helper that returns the module's ImeiService for a repository, rejecting a null result
 * with NullPointerException.
 */
package com.branebex.diagnostic.imei;

import dagger.internal.Preconditions;

public final class ImeiModule_ProvideImeiServiceFactory {

    public static ImeiService proxyProvideImeiService(ImeiModule instance, ImeiRepository repository) {
        return Preconditions.checkNotNull(instance.provideImeiService(repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
