/*
 * Static helper that returns the module's ImeiPresenter for a service, rejecting a null result
 * with NullPointerException.
 */
package com.branebex.diagnostic.imei;

import dagger.internal.Preconditions;

public final class ImeiModule_ProvidePresenterFactory {

    public static ImeiPresenter proxyProvidePresenter(ImeiModule instance, ImeiService service) {
        return Preconditions.checkNotNull(instance.providePresenter(service),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
