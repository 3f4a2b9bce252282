/*
 * Static helper that calls ServiceModule.provideDeviceInfo to get a PreferenceStore built from the
 * given Context, and throws NullPointerException if the result is null.
 */
package com.branebex.diagnostic.di2;

import android.content.Context;

import com.branebex.diagnostic.prefs.PreferenceStore;

import dagger.internal.Preconditions;

public final class ServiceModule_ProvideDeviceInfoFactory {

    public static PreferenceStore proxyProvideDeviceInfo(ServiceModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideDeviceInfo(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
