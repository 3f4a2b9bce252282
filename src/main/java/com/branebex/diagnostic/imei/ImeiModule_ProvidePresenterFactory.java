package com.branebex.diagnostic.imei;

import dagger.internal.Preconditions;

public final class ImeiModule_ProvidePresenterFactory {

    /**
     * Throws NullPointerException with the message below if providePresenter returns null.
     */
    public static ImeiPresenter proxyProvidePresenter(ImeiModule instance, ImeiService service) {
        ImeiPresenter presenter = instance.providePresenter(service);
        return Preconditions.checkNotNull(presenter,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
