/*
 * Factory that returns the BranebexApplication held by an ApplicationModule; get calls
 * proxyProvideApplication, which calls provideApplicationChecked, which asks the module and
 * rejects null.
 */
package com.branebex.diagnostic.di2;

import com.branebex.diagnostic.BranebexApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<BranebexApplication> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ApplicationModule_ProvideApplicationFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideApplicationFactory(module);
    }

    public static BranebexApplication proxyProvideApplication(ApplicationModule instance) {
        return provideApplicationChecked(instance);
    }

    /**
     * Throws NullPointerException with the message if the module was built with a null
     * application, so the failure shows at first lookup rather than at later use.
     */
    public static BranebexApplication provideApplicationChecked(ApplicationModule instance) {
        return Preconditions.checkNotNull(
                instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BranebexApplication get() {
        return proxyProvideApplication(module);
    }
}
