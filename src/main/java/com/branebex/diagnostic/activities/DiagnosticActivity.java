/*
 * Hosts the main screen: four bottom tabs swap fragments in fragment_holder, and callbacks from
 * those fragments open further screens and dialogs. onCreate injects dependencies and binds the
 * tab views. Unless battery saver is on, it then requests runtime permissions, and either
 * permission outcome selects tab 1, the home screen. selectTab clears the back stack and replaces
 * the holder's fragment without adding a back stack entry, while the type and listing screens
 * reached through onResult are pushed onto it. handleBack therefore pops those screens and
 * finishes the activity once none remain.
 */
package com.branebex.diagnostic.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.analytics.AnalyticsTracker;
import com.branebex.diagnostic.custom_view.BottomNavTabItemLayout;
import com.branebex.diagnostic.diagnose.DiagnoseCallback;
import com.branebex.diagnostic.fragments.DiagnoseFragment;
import com.branebex.diagnostic.fragments.DiagnoseHomeScreen;
import com.branebex.diagnostic.fragments.DiagnoseListingFragment;
import com.branebex.diagnostic.fragments.DiagnoseResultFragment;
import com.branebex.diagnostic.fragments.DiagnoseSettingsFragment;
import com.branebex.diagnostic.fragments.DiagnoseToolsFragment;
import com.branebex.diagnostic.fragments.DiagnoseTypeFragment;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseResultDetailDialog;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DiagnosticActivity extends AppCompatActivity implements View.OnClickListener, DiagnoseCallback, PermissionListener {

    /**
     * ButterKnife.bind in onCreate fills all four tab views; in setTabState each tab always gets
     * the same index that onClick passes to selectTab for it.
     */
    @BindView(R.id.diagnosis_tab)
    BottomNavTabItemLayout diagnosis;

    @BindView(R.id.search_tab)
    BottomNavTabItemLayout search_result;

    @BindView(R.id.settings_tab)
    BottomNavTabItemLayout settings;

    @BindView(R.id.tools_tab)
    BottomNavTabItemLayout tools;

    /**
     * Read in selectTab for the IMEI1 value sent with each tab-click event, with NO_IMEI as the
     * fallback.
     */
    @Inject
    PreferenceStore preferenceStore;

    @Inject
    CommonTask forceUpdateManager;

    /**
     * Index of the current tab; 0 matches no tab, so the first selectTab call always goes ahead.
     */
    private int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BranebexApplication) getApplication()).getAppComponent().inject(this);
        setContentView(R.layout.activity_diagnostic);
        // Must follow setContentView, because binding looks the tab views up in the window's view
        // hierarchy and fails if they are not there.
        ButterKnife.bind(this);

        diagnosis.setOnClickListener(this);
        search_result.setOnClickListener(this);
        tools.setOnClickListener(this);
        settings.setOnClickListener(this);

        // isPowerSaveMode exists only from API 21, hence the version check; older devices go
        // straight to the permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isPowerSaveEnabled()) {
                showBatterySaverWarning();
                // Returning here leaves permissions unrequested and no tab selected; the
                // snackbar's Retry action requests them once battery saver is off.
                return;
            }
        }
        requestAllPermissions();
    }

    /**
     * Returns false and does nothing when tabIndex is already selected. Otherwise it logs a
     * tab-click event, clears the back stack, shows the tab's fragment, resets all four tabs,
     * marks the chosen one and records the index. Example: with tab 1 selected, selectTab(4) logs
     * RESULT_TAB_CLICK, shows the result screen, marks search_result and returns true. An index
     * outside 1, 4, 5 and 6 matches no case but is still stored and returns true.
     */
    public boolean selectTab(int tabIndex){
        if(selectedTab!=tabIndex) {

            switch (tabIndex){
                case 1:
                    AnalyticsTracker.getInstance(getApplicationContext()).logEvent("BOTTOM_TAB_CLICK", new AnalyticsTracker.EventParams(preferenceStore.getString("IMEI1", "NO_IMEI"), "DIAGNOSE_TAB_CLICK"));
                    clearFragmentBackStack();
                    showHomeScreen();
                    // Resetting comes before marking the new tab, so the chosen tab ends up as the
                    // only one shown as selected.
                    updateTabStates();
                    diagnosis.setTabState(1,true);
                    break;
                case 4:
                    AnalyticsTracker.getInstance(getApplicationContext()).logEvent("BOTTOM_TAB_CLICK", new AnalyticsTracker.EventParams(preferenceStore.getString("IMEI1", "NO_IMEI"), "RESULT_TAB_CLICK"));
                    clearFragmentBackStack();
                    showResultScreen();
                    updateTabStates();
                    search_result.setTabState(4,true);
                    break;
                case 5:
                    AnalyticsTracker.getInstance(getApplicationContext()).logEvent("BOTTOM_TAB_CLICK", new AnalyticsTracker.EventParams(preferenceStore.getString("IMEI1", "NO_IMEI"), "TOOLS_TAB_CLICK"));
                    clearFragmentBackStack();
                    showToolsScreen();
                    updateTabStates();
                    tools.setTabState(5,true);
                    break;
                case 6:
                    AnalyticsTracker.getInstance(getApplicationContext()).logEvent("BOTTOM_TAB_CLICK", new AnalyticsTracker.EventParams(preferenceStore.getString("IMEI1", "NO_IMEI"), "SETTINGS_TAB_CLICK"));
                    clearFragmentBackStack();
                    showSettingsScreen();
                    updateTabStates();
                    settings.setTabState(6,true);
                    break;
            }
            selectedTab = tabIndex;
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onPermissionGranted() {
        selectTab(1);
    }

    /**
     * Makes one inclusive pop request per entry counted at the start, passing the loop counter as
     * the entry id. The FragmentManager queues these pops rather than running them at once, and
     * any exception is sent to Crashlytics instead of propagating.
     */
    public void clearFragmentBackStack(){
        try{
            FragmentManager fm = getSupportFragmentManager();
            if(fm!=null) {
                int fragCount = fm.getBackStackEntryCount();
                if(fragCount>0){
                    for(int entry = 0; entry < fragCount; entry++) {
                        fm.popBackStack(entry, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
            }
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    // State is deliberately not saved
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        // Maps each tab view to its index: diagnosis 1, search 4, tools 5, settings 6; other view
        // ids are ignored.
        switch (v.getId()) {
            case R.id.diagnosis_tab:
                selectTab(1);
                break;
            case R.id.search_tab:
                selectTab(4);
                break;
            case R.id.tools_tab:
                selectTab(5);
                break;
            case R.id.settings_tab:
                selectTab(6);
                break;
        }
    }

    private void updateTabStates(){
        diagnosis.setTabState(1, false);
        search_result.setTabState(4, false);
        tools.setTabState(5, false);
        settings.setTabState(6, false);
    }

    @RequiresApi(21)
    private boolean isPowerSaveEnabled(){
        boolean isPowerSaverMode = false;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            if (pm.isPowerSaveMode()) {
                isPowerSaverMode = true;
            }
        }
        return isPowerSaverMode;
    }

    @RequiresApi(21)
    private void showBatterySaverWarning(){
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.fragment_holder), "Please turn off battery saver to allow diagnosis.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isPowerSaveEnabled()){
                    snackbar.dismiss();
                    requestAllPermissions();
                } else {
                    showBatterySaverWarning();
                }
            }
        });
        snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.button_color));
        snackbar.show();
    }

    /**
     * Asks for all listed permissions at once through TedPermission, which reports back through
     * this activity's onPermissionGranted or onPermissionDenied.
     */
    private void requestAllPermissions(){
        TedPermission.with(this)
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.VIBRATE)
                .setPermissionListener(this)
                .check();
    }

    /**
     * Tab screens replace the holder's fragment without addToBackStack, so back navigation never
     * returns to a previous tab; each new fragment gets this activity as its callback before the
     * commit.
     */
    private void showHomeScreen(){

        FragmentManager fm = getSupportFragmentManager();

        DiagnoseHomeScreen diagnoseHome = DiagnoseHomeScreen.newInstance();
        diagnoseHome.setNavigator(this);
        FragmentTransaction fragmentTrasaction = fm.beginTransaction();
        // The four animations apply to enter, exit, pop enter and pop exit.
        fragmentTrasaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTrasaction.replace(R.id.fragment_holder,diagnoseHome);
        fragmentTrasaction.commit();
    }

    private void showResultScreen(){
        FragmentManager fm = getSupportFragmentManager();

        DiagnoseResultFragment diagnoseResultFragment = DiagnoseResultFragment.newInstance();
        diagnoseResultFragment.setListener(this);
        FragmentTransaction fragmentTrasaction = fm.beginTransaction();
        fragmentTrasaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTrasaction.replace(R.id.fragment_holder,diagnoseResultFragment);
        fragmentTrasaction.commit();
    }

    private void showSettingsScreen(){
        FragmentManager fm = getSupportFragmentManager();

        DiagnoseSettingsFragment diagnoseSettingsFragment = DiagnoseSettingsFragment.newInstance();
        diagnoseSettingsFragment.handleEvent(this);
        FragmentTransaction fragmentTrasaction = fm.beginTransaction();
        fragmentTrasaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTrasaction.replace(R.id.fragment_holder,diagnoseSettingsFragment);
        fragmentTrasaction.commit();
    }

    private void showToolsScreen(){
        FragmentManager fm = getSupportFragmentManager();

        DiagnoseToolsFragment diagnoseToolsFragment = DiagnoseToolsFragment.newInstance();
        diagnoseToolsFragment.setListener(this);
        FragmentTransaction fragmentTrasaction = fm.beginTransaction();
        fragmentTrasaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTrasaction.replace(R.id.fragment_holder,diagnoseToolsFragment);
        fragmentTrasaction.commit();
    }

    /**
     * Pops the top back stack entry when there is one and otherwise finishes the activity; in this
     * class only showTypeScreen and showListingScreen add entries.
     */
    public void handleBack() {
        FragmentManager fm = getSupportFragmentManager();
        if(fm!=null) {
            int fragCount = fm.getBackStackEntryCount();
            if(fragCount==0){
                finish();
            }else{
                fm.popBackStack();
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        // Denial also selects tab 1, so the app continues with whatever permissions were granted.
        selectTab(1);
    }

    private void showTypeScreen(){
        FragmentManager fm = getSupportFragmentManager();

        DiagnoseTypeFragment diagnoseTypeFragment = DiagnoseTypeFragment.newInstance();
        diagnoseTypeFragment.setListener(this);
        FragmentTransaction fragmentTrasaction = fm.beginTransaction();
        fragmentTrasaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTrasaction.replace(R.id.fragment_holder,diagnoseTypeFragment);
        // The named entry lets handleBack return to the screen that was in the holder before this
        // one.
        fragmentTrasaction.addToBackStack("diagnose_type_fragment");
        fragmentTrasaction.commit();
    }

    private void showListingScreen(){
        FragmentManager fm = getSupportFragmentManager();

        DiagnoseListingFragment diagnoseListingFragment = DiagnoseListingFragment.newInstance();
        diagnoseListingFragment.setListener(this);
        FragmentTransaction fragmentTrasaction = fm.beginTransaction();
        fragmentTrasaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTrasaction.replace(R.id.fragment_holder,diagnoseListingFragment);
        fragmentTrasaction.addToBackStack("diagnose_listing_fragment");
        fragmentTrasaction.commit();
    }

    /**
     * Dispatches fragment callbacks by requestCode, then by responseCode, and ignores pairs not
     * listed. For example, request 4 with response 1 opens the diagnose fragment and uses
     * DiagnoseUtils.getOptionItemList() when optionItems is null, while request 6 with response 2
     * passes optionItems on unchanged, even when null.
     */
    @Override
    public void onResult(int requestCode, int responseCode, ArrayList<DiagnoseOptionItem> optionItems, Object valueItem) {
            switch (requestCode){
                case 4:
                    switch (responseCode){
                        case 1:
                            showDiagnoseFragment((optionItems==null)?DiagnoseUtils.getOptionItemList():optionItems, valueItem);
                            break;
                    }
                    break;
                case 2:
                    switch (responseCode){
                        case 7:
                        case 2:
                            handleBack();
                            break;
                    }
                    break;
                // Request 3 opens the type screen whatever the response code.
                case 3:
                    showTypeScreen();
                    break;
                case 6:
                    switch (responseCode){
                        case 2:
                            showDiagnoseFragment(optionItems, valueItem);
                            break;
                    }
                    break;
                case 5:
                    switch (responseCode){
                        case 1:
                            showListingScreen();
                            break;
                    }
                    break;
                case 7:
                    // valueItem must be a String or null here, or the cast throws
                    // ClassCastException; response 3 marks the report as completed and every other
                    // response shows it as not completed.
                    String report = (String)valueItem;
                    switch (responseCode) {
                        case 3:
                            showResultDetailDialog(optionItems, true, report);
                            break;
                        default:
                            showResultDetailDialog(optionItems, false, report);
                            break;
                    }
                    break;
                case 8:
                    switch (responseCode){
                        case 8:
                            // Switches to the result tab; if that tab is already selected,
                            // selectTab returns false and nothing changes.
                            selectTab(4);
                            break;
                    }
                    break;
            }
    }

    /**
     * Shown under the tag diagnose_fragment through its own show call rather than by replacing
     * fragment_holder; it gets this activity as listener, so its results return through onResult.
     */
    private void showDiagnoseFragment(ArrayList<DiagnoseOptionItem> optionItems, Object dataObj){
        DiagnoseFragment diagnoseFragment = DiagnoseFragment.newInstance();
        diagnoseFragment.setListener(this);
        diagnoseFragment.setItems(optionItems, dataObj);
        diagnoseFragment.show(getSupportFragmentManager(), "diagnose_fragment");
    }

    /**
     * isCompleted comes from onResult, where only response 3 sets it; results from the dialog also
     * come back through onResult.
     */
    private void showResultDetailDialog(ArrayList<DiagnoseOptionItem> optionItems, boolean isCompleted, String report){
        DiagnoseResultDetailDialog detailDialog = DiagnoseResultDetailDialog.newInstance(isCompleted);
        detailDialog.setListener(this);
        detailDialog.setReport(optionItems, report);
        detailDialog.show(getSupportFragmentManager(), "DiagnoseResultDetailDialog");
    }
}
