/*
 * Runs one count check of the vibrator or the flash. setup stores the texts, callback, component,
 * signal length and button count. onCreateView then binds the layout, shows the asked number of
 * answer buttons, draws the hidden count and starts playSignal. playSignal posts signalOn on a
 * main-thread handler once per expected signal; for the flash, each signalOn posts signalOff half
 * a signal later. A tap sets answered and passed and dismisses the sheet. onDismiss clears the
 * handler, turns the torch off and maps the two flags to the status sent to ResultCallback.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.util.Arrays;
import java.util.Random;

import javax.inject.Inject;

/**
 * Bottom sheet that vibrates the phone (vibrator component) or blinks the flash light (any other
 * component id) a random number of times, from 1 to numberOfButton, and asks the user for the
 * count. The answer goes to the ResultCallback on dismissal.
 */
public class DiagnoseInputCountAndConfirmationDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    @BindView(R.id.messageText)
    AppCompatTextView messageText;
    @BindView(R.id.listen_button)
    AppCompatButton listenButton;
    @BindView(R.id.skip_button)
    AppCompatButton skip_button;
    @BindView(R.id.ok_one)
    AppCompatButton one;
    @BindView(R.id.ok_two)
    AppCompatButton two;
    @BindView(R.id.ok_three)
    AppCompatButton three;
    @BindView(R.id.ok_four)
    AppCompatButton four;
    @BindView(R.id.ok_five)
    AppCompatButton five;
    @BindView(R.id.did_u_observe_message)
    AppCompatTextView did_u_observe_message;
    @BindView(R.id.image_icon)
    AppCompatImageView image_icon;

    View rootView;

    @Inject
    CommonTask messenger;

    private String message, guideLine;
    private ResultCallback resultCallback;
    private int componentId;
    /** Length of one signal, on then off, in milliseconds. */
    private long milisInFuture;
    private boolean isRequired;
    private int numberOfButton;
    private int expectedCount;
    /**
     * answered stays false unless a count button is tapped, so skip or any other dismissal reports
     * 3. passed only matters when answered is true.
     */
    private boolean answered = false, passed = false;
    /**
     * Bound to the main looper so signals run on the UI thread. playSignal and onDismiss both
     * share it and cancel everything pending with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable signalOn = new Runnable() {
        @Override
        public void run() {
            // The vibrator times its own pulse, so only the torch needs a follow-up post to switch
            // off. With milisInFuture 1000, each pulse lasts 500 ms.
            if (componentId == DiagnoseOptionItem.Options.VIBERATOR) {
                Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) vibrator.vibrate(milisInFuture / 2);
            } else {
                setTorch(true);
                handler.postDelayed(signalOff, milisInFuture / 2);
            }
        }
    };

    private Runnable signalOff = new Runnable() {
        @Override
        public void run() {
            setTorch(false);
        }
    };

    public static DiagnoseInputCountAndConfirmationDialog newInstance() {
        DiagnoseInputCountAndConfirmationDialog fragment = new DiagnoseInputCountAndConfirmationDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Call before the view is created, since onCreateView reads every value set here.
     * numberOfButton is at most 5, the buttons in the layout.
     */
    public void setup(String message, String guideLine, ResultCallback resultCallback, int componentId,
                      long milisInFuture, boolean isRequired, int numberOfButton) {
        this.message = message;
        this.guideLine = guideLine;
        this.resultCallback = resultCallback;
        this.componentId = componentId;
        this.milisInFuture = milisInFuture;
        this.isRequired = isRequired;
        this.numberOfButton = numberOfButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BranebexApplication) requireActivity().getApplication()).getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.input_count_confirmation_dialog, container, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, rootView);
        messageText.setText(message);
        did_u_observe_message.setText(guideLine);
        image_icon.setImageResource(DiagnoseUtils.getIconResource(componentId));
        // Picks the label with the same test signalOn uses: the vibrator, or any other id, which
        // is treated as the flash.
        listenButton.setText(componentId == DiagnoseOptionItem.Options.VIBERATOR ? "VIBRATE AGAIN" : "BLINK AGAIN");
        listenButton.setOnClickListener(this);
        AppCompatButton[] buttons = {one, two, three, four, five};
        // All five buttons get the listener, but only the first numberOfButton stay visible. With
        // numberOfButton 3, four and five are GONE.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(i < numberOfButton ? View.VISIBLE : View.GONE);
            buttons[i].setOnClickListener(this);
        }
        // A required check hides skip and never registers its listener. Any dismissal without a
        // count tap still reports 3.
        if (isRequired) {
            skip_button.setVisibility(View.GONE);
        } else {
            skip_button.setVisibility(View.VISIBLE);
            skip_button.setOnClickListener(this);
        }
        // nextInt(n) returns 0 to n-1, so expectedCount runs from 1 to n, with n capped at the
        // five buttons; numberOfButton 3 gives 1, 2 or 3. It is drawn once per view creation, so
        // every replay repeats the same count.
        expectedCount = 1 + new Random().nextInt(Math.min(numberOfButton, buttons.length));
        playSignal();
        adjustBottomSheet(getDialog());
        return rootView;
    }

    /**
     * Gives expectedCount signals, one every milisInFuture milliseconds. A replay drops the
     * signals still pending.
     */
    private void playSignal() {
        // Clearing first cancels pending signalOn and signalOff posts alike. setTorch(false) then
        // turns off a torch that a cancelled signalOff would have switched off, so a replay starts
        // dark.
        handler.removeCallbacksAndMessages(null);
        setTorch(false);
        for (int i = 0; i < expectedCount; i++) {
            // Signal i starts at (i + 1/2) signal lengths. With milisInFuture 1000 and
            // expectedCount 3, signalOn runs at 500, 1500 and 2500 ms; for the torch, each
            // signalOff follows 500 ms later.
            handler.postDelayed(signalOn, milisInFuture * i + milisInFuture / 2);
        }
    }

    /** Flash light only: switches the torch of the first camera with a flash unit (API 23 and later). */
    private void setTorch(boolean on) {
        // Returns at once in three cases: for the vibrator, below API 23 where setTorchMode does
        // not exist, and once the fragment has no context. This lets onDismiss and signalOff call
        // it at any time.
        if (componentId == DiagnoseOptionItem.Options.VIBERATOR || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getContext() == null)
            return;
        try {
            CameraManager cameraManager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager == null) return;
            // Only the first camera that reports a flash unit is switched. If no camera has one,
            // nothing happens.
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (flash != null && flash) {
                    cameraManager.setTorchMode(id, on);
                    return;
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listen_button:
                playSignal();
                break;
            case R.id.skip_button:
                answered = false;
                dismissAllowingStateLoss();
                break;
            default:
                // One of the count buttons, one to five.
                answered = true;
                // The tapped button's place in the list gives its count, starting with index 0 for
                // one. Tapping three gives 3, which passes only when expectedCount is 3.
                passed = Arrays.asList(one, two, three, four, five).indexOf(v) + 1 == expectedCount;
                dismissAllowingStateLoss();
                break;
        }
    }

    /** Stops the signal, then reports 1 = right count, 2 = wrong count, 3 = no count given (skipped). */
    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.removeCallbacksAndMessages(null);
        setTorch(false);
        super.onDismiss(dialog);
        try {
            if (resultCallback != null) {
                // The callback runs after super.onDismiss and inside the try, so an exception it
                // throws is logged and does not escape the dismissal.
                resultCallback.onResult(answered ? (passed ? 1 : 2) : 3);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void adjustBottomSheet(Dialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout parent = (CoordinatorLayout) bottomSheet.getParent();
                // A peek height equal to the sheet's measured height opens the sheet fully instead
                // of partway. The layout request on the coordinator's parent applies the new
                // height.
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(bottomSheet.getHeight());
                parent.getParent().requestLayout();
            }
        });
    }

    public interface ResultCallback {
        void onResult(int status);
    }
}
