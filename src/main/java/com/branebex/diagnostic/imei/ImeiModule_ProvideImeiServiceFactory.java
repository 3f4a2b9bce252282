package com.branebex.diagnostic.imei;

import dagger.internal.Preconditions;

public final class ImeiModule_ProvideImeiServiceFactory {

    /**
     * Throws NullPointerException with the message below if provideImeiService returns null.
     */
    public static ImeiService proxyProvideImeiService(ImeiModule instance, ImeiRepository repository) {
        ImeiService service = instance.provideImeiService(repository);
        return Preconditions.checkNotNull(service,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
