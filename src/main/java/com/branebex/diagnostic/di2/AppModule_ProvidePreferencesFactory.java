/*
 * Factory that produces CommonTask by reading the application from its Provider and calling
 * AppModule.providePreferences on each get call. It caches nothing, and providePreferences returns
 * a new CommonTask, so every get builds a fresh instance. A null from the module method is turned
 * into a NullPointerException carrying the message below.
 */
package com.branebex.diagnostic.di2;

import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.util.CommonTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesFactory implements Factory<CommonTask> {
    private final AppModule module;

    private final Provider<BranebexApplication> applicationProvider;

    public AppModule_ProvidePreferencesFactory(AppModule module, Provider<BranebexApplication> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static AppModule_ProvidePreferencesFactory create(
            AppModule module, Provider<BranebexApplication> applicationProvider) {
        return new AppModule_ProvidePreferencesFactory(module, applicationProvider);
    }

    /**
     * The application is looked up at call time, so the provider is queried once for each
     * CommonTask built.
     */
    public static CommonTask provideFromProvider(AppModule module, Provider<BranebexApplication> applicationProvider) {
        return proxyProvidePreferences(module, applicationProvider.get());
    }

    /**
     * checkNotNull throws NullPointerException with this message, so a null never reaches an
     * injection site.
     */
    public static CommonTask proxyProvidePreferences(AppModule instance, BranebexApplication application) {
        return Preconditions.checkNotNull(instance.providePreferences(application),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CommonTask get() {
        return provideFromProvider(module, applicationProvider);
    }
}
