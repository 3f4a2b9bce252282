/*
 * Shows the device's battery state as formatted text and keeps it current. Each battery broadcast
 * reaches handleBatteryIntent(), which decodes the intent extras into the single shared
 * batteryStatus object and then calls updateBatteryInfo() to render that object as HTML into the
 * bound batteryData view. onCreate() injects dependencies through the application's component, and
 * onCreateView() binds the view and registers both receivers, so rendering only happens while a
 * view exists. A second receiver only logs screen on and off events, and capacity comes from a
 * reflective lookup that falls back to 0.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import javax.inject.Inject;

/**
 * Full-screen dialog that shows live battery details. It listens for battery and screen broadcasts
 * from when its view is created until onDestroyView() runs.
 */
public class BatteryDataDialog extends DialogFragment {

    @Inject
    CommonTask commonTask;

    /**
     * Filled in by ButterKnife.bind() in onCreateView(); updateBatteryInfo() writes to it, so it
     * must be bound before the first battery broadcast is handled.
     */
    @BindView(R.id.battery_data)
    AppCompatTextView batteryData;

    private View rootView;

    /**
     * Assigned in registerScreenReceiver(), not at construction; handleBatteryIntent() reads it on
     * API 21 and up to log power properties, so it has to be set before a battery broadcast is
     * processed.
     */
    private BatteryManager batteryManager;

    /**
     * Only logs screen on/off transitions; it changes no state and does not refresh the displayed
     * text.
     */
    BroadcastReceiver screenReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                DiagnoseUtils.logMessage("OFF", Intent.ACTION_SCREEN_OFF);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                DiagnoseUtils.logMessage("ON", Intent.ACTION_SCREEN_ON);
            }
        }
    };

    /**
     * Forwards each matching broadcast to handleBatteryIntent(); a receiver registered without a
     * handler runs on the main thread, so updating batteryData from there is allowed.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBatteryIntent(intent);
        }
    };

    /**
     * Font colour for the whole text block while batteryStatus.healthOk is true;
     * updateBatteryInfo() switches to red otherwise.
     */
    private String highlightColor = "#006400";
    /**
     * Single mutable snapshot shared between broadcasts: fields not updated by a given intent keep
     * their earlier values.
     */
    private BatteryStatus batteryStatus = new BatteryStatus();

    private long getChargePercent(Context context) {
        long property = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

            Long chargeCounter = bm.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            Long capacity = bm.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

            if (chargeCounter != null && capacity != null)
            {
                property = (long) (((float) chargeCounter / capacity) * 100);
            }
        }
        return property;
    }

    public static BatteryDataDialog newInstance() {

        return new BatteryDataDialog();
    }

    /**
     * Any exception during registration is reported to Crashlytics and swallowed, so the dialog
     * still opens without live data; with no attached activity nothing is registered.
     */
    private void registerBatteryReceiver() {
        try {
            if (getActivity() != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BatteryManager.EXTRA_LEVEL);
                filter.addAction(BatteryManager.ACTION_CHARGING);
                filter.addAction(BatteryManager.EXTRA_HEALTH);
                filter.addAction(BatteryManager.ACTION_DISCHARGING);
                filter.addAction(BatteryManager.EXTRA_TECHNOLOGY);
                filter.addAction(BatteryManager.EXTRA_PLUGGED);
                filter.addAction(BatteryManager.EXTRA_TEMPERATURE);
                filter.addAction(BatteryManager.EXTRA_VOLTAGE);
                filter.addAction(BatteryManager.EXTRA_BATTERY_LOW);
                filter.addAction(BatteryManager.EXTRA_HEALTH);
                filter.addAction(BatteryManager.EXTRA_ICON_SMALL);
                filter.addAction(BatteryManager.EXTRA_PRESENT);
                filter.addAction(BatteryManager.EXTRA_SCALE);
                filter.addAction(BatteryManager.EXTRA_STATUS);
                filter.addAction(Intent.ACTION_POWER_CONNECTED);
                filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the
                // current battery state right away rather than waiting for the next change.
                filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                getActivity().registerReceiver(batteryReceiver, filter);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Also fetches the BatteryManager system service into batteryManager before registering for
     * the screen on/off actions.
     */
    private void registerScreenReceiver() {
        batteryManager = (BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        if (getActivity() != null) {
            getActivity().registerReceiver(screenReceiver, filter);
        }
    }

    /**
     * Rebuilds the full HTML text from batteryStatus on every call; for example, with healthOk
     * true, 45 percent and 31.2 degrees it yields a dark-green block with lines such as Battery
     * Percentage: 45 and Battery Temperature: 31.2 °C.
     */
    private void updateBatteryInfo() {
        String data = "<font color='" + highlightColor + "'>";
        data += "<br><b>Battery Health:</b> " + batteryStatus.health;
        // The red opening tag replaces the green one instead of being appended, so the whole
        // block, not just the health line, turns red when healthOk is false.
        if (!batteryStatus.healthOk) {
            data = "<font color='red'>";
            data += "<br><b>Battery Health:</b> " + batteryStatus.health;
        }
        data += "<br><b>Battery Percentage:</b> " + batteryStatus.percentage;
        data += "<br><b>Battery Plugged:</b> " + batteryStatus.plugged;
        data += "<br><b>Battery Status:</b> " + batteryStatus.status;
        data += "<br><b>Battery Technology:</b> " + batteryStatus.technology;
        data += "<br><b>Battery Temperature:</b> " + batteryStatus.temperature + " °C";
        data += "<br><b>Battery Capacity:</b> " + batteryStatus.capacity + " mAh";
        data += "<br><b>Battery Voltage:</b> " + batteryStatus.voltage + " mV";

        // Html.fromHtml turns the br, b and font tags into styled text for the view.
        batteryData.setText(Html.fromHtml(data));
    }

    @Override
    public void onDestroyView() {

        // Both receivers are unregistered before super.onDestroyView(), while getActivity() can
        // still be reached.
        if (getActivity() != null && batteryReceiver != null) {
            getActivity().unregisterReceiver(batteryReceiver);
        }

        if (getActivity() != null && screenReceiver != null) {
            getActivity().unregisterReceiver(screenReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Injection needs the hosting activity's application, so getActivity() must be non-null here
     * and the application must be a BranebexApplication for the cast to succeed.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       ((BranebexApplication)getActivity().getApplication()).getAppComponent().inject(this);
        getArguments();
    }

    /**
     * Builds a bare Dialog with no title bar, a white background and a window sized to match the
     * parent, so the dialog covers the screen.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // REMOVE TITLE BAR
        RelativeLayout containerView = new RelativeLayout(getActivity());
        containerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(containerView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view into the
        // dialog itself.
        rootView=inflater.inflate(R.layout.fragment_battery_data_dialog,container,false);
        ButterKnife.bind(this, rootView);

        // Placeholder shown until the first battery broadcast triggers updateBatteryInfo().
        batteryData.setText("This is the battery data.");

        // Registration happens here, so each new view registers again. onDestroyView() is the only
        // place that unregisters.
        registerBatteryReceiver();
        registerScreenReceiver();
        return rootView;
    }

    /**
     * Reads the battery capacity through reflection on the PowerProfile class; any failure, such
     * as the class or method being unavailable, is logged and the method returns 0.
     */
    private double getBatteryCapacity(Context context) {
        Object powerProfile = null;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        double batteryCapacity = 0;

        try
        {
            powerProfile = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(context);
            // The result is cast to Double and unboxed, so a return value of another type throws
            // ClassCastException, which the catch block also handles.
            batteryCapacity = (Double) Class.forName(POWER_PROFILE_CLASS).getMethod("getBatteryCapacity").invoke(powerProfile);
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return batteryCapacity;
    }

    /**
     * Plain holder read by updateBatteryInfo(); the initial values are what the screen shows
     * before any field is filled, for instance percentage -1 until a valid level and scale arrive.
     */
    public class BatteryStatus {
        String health = "";
        int percentage = -1;
        String plugged = "None";
        String status = "Battery status None";
        String technology = "";
        float temperature = 0;

        double capacity = 0;
        int voltage = 0;

        boolean healthOk = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void handleBatteryIntent(Intent intent) {
        // A missing EXTRA_PRESENT counts as absent; in that case none of the fields change and the
        // view is redrawn with the previous values.
        boolean isPresent = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        if (isPresent) {
            // Log the raw power properties
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // Only written to the log; none of these raw properties feed batteryStatus.
                String data = "avgCurrent:"+ batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE)+
                        ", currentNow:"+batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)+
                        ", energyCounter:"+batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER)+
                        ", chargeCounter:"+batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)+
                        ", capacity:"+batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                DiagnoseUtils.logMessage("POWER_DATA", data);
            }

            // check the health
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            // Reset here first; the overheat and over-voltage cases and the zero-percent check
            // below are the only places that set it false.
            batteryStatus.healthOk = true;

            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    batteryStatus.health = "Battery health is cold";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    batteryStatus.health = "Battery health is good";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    // healthOk is set back to true above on each broadcast, so it stays false only
                    // while the battery reports this.
                    batteryStatus.healthOk = false;
                    batteryStatus.health = "Battery health is over heated";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    batteryStatus.health = "Battery health is dead";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    batteryStatus.healthOk = false;
                    batteryStatus.health = "Battery health is over voltage";
                    break;
                default:
                    batteryStatus.health = "Battery health is unknown";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    batteryStatus.health = "Battery health is unspecified";
                    break;
            }

            // Check the state of charge (i.e. the level)
            int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Both extras must be present; otherwise percentage keeps its last value, or -1 if
            // none was ever read.
            if (currentLevel != -1 && scale != -1) {
                // Level is divided by scale in float before scaling and truncating, e.g. level 45
                // with scale 100 gives 45, and level 1 with scale 3 gives 33.
                batteryStatus.percentage = (int) (((float) currentLevel / (float) scale) * 100.0f);
                // A computed 0 percent also marks the text red, even when the health extra reports
                // good.
                if (batteryStatus.percentage <= 0)
                    batteryStatus.healthOk = false;
            }

            // see how it is plugged in
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            switch (plugged) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    batteryStatus.plugged = "battery plugged ac";
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    batteryStatus.plugged = "battery plugged usb";
                    break;
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    batteryStatus.plugged = "battery plugged wireless";
                    break;
                default:
                    batteryStatus.plugged = "battery plugged none";
                    break;
            }

            // check the status of the charge
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_FULL:
                    batteryStatus.status = "Battery status full";
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    batteryStatus.status = "Battery status discharging";
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    batteryStatus.status = "Battery status charging";
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    batteryStatus.status = "Battery status not charging";
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    batteryStatus.status = "Battery status Unknown";
                    break;
                default:
                    batteryStatus.status = "Battery status discharging";
                    break;
            }

            if (intent.getExtras() != null) {
                String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
                // An empty technology string keeps the previously shown technology.
                if (!"".equals(technology))
                    batteryStatus.technology = technology;
            }

            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31.2; a reading
            // of 0 or below leaves the previous temperature in place.
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            if (temperature > 0) {
                batteryStatus.temperature = temperature / 10f;
            }

            batteryStatus.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

            // Capacity is looked up again through reflection on every broadcast that reports a
            // battery.
            batteryStatus.capacity = getBatteryCapacity(getContext());

            getChargePercent(getContext());
        }

        // Runs whether or not a battery was reported, so each broadcast refreshes the text.
        updateBatteryInfo();
    }
}
