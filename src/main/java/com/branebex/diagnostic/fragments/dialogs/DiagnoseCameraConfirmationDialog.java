/*
 * Runs a camera capture inside a bottom sheet. The user takes a photo, which is shrunk if taller
 * than maxBitmapHeight, written as a JPEG file under external storage, uploaded through the
 * injected presenter, and then shown for a yes/no judgement. The camera callback hands off to a
 * main-looper Handler with message 2 (upload), and the presenter's onImageUploaded callback posts
 * message 1 (show image), so both of those steps run on the main thread. imagePath, imageFile,
 * imageReference and the capturing and imageDisplayed flags carry the state along that path. setup
 * must be called before the view is created, because onCreateView reads the message and the camera
 * facing.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camerakit.CameraKitView;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.diagnosis.DiagnosePresenter;
import com.branebex.diagnostic.diagnosis.DiagnoseView;
import com.branebex.diagnostic.pojos.RequestState;
import com.branebex.diagnostic.pojos.RequestStateHolder;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisResultItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitResponse;
import com.branebex.diagnostic.pojos.diagnose.RemainingDiagnoseData;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.MultipartBody;

/**
 * Also serves as the presenter's view: onCreate calls uploader.setView(this), so upload results
 * arrive in onImageUploaded. The other DiagnoseView callbacks are left empty.
 */
public class DiagnoseCameraConfirmationDialog extends BottomSheetDialogFragment implements View.OnClickListener, DiagnoseView {

    @BindView(R.id.btn_yes)
    AppCompatButton yes;
    @BindView(R.id.btn_no)
    AppCompatButton no;
    @BindView(R.id.image)
    AppCompatImageView image;
    @BindView(R.id.messageText)
    AppCompatTextView messageText;
    @BindView(R.id.camera_parent)
    LinearLayout camera_parent;
    @BindView(R.id.dialog_layout)
    LinearLayout dialog_layout;
    @BindView(R.id.camera)
    CameraKitView cameraKitView;
    @BindView(R.id.capture_image_button)
    AppCompatButton capture_image_button;
    @BindView(R.id.skip_button)
    AppCompatButton skip_button;
    /**
     * Receives the outcome in onDismiss. Null means the outcome is dropped.
     */
    private ResultListener listener;
    private String message;
    /**
     * Created on the first showLoading call. It holds the upload request under index 1, which
     * onImageUploaded looks up.
     */
    private RequestStateHolder requestStates = null;
    private RigidLoadingDialogFragment loadingDialog = null;
    View rootView;
    /**
     * Picks the camera facing in onCreateView. It only takes effect if setup runs before the view
     * is created.
     */
    private boolean useFrontCamera = false;

    @Inject
    CommonTask uiHelper;
    @Inject
    DiagnosePresenter uploader;
    /**
     * Set only after the photo is written successfully. uploadImage sends this file.
     */
    private File imageFile;
    /**
     * Stays 0 until onCreateView sets it. While it is 0, capturePhoto writes the captured bytes
     * without downscaling.
     */
    private int maxBitmapHeight = 0;

    private boolean yesPressed = false;
    private boolean noPressed = false;
    /**
     * Stays null unless an upload succeeds, and is passed to the listener on dismiss.
     */
    private String imageReference;
    /**
     * Runs on the main looper. what=1 carries the image path to show; what=2 starts the upload of
     * imageFile.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String imagePath = (String) msg.obj;
                    // Drops any other queued show-image messages, so one result is shown per
                    // delivery.
                    handler.removeMessages(1);
                    showImage(imagePath);
                    break;
                case 2:
                    uploadImage();
                    break;
            }
        }
    };

    /**
     * Guards showImage so the view swap and image load happen at most once.
     */
    boolean imageDisplayed = false;
    /**
     * True from the start of capturePhoto until its callback finishes writing. The capture button
     * ignores presses while it is set.
     */
    private boolean capturing = false;
    /**
     * Starts empty and holds the absolute path of the written photo once capturePhoto succeeds.
     * onDismiss deletes whatever path it holds.
     */
    private String imagePath="";

    /**
     * Opens a new loading dialog only when none exists or the previous one is no longer showing,
     * so repeated calls do not stack dialogs.
     */
    private void showLoading()
    {
        if(null == requestStates) requestStates = new RequestStateHolder();
        if(null == loadingDialog || !loadingDialog.isShowing())
        {
            loadingDialog = uiHelper.showRigidLoadingDialog(getChildFragmentManager());
        }
    }

    /**
     * Arguments are empty. All configuration comes from setup, which the caller must invoke before
     * the fragment's view is created.
     */
    public static DiagnoseCameraConfirmationDialog newInstance() {
        Bundle args = new Bundle();
        DiagnoseCameraConfirmationDialog fragment = new DiagnoseCameraConfirmationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts what=1 with the current imagePath so showImage runs on the main looper.
     */
    private void notifyImageReady()
    {
        Message message=new Message();
        message.what=1;
        message.obj=imagePath;
        handler.sendMessage(message);
    }

    /**
     * Registers the request under index 1 before sending, so onImageUploaded can mark it
     * acknowledged. Requires imageFile to be set, which capturePhoto does before posting what=2.
     */
    private void uploadImage()
    {
        showLoading();
        requestStates.addRequest(new RequestState("UploadImage",false,false,1));
        MultipartBody.Part filePart =uiHelper.toMultipartPart(imageFile);
        uploader.uploadImage(30816, filePart);
    }

    @Override
    public void onRegisterPhoneResult(boolean success, String message, int errorCode, DiagnosisRegisterPhoneResponse response) {

    }

    @Override
    public void onFeedbackResult(boolean success, String message, int errorCode, DiagnosisSubmitFeedbackResponse response) {

    }

    @Override
    public void onSubmitResult(boolean success, String message, int errorCode, DiagnosisSubmitResponse response) {

    }

    @Override
    public void onImageUploaded(boolean success, String message, String imageReference) {
        // Everything below calls getContext(), so a null result ends here before the network check.
        if (getContext() == null) return;
        // Relies on uploadImage having created requestStates and added the index 1 request before
        // this callback.
        requestStates.getRequestState(1).setAcknowledged(true);
        // The loading dialog is dismissed only once the holder reports its requests acknowledged.
        if(requestStates.isAcknowledged()) if(null != loadingDialog) loadingDialog.dismiss();
        if(success)
        {
            requestStates.getRequestState(1).setSuccess(true);
            this.imageReference=imageReference;
            DiagnoseUtils.logMessage("ImageReference",this.imageReference);
            // The image is shown only after a successful upload. On failure the camera area stays
            // visible and the user can capture again.
            notifyImageReady();
        }else{
            // Picks the snackbar text. With no network it shows the fixed connection message;
            // otherwise it shows the presenter's message.
            if(!uiHelper.isNetworkAvailable(getContext().getApplicationContext())){
                uiHelper.showSnackbar(rootView,getResources().getString(R.string.please_check_your_network_connection));
            }else{
                uiHelper.showSnackbar(rootView,message);
            }
        }
    }

    @Override
    public void onRemainingDataResult(boolean success, String message, int errorCode, RemainingDiagnoseData response) {

    }

    @Override
    public void onDiagnosisResults(boolean success, String message, int errorCode, ArrayList<DiagnosisResultItem> data) {

    }

    /**
     * Stores values read later by onCreateView and onDismiss. It has no effect on a view that
     * already exists.
     */
    public void setup(String message, ResultListener listener, boolean useFrontCamera) {
        this.message = message;
        this.listener = listener;
        this.useFrontCamera = useFrontCamera;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.camera_test_confirmation_layout, container, false);
        // Fixes the sheet height at the dp_400 dimension. adjustBottomSheet later sets the peek
        // height from this measured height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDimension(R.dimen.dp_400)));
        rootView.setLayoutParams(params);
        ButterKnife.bind(this, rootView);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        skip_button.setOnClickListener(this);
        messageText.setText(message);
        cameraKitView.setVisibility(View.VISIBLE);
        // The gesture, camera, preview and error listeners only log. None of them changes state.
        cameraKitView.setGestureListener(new CameraKitView.GestureListener() {
            @Override
            public void onPinch(CameraKitView cameraKitView, float x, float y, float zoomFactor) {
                DiagnoseUtils.logMessage("CameraGestureListener","Pinch");
            }

            @Override
            public void onTap(CameraKitView cameraKitView, float x, float y) {
                DiagnoseUtils.logMessage("CameraGestureListener","OnTap");
            }

            @Override
            public void onDoubleTap(CameraKitView cameraKitView, float x, float y) {
                DiagnoseUtils.logMessage("CameraGestureListener","DoubleTap");
            }

            @Override
            public void onLongTap(CameraKitView cameraKitView, float x, float y) {
                DiagnoseUtils.logMessage("CameraGestureListener","OnLongTap");
            }
        });
        cameraKitView.setCameraListener(new CameraKitView.CameraListener() {
            @Override
            public void onOpened() {
                DiagnoseUtils.logMessage("CameraListener","Opened");
            }

            @Override
            public void onClosed() {
                DiagnoseUtils.logMessage("CameraListener","Closed");
            }
        });
        cameraKitView.setPreviewListener(new CameraKitView.PreviewListener() {
            @Override
            public void onStart() {
                DiagnoseUtils.logMessage("PreviewStarted","Started");
            }

            @Override
            public void onStop() {
                DiagnoseUtils.logMessage("PreviewStarted","Stopped");
            }
        });
        cameraKitView.setErrorListener(new CameraKitView.ErrorListener() {

        });
        try {
            // Limits the photo to 60% of the sheet height in pixels. For example, dp_400 resolving
            // to 800 px gives 800 × 0.6 = 480.
            maxBitmapHeight = (int) (getResources().getDimension(R.dimen.dp_400) * 0.6f);
            DisplayMetrics metrics = new DisplayMetrics();
            // The screen metrics are only logged. If the dimension lookup fails, maxBitmapHeight
            // stays 0 and no downscaling happens.
            getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            DiagnoseUtils.logMessage("Screen W, H",metrics.widthPixels+","+height);
        } catch (Resources.NotFoundException e) {
            Crashlytics.logException(e);
        }
        // Hides the confirmation area until showImage swaps it in place of the camera area.
        dialog_layout.setVisibility(View.GONE);
        capture_image_button.setOnClickListener(this);
        // 1 selects the front camera, 0 the back camera.
        if (useFrontCamera)
            cameraKitView.setFacing(1);
        else
            cameraKitView.setFacing(0);
        // The dialog already exists when onCreateView runs, so the show listener can be attached
        // here.
        adjustBottomSheet(getDialog());
        return rootView;
    }

    /**
     * When the sheet is shown, sets the peek height to the sheet's full measured height, so it
     * opens showing the whole layout rather than a partial peek, then re-lays out the parent.
     */
    private void adjustBottomSheet(Dialog dialog)
    {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                DiagnoseUtils.logMessage("SHOWN","SHOW");
                BottomSheetDialog bottom = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet =
                        bottom.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout c=(CoordinatorLayout)bottomSheet.getParent();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                DiagnoseUtils.logMessage("SHOW",""+bottomSheet.getHeight());
                behavior.setPeekHeight(bottomSheet.getHeight());
                c.getParent().requestLayout();
            }
        });
    }

    /**
     * The camera is paused before the fragment's own pause, mirroring onResume, where it resumes
     * after super.
     */
    @Override
    public void onPause() {
        if (cameraKitView != null) {
            cameraKitView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraKitView != null) {
            cameraKitView.onResume();
        }
    }

    /**
     * CameraKitView depends on these lifecycle forwards to open and release the camera. The null
     * checks cover calls made after the bindings are cleared.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (cameraKitView != null) {
            cameraKitView.onStart();
        }
    }

    @Override
    public void onStop() {
        if (cameraKitView != null) {
            cameraKitView.onStop();
        }
        super.onStop();
    }
    /**
     * Passes permission results to the camera view so it can continue opening the camera after a
     * permission grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cameraKitView != null) {
            cameraKitView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Yes and No set opposite flags before dismissing. Skip pauses the camera and dismisses
     * without touching the flags. Any other view clears both flags.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                yesPressed = true;
                noPressed = false;
                dismiss();
                break;
            case R.id.capture_image_button:
                // Capture is refused without a network, because a successful capture goes straight
                // to upload.
                if (!uiHelper.isNetworkAvailable(getContext().getApplicationContext())) {
                    uiHelper.showToast(getContext().getApplicationContext(), "Please check your internet connection...");
                } else {
                    // Ignores presses while a capture is in progress, so a second capture cannot
                    // overwrite imagePath mid-write.
                    if (!capturing)
                        capturePhoto();
                }
                break;
            case R.id.btn_no:
                noPressed = true;
                yesPressed = false;
                dismiss();
                break;
            case R.id.skip_button:
                if (cameraKitView != null) {
                    cameraKitView.onPause();
                }
                dismiss();
                break;
            default:
                yesPressed = false;
                noPressed = false;
                dismiss();
                break;
        }
    }

    /**
     * Reports the choice on every dismissal. imageReference is null unless an upload succeeded.
     * The written photo is deleted here, once it has been shown and judged.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        deleteFile(imagePath);
        if (listener != null)
            listener.onResult(yesPressed, noPressed, imageReference);
    }

    /**
     * The callback decodes the captured bytes and downscales them if needed, writes the file, then
     * posts what=2 to upload it. capturing is cleared at the end whether the write succeeded or
     * failed with an IOException.
     */
    public void capturePhoto() {
        capturing = true;
        cameraKitView.captureImage(new CameraKitView.ImageCallback() {
            @Override
            public void onImage(CameraKitView cameraKitView, final byte[] imageData) {
                DiagnoseUtils.logMessage("Camera",cameraKitView.getImageMegaPixels()+","+cameraKitView.getAspectRatio()+","+cameraKitView.getPhotoResolution()+","+cameraKitView.getPreviewResolution());
                File savedPhoto = null;
                try {
                    savedPhoto = new File(Environment.getExternalStorageDirectory(), "photo" + System.currentTimeMillis() + ".jpg");
                    if (savedPhoto.exists())
                        savedPhoto.delete();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                Bitmap compressedBitmap = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A mutable bitmap is requested for the decode. If decoding fails or returns
                    // null, the raw bytes are written instead.
                    options.inMutable = true;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
                    // Downscaling happens only when the decode succeeded and maxBitmapHeight has
                    // been set. A photo no taller than the limit is left as is.
                    if (null != bitmap && maxBitmapHeight != 0) {
                        DiagnoseUtils.logMessage("ActualBitmap",bitmap.getWidth()+","+bitmap.getHeight());
                        if (bitmap.getHeight() > maxBitmapHeight) {
                            // Keeps the aspect ratio. For example, 3000×4000 with a limit of 480
                            // gives (3000/4000) × 480 = 360, so the result is 360×480.
                            int w = (int) (((float) bitmap.getWidth() / (float) bitmap.getHeight()) * maxBitmapHeight);
                            compressedBitmap = Bitmap.createScaledBitmap(bitmap, w, maxBitmapHeight, true);
                            DiagnoseUtils.logMessage("IMAGE_FILE_BEFORE",bitmap.getAllocationByteCount()+":COMPRESSED_FILE,"+compressedBitmap.getAllocationByteCount());
                            // The full-size bitmap is freed once the scaled copy exists. Only the
                            // scaled copy is used below.
                            bitmap.recycle();
                        }
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                // A new timestamped name under external storage. This is the file that is uploaded
                // and later deleted.
                File outputFile = new File(Environment.getExternalStorageDirectory(), "photo" + System.currentTimeMillis() + ".jpg");
                DiagnoseUtils.runGc();
                try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile.getPath())) {

                    // A scaled bitmap is re-encoded as JPEG at quality 50. Otherwise the original
                    // captured bytes are written unchanged.
                    if (compressedBitmap != null) {
                        compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                        DiagnoseUtils.logMessage("IMAGE_FILE",imageData.length+":COMPRESSED_FILE,"+compressedBitmap.getAllocationByteCount());
                    } else {
                        fileOutputStream.write(imageData);
                        DiagnoseUtils.logMessage("IMAGE_FILE","DIRECT_BYTE");
                    }
                    fileOutputStream.close();
                    // Path and file are recorded only after a complete write, so the upload never
                    // starts from a partial file.
                    imagePath = outputFile.getAbsolutePath();
                    imageFile = outputFile;
                    // Hands the upload to the main-looper handler, which calls uploadImage.
                    Message message=new Message();
                    message.what=2;
                    message.obj=imagePath;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    Crashlytics.logException(e);
                    // A write failure closes the sheet. The listener then receives whatever flags
                    // are set, which are both false unless Yes or No was pressed earlier.
                    dismiss();
                }
                capturing = false;
            }
        });
    }

    /**
     * Shows the image at most once. It swaps the camera area for the confirmation area and loads the
     * file, which onDismiss deletes. An empty path shows a toast and calls dismiss().
     */
    private void showImage(String imagePath){
        try{
            if (!DiagnoseUtils.isEmpty(imagePath)) {
                if(!imageDisplayed) {
                    imageDisplayed=true;
                    // The camera is paused before its area is hidden, so the preview stops while
                    // the captured image is judged.
                    if (cameraKitView != null)
                        cameraKitView.onPause();
                    camera_parent.setVisibility(View.GONE);
                    dialog_layout.setVisibility(View.VISIBLE);
                    uiHelper.loadImage(imagePath, image, getContext().getApplicationContext());
                }
            } else {
                // An empty path closes the sheet with a toast. Exceptions here are logged rather
                // than thrown.
                uiHelper.showToast(getContext(), "Sorry image not found.");
                dismiss();
            }
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this early return no injection happens, so uiHelper and uploader stay null and the
        // presenter gets no view.
        if (getActivity() == null) return; // The host activity does not exist.
        ((BranebexApplication) getActivity().getApplication()).getAppComponent().inject(this);
        // Registers this fragment with the presenter so onImageUploaded receives the upload
        // result.
        uploader.setView(this);
    }

    /**
     * Deletes the file at imagePath, an absolute path. Failures are only logged.
     */
    public void deleteFile(String imagePath) {
        try {
            File file = new File(imagePath);
            file.delete();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * yes and no mirror the last Yes/No press; imageUrl is the reference from a successful upload,
     * or null.
     */
    public interface ResultListener {
        void onResult(boolean yes, boolean no, String imageUrl);
    }
}
