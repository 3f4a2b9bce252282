/*
 * Shows a bottom-sheet multi-touch test with a 15-second countdown, and passes a status code to a
 * MultiTouchSurfaceView.MultiTouchCallback once the sheet is dismissed. The fragment registers
 * itself as the surface view's callback, so touch results, the Skip button and countdown expiry
 * all pass through onMultiTouch(). That method stores the status in touchStatus and dismisses.
 * onDismiss then forwards touchStatus; if none was stored, it sends 2 when the surface reports a
 * touch and 1 otherwise.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.custom_view.MultiTouchSurfaceView;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import javax.inject.Inject;

public class DialogMultiTouch extends BottomSheetDialogFragment implements View.OnClickListener, MultiTouchSurfaceView.MultiTouchCallback {
    @Inject
    CommonTask commonTask;

    @BindView(R.id.messageText)
    AppCompatTextView messageText;

    @BindView(R.id.counter_text)
    AppCompatTextView counter_text;

    @BindView(R.id.surface_view)
    MultiTouchSurfaceView mySurfaceView;

    @BindView(R.id.skip_button)
    AppCompatButton skip_button;

    View rootView;
    private Handler handler;
    private Runnable countdownTask;
    /**
     * Number of one-second ticks before the test ends on its own.
     */
    private int countdownStart = 15;
    private int counter = countdownStart;
    /**
     * Cleared by onMultiTouch; when false, the next tick stops the countdown and ends the test.
     */
    private boolean running = true;
    private String message;
    private MultiTouchSurfaceView.MultiTouchCallback callback;

    public static DialogMultiTouch newInstance() {
        Bundle args = new Bundle();
        DialogMultiTouch fragment = new DialogMultiTouch();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes the pending tick before super.onPause(). onResume() reposts it one second later.
     */
    @Override
    public void onPause() {
        if(handler != null && countdownTask != null)
            handler.removeCallbacks(countdownTask);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a tick on every resume, including the first, which starts the countdown.
        if(handler != null && countdownTask != null)
            handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Skip records status 1. Any other clicked view just calls dismiss() without recording a status.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_button:
                    onMultiTouch(1);
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * 0 means no status has been recorded yet; onMultiTouch overwrites it with the latest reported
     * status.
     */
    private int touchStatus = 0;
    @Override
    public void onDismiss(DialogInterface dialog) {
        if(handler != null) handler.removeCallbacks(countdownTask);

        super.onDismiss(dialog);
        // Example: the countdown expires after a touch, so onMultiTouch(2) stores 2 and 2 is
        // forwarded. Skip stores and forwards 1. A dismissal with touchStatus still 0 lets
        // hasTouched() choose between 2 and 1.
        callback.onMultiTouch(touchStatus == 0 ? (mySurfaceView.hasTouched() ? 2 : 1) : touchStatus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injects commonTask through the application's component, which requires the activity's
        // application to be a BranebexApplication.
        super.onCreate(savedInstanceState);
        ((BranebexApplication) getActivity().getApplication()).getAppComponent().inject(this);
    }

    /**
     * message is shown by onCreateView and callback receives the final status in onDismiss, so
     * call this before the dialog is shown.
     */
    public void configure(String message, MultiTouchSurfaceView.MultiTouchCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.multi_touch_test_dialog, container, false);
        // Fixes the sheet to full width and the dp_400 dimension in height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_400));
        rootView.setLayoutParams(params);
        ButterKnife.bind(this, rootView);
        // The surface reports to this fragment rather than straight to callback, so every result
        // passes through touchStatus and dismiss().
        if(mySurfaceView != null)
            mySurfaceView.setMultiTouchCallback(this);
        messageText.setText(message);
        counter_text.setText("" + counter);
        skip_button.setOnClickListener(this);
        // Each tick decrements counter and shows it. At zero, or once running is false, the tick
        // stops and ends the test with 2 if the surface was touched, else 1.
        countdownTask = new Runnable() {
            @Override
            public void run() {
                counter--;
                if(counter_text != null)
                    counter_text.setText("" + counter);
                if(counter > 0 && running)
                    handler.postDelayed(this, 1000);
                else {
                    running = false;
                    onMultiTouch(mySurfaceView.hasTouched() ? 2: 1);
                }
            }
        };

        handler = new Handler(Looper.getMainLooper());
        attachShowListener(getDialog());
        return rootView;
    }

    /**
     * When the sheet is shown, sets its peek height to its measured height so it opens at full
     * height, then requests a new layout from the coordinator's parent.
     */
    private void attachShowListener(Dialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                DiagnoseUtils.logMessage("SHOWN","SHOW");
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheetLayout = d.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheetLayout.getParent();
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheetLayout);
                DiagnoseUtils.logMessage("SHOW", "" + bottomSheetLayout.getHeight());
                behavior.setPeekHeight(bottomSheetLayout.getHeight());
                coordinatorLayout.getParent().requestLayout();
            }
        });
    }

    @Override
    public void onMultiTouch(int status) {
        DiagnoseUtils.logMessage("TouchStatus", "" + status);
        this.running = false;
        touchStatus = status;
        dismiss();
    }
}
