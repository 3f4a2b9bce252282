/*
 * Shows the splash layout, then on every start fetches and activates Firebase Remote Config and
 * decides where to go next. A successful fetch leads to checkForceUpdate, which either shows an
 * update dialog or falls through to navigation. Every other outcome ends in
 * scheduleMainNavigation, which posts message 1 to the main-thread handler 100 ms later so that it
 * opens DiagnosticActivity. The splashDone flag, and removing message 1 in onStop and before each
 * post, keep at most one navigation pending and block any after the first has started.
 */
package com.branebex.diagnostic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseMessageDialog;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.io.Serializable;

import javax.inject.Inject;

import org.json.JSONObject;

public class DiagnoseSplashActivity extends AppCompatActivity {

    /**
     * Assigned on each fetchRemoteConfig call, so it stays null until the first onStart;
     * checkForceUpdate treats null as nothing to check.
     */
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Supplied by the app component in onCreate and used here only to show the update dialog and
     * open the store page.
     */
    @Inject
    CommonTask forceUpdateManager;

    /**
     * Written only by the handler; scheduleMainNavigation reads it so that later fetch results,
     * such as those after a restart of this activity, do not launch the main screen again.
     */
    private boolean splashDone = false;

    // Opens the main screen once the splash delay has elapsed
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Set before startActivity so that any scheduleMainNavigation call arriving afterwards
            // sees the flag and posts nothing.
            splashDone = true;
            Intent diagnoseIntent = new Intent(DiagnoseSplashActivity.this, DiagnosticActivity.class);
            DiagnoseSplashActivity.this.startActivity(diagnoseIntent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiagnoseUtils.logMessage("SPLASH","ON_CREATE");

        ((BranebexApplication) getApplication()).getAppComponent().inject(this);
        setContentView(R.layout.activity_diagnose_splash);
        DiagnoseUtils.logMessage("SPLASH","ON_CREATE_AFTER");
    }

    @Override

    protected void onStart() {
        DiagnoseUtils.logMessage("SPLASH","ON_START");
        super.onStart();
        // Fetching here rather than in onCreate repeats the check each time the activity becomes
        // visible again, for example after returning from the store page.
        fetchRemoteConfig();
    }

    @Override

    protected void onStop() {
        DiagnoseUtils.logMessage("SPLASH","ON_STOP");
        if(handler!=null){
            // Drops a navigation still waiting out its 100 ms delay, so the main screen is not
            // opened while this activity is stopped; the next onStart fetches again and
            // reschedules it while splashDone is false.
            handler.removeMessages(1);
        }
        super.onStop();
    }

    private void fetchRemoteConfig() {

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();

        // A fetch within 10 seconds of the previous successful one is served from cached values
        // instead of the network.
        configSettings.setMinimumFetchIntervalInSeconds(10L);

        remoteConfig.setConfigSettingsAsync(configSettings.build());
        // These XML defaults are what getString returns for keys that have not been fetched and
        // activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        com.google.android.gms.tasks.Task<Boolean> fetchTask = remoteConfig.fetchAndActivate();

        fetchTask.addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull com.google.android.gms.tasks.Task<Boolean> task) {
                // If task.isSuccessful() is false, the force-update check is skipped and navigation simply
                // proceeds.
                if(task.isSuccessful()){
                    checkForceUpdate();
                }else {
                    // Fetch did not succeed
                    scheduleMainNavigation();
                }
            }
        });

        // For a failed task this can run as well as the else branch above; scheduleMainNavigation
        // copes with being called twice. Also tied to the activity, so it is dropped at onStop.
        fetchTask.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                scheduleMainNavigation();
            }
        });
    }

    /**
     * Expects force_update to be JSON such as {"com.branebex.diagnostic": {"last_version": 100017,
     * "dialog_message": "..."}}. Invalid JSON, a missing key or a non-object value throws and is
     * logged, and the app then continues as if no update were needed.
     */
    private void checkForceUpdate() {
        if (remoteConfig != null) {
            try {
                String forceUpdateVal = remoteConfig.getString("force_update");
                DiagnoseUtils.logMessage("FETCHED",forceUpdateVal);
                JSONObject resultObj = new JSONObject(forceUpdateVal);
                JSONObject appConfig = (JSONObject) resultObj.get("com.branebex.diagnostic");
                int lastVersion = appConfig.getInt("last_version");
                String dialogMessage = appConfig.getString("dialog_message");
                DiagnoseUtils.logMessage("UPDATING_DATA",lastVersion+","+dialogMessage);
                VersionInfo versionInfo = new VersionInfo(lastVersion,dialogMessage);
                // Example: a last_version of 100017 is above 100016 and opens the dialog, while
                // 100016 or lower goes straight to navigation.
                if(versionInfo.lastVersion>100016){
                    showUpdateDialog(versionInfo.dialogMessage);
                }else{
                    scheduleMainNavigation();
                }
            } catch (Exception e) {
                // Getting error in processing response
                Crashlytics.logException(e);
                scheduleMainNavigation();
            }
        }else{
            // Remote config not initialised
            scheduleMainNavigation();
        }
    }

    /**
     * Neither dialog choice schedules navigation, so the main screen is not reached from here;
     * after returning from the store, onStart fetches again and the dialog can appear again.
     */
    private void showUpdateDialog(final String dialogMessage){
        String leftMessage = "UPDATE";
        String rightMessage = "EXIT";

        forceUpdateManager.showDiagnoseMessageDialog(dialogMessage, leftMessage, rightMessage, new DiagnoseMessageDialog.MessageDialogListener() {
            @Override
            public void onDialogResult(boolean leftBtnClicked, boolean rightBtnClicked) {
                // Only the left button opens the store; any other result, including the right
                // button, finishes the splash activity.
                if(leftBtnClicked){
                    forceUpdateManager.openPlayStore(getApplicationContext());
                }else{
                    finish();
                }
            }

            @Override
            public void onMessageTapped() {
                // Not to be implemented
            }
        }, getSupportFragmentManager(), false, false,false, 0);
    }

    /**
     * Clearing message 1 before posting keeps a single pending navigation even when both listeners
     * call this for one failed fetch, and the delay restarts from the latest call. Example: calls
     * at 0 ms and 5 ms give one launch at about 105 ms.
     */
    private void scheduleMainNavigation(){
        handler.removeMessages(1);
        if(!splashDone){
            handler.sendEmptyMessageDelayed(1,100);
        }
    }

    /**
     * Holds the two values read in checkForceUpdate; the SerializedName keys match the JSON keys
     * read there.
     */
    class VersionInfo implements Serializable {

        @SerializedName("last_version")
        @Expose
        int lastVersion;

        @SerializedName("dialog_message")
        @Expose
        String dialogMessage;

        public VersionInfo(int lastVersion, String dialogMessage){
            this.lastVersion = lastVersion;
            this.dialogMessage = dialogMessage;
        }
    }
}
