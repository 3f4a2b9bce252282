/*
 * Runs a diagnosis as a chain of steps on the main looper. setItems fills the shared item list and
 * may supply the report key, and onCreate injects dependencies and builds a key when none was
 * given. onCreateView builds the rows and posts the first runNext. runNext advances current,
 * checks the feature and permission, then either opens a dialog or runs an automatic check. Each
 * path ends in finish, which posts the next runNext, and after the last item submitDiagnosis sends
 * everything through the presenter. onSubmitResult then closes the dialog or offers Retry.
 */
package com.branebex.diagnostic.fragments;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.custom_view.MultiTouchSurfaceView;
import com.branebex.diagnostic.diagnose.DiagnoseCallback;
import com.branebex.diagnostic.diagnosis.DiagnosePresenter;
import com.branebex.diagnostic.diagnosis.DiagnoseView;
import com.branebex.diagnostic.dialog.ActivationDateDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseCameraConfirmationDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseConfirmDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseInputCountAndConfirmationDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseMicrophoneDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseSpeakerAndEarpieceSpeakDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseTouchScreenDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseVolumeButtonDialog;
import com.branebex.diagnostic.fragments.dialogs.RigidLoadingDialogFragment;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem.ComponentStatus;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem.Key;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem.Options;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisResultItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitResponse;
import com.branebex.diagnostic.pojos.diagnose.RemainingDiagnoseData;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Full-screen diagnosis run. The given components are checked one after another, on the main
 * thread: the automatic ones read the system services, the interactive ones open their dialog and
 * map its result to a ComponentStatus. The finished run is submitted under diagnosis_key and the
 * report is then opened as completed through the listener.
 */
public class DiagnoseFragment extends DialogFragment implements View.OnClickListener, DiagnoseView,
        DiagnoseTouchScreenDialog.ResultListener, MultiTouchSurfaceView.MultiTouchCallback, DiagnoseVolumeButtonDialog.VolumeResultListener,
        DiagnoseSpeakerAndEarpieceSpeakDialog.ResultCallback, DiagnoseMicrophoneDialog.RecordResultListener,
        DiagnoseCameraConfirmationDialog.ResultListener, DiagnoseInputCountAndConfirmationDialog.ResultCallback,
        DiagnoseConfirmDialog.ChoiceListener, ActivationDateDialog.ActivationDateListener {

    /** Pause between two components, so each row shows its checking state before the next starts. */
    private static final long NEXT_DELAY = 500;
    /**
     * Request code handed to commonTask.requestPermissions; onRequestPermissionsResult acts only
     * on results that carry it.
     */
    private static final int PERMISSION_REQUEST = 700;

    /**
     * Views bound by ButterKnife in onCreateView stay null until then, which is why setStatus and
     * finish check adapter and progress for null.
     */
    @BindView(R.id.components)
    RecyclerView componentsRcv;
    @BindView(R.id.back_image)
    AppCompatImageView back_image;
    @BindView(R.id.heading)
    AppCompatTextView heading;
    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Injected in onCreate from the application's component; none of these can be used before that
     * call.
     */
    @Inject
    CommonTask commonTask;
    @Inject
    PreferenceStore preferenceStore;
    @Inject
    DiagnosePresenter presenter;

    /**
     * Anchor for the snackbars shown when a permission is denied or a submission fails.
     */
    View rootView;
    /**
     * Told of a successful submission; if it is null the dialog just closes.
     */
    private DiagnoseCallback listener;
    private DiagnoseItemViewAdapter adapter;
    /**
     * Shared with the adapter, which renders one row per entry; the run changes each entry's
     * status, details and image in place, and the whole list goes into the submit request.
     */
    private ArrayList<DiagnoseOptionItem> items = new ArrayList<>();
    /** The report id on a Retest, otherwise "IMEI1_<start time in millis>". */
    private String diagnosisKey;
    /**
     * Index of the component under check. Every dialog callback reads items.get(current), so only
     * runNext may change it, and only after the previous item has finished.
     */
    private int current = -1;
    /**
     * Main looper, so runNext and the checks it starts always run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shown while a submission is pending and dismissed in onSubmitResult.
     */
    private RigidLoadingDialogFragment loadingDialog;
    /**
     * Blocks a second request while one is pending; every result clears it so Retry can send
     * again.
     */
    private boolean submitting = false;

    /**
     * Package names keyed by the midnight Date of their first install day; filled once by
     * collectApps and sent with the request.
     */
    private HashMap<Date, ArrayList<String>> apps;
    /**
     * estimatedActivationDate is the earliest install day; userEnteredDate stays null unless the
     * user rejected the estimate and entered a date.
     */
    private Date estimatedActivationDate, userEnteredDate;

    /**
     * A single Runnable instance, so the handler can post it again and again and
     * removeCallbacksAndMessages can drop any pending post.
     */
    private Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            runNext();
        }
    };

    /**
     * The arguments carry nothing; the items, key and listener live only in fields set through
     * setItems and setListener.
     */
    public static DiagnoseFragment newInstance() {
        DiagnoseFragment fragment = new DiagnoseFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setListener(DiagnoseCallback listener) {
        this.listener = listener;
    }

    /**
     * dataObj is the report id on a Retest and null otherwise. The items are kept in this
     * fragment's own list; call this before the fragment is shown.
     */
    public void setItems(ArrayList<DiagnoseOptionItem> optionItems, Object dataObj) {
        // Clearing first means a second call replaces the list instead of appending to it.
        items.clear();
        if (optionItems != null) items.addAll(optionItems);
        // Any dataObj that is not a String, null included, leaves the key empty so onCreate builds
        // a fresh one.
        diagnosisKey = (dataObj instanceof String) ? (String) dataObj : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BranebexApplication) requireActivity().getApplication()).getAppComponent().inject(this);
        // The presenter exists only after the injection line above; registering as its view routes
        // onSubmitResult back here.
        presenter.setView(this);
        // When no report id was given, the key is built here. For example, a stored IMEI1 of abc
        // at 123456 ms gives abc_123456, and with nothing stored it starts with NO_IMEI_.
        if (DiagnoseUtils.isEmpty(diagnosisKey)) {
            diagnosisKey = preferenceStore.getString("IMEI1", "NO_IMEI") + "_" + System.currentTimeMillis();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A bare root is enough because DialogFragment puts the view returned by onCreateView into
        // this dialog.
        RelativeLayout root = new RelativeLayout(requireActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The white background and MATCH_PARENT window make the dialog cover the whole screen
        // rather than wrap its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diagnose, container, false);
        ButterKnife.bind(this, rootView);
        heading.setText("Mobile Health Analysis");
        back_image.setOnClickListener(this);
        // Progress counts finished components, since finish sets it to current + 1. With an empty
        // list the maximum is 0 and the first runNext submits at once.
        progress.setMax(items.size());
        progress.setProgress(0);
        // The adapter reads items directly, so setItems must have run before the view is created.
        adapter = new DiagnoseItemViewAdapter();
        componentsRcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        componentsRcv.setAdapter(adapter);
        // The first component starts once the dialog is on screen.
        handler.postDelayed(nextTask, NEXT_DELAY);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops any pending nextTask, so no further component starts and nothing is submitted once
        // the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Back closes the dialog; onDestroyView then drops the pending steps, so an unfinished run
        // is never submitted.
        if (v.getId() == R.id.back_image) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Starts the component after the current one, or submits the run once every component has a
     * status. Does nothing once the fragment has left its activity.
     */
    private void runNext() {
        // A post that still fires after the fragment has left its activity stops here, before
        // requireContext could throw.
        if (!isAdded()) return;
        current++;
        // When current reaches items.size() (at once for an empty list), every item has a status
        // and the run is sent.
        if (current >= items.size()) {
            submitDiagnosis();
            return;
        }
        DiagnoseOptionItem item = items.get(current);
        // A fresh detail list, so information added by an earlier check of the same item object is
        // not kept.
        item.extraDetails = new ArrayList<>();
        // CHECKING must be set before any path reaches finish, because finish ignores items in any
        // other state.
        setStatus(item, ComponentStatus.CHECKING);
        componentsRcv.scrollToPosition(current);
        String feature = featureFor(item.component_id);
        // For example, FRONT_CAMERA on a device without FEATURE_CAMERA_FRONT ends as
        // FEATURE_NOT_AVAILABLE without asking for CAMERA.
        if (feature != null && !commonTask.hasSystemFeature(requireContext(), feature)) {
            finish(item, ComponentStatus.FEATURE_NOT_AVAILABLE);
            return;
        }
        String[] permissions = permissionsFor(item.component_id);
        // If requestPermissions returns true the check starts at once. Otherwise the run waits for
        // onRequestPermissionsResult to start the check or skip it.
        if (permissions == null || commonTask.requestPermissions(requireActivity(), this, getChildFragmentManager(), permissions,
                "Please provide permission for checking " + item.component, PERMISSION_REQUEST)) {
            checkComponent(item);
        }
    }

    /** The system feature a component needs; a device without it gets FEATURE_NOT_AVAILABLE. */
    private String featureFor(int componentId) {
        // Components not listed here skip the feature test and go straight to the permission step.
        switch (componentId) {
            case Options.WIFI: return PackageManager.FEATURE_WIFI;
            case Options.BLUETOOTH: return PackageManager.FEATURE_BLUETOOTH;
            case Options.GPS: return PackageManager.FEATURE_LOCATION_GPS;
            case Options.NETWORK_INFO: return PackageManager.FEATURE_TELEPHONY;
            case Options.PROXIMITY: return PackageManager.FEATURE_SENSOR_PROXIMITY;
            case Options.MICROPHONE: return PackageManager.FEATURE_MICROPHONE;
            case Options.BACK_CAMERA: return PackageManager.FEATURE_CAMERA;
            case Options.FRONT_CAMERA: return PackageManager.FEATURE_CAMERA_FRONT;
            case Options.FLASH_LIGHT: return PackageManager.FEATURE_CAMERA_FLASH;
            default: return null;
        }
    }

    /**
     * A null result means no runtime permission is needed; the back and front cameras both ask for
     * CAMERA.
     */
    private String[] permissionsFor(int componentId) {
        switch (componentId) {
            case Options.GPS: return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            case Options.NETWORK_INFO: return new String[]{Manifest.permission.READ_PHONE_STATE};
            case Options.MICROPHONE: return new String[]{Manifest.permission.RECORD_AUDIO};
            case Options.BACK_CAMERA:
            case Options.FRONT_CAMERA: return new String[]{Manifest.permission.CAMERA};
            default: return null;
        }
    }

    /** A denied permission leaves the component SKIPPED and the run goes on. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The bounds check ignores a result that arrives after the run has moved past the last
        // item.
        if (requestCode == PERMISSION_REQUEST && current >= 0 && current < items.size()) {
            DiagnoseOptionItem item = items.get(current);
            // An empty grantResults, which Android delivers when the request is cancelled, counts
            // as denied.
            if (grantResults.length > 0 && commonTask.allGranted(grantResults)) {
                checkComponent(item);
            } else {
                commonTask.showSnackbar(rootView, "Permission must be granted for checking " + item.component + ".");
                finish(item, ComponentStatus.SKIPPED);
            }
        }
    }

    /**
     * The row is found with indexOf, so if the same object appears twice only its first row is
     * refreshed. Before onCreateView the adapter is null and only the status field changes.
     */
    private void setStatus(DiagnoseOptionItem item, int status) {
        item.component_status = status;
        if (adapter != null) adapter.notifyItemChanged(items.indexOf(item));
    }

    /**
     * Records the status of a finished component and schedules the next one. A component is
     * finished once; a second report is ignored.
     */
    private void finish(DiagnoseOptionItem item, int status) {
        // Without this guard, a repeated or late dialog callback would post nextTask twice, and
        // current would skip a component.
        if (item.component_status != ComponentStatus.CHECKING) return;
        setStatus(item, status);
        // For example, finishing the third item (current 2) sets the bar to 3.
        if (progress != null) progress.setProgress(current + 1);
        // The delay leaves the new status on screen briefly before the next row turns to checking.
        handler.postDelayed(nextTask, NEXT_DELAY);
    }

    /** Confirm and camera (yes, no), touch screen (all boxes swiped, user confirmed). */
    static int statusOf(boolean yes, boolean no) {
        // yes takes priority over no, and neither gives SKIPPED; for example, (false, true) gives
        // NOT_WORKING.
        return yes ? ComponentStatus.WORKING : (no ? ComponentStatus.NOT_WORKING : ComponentStatus.SKIPPED);
    }

    /** Speaker, earpiece, microphone, vibrator and flash light: 1 ok, 2 wrong, 3 skipped, 0 closed. */
    static int statusOf(int resultCode) {
        // Any code other than 1 or 2, including 0 and 3, gives SKIPPED.
        return resultCode == 1 ? ComponentStatus.WORKING : (resultCode == 2 ? ComponentStatus.NOT_WORKING : ComponentStatus.SKIPPED);
    }

    /** Volume button and multi-touch: 3 both keys / two fingers, 2 not detected, 1 skipped. */
    static int statusOfCountdown(int resultCode) {
        // Only exactly 3 gives WORKING; for example, 2 gives NOT_WORKING and 0, 1 or 4 give
        // SKIPPED.
        return resultCode == 3 ? ComponentStatus.WORKING : (resultCode == 2 ? ComponentStatus.NOT_WORKING : ComponentStatus.SKIPPED);
    }

    /**
     * Interactive cases only open a dialog and return, and the item stays CHECKING until the
     * dialog's callback reaches finish. Only the vibrator-missing and default branches call finish
     * here.
     */
    private void checkComponent(DiagnoseOptionItem item) {
        // Set by the first case of each fall-through pair so the shared call below can tell the
        // two components apart.
        boolean flag = false;
        switch (item.component_id) {
            case Options.TOUCH_SCREEN:
                commonTask.showTouchScreenDialog(this, getChildFragmentManager());
                break;
            case Options.MULTI_TOUCH:
                commonTask.showMultiTouchDialog("Touch the box below with two or more fingers at the same time.", this, getChildFragmentManager());
                break;
            case Options.VOLUME_BUTTON:
                commonTask.showVolumeButtonDialog("Press the volume up and volume down buttons two times each.", this, getChildFragmentManager());
                break;
            case Options.EARPIECE_SPEAKER:
                flag = true; // falls through, flag: earpiece
            case Options.SPEAKER:
                // The earpiece passes 1 as the mode argument and the speaker passes 2;
                // item.drawable is passed along for the dialog to show.
                commonTask.showSpeakerDialog(flag ? "Hold the phone to your ear, tap listen and enter the number you hear from the earpiece."
                        : "Tap listen and enter the number you hear from the speaker.", this, getChildFragmentManager(), flag ? 1 : 2, item.drawable);
                break;
            case Options.MICROPHONE:
                commonTask.showMicrophoneDialog("Record your voice speaking the number shown.", this, getChildFragmentManager(), true);
                break;
            case Options.FRONT_CAMERA:
                flag = true; // falls through, flag: front camera
            case Options.BACK_CAMERA:
                // flag is true only for the front camera; both cameras report back through
                // onResult(yes, no, imageUrl).
                commonTask.showCameraConfirmationDialog("Capture a photo. Is the captured photo clear?", this, getChildFragmentManager(), flag);
                break;
            case Options.VIBERATOR:
                Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator == null || !vibrator.hasVibrator()) {
                    // With no vibrator the item finishes at once, and the break keeps control from
                    // falling into the flash-light dialog.
                    finish(item, ComponentStatus.FEATURE_NOT_AVAILABLE);
                    break;
                }
                flag = true; // falls through, flag: vibrator
            case Options.FLASH_LIGHT:
                // Vibrator and flash light share the counting dialog; component_id tells it which
                // one it drives, and the other arguments are the same for both.
                commonTask.showInputCountDialog(flag ? "Your phone will vibrate a few times, count them." : "The flash light will blink a few times, count the blinks.",
                        flag ? "How many times did the phone vibrate?" : "How many times did the flash light blink?",
                        this, getChildFragmentManager(), item.component_id, 1000, false, 5);
                break;
            case Options.PROXIMITY:
            case Options.USB:
            case Options.EARPHONE:
                // The three yes/no questions share showConfirmDialog, and all of them report
                // through onChoice.
                commonTask.showConfirmDialog(item.component_id == Options.PROXIMITY ? "Cover the top of the screen with your hand during a call. Does the screen turn off?"
                        : item.component_id == Options.USB ? "Connect the phone to a charger or computer with a USB cable. Does the phone start charging?"
                        : "Connect the earphones and play any audio. Can you hear it through the earphones?", this, getChildFragmentManager(), true, true, item.drawable);
                break;
            case Options.ACTIVATION_DATE:
                // Collected first so estimatedActivationDate is set before the dialog shows it and
                // before onYes formats it.
                collectApps();
                new ActivationDateDialog(requireContext(), estimatedActivationDate).setListener(this).show();
                break;
            default:
                int status;
                // Any exception from an automatic check is logged and counted as NOT_WORKING, so
                // the run still moves on.
                try {
                    status = checkAutomatic(item);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    status = ComponentStatus.NOT_WORKING;
                }
                finish(item, status);
                break;
        }
    }

    /**
     * Volume button: 3 WORKING, 2 NOT_WORKING, 1 SKIPPED. Speaker, earpiece, microphone, vibrator
     * and flash light: 1 WORKING, 2 NOT_WORKING, anything else SKIPPED.
     */
    @Override
    public void onResult(int resultCode) {
        // Shared by several dialogs, so the mapping is chosen by the current item's component_id.
        // It relies on current still pointing at the component whose dialog answered.
        DiagnoseOptionItem item = items.get(current);
        finish(item, item.component_id == Options.VOLUME_BUTTON ? statusOfCountdown(resultCode) : statusOf(resultCode));
    }

    @Override
    public void onMultiTouch(int touchCount) {
        // touchCount goes through the countdown mapping; for example, 3 gives WORKING and 2 gives
        // NOT_WORKING.
        finish(items.get(current), statusOfCountdown(touchCount));
    }

    @Override
    public void onResult(boolean allBoxesSwiped, boolean userConfirmed) {
        // Traced through statusOf: all boxes swiped gives WORKING whatever the confirmation;
        // confirmed without all boxes gives NOT_WORKING; neither gives SKIPPED.
        finish(items.get(current), statusOf(allBoxesSwiped, userConfirmed));
    }

    @Override
    public void onChoice(boolean yes, boolean no) {
        finish(items.get(current), statusOf(yes, no));
    }

    @Override
    public void onResult(boolean yes, boolean no, String imageUrl) {
        // The image URL is stored before finish so it is in the submitted item, whichever answer
        // was given.
        items.get(current).image = imageUrl;
        finish(items.get(current), statusOf(yes, no));
    }

    /** Activation date, Yes: the estimated date stands. */
    @Override
    public void onYes() {
        // The pattern MMM dd, yyyy gives a month abbreviation, a two-digit day and a four-digit
        // year in the device's default locale.
        items.get(current).addNewInfo(Key.EST_ACT_DATE, new SimpleDateFormat("MMM dd, yyyy").format(estimatedActivationDate));
        finish(items.get(current), ComponentStatus.WORKING);
    }

    /** Activation date, No: the date the user entered goes into the request beside the estimate. */
    @Override
    public void onDateSubmitted(Date date) {
        // The item shows the entered date, while the request carries both it and the estimate;
        // either answer counts as WORKING.
        userEnteredDate = date;
        items.get(current).addNewInfo(Key.EST_ACT_DATE, new SimpleDateFormat("MMM dd, yyyy").format(date));
        finish(items.get(current), ComponentStatus.WORKING);
    }

    /**
     * Groups the installed packages by the day they were first installed. The earliest day is the
     * estimated activation date (today when no install time is known).
     */
    private void collectApps() {
        // Runs at most once per fragment. It is called for ACTIVATION_DATE and again from
        // submitDiagnosis, and the second call reuses the first result.
        if (apps != null) return;
        apps = new HashMap<>();
        // Starting at now means any earlier install day replaces it; with no known install time
        // the estimate stays today.
        estimatedActivationDate = new Date();
        for (PackageInfo info : requireContext().getPackageManager().getInstalledPackages(0)) {
            if (info.firstInstallTime <= 0) continue; // install time unknown
            Calendar installed = Calendar.getInstance();
            installed.setTimeInMillis(info.firstInstallTime);
            // Rebuilding from year, month and day drops the time of day in the default time zone,
            // so installs at 09:00 and 18:30 of one day share one key.
            Date date = new GregorianCalendar(installed.get(Calendar.YEAR), installed.get(Calendar.MONTH), installed.get(Calendar.DAY_OF_MONTH)).getTime();
            if (!apps.containsKey(date)) apps.put(date, new ArrayList<String>());
            apps.get(date).add(info.packageName);
            // Keeps the earliest install day seen so far as the estimate.
            if (date.before(estimatedActivationDate)) estimatedActivationDate = date;
        }
    }

    /**
     * The checks that need no user action. A system service the device does not offer gives
     * FEATURE_NOT_AVAILABLE.
     */
    private int checkAutomatic(DiagnoseOptionItem item) throws Exception {
        Context context = requireContext().getApplicationContext();
        switch (item.component_id) {
            case Options.WIFI: {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) return ComponentStatus.FEATURE_NOT_AVAILABLE;
                // A disabled Wi-Fi radio is switched on; the result is WORKING if it was already
                // on or the enable call reports success.
                return (wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true)) ? ComponentStatus.WORKING : ComponentStatus.NOT_WORKING;
            }
            case Options.BLUETOOTH: {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) return ComponentStatus.FEATURE_NOT_AVAILABLE;
                // Same rule as Wi-Fi: already enabled, or enable() returning true, counts as
                // WORKING.
                return (adapter.isEnabled() || adapter.enable()) ? ComponentStatus.WORKING : ComponentStatus.NOT_WORKING;
            }
            case Options.BATTERY:
                return checkBattery(item, context);
            case Options.RAM: {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager == null) return ComponentStatus.FEATURE_NOT_AVAILABLE;
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(mi);
                // Total and available memory are stored in decimal gigabytes through gb.
                item.addNewInfo(Key.totalSpace, gb(mi.totalMem));
                item.addNewInfo(Key.freeSpace, gb(mi.availMem));
                return mi.totalMem > 0 ? ComponentStatus.WORKING : ComponentStatus.NOT_WORKING;
            }
            case Options.GPS: {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager == null) return ComponentStatus.FEATURE_NOT_AVAILABLE;
                // Reflects only whether the GPS provider is enabled in settings; no location fix
                // is attempted.
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? ComponentStatus.WORKING : ComponentStatus.NOT_WORKING;
            }
            case Options.INTERNAL_STORAGE: {
                StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
                // Block count times block size gives bytes, computed in long values.
                long total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
                long available = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
                // Returns before any detail is added, which also keeps the percentage below from
                // dividing by zero.
                if (total <= 0) return ComponentStatus.NOT_WORKING;
                item.addNewInfo(Key.totalSpace, gb(total));
                item.addNewInfo(Key.availableSpace, gb(available));
                item.addNewInfo(Key.usedSpace, gb(total - available));
                // For example, 8e9 bytes available of 32e9 total gives 25 before formatFloat.
                item.addNewInfo(Key.availablePercentage, DiagnoseUtils.formatFloat(2, available * 100f / total) + " %");
                return ComponentStatus.WORKING;
            }
            case Options.CPU: {
                int processors = Runtime.getRuntime().availableProcessors();
                // The processor name comes from /proc/cpuinfo when possible; the core count is the
                // number of processors available to the JVM.
                item.addNewInfo(Key.processor, readProcessor());
                item.addNewInfo(Key.noOfProcessor, "" + processors);
                return processors > 0 ? ComponentStatus.WORKING : ComponentStatus.NOT_WORKING;
            }
            case Options.NETWORK_INFO:
                return checkNetworkInfo(item, context);
            case Options.SENSORS: {
                SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                List<Sensor> sensors = sensorManager == null ? null : sensorManager.getSensorList(Sensor.TYPE_ALL);
                if (sensors == null || sensors.isEmpty()) return ComponentStatus.FEATURE_NOT_AVAILABLE;
                String names = "";
                for (Sensor sensor : sensors) {
                    // Names are joined with ", " and the first gets no separator; sensors A and B
                    // give "A, B".
                    names += (names.isEmpty() ? "" : ", ") + sensor.getName();
                }
                item.addNewInfo(Key.data, names);
                return ComponentStatus.WORKING;
            }
            default:
                // Any id without a case here ends as SKIPPED.
                return ComponentStatus.SKIPPED;
        }
    }

    private String gb(long bytes) {
        // Decimal gigabytes of 10^9 bytes; for example, 4000000000 bytes gives 4 before
        // formatFloat.
        return DiagnoseUtils.formatFloat(2, (float) bytes / 1000000000) + " GB";
    }

    /** Reads the battery the way BatteryDataDialog does; a bad health or an empty battery is NOT_WORKING. */
    private int checkBattery(DiagnoseOptionItem item, Context context) {
        // Registering a null receiver returns the last sticky battery broadcast without
        // subscribing to later ones.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A missing broadcast or an absent battery returns NOT_WORKING before any detail is added.
        if (intent == null || !intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false))
            return ComponentStatus.NOT_WORKING;
        // Indexed by the BatteryManager constants: health 1..7, plugged 1, 2, 4 and status 1..5.
        String[] healths = {"unknown", "unknown", "good", "over heated", "dead", "over voltage", "unspecified", "cold"};
        String[] pluggedTypes = {"none", "ac", "usb", "none", "wireless"};
        String[] statuses = {"discharging", "Unknown", "charging", "discharging", "discharging", "full"};
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Only overheat and over voltage count as bad health here; dead or cold still pass unless
        // the level check below fails.
        boolean healthOk = health != BatteryManager.BATTERY_HEALTH_OVERHEAT && health != BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE;
        int percentage = -1;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level != -1 && scale != -1) {
            // For example, level 45 on scale 100 gives 45, and a result of 0 or less marks
            // NOT_WORKING. If level or scale is missing, the value stays -1 and is reported as "-1
            // %".
            percentage = (int) (((float) level / (float) scale) * 100.0f);
            if (percentage <= 0) healthOk = false;
        }
        double capacity = 0;
        try {
            Class<?> powerProfile = Class.forName("com.android.internal.os.PowerProfile");
            // Reads the capacity reflectively from the internal PowerProfile class; any failure is
            // logged and the capacity stays 0, shown as "0.0 mAh".
            capacity = (Double) powerProfile.getMethod("getBatteryCapacity").invoke(powerProfile.getConstructor(Context.class).newInstance(context));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Out-of-range values fall back to unknown, discharging and none rather than indexing past
        // the arrays.
        item.addNewInfo(Key.batteryHealthLbl, "Battery health is " + (health > 0 && health < healths.length ? healths[health] : "unknown"));
        item.addNewInfo(Key.batteryStatusLbl, "Battery status " + (status > 0 && status < statuses.length ? statuses[status] : "discharging"));
        item.addNewInfo(Key.batteryPluggedLbl, "battery plugged " + (plugged > 0 && plugged < pluggedTypes.length ? pluggedTypes[plugged] : "none"));
        item.addNewInfo(Key.batteryVoltage, intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        item.addNewInfo(Key.batteryTechnology, technology == null ? "" : technology);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31.2.
        item.addNewInfo(Key.batteryTemperature, (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f) + " °C");
        item.addNewInfo(Key.batteryCapacity, capacity + " mAh");
        item.addNewInfo(Key.batteryPercetage, percentage + " %");
        return healthOk ? ComponentStatus.WORKING : ComponentStatus.NOT_WORKING;
    }

    /** The "Hardware" (ARM) or "model name" line of /proc/cpuinfo, else Build.HARDWARE. */
    private String readProcessor() {
        // try-with-resources closes the reader on every path, including the early return.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first matching line wins; "Hardware : X" yields X, the text after the first
                // colon, trimmed.
                if (line.startsWith("Hardware") || line.startsWith("model name"))
                    return line.substring(line.indexOf(':') + 1).trim();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Used when no line matches or the file cannot be read.
        return Build.HARDWARE;
    }

    /** Needs READ_PHONE_STATE (asked for before the check). A ready SIM is WORKING. */
    private int checkNetworkInfo(DiagnoseOptionItem item, Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return ComponentStatus.FEATURE_NOT_AVAILABLE;
        // Starts empty, so a denied read still leaves a value in the details.
        String simSerial = "";
        try {
            simSerial = tm.getSimSerialNumber();
        } catch (SecurityException e) {
            // From Android 10 only privileged apps may read the SIM serial.
            Crashlytics.logException(e);
        }
        int simState = tm.getSimState();
        int phoneType = tm.getPhoneType();
        // The IMEI comes from the stored preference, not from TelephonyManager.
        item.addNewInfo(Key.IMEI_Number, preferenceStore.getString("IMEI1", ""));
        item.addNewInfo(Key.operatorName, tm.getNetworkOperatorName());
        item.addNewInfo(Key.simSerial, simSerial);
        item.addNewInfo(Key.simCountryCode, tm.getSimCountryIso());
        item.addNewInfo(Key.simState, simState == TelephonyManager.SIM_STATE_READY ? "Ready"
                : simState == TelephonyManager.SIM_STATE_ABSENT ? "Absent" : "Not Ready");
        item.addNewInfo(Key.phoneType, phoneType == TelephonyManager.PHONE_TYPE_GSM ? "GSM"
                : phoneType == TelephonyManager.PHONE_TYPE_CDMA ? "CDMA"
                : phoneType == TelephonyManager.PHONE_TYPE_SIP ? "SIP" : "None");
        // Only SIM_STATE_READY is WORKING; an absent or locked SIM gives NOT_WORKING.
        return simState == TelephonyManager.SIM_STATE_READY ? ComponentStatus.WORKING : ComponentStatus.NOT_WORKING;
    }

    /** Sends the whole run. On failure the user is told why and can send it again with Retry. */
    private void submitDiagnosis() {
        // A second call while a request is pending, for example Retry pressed twice, is ignored.
        if (submitting) return;
        submitting = true;
        // Makes sure apps and the estimated date exist even when ACTIVATION_DATE was not among the
        // items.
        collectApps();
        // A new loading dialog is shown only when none is already showing, for example on Retry.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = commonTask.showRigidLoadingDialog(getChildFragmentManager());
        }
        // The IMEI argument falls back to null here, unlike the NO_IMEI default used when the key
        // is built.
        presenter.submitDiagnosis(new DiagnosisSubmitRequest(preferenceStore.getString("IMEI1", null), diagnosisKey,
                items, apps, estimatedActivationDate, userEnteredDate));
    }

    @Override
    public void onSubmitResult(boolean success, String message, int status, DiagnosisSubmitResponse response) {
        // Cleared on every result, success or not, so a later Retry can send again.
        submitting = false;
        // Dismissed before the isAdded check so the loading dialog closes even if the fragment has
        // already left.
        if (loadingDialog != null) loadingDialog.dismiss();
        if (!isAdded()) return;
        if (success) {
            // On success the dialog closes, and the listener gets the items with their final
            // statuses and the key that identifies the report.
            dismissAllowingStateLoss();
            if (listener != null) listener.onResult(7, 3, items, diagnosisKey);
        } else {
            // The server's message is shown only when a network is available; otherwise the
            // network-connection text is shown.
            String text = commonTask.isNetworkAvailable(requireContext().getApplicationContext())
                    ? message : getResources().getString(R.string.please_check_your_network_connection);
            // LENGTH_INDEFINITE keeps the snackbar up until the user acts on it.
            Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry builds a new request from the current items and the existing key.
                    submitDiagnosis();
                }
            });
            snackbar.show();
        }
    }

    /**
     * DiagnoseView callbacks this screen does not use are left empty.
     */
    @Override
    public void onRegisterPhoneResult(boolean success, String msg, int status, DiagnosisRegisterPhoneResponse response) {
    }
    @Override
    public void onFeedbackResult(boolean success, String msg, int status, DiagnosisSubmitFeedbackResponse response) {
    }
    @Override
    public void onRemainingDataResult(boolean success, String msg, int status, RemainingDiagnoseData data) {
    }
    @Override
    public void onDiagnosisResults(boolean success, String status, int code, ArrayList<DiagnosisResultItem> results) {
    }
    @Override
    public void onImageUploaded(boolean success, String status, String result) {
    }

    /** One row per component: icon and name, a spinner while it is checked, then its status. */
    class DiagnoseItemViewAdapter extends RecyclerView.Adapter<DiagnoseItemViewAdapter.DiagnoseItemViewHolder> {

        @NonNull
        @Override
        public DiagnoseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diagnose_item_view, parent, false);
            return new DiagnoseItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DiagnoseItemViewHolder holder, int position) {
            // Rows read the shared items list, so every change made through setStatus shows after
            // notifyItemChanged.
            DiagnoseOptionItem item = items.get(position);
            holder.diagnose_name.setText(item.component);
            holder.component_image.setImageResource(item.drawable);
            // The last row has no divider below it.
            holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
            // The spinner shows only while the item is CHECKING.
            holder.checking_parent.setVisibility(item.component_status == ComponentStatus.CHECKING ? View.VISIBLE : View.GONE);
            holder.checking_status.setText("Checking...");
            // Indexed by ComponentStatus: 1 not available, 3 working, 4 not working, 5 skipped.
            int[] icons = {0, R.drawable.skipped, 0, R.drawable.ok, R.drawable.not_ok, R.drawable.skipped};
            String[] texts = {"", "Not Available", "", "Working", "Not Working", "Skipped"};
            int status = item.component_status;
            // Statuses without an icon, such as 0, 2 or values out of range, hide the status row;
            // Not Available reuses the skipped icon.
            boolean done = status >= 0 && status < icons.length && icons[status] != 0;
            holder.status_parent.setVisibility(done ? View.VISIBLE : View.GONE);
            if (done) {
                holder.status_image.setImageResource(icons[status]);
                holder.status_text.setText(texts[status]);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class DiagnoseItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.diagnose_name)
            AppCompatTextView diagnose_name;
            @BindView(R.id.component_image)
            AppCompatImageView component_image;
            @BindView(R.id.divider)
            View divider;
            @BindView(R.id.checking_parent)
            LinearLayout checking_parent;
            @BindView(R.id.checking_status)
            AppCompatTextView checking_status;
            @BindView(R.id.loading_progress)
            ProgressBar loading_progress;
            @BindView(R.id.status_parent)
            LinearLayout status_parent;
            @BindView(R.id.status_image)
            AppCompatImageView status_image;
            @BindView(R.id.status_text)
            AppCompatTextView status_text;

            DiagnoseItemViewHolder(View itemView) {
                super(itemView);
                // Binds the row's views once, when the holder is created.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /** One message for SMSListDialog: sender address, body and date text. */
    public static class SmsItem {
        public String address;
        public String data;
        public String dateString;
    }
}
