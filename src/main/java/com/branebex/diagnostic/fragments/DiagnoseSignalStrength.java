/*
 * Reads the signal strength of the cells the phone is registered on and shows up to two of them as
 * SIM lines in dBm. loadSignalStrength runs when the view is created, when the refresh image is
 * tapped, and after permissions are granted. It rebuilds signalEntries from
 * TelephonyManager.getAllCellInfo and hands them to showSignalLevels, which picks one of three
 * layouts by entry count. If phone-state or fine-location permission is missing, it requests both
 * with code 9, and a refusal shows the reload view.
 */
package com.branebex.diagnostic.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DiagnoseSignalStrength extends Fragment implements View.OnClickListener {

    @BindView(R.id.no_registered_text)
    AppCompatTextView no_registered_text;

    @BindView(R.id.signal_view)
    LinearLayout signal_view;

    @BindView(R.id.first_signal)
    LinearLayout first_signal;

    @BindView(R.id.second_signal)
    LinearLayout second_signal;

    @BindView(R.id.first_signal_text)
    AppCompatTextView first_signal_text;

    @BindView(R.id.second_signal_text)
    AppCompatTextView second_signal_text;

    @BindView(R.id.reload_parent)
    RelativeLayout reload_parent;

    @BindView(R.id.no_registered_signal)
    RelativeLayout no_registered_signal;

    @BindView(R.id.refresh_image)
    AppCompatImageView refresh_image;

    @Inject
    CommonTask uiHelper;
    View rootView;


    /**
     * Cleared at the start of each load so that refreshes do not append to old readings; only the
     * first two entries are ever displayed.
     */
    ArrayList<SignalEntry> signalEntries = new ArrayList<>();

    public static DiagnoseSignalStrength newInstance() {

        DiagnoseSignalStrength fragment = new DiagnoseSignalStrength();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_signal_strength, container, false);
        ButterKnife.bind(this, rootView);
        // All three state views start hidden, and the load result decides which one is revealed.
        // While permissions are pending, none of them is visible.
        signal_view.setVisibility(View.GONE);
        reload_parent.setVisibility(View.GONE);
        no_registered_signal.setVisibility(View.GONE);

        // The fragment handles this tap itself; onClick dispatches on the view id.
        refresh_image.setOnClickListener(this);

        loadSignalStrength();
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BranebexApplication) getActivity().getApplication()).getAppComponent().inject(this);
        getArguments();
    }

    public void loadSignalStrength() {
        signalEntries.clear();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        // Both permissions must already be granted to read cells; otherwise the request in the
        // else branch is made instead.
        if (uiHelper.hasAllPermissions(getActivity(), permissions)) {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Fine location is checked again directly before getAllCellInfo, which needs it. If
            // the check fails, the method returns without changing any view.
            if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
            // When getAllCellInfo returns null, signalEntries stays empty and showSignalLevels
            // shows the no-registered view.
            if (cellInfos != null) {
                for (int i = 0; i < cellInfos.size(); i++) {
                    DiagnoseUtils.logMessage("DiagnoseSignalStrength", "" + cellInfos.get(i).toString());
                    // Only registered cells count, so neighbouring cells are skipped. Registered
                    // cells of any type other than GSM, WCDMA or LTE are also skipped.
                    if (cellInfos.get(i).isRegistered()) {
                        if (cellInfos.get(i) instanceof CellInfoGsm) {
                            CellSignalStrengthGsm signalStrengthGsm = ((CellInfoGsm) cellInfos.get(i)).getCellSignalStrength();
                            // getDbm gives the level as an int in dBm, which is stored here as
                            // text.
                            SignalEntry entry = new SignalEntry("GSM", String.valueOf(signalStrengthGsm.getDbm()));
                            signalEntries.add(entry);
                        } else if (cellInfos.get(i) instanceof CellInfoWcdma) {
                            CellSignalStrengthWcdma signalStrengthWcdma = ((CellInfoWcdma) cellInfos.get(i)).getCellSignalStrength();
                            SignalEntry entry = new SignalEntry("WCDMA", String.valueOf(signalStrengthWcdma.getDbm()));
                            signalEntries.add(entry);
                        } else if (cellInfos.get(i) instanceof CellInfoLte) {
                            CellSignalStrengthLte signalStrengthLte = ((CellInfoLte) cellInfos.get(i)).getCellSignalStrength();
                            SignalEntry entry = new SignalEntry("LTE", String.valueOf(signalStrengthLte.getDbm()));
                            signalEntries.add(entry);
                        }
                    }
                }
            }
            showSignalLevels();
        } else {
            // The 9 passed here must match the case in onRequestPermissionsResult, or the result
            // will be ignored.
            uiHelper.requestPermissions(getActivity(), this, getChildFragmentManager(), permissions, "Please provide permission to get the details of the phone signal strength.", 9);
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refresh_image) {
            loadSignalStrength();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9: {
                // An empty grantResults array, which Android delivers when a request is
                // interrupted, is treated as a refusal.
                if (grantResults.length > 0 && uiHelper.allGranted(grantResults)) {
                    loadSignalStrength();
                } else {
                    uiHelper.showSnackbar(rootView, "Phone state permission must be granted for checking signal strength.");
                    // The reload view carries the refresh image, so the user can tap it to try the
                    // load again.
                    showReloadView();
                }
                break;
            }
        }

    }

    public void showReloadView() {
        signal_view.setVisibility(View.GONE);
        no_registered_signal.setVisibility(View.GONE);
        reload_parent.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses a layout by entry count. Zero entries show the no-registered view. One entry shows,
     * for example, "SIM :   -85 dBm". With two or more, entries 0 and 1 become SIM1 and SIM2 in
     * the order getAllCellInfo listed them, and any further entries are not shown.
     */
    public void showSignalLevels() {
        if (signalEntries.size() == 0) {
            signal_view.setVisibility(View.GONE);
            reload_parent.setVisibility(View.GONE);
            no_registered_signal.setVisibility(View.VISIBLE);
        } else if (signalEntries.size() == 1) {
            reload_parent.setVisibility(View.GONE);
            no_registered_signal.setVisibility(View.GONE);
            signal_view.setVisibility(View.VISIBLE);
            first_signal.setVisibility(View.VISIBLE);
            second_signal.setVisibility(View.GONE);
            first_signal_text.setText("SIM :   " + signalEntries.get(0).dbm + " dBm");
        } else {
            reload_parent.setVisibility(View.GONE);
            no_registered_signal.setVisibility(View.GONE);
            signal_view.setVisibility(View.VISIBLE);
            first_signal.setVisibility(View.VISIBLE);
            second_signal.setVisibility(View.VISIBLE);
            first_signal_text.setText("SIM1 :   " + signalEntries.get(0).dbm + " dBm");
            second_signal_text.setText("SIM2 :   " + signalEntries.get(1).dbm + " dBm");
        }
    }

    /**
     * Holds one registered cell's level as display text for showSignalLevels.
     */
    public class SignalEntry {
        String dbm;

        // Only the signal level is kept; the network type is not stored.
        public SignalEntry(String networkGeneration, String dbm) {
            this.dbm = dbm;
        }
    }
}
