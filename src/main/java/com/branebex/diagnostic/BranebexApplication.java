/*
 * Initializes Firebase, then builds the Dagger component once in onCreate. Screens fetch it
 * through getAppComponent to inject their fields, so it is null until onCreate has run.
 */
package com.branebex.diagnostic;

import android.app.Application;

import com.branebex.diagnostic.di.DaggerDiagnosticComponent;
import com.branebex.diagnostic.di.DiagnosticComponent;
import com.branebex.diagnostic.di2.ApplicationModule;
import com.google.firebase.FirebaseApp;

public class BranebexApplication extends Application {

    private DiagnosticComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        appComponent = DaggerDiagnosticComponent.builder()
                .setAppModule(new ApplicationModule(this))
                .build();
    }

    public DiagnosticComponent getAppComponent() {
        return appComponent;
    }
}
