/*
 * Home screen of a phone-diagnosis flow. When its view is built it stores brand, model and OS
 * details in preferences and gathers a device identifier: the Android ID on Android Q and later,
 * or telephony device IDs behind READ_PHONE_STATE otherwise. It then either registers the phone
 * or, once PHONE_INFO_REGISTERED is set, fetches the remaining diagnosis data. The presenter
 * answers through onRegisterPhoneResult, which chains into the fetch on success, and
 * onRemainingDataResult, which picks among the home layout, the remaining-analysis card and the
 * congratulations card. A shared RequestStateHolder and two in-flight flags keep duplicate
 * requests out and decide when the loading dialog closes.
 */
package com.branebex.diagnostic.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.analytics.AnalyticsTracker;
import com.branebex.diagnostic.diagnose.DiagnoseCallback;
import com.branebex.diagnostic.diagnosis.DiagnosePresenter;
import com.branebex.diagnostic.diagnosis.DiagnoseView;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseMessageDialog;
import com.branebex.diagnostic.fragments.dialogs.RigidLoadingDialogFragment;
import com.branebex.diagnostic.imei.ImeiPresenter;
import com.branebex.diagnostic.imei.ImeiView;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem.ComponentStatus;
import com.branebex.diagnostic.pojos.RequestState;
import com.branebex.diagnostic.pojos.RequestStateHolder;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneInfoRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisResultItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitResponse;
import com.branebex.diagnostic.pojos.diagnose.RemainingDiagnoseData;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import external.base.app.core.SharedRegistry;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the view for both presenters; the DiagnoseView and ImeiView callbacks it does not need
 * are left as empty methods.
 */
public class DiagnoseHomeScreen extends Fragment implements View.OnClickListener,
        DiagnoseView, ImeiView {

    /**
     * The four injected fields are filled in onCreate by the application component, so they are
     * null until then.
     */
    @Inject
    ImeiPresenter registerPresenter;
    @Inject
    DiagnosePresenter diagnosePresenter;
    @Inject
    PreferenceStore preferenceStore;
    @Inject
    CommonTask dialogHelper;
    /**
     * ButterKnife fills the bound views in onCreateView; they must not be touched before that
     * call.
     */
    @BindView(R.id.full_analysis)
    AppCompatImageView fullAnalysis;
    @BindView(R.id.custom_analysis)
    AppCompatImageView custom_analysis;
    @BindView(R.id.remaining_components)
    AppCompatTextView remaining_components;
    @BindView(R.id.complete_within)
    AppCompatTextView complete_within;
    @BindView(R.id.connectivity_text)
    AppCompatTextView connectivity_text;
    @BindView(R.id.sensors_text)
    AppCompatTextView sensors_text;
    @BindView(R.id.memory_text)
    AppCompatTextView memory_text;
    @BindView(R.id.camera_text)
    AppCompatTextView camera_text;
    @BindView(R.id.hardware_text)
    AppCompatTextView hardware_text;
    @BindView(R.id.others_text)
    AppCompatTextView others_text;
    @BindView(R.id.working_text)
    AppCompatTextView working_text;
    @BindView(R.id.analyse_remaining_ll)
    LinearLayout analyse_remaining_ll;
    @BindView(R.id.analyse_remaining_text)
    AppCompatTextView analyse_remaining_text;
    @BindView(R.id.remaining_analyse_parent)
    CardView remaining_analyse_parent;
    /**
     * Shown when the fetch returns entries but none of them is outside WORKING status.
     */
    @BindView(R.id.congrates_card)
    CardView congrates_card;

    @BindView(R.id.ok_no_text)
    AppCompatTextView workingNoText;
    @BindView(R.id.skipped_no_text)
    AppCompatTextView skipped_no_text;
    @BindView(R.id.defective_no_text)
    AppCompatTextView defective_no_text;
    @BindView(R.id.totalComponents)
    AppCompatTextView totalComponents;
    @BindView(R.id.home_screen)
    LinearLayout home_screen;

    /**
     * Set from outside through setNavigator; onClick checks it for null, so clicks before it is
     * set only log analytics.
     */
    private DiagnoseCallback navigator;

    /**
     * Created lazily by showLoading. Both result callbacks dereference it without a check, so they
     * depend on registerPhone or fetchDiagnosisResult having called showLoading first.
     */
    private RequestStateHolder requestStateHolder = null;

    private RigidLoadingDialogFragment loadingDialog = null;

    private DiagnoseMessageDialog messageDialog;

    /**
     * Each flag is set when its request starts and cleared in its callback, so a second tap while
     * a request is pending only shows a toast.
     */
    private boolean isRegistering = false;
    private boolean isFetchingResult = false;

    /**
     * Holds the entries from the last successful fetch whose status is not WORKING; onClick passes
     * this list to the navigator for the remaining analysis.
     */
    private ArrayList<DiagnoseOptionItem> optionItems = new ArrayList<>();

    /**
     * Comma-separated component names of optionItems, shown on the remaining-analysis card; null
     * until a fetch finds at least one such entry.
     */
    private String remainingNames = null;
    /**
     * The skipped and defective counts come from the fetch loop; workingCount is recomputed in
     * showResultState from the total.
     */
    private int workingCount = 0;
    private int defectiveCount = 0;
    private int skippedCount = 0;

    @BindView(R.id.back_image)
    AppCompatImageView back_image;
    @BindView(R.id.heading)
    AppCompatTextView heading;
    @BindView(R.id.logo)
    AppCompatImageView logo;

    /**
     * true means a successful fetch with entries: remaining items switch to the summary card, and
     * no remaining items show the congratulations card. false restores the home layout.
     */
    private void showResultState(boolean state){
        if(state){
            if(optionItems.size() > 0){
                // workingCount is the total minus the remaining items, not a count of WORKING
                // entries. With a total of 10 and 3 remaining items it shows 7.
                workingCount = DiagnoseUtils.getOptionItemCount() - optionItems.size();
                workingNoText.setText(workingCount+"");
                skipped_no_text.setText(skippedCount+"");
                defective_no_text.setText(defectiveCount+"");
                remaining_components.setText(remainingNames);
                home_screen.setVisibility(View.GONE);
                remaining_analyse_parent.setVisibility(View.VISIBLE);
                congrates_card.setVisibility(View.GONE);
                totalComponents.setText("Total Components : "+ DiagnoseUtils.getOptionItemCount());
                complete_within.setVisibility(View.GONE);
            }else {
                // A failure to build the styled text is only logged, and the congratulations card
                // is still shown.
                try {
                    working_text.setText(Html.fromHtml(getResources().getString(R.string.working_fine_text_details)));
                }catch (Exception e){
                    Crashlytics.logException(e);
                }
                congrates_card.setVisibility(View.VISIBLE);
                home_screen.setVisibility(View.GONE);
                remaining_analyse_parent.setVisibility(View.GONE);
            }
        }else {
            congrates_card.setVisibility(View.GONE);
            home_screen.setVisibility(View.VISIBLE);
            remaining_analyse_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses a visible dialog rather than stacking a second one; a new dialog is made only when
     * none exists or the old one is no longer showing.
     */
    private void showLoading(){
        if(requestStateHolder == null){
            requestStateHolder = new RequestStateHolder();
        }
        if(loadingDialog == null || !loadingDialog.isShowing()){
            loadingDialog = dialogHelper.showRigidLoadingDialog(getChildFragmentManager());
        }
    }

    private View rootView;

    /**
     * Attaches an empty arguments bundle; the fragment reads nothing from it.
     */
    public static DiagnoseHomeScreen newInstance() {
        DiagnoseHomeScreen fragment = new DiagnoseHomeScreen();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The span covers the full label length, so the whole text is underlined.
     */
    private void underlineAnalyseRemaining(){
        String label = "Analyse Remaining";
        SpannableString spanStr = new SpannableString(label);
        spanStr.setSpan(new UnderlineSpan(),0,label.length(),0);
        analyse_remaining_text.setText(spanStr);
    }

    /**
     * The string resources are parsed as HTML so that any markup in them renders as styled text.
     */
    private void setComponentLabels(){
        connectivity_text.setText(Html.fromHtml(getResources().getString(R.string.conectivity_wifi_bluetooth_network_info)));
        sensors_text.setText(Html.fromHtml(getResources().getString(R.string.sensor_text)));
        memory_text.setText(Html.fromHtml(getResources().getString(R.string.memory_text)));
        camera_text.setText(Html.fromHtml(getResources().getString(R.string.camera_text)));
        hardware_text.setText(Html.fromHtml(getResources().getString(R.string.hardware_text)));
        others_text.setText(Html.fromHtml(getResources().getString(R.string.others_text)));
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Injection has to run before setView and attachView, because both presenters are injected
     * fields.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BranebexApplication) getActivity().getApplication()).getAppComponent().inject(this);
        diagnosePresenter.setView(this);
        registerPresenter.attachView(this);
        getArguments();

    }

    /**
     * Needs IMEI1 in preferences and shows a toast without it. The request is tracked as id 2,
     * which onRemainingDataResult acknowledges with getRequestState(2).
     */
    public void fetchDiagnosisResult(){
        String imei1 = preferenceStore.getString("IMEI1",null);
        if(DiagnoseUtils.isEmpty(imei1)){
            dialogHelper.showToast(getContext(),"Sorry getting phone IMEI failed.");
        }else {
            if(!isFetchingResult){
                isFetchingResult = true;
                showLoading();
                requestStateHolder.addRequest(new RequestState("GetDiagnosisResult",false,false,2));
                diagnosePresenter.fetchLast24Hours(imei1);
            }else {
                dialogHelper.showToast(getContext(),"Please wait...");
            }
        }
    }

    /**
     * All three buttons share one gate. Without a stored IMEI1 they rerun identifier collection
     * instead of navigating. Full analysis sends code 4 with no list, custom analysis sends code
     * 5, and analyse-remaining sends code 4 with the current optionItems.
     */
    @Override
    public void onClick(View v) {
        String imei1 = preferenceStore.getString("IMEI1",null);
        switch (v.getId()) {
            case R.id.full_analysis:

                if (DiagnoseUtils.isEmpty(imei1)) {
                    collectDeviceIds();
                } else {
                    if (navigator != null) {
                        navigator.onResult(4, 1, null, null);
                    }
                    // The IMEI1 value defaults to "NO_IMEI" in the event; both main buttons log
                    // the same event name and label.
                    AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent(
                            "DIAGNOSE_BUTTON_CLICK",
                            new AnalyticsTracker.EventParams(
                                    preferenceStore.getString("IMEI1","NO_IMEI"),
                                    "DIAGNOSE_HOME_BUTTON_CLICK"
                            )
                    );
                }
                break;
            case R.id.custom_analysis:
                if (DiagnoseUtils.isEmpty(imei1)) {
                    collectDeviceIds();
                } else {
                    if (navigator != null) {
                        navigator.onResult(5, 1, null, null);
                    }
                    AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent(
                            "DIAGNOSE_BUTTON_CLICK",
                            new AnalyticsTracker.EventParams(
                                    preferenceStore.getString("IMEI1","NO_IMEI"),
                                    "DIAGNOSE_HOME_BUTTON_CLICK"
                            )
                    );
                }
                break;
            case R.id.analyse_remaining_ll:
                if (DiagnoseUtils.isEmpty(imei1)) {
                    collectDeviceIds();
                } else {
                    if (navigator != null) {
                        navigator.onResult(4, 1, optionItems, null);
                    }
                    DiagnoseUtils.logMessage("CLICK","Analyse Again");
                }
                break;
        }
    }

    /**
     * Runs every time the view is created and again after the permission is granted. Whichever
     * branch it takes, it ends by registering the phone or fetching results, unless the permission
     * is missing.
     */
    public  void collectDeviceIds() {
        String imei1 = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getContext()!=null){
            // On Q and later the Android ID is read without any runtime permission and stored as
            // both IMEI1 and IMEI2, so later requests carry the same value twice.
            String androidId = android.provider.Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            imei1 = androidId;
            String imei2 = androidId;
            preferenceStore.putString("IMEI1",imei1);
            preferenceStore.putString("IMEI2",imei2);
            if (!TextUtils.isEmpty(androidId)) {
                Crashlytics.setUserIdentifier(androidId);
            }
            // Registration happens once: after a successful registration the flag is set, and
            // later runs go straight to the fetch.
            boolean phoneInfoRegistered = preferenceStore.getBoolean("PHONE_INFO_REGISTERED", false);
            SharedRegistry.getInstance().update(0, 2019);
            if (!phoneInfoRegistered) {
                registerPhone();
            } else {
                fetchDiagnosisResult();
            }
        }
        else {
            String[] permissions = {
                    Manifest.permission.READ_PHONE_STATE
            };
            // The helper check decides between reading the IDs and asking for the permission; the
            // ContextCompat check below returns early without registering or fetching.
            if (dialogHelper.hasAllPermissions(getActivity(), permissions)) {
                TelephonyManager tManager = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(getContext().getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    // The default-slot ID is stored even when it is null or empty. A later click
                    // then finds IMEI1 empty and comes back here.
                    String imeiSIM1 = tManager.getDeviceId();
                    if (!TextUtils.isEmpty(imeiSIM1)) {
                        Crashlytics.setUserIdentifier(imeiSIM1);
                    }
                    preferenceStore.putString("IMEI1",imeiSIM1);
                    // The IMEI check runs only while preferences report no manufacture data; its
                    // answer arrives in showResult, which stores that data.
                    if(!preferenceStore.isManufactured()) {
                        registerPresenter.checkImei(imeiSIM1);
                    }
                    // The second slot is tried with getDeviceId(1) first and then by reflection;
                    // IMEI2 is written only if one of the two gives a non-empty value, so an older
                    // IMEI2 may remain.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        String imeiSIM2 = tManager.getDeviceId(1);
                        if (DiagnoseUtils.isEmpty(imeiSIM2)) {
                            imeiSIM2 = getDeviceIdViaReflection(getContext().getApplicationContext(), "getDeviceId", 1);
                        }
                        if(!DiagnoseUtils.isEmpty(imeiSIM2)) {
                            preferenceStore.putString("IMEI2", imeiSIM2);
                        }
                    }
                } catch (Exception e) {
                    // A failure here is only logged. The code still moves on to registration or
                    // fetch, even if IMEI1 was never written in this run.
                    Crashlytics.logException(e);
                }
                boolean phoneInfoRegistered = preferenceStore.getBoolean("PHONE_INFO_REGISTERED", false);
                if (!phoneInfoRegistered) {
                    registerPhone();
                } else {
                    fetchDiagnosisResult();
                }
            } else {
                // Request code 900 is the one onRequestPermissionsResult looks for to retry this
                // method.
                dialogHelper.requestPermissions(getActivity(), this, getChildFragmentManager(), permissions, "Please provide permission to get the details of the phone and network", 900);
            }
        }
    }

    /**
     * The request is built from the six preference values written in onCreateView and
     * collectDeviceIds. It is tracked as id 1, which onRegisterPhoneResult acknowledges.
     */
    public void registerPhone() {
        if (!isRegistering) {
            isRegistering = true;
            showLoading();
            requestStateHolder.addRequest(new RequestState("RegisterMobile",false,false,1));
            diagnosePresenter.registerPhone(new DiagnosisRegisterPhoneInfoRequest(
                    preferenceStore.getString("IMEI1",null),
                    preferenceStore.getString("IMEI2",null),
                    preferenceStore.getString("BRAND",null),
                    preferenceStore.getString("MODEL",null),
                    preferenceStore.getString("OSVERSION",null),
                    preferenceStore.getString("OSVERSIONCODE",null)));
        } else {
            dialogHelper.showToast(getContext(), "Please wait...");
        }
    }

    /**
     * Views must be bound before they are used; the header setup, click listeners and labels all
     * depend on that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diagnos_home_screen, container, false);
        ButterKnife.bind(this, rootView);

        back_image.setVisibility(View.GONE);
        heading.setText("Mobile Health Analysis");
        logo.setVisibility(View.VISIBLE);

        fullAnalysis.setOnClickListener(this);
        custom_analysis.setOnClickListener(this);
        analyse_remaining_ll.setOnClickListener(this);

        setComponentLabels();
        underlineAnalyseRemaining();

        preferenceStore.putString("BRAND",dialogHelper.getManufacturer());
        preferenceStore.putString("MODEL",dialogHelper.getDeviceInfo());
        preferenceStore.putString("OSVERSION", Build.VERSION.RELEASE);
        // Takes the reflected field at index SDK_INT of VERSION_CODES and stores its name as the
        // OS version code.
        preferenceStore.putString("OSVERSIONCODE",
                Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName());
        // Starts the identifier and network flow on every view creation, so a recreated view
        // starts a new registration or fetch.
        collectDeviceIds();

        return rootView;
    }

    /**
     * Until the terms are accepted, a dialog is shown on each view creation. Accepting stores
     * TnC_ACCEPTED and closes it; rejecting finishes the host activity if one is attached; tapping
     * the message opens the full terms dialog.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(!preferenceStore.getBoolean("TnC_ACCEPTED",false)){
                messageDialog = dialogHelper.showDiagnoseMessageDialog(
                        "By continuing in you agree to our " +
                                "<font color='blue'>Terms and Conditions & Privacy Policy</font>",
                        "CONTINUE", "CANCEL", new DiagnoseMessageDialog.MessageDialogListener() {
                            @Override
                            public void onDialogResult(boolean accepted, boolean rejected) {
                                if(accepted){
                                    preferenceStore.putBoolean("TnC_ACCEPTED",true);
                                    messageDialog.dismiss();
                                }else if(rejected){
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                }
                            }

                            @Override
                            public void onMessageTapped() {
                                dialogHelper.showTnCDialog(getChildFragmentManager());
                            }
                        }, getChildFragmentManager(),false,true,false,0);
        }
    }

    /**
     * Only the manufacture value is stored; releasedMonth is not used.
     */
    @Override
    public void showResult(int releasedMonth, int manufactured) {
        preferenceStore.setManufacturedDate(manufactured);
    }

    /**
     * Errors from the IMEI check are ignored, so the flow goes on without manufacture data.
     */
    @Override
    public void showError(String message) {

    }

    /**
     * Scans the public methods of the manager's runtime class for names containing
     * reflectionMethodName with exactly one int parameter; if several match, the last one wins. It
     * returns null when nothing matches, when the class lookup fails or when the call throws.
     */
    private static String getDeviceIdViaReflection(Context context, String reflectionMethodName, int slotID) {

        String deviceId = null;
        String methodName;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {

            methodName = null;
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method[] methods = telephonyClass.getMethods();

            for (Method method : methods) {

                String name = method.getName();

                if (name.contains(reflectionMethodName)) {

                    Class<?>[] params = method.getParameterTypes();
                    if (params.length == 1 && params[0].getName().equals("int")) {
                        methodName = name;
                    }
                }
            }
        } catch (ClassNotFoundException e) {

            Crashlytics.logException(e);
            e.printStackTrace();
            methodName = null;
        }

        if (methodName != null) {

            try {
                // isPrivate is false, so the lookup goes through getMethod and finds public
                // methods only, inherited ones included.
                deviceId = invokeTelephonyMethod(telephonyManager, methodName, slotID, false);
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }

        return deviceId;
    }

    /**
     * Looks the method up again by name, with getDeclaredMethod for isPrivate or getMethod
     * otherwise, and calls it with the slot or with no argument. The return value goes through
     * toString; any exception is logged and gives null.
     */
    private static String invokeTelephonyMethod(TelephonyManager telephonyManager, String predictedMethodName, int slotID, boolean isPrivate) {

        String result = null;

        try {

            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());

            Method method;
            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;

            // A slot of -1 means the method takes no arguments
            if (slotID != -1) {
                if (isPrivate) {
                    method = telephonyClass.getDeclaredMethod(predictedMethodName, parameter);
                } else {
                    method = telephonyClass.getMethod(predictedMethodName, parameter);
                }
            } else {
                if (isPrivate) {
                    method = telephonyClass.getDeclaredMethod(predictedMethodName);
                } else {
                    method = telephonyClass.getMethod(predictedMethodName);
                }
            }

            // The argument array is always built but only used in the one-argument call, when
            // slotID is not -1.
            Object[] arguments = new Object[1];
            arguments[0] = slotID;

            if (method != null) {

                Object retObject;

                if (slotID != -1) {
                    retObject = method.invoke(telephonyManager, arguments);
                } else {
                    retObject = method.invoke(telephonyManager);
                }

                if (retObject != null) {
                    result = retObject.toString();
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return result;
    }

    /**
     * Stores the callback that onClick uses to move to the analysis screens.
     */
    public void setNavigator(DiagnoseCallback navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Only code 900 is handled: if every result is granted, collection runs again; otherwise a
     * snackbar explains the need. An empty result array counts as denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 900) {
            if (grantResults.length > 0 && dialogHelper.allGranted(grantResults)) {
                collectDeviceIds();
            } else {
                dialogHelper.showSnackbar(rootView, "'PHONE STATE' permission must be granted for getting phone details.");
            }
        }
    }

    @Override
    public void onDiagnosisResults(boolean state, String errorMessage, int code, ArrayList<DiagnosisResultItem> diagnoseItems) {

    }

    @Override
    public void onSubmitResult(boolean state, String errorMessage, int serverMessageCode, DiagnosisSubmitResponse diagnosisSubmitResponse) {

    }

    @Override
    public void onFeedbackResult(boolean state, String errorMessage, int serverMessageCode, DiagnosisSubmitFeedbackResponse diagnosisSubmitFeedbackResponse) {

    }

    /**
     * Request 2 is marked acknowledged before the state check, so the loading dialog closes on
     * failure as well as success. It closes only when the holder reports every tracked request
     * acknowledged.
     */
    @Override
    public void onRemainingDataResult(boolean state, String errorMessage, int status, RemainingDiagnoseData remainingDiagnoseData) {
        isFetchingResult = false;
        requestStateHolder.getRequestState(2).setAcknowledged(true);
        if(requestStateHolder.isAcknowledged()){
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
        }

        if(state){
            requestStateHolder.getRequestState(2).setSuccess(true);
            // Counts and names are reset first, so repeated fetches replace the old summary
            // instead of adding to it.
            optionItems.clear();
            remainingNames = null;
            workingCount = 0;
            defectiveCount = 0;
            skippedCount = 0;
            // For entries WORKING, SKIPPED and NOT_WORKING, optionItems ends with two items,
            // skipped is 1 and defective is 1. Names join in the map's iteration order, for
            // example "A, B". A non-WORKING status other than these two lands only in the
            // remaining list.
            for (Map.Entry<Integer, DiagnoseOptionItem> entry : remainingDiagnoseData.listOf.entrySet()) {
                if(entry.getValue().component_status != ComponentStatus.WORKING) {
                    optionItems.add(entry.getValue());
                    if(DiagnoseUtils.isEmpty(remainingNames)){
                        remainingNames = entry.getValue().component;
                    }else {
                        remainingNames += ", "+entry.getValue().component;
                    }
                }
                if(entry.getValue().component_status == ComponentStatus.SKIPPED){
                    skippedCount++;
                }else if(entry.getValue().component_status == ComponentStatus.NOT_WORKING){
                    defectiveCount++;
                }
            }
            // An empty map brings back the home layout. Any entries at all lead to the summary
            // card or, if all are WORKING, to congratulations.
            if(remainingDiagnoseData.listOf.size() == 0){
                showResultState(false);
            }else {
                showResultState(true);
            }
        }else if (getContext() != null) {
            // Both branches log the same failure event. Only the message differs: a network hint,
            // or the message from the presenter. Nothing is shown once the screen is detached.
            if (!dialogHelper.isNetworkAvailable(getContext().getApplicationContext())) {
                dialogHelper.showSnackbar(rootView, getResources().getString(R.string.please_check_your_network_connection));
                AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent(
                        "DIAGNOSE_RESULT_LIST_GET",
                        new AnalyticsTracker.EventParams(
                                preferenceStore.getString("IMEI1","NO_IMEI"),
                                "FAILED"
                        )
                );
            } else {
                dialogHelper.showSnackbar(rootView, errorMessage);
                AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent(
                        "DIAGNOSE_RESULT_LIST_GET",
                        new AnalyticsTracker.EventParams(
                                preferenceStore.getString("IMEI1","NO_IMEI"),
                                "FAILED"
                        )
                );
            }
        }
    }

    /**
     * On success it stores PHONE_INFO_REGISTERED and chains straight into fetchDiagnosisResult.
     * That call runs showLoading again, so the dialog dismissed just above can reopen for the
     * fetch.
     */
    @Override
    public void onRegisterPhoneResult(boolean state, String errorMessage, int code, DiagnosisRegisterPhoneResponse registerPhoneResponse) {
        // Everything below runs only when getContext() is non-null, including clearing isRegistering.
        if(getContext() != null){
            isRegistering = false;
            requestStateHolder.getRequestState(1).setAcknowledged(true);
            if(requestStateHolder.isAcknowledged()){
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            if (state){
                requestStateHolder.getRequestState(1).setSuccess(true);
                preferenceStore.putBoolean("PHONE_INFO_REGISTERED", true);
                fetchDiagnosisResult();
                AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent(
                        "MOBILE_INFO_REGISTER",
                        new AnalyticsTracker.EventParams(
                                preferenceStore.getString("IMEI1","NO_IMEI"),
                                "SUCCESS"
                        )
                );
            } else{
                if (!dialogHelper.isNetworkAvailable(getContext().getApplicationContext())) {
                    dialogHelper.showSnackbar(rootView, getResources().getString(R.string.please_check_your_network_connection));
                    AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent(
                            "MOBILE_INFO_REGISTER",
                            new AnalyticsTracker.EventParams(
                                    preferenceStore.getString("IMEI1","NO_IMEI"),
                                    "FAILED"
                            )
                    );
                } else {
                    dialogHelper.showSnackbar(rootView, errorMessage);
                    AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent(
                            "MOBILE_INFO_REGISTER",
                            new AnalyticsTracker.EventParams(
                                    preferenceStore.getString("IMEI1","NO_IMEI"),
                                    "FAILED"
                            )
                    );
                }
            }
        }
    }

    /**
     * Image uploads are not part of this screen, so the callback is empty.
     */
    @Override
    public void onImageUploaded(boolean success, String error, String url) {

    }
}
