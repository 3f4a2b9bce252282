/*
 * Static helper that asks ImeiModule for the ImeiApi built over the given OkHttpClient and throws
 * NullPointerException when the module returns null.
 */
package com.branebex.diagnostic.imei;

import okhttp3.OkHttpClient;

import com.branebex.diagnostic.diagnose.network.ImeiApi;

import dagger.internal.Preconditions;

public final class ImeiModule_ProvideImeiApiFactory {

    public static ImeiApi proxyProvideImeiApi(ImeiModule instance, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideImeiApi(client),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
