/*
 * Obtains the OkHttpClient from a HttpClientProvider and fails fast with NullPointerException when
 * that provider returns null.
 */
package com.branebex.diagnostic.di2;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory {

    public static OkHttpClient provideOkHttpClient(HttpClientProvider httpClientProvider) {

        return Preconditions.checkNotNull(httpClientProvider.provideOkHttpClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
