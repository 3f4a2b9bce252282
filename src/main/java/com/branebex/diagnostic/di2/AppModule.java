/*
 * Dagger module that binds CommonTask, built from the BranebexApplication instance; the @Singleton
 * scope lets a Singleton-scoped component create it once and reuse it.
 */
package com.branebex.diagnostic.di2;

import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.util.CommonTask;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    @Provides
    @Singleton
    public CommonTask providePreferences(BranebexApplication application) {
        return new CommonTask(application);
    }


}
