/*
 * Dagger module that builds a new PreferenceStore from a Context on each request, since the
 * binding carries no scope.
 */
package com.branebex.diagnostic.di2;

import android.content.Context;

import com.branebex.diagnostic.prefs.PreferenceStore;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {

    @Provides
    public PreferenceStore provideDeviceInfo(Context context) {
        return new PreferenceStore(context);
    }

}
