/*
 * Declares the Singleton-scoped dependency graph for the diagnostic screens: the seven listed
 * modules supply the bindings, and each inject overload names one activity, fragment or dialog
 * whose members the implementation fills in place on the object passed.
 */
package com.branebex.diagnostic.di;

import com.branebex.diagnostic.activities.DiagnoseSplashActivity;
import com.branebex.diagnostic.activities.DiagnosticActivity;
import com.branebex.diagnostic.di2.AppModule;
import com.branebex.diagnostic.di2.ApplicationModule;
import com.branebex.diagnostic.di2.BaseModule;
import com.branebex.diagnostic.di2.HttpClientProvider;
import com.branebex.diagnostic.di2.ServiceModule;
import com.branebex.diagnostic.diagnosis.DiagnoseModule;
import com.branebex.diagnostic.fragments.DiagnoseFragment;
import com.branebex.diagnostic.fragments.DiagnoseHomeScreen;
import com.branebex.diagnostic.fragments.DiagnoseListingFragment;
import com.branebex.diagnostic.fragments.DiagnoseResultFragment;
import com.branebex.diagnostic.fragments.DiagnoseSettingsFragment;
import com.branebex.diagnostic.fragments.DiagnoseSignalStrength;
import com.branebex.diagnostic.fragments.DiagnoseToolsFragment;
import com.branebex.diagnostic.fragments.dialogs.BatteryDataDialog;
import com.branebex.diagnostic.fragments.dialogs.DialogMultiTouch;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseCameraConfirmationDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseConfirmDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseInputCountAndConfirmationDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseMessageDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseMicrophoneDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseResultDetailDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseSpeakerAndEarpieceSpeakDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseTouchScreenDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseVolumeButtonDialog;
import com.branebex.diagnostic.imei.ImeiModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The Singleton scope ties scoped bindings to one component instance; in the implementation the
 * application, CommonTask and Context providers are the cached ones, and everything else is
 * rebuilt per request.
 */
@Singleton
@Component(modules = {
        ApplicationModule.class, ServiceModule.class
        , AppModule.class , BaseModule.class, HttpClientProvider.class
        , DiagnoseModule.class, ImeiModule.class})
public interface DiagnosticComponent {

    // Two activities and seven fragments. Each call sets fields on its argument and returns
    // nothing; a caller must pass itself typed as its own class, since the overload is chosen by
    // static type.
    void inject(DiagnoseSplashActivity injector);
    void inject(DiagnosticActivity injector);
    void inject(DiagnoseFragment injector);
    void inject(DiagnoseHomeScreen injector);
    void inject(DiagnoseSettingsFragment injector);
    void inject(DiagnoseToolsFragment  injector);
    void inject(DiagnoseResultFragment  injector);
    void inject(DiagnoseSignalStrength  injector);
    void inject(DiagnoseListingFragment  injector);

    // Eleven dialog overloads. In the implementation most dialogs receive only the shared
    // CommonTask; the camera confirmation dialog also gets a presenter and the result detail
    // dialog a PreferenceStore.
    void inject(DiagnoseConfirmDialog injector);
    void inject(DiagnoseMessageDialog injector);
    void inject(BatteryDataDialog injector);
    void inject(DialogMultiTouch injector);
    void inject(DiagnoseVolumeButtonDialog injector);
    void inject(DiagnoseCameraConfirmationDialog injector);
    void inject(DiagnoseResultDetailDialog injector);
    void inject(DiagnoseMicrophoneDialog injector);
    void inject(DiagnoseTouchScreenDialog injector);
    void inject(DiagnoseSpeakerAndEarpieceSpeakDialog injector);
    void inject(DiagnoseInputCountAndConfirmationDialog injector);
}
