/*
 * Dagger module that hands out the BranebexApplication given to its constructor, both as itself
 * and as an Android Context.
 */
package com.branebex.diagnostic.di2;

import android.content.Context;

import com.branebex.diagnostic.BranebexApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    /**
     * Set once in the constructor; both provider methods return this same object, so the Context
     * and application bindings are one instance.
     */
    private BranebexApplication application;

    public ApplicationModule(BranebexApplication application) {
        this.application = application;
    }


    @Singleton
    @Provides
    public BranebexApplication provideApplication() {
        return application;
    }


    @Singleton
    @Provides
    public Context provideContext() {
        return application;
    }

}
