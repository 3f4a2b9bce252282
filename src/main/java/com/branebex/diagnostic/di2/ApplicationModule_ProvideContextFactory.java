/*
 * Factory for the Context binding, following the same path as the application factory: get, then
 * proxyProvideContext, then provideContextChecked, which calls ApplicationModule.provideContext
 * and rejects null.
 */
package com.branebex.diagnostic.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideContextFactory(module);
    }

    public static Context proxyProvideContext(ApplicationModule instance) {
        return provideContextChecked(instance);
    }

    /**
     * The Context returned is the application object itself, so callers get an application-wide
     * Context rather than one tied to a screen.
     */
    public static Context provideContextChecked(ApplicationModule instance) {
        return Preconditions.checkNotNull(
                instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return proxyProvideContext(module);
    }
}
