/*
 * Gathers UI and device helpers behind one object built around the application. It shows each
 * dialog through a FragmentManager under a fixed tag, shows snackbars and toasts, checks and
 * requests runtime permissions, reads device and network facts, and wraps a file as a multipart
 * upload part. Most dialog helpers make the dialog non-cancelable, so its result arrives only
 * through the listener passed in. The one piece of shared state is messageDialog:
 * requestPermissions stores it so that the listener it creates can later dismiss the rationale
 * dialog. Failures on the Crashlytics-logged paths are swallowed and turned into a null, false or
 * fallback result.
 */
package com.branebex.diagnostic.util;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.custom_view.MultiTouchSurfaceView;
import com.branebex.diagnostic.diagnose.LoadingListener;
import com.branebex.diagnostic.fragments.dialogs.BatteryDataDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseCameraConfirmationDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseConfirmDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseInputCountAndConfirmationDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseMessageDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseMicrophoneDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseSpeakerAndEarpieceSpeakDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseTnCWebViewDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseTouchScreenDialog;
import com.branebex.diagnostic.fragments.dialogs.DiagnoseVolumeButtonDialog;
import com.branebex.diagnostic.fragments.dialogs.DialogMultiTouch;
import com.branebex.diagnostic.fragments.dialogs.MessageDialogFragment;
import com.branebex.diagnostic.fragments.dialogs.RigidLoadingDialogFragment;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommonTask {

    /**
     * Application instance; showToast takes its context from here rather than from the caller.
     */
    private BranebexApplication app;
    /**
     * Rationale dialog shown by the latest requestPermissions call that needed one, read back by
     * that call's listener to dismiss it after confirmation; each such call overwrites it.
     */
    private MessageDialogFragment messageDialog;

    public CommonTask(BranebexApplication app){
        this.app=app;
    }

    /**
     * If the transaction or newInstance throws, null is returned; if only show throws, the created
     * but unshown instance is returned. Either way the exception is just logged, so callers should
     * null-check before dismissing.
     */
    public RigidLoadingDialogFragment showRigidLoadingDialog(FragmentManager supportFragmentManager) {
        RigidLoadingDialogFragment loadingDialog=null;
        try{
            FragmentTransaction ft = supportFragmentManager.beginTransaction();
            loadingDialog = RigidLoadingDialogFragment.newInstance();
            loadingDialog.show(ft, "RigidLoadingDialog");
        }catch(Exception e){
            Crashlytics.logException(e);
        }
        return loadingDialog;
    }

    /**
     * The terms dialog is left cancelable, and the instance is returned so the caller can dismiss
     * it.
     */
    public DiagnoseTnCWebViewDialog showTnCDialog(FragmentManager supportFragmentManager) {
        DiagnoseTnCWebViewDialog dialog= DiagnoseTnCWebViewDialog.newInstance();
        dialog.show(supportFragmentManager,"TnCDialog");
        return dialog;
    }

    /**
     * Falls back to a short Toast when building or showing the snackbar throws; with a null view
     * the fallback is skipped and nothing is shown.
     */
    public void showSnackbar(View view, String message) {
        try{
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }catch(Exception e) {
            Crashlytics.logException(e);
            if (view != null) {
                Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Tries the market: URI first so an installed store app opens this package's page; if no
     * activity handles it, the error is logged and the same page is opened over http by whatever
     * handles web links.
     */
    public void openPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
        // Needed because the context may be a non-activity one such as the application, and
        // starting an activity from such a context requires a new task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Crashlytics.logException(e);
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            DiagnoseUtils.logMessage("MarketPlace","Another");
        }
    }

    /**
     * Glide ties the request to the given context's lifecycle and shows the notification icon
     * until the image at the URL has loaded.
     */
    public void loadImage(String imageUrl, AppCompatImageView imageView,Context context) {
        Glide.with(context).load(imageUrl).placeholder(R.drawable.notification_icon).into(imageView);
    }

    /**
     * Builds "MODEL (RELEASE , NAME)". NAME is the name of the public field of Build.VERSION_CODES
     * found at index SDK_INT in the array that reflection returns.
     */
    public String getDeviceInfo() {
        return Build.MODEL + " "  + "(" + Build.VERSION.RELEASE + " , " +
                Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName() + ")";
    }

    /**
     * True as soon as any one permission needs a rationale; a null or empty array gives false.
     */
    public boolean shouldShowRationale(Activity activity, String[] permissions) {
        for(int i=0;permissions != null && i<permissions.length; i++){
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity,permissions[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Its listener's setLoading(true) is what requestPermissions treats as the user's confirmation
     * to go ahead.
     */
    public MessageDialogFragment showMessageDialog(FragmentManager supportFragmentManager, String message,
                                                   LoadingListener listener) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance();
        dialog.configure(message,listener);
        dialog.show(supportFragmentManager,"DatePickerFragment");
        return dialog;
    }

    /**
     * Counts any active network as available without asking whether it is connected; a missing
     * service or any other exception is logged and read as no network.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null;
        }catch(Exception e){
            Crashlytics.logException(e);
            return false;
        }
    }

    public boolean hasSystemFeature(Context context, String feature) {
        return context.getPackageManager().hasSystemFeature(feature);
    }

    /**
     * The context argument is not used: the toast is always built from the application context, so
     * it can be shown from any component.
     */
    public void showToast(Context context, String message) {
        Toast.makeText(this.app.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Wraps the file as a form-data part named "file" that carries the file's own name, always
     * typed image/jpeg whatever the file holds.
     */
    public MultipartBody.Part toMultipartPart(File file) {
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/jpeg"),
                        file);

        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

    /**
     * True only if each listed permission is granted. A null or empty array counts as all granted,
     * so requestPermissions then returns true straight away.
     */
    public boolean hasAllPermissions(Activity activity, String[] permissions) {
        for(int i=0;permissions != null && i<permissions.length; i++){
            if(ContextCompat.checkSelfPermission(activity,permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when every permission is already granted. Otherwise it starts or defers a
     * request and returns false, and the outcome arrives later in the onRequestPermissionsResult
     * of the given fragment, or of the activity when the fragment is null. When the system says a
     * rationale is due, the request waits until the user confirms the message dialog; a false
     * confirmation sends no request.
     */
    public boolean requestPermissions(final Activity activity,
                                      final androidx.fragment.app.Fragment parentFragment, FragmentManager supportFragmentManager,
                                      final String[] permissions, final String message, final int requestCode) {
        if (!this.hasAllPermissions(activity,permissions)) {
            if (this.shouldShowRationale(activity, permissions)) {
                // Kept in the field because the anonymous listener below needs to dismiss this
                // dialog, and a local not yet assigned could not be captured by it.
                this.messageDialog = this.showMessageDialog(supportFragmentManager, message,
                        new LoadingListener() {
                            @Override
                            public void setLoading(boolean confirmed) {
                                if (confirmed) {
                                    // Requesting through the fragment routes the result to the
                                    // fragment's own callback instead of the activity's.
                                    if (parentFragment != null) {
                                        parentFragment.requestPermissions(permissions, requestCode);
                                    } else {
                                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                                    }
                                    if(CommonTask.this.messageDialog!=null) {
                                        CommonTask.this.messageDialog.dismiss();
                                    }
                                }
                            }
                        });
                // False while the rationale dialog waits; the request, if any, is sent later from
                // the listener.
                return false;
            }
            // No rationale is due, so the system prompt is requested at once.
            if(parentFragment != null) {
                parentFragment.requestPermissions(permissions, requestCode);
            }else{
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
            return false;
        }
        return true;
    }

    /**
     * Checks the int results handed to onRequestPermissionsResult: {GRANTED, DENIED} gives false,
     * and a null or empty array gives true.
     */
    public boolean allGranted(int[] grantResults) {
        for(int i=0; grantResults != null && i<grantResults.length; i++) {
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return  true;
    }

    /**
     * Unlike the diagnose dialogs, the battery dialog stays cancelable and no instance is returned
     * to the caller.
     */
    public void showBatteryData(FragmentManager supportFragmentManager) {
        BatteryDataDialog dialog=BatteryDataDialog.newInstance();
        dialog.show(supportFragmentManager,"BatteryDataDialog");
    }

    /**
     * Non-cancelable, so neither back press nor a touch outside closes it; the touch test result
     * reaches the caller only through resultListener.
     */
    public DiagnoseTouchScreenDialog showTouchScreenDialog(DiagnoseTouchScreenDialog.ResultListener resultListener,
                                                           FragmentManager supportFragmentManager) {
        DiagnoseTouchScreenDialog dialog = DiagnoseTouchScreenDialog.newInstance();
        dialog.setResultListener(resultListener);
        dialog.setCancelable(false);
        dialog.show(supportFragmentManager,"touchScreenDialog");
        return dialog;
    }

    /**
     * Passes every display option straight to setup, where the dialog itself interprets
     * hideNoButton, messageClickable, hasImage and imageRes. The shown dialog is returned so the
     * caller can dismiss it.
     */
    public DiagnoseMessageDialog showDiagnoseMessageDialog(String messageHtml, String yesLabel, String noLabel,
                                                           DiagnoseMessageDialog.MessageDialogListener listener,
                                                           FragmentManager supportFragmentManager, boolean hideNoButton,
                                                           boolean messageClickable, boolean hasImage, int imageRes) {
        DiagnoseMessageDialog dialog = DiagnoseMessageDialog.newInstance();
        dialog.setup(messageHtml,yesLabel,noLabel,listener,hideNoButton,messageClickable,hasImage,imageRes);
        dialog.setCancelable(false);
        dialog.show(supportFragmentManager,"DiagnoseOkOrMessageDialog");
        return dialog;
    }

    /**
     * The prompt, listener and skipAllowed go to setup before show. Being non-cancelable, the
     * dialog reports the recording result only through resultListener.
     */
    public DiagnoseMicrophoneDialog showMicrophoneDialog(String promptText, DiagnoseMicrophoneDialog.RecordResultListener resultListener,
                                                         FragmentManager supportFragmentManager, boolean skipAllowed) {
        DiagnoseMicrophoneDialog dialog = DiagnoseMicrophoneDialog.newInstance();
        dialog.setup(promptText,resultListener,skipAllowed);
        dialog.setCancelable(false);
        dialog.show(supportFragmentManager,"DiagnoseMicrophoneDialog");
        return dialog;
    }

    /**
     * showSkip, hasIcon and iconResId are forwarded unchanged to configure, and the user's choice
     * comes back only through choiceListener.
     */
    public DiagnoseConfirmDialog showConfirmDialog(String message, DiagnoseConfirmDialog.ChoiceListener choiceListener,
                                                   FragmentManager supportFragmentManager, boolean showSkip, boolean hasIcon,
                                                   int iconResId) {
        DiagnoseConfirmDialog confirmDialog = DiagnoseConfirmDialog.newInstance();
        confirmDialog.configure(message,choiceListener,showSkip,hasIcon,iconResId);
        confirmDialog.setCancelable(false);
        confirmDialog.show(supportFragmentManager,"ConfirmationDialog");
        return confirmDialog;

    }

    /**
     * isFront is forwarded unchanged to setup together with the message and callback.
     */
    public DiagnoseCameraConfirmationDialog showCameraConfirmationDialog(String message,
                                                                         DiagnoseCameraConfirmationDialog.ResultListener callback,
                                                                         FragmentManager supportFragmentManager, boolean isFront) {
        DiagnoseCameraConfirmationDialog dialog = DiagnoseCameraConfirmationDialog.newInstance();
        dialog.setup(message,callback,isFront);
        dialog.setCancelable(false);
        dialog.show(supportFragmentManager,"CameraConfirmationDialog");
        return dialog;
    }

    /**
     * milisInFuture, componentId, isRequired and numberOfButton are forwarded unchanged to setup;
     * the returned dialog lets the caller dismiss it.
     */
    public DiagnoseInputCountAndConfirmationDialog showInputCountDialog(String message, String guideLine,
                                                                        DiagnoseInputCountAndConfirmationDialog.ResultCallback callback,
                                                                        FragmentManager supportFragmentManager, int componentId,
                                                                        long milisInFuture, boolean isRequired, int numberOfButton) {
        DiagnoseInputCountAndConfirmationDialog dialog = DiagnoseInputCountAndConfirmationDialog.newInstance();
        dialog.setup(message,guideLine,callback,componentId,milisInFuture,isRequired,numberOfButton);
        dialog.setCancelable(false);
        dialog.show(supportFragmentManager,"DiagnoseInputCountAndConfirmationDialog");
        return dialog;
    }

    public DialogMultiTouch showMultiTouchDialog(String guide, MultiTouchSurfaceView.MultiTouchCallback callback,
                                                 FragmentManager supportFragmentManager) {
        // Unlike the other dialogs, setCancelable(false) is called here before configure.
        DialogMultiTouch dialog = DialogMultiTouch.newInstance();
        dialog.setCancelable(false);
        dialog.configure(guide,callback);
        dialog.show(supportFragmentManager,"MultiTouchDialog");
        return dialog;
    }

    /**
     * Configured before show; the button result arrives only through resultListener since the
     * dialog cannot be cancelled.
     */
    public DiagnoseVolumeButtonDialog showVolumeButtonDialog(String message, DiagnoseVolumeButtonDialog.VolumeResultListener resultListener,
                                                             FragmentManager supportFragmentManager) {
        DiagnoseVolumeButtonDialog dialog = DiagnoseVolumeButtonDialog.newInstance();
        dialog.configure(message,resultListener);
        dialog.setCancelable(false);
        dialog.show(supportFragmentManager,"VolumeButtonCheckDialog");
        return dialog;
    }

    /**
     * audioStream and iconResId are forwarded unchanged to configure alongside the message and
     * callback.
     */
    public DiagnoseSpeakerAndEarpieceSpeakDialog showSpeakerDialog(
            String message,
            DiagnoseSpeakerAndEarpieceSpeakDialog.ResultCallback resultCallback,
            FragmentManager supportFragmentManager,
            int audioStream,
            int iconResId) {
        DiagnoseSpeakerAndEarpieceSpeakDialog dialog = DiagnoseSpeakerAndEarpieceSpeakDialog.newInstance();
        dialog.configure(message,resultCallback,audioStream,iconResId);
        dialog.setCancelable(false);
        dialog.show(supportFragmentManager,"SpeakerOrEarPieceSpeaker");
        return dialog;
    }

    /**
     * Walks the active device admins and returns true at the first one whose package is a profile
     * owner. getActiveAdmins gives null when no admin is active, and below Lollipop the
     * profile-owner check is skipped, so the answer there is always false.
     */
    public boolean isProfileOwnerActive(Context context) {
            DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            List<ComponentName> activeAdmins = manager.getActiveAdmins();
            DiagnoseUtils.logMessage("CommonTask","ActiveAdmins:"+activeAdmins);
            if (activeAdmins!=null) {
                for (ComponentName activeAdmin : activeAdmins) {
                    String packageName = activeAdmin.getPackageName();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && manager.isProfileOwnerApp(packageName)) {
                        return true;
                    }
                }
            }
            return false;

    }
}
