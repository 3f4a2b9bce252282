/*
 * Runs a touch-screen test in a full-screen, transparent dialog over a grid view that reports
 * touches back through RectGridCallback. Pressing OK hides the instructions and starts a
 * five-second inactivity countdown driven by delayed Handler messages; each touched cell restarts
 * it, and when it runs out a confirm dialog asks whether all boxes were swiped. Completing the
 * grid, choosing Yes, or pressing Skip dismisses the dialog, and onDismiss hands allBoxesSwiped
 * and userConfirmed to the ResultListener. Pending ticks are cancelled in onPause, onDestroy,
 * dismiss and onDismiss, and onResume restarts them once the countdown has begun.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.custom_view.ScreenTouchRectGridView;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import javax.inject.Inject;

public class DiagnoseTouchScreenDialog extends DialogFragment implements View.OnClickListener, ScreenTouchRectGridView.RectGridCallback {

    /**
     * The what-code of every tick message; removeMessages uses it to cancel a pending tick.
     */
    private final static int MESSAGE_COUNTER = 1;
    @BindView(R.id.skip_button)
    AppCompatButton skipButton;
    @BindView(R.id.ok_button)
    AppCompatButton okButton;
    @BindView(R.id.text_parent)
    LinearLayout text_parent;
    @BindView(R.id.grid_view)
    ScreenTouchRectGridView screenTouchRectGridView;
    View rootView;
    private ResultListener resultListener;
    /**
     * Countdown length in ticks of one second each; remainingSeconds is reset to it on OK, on each
     * touched cell and on No.
     */
    private int countdownSeconds = 5;
    private int remainingSeconds = countdownSeconds;

    @Inject
    CommonTask dialogFactory;

    // ticks once a second; when the countdown runs out the user is asked whether all boxes were swiped
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DiagnoseUtils.logMessage("Counter", "" + remainingSeconds);
            // Example: pressing OK schedules a tick one second later; the ticks take
            // remainingSeconds from 5 to 4, 3, 2, 1 and 0, so the prompt appears about five
            // seconds after OK or after the last touched cell.
            remainingSeconds--;
            if (remainingSeconds <= 0) {

                // An earlier confirm dialog is handed to dismiss() before the field is replaced, so
                // only one remains referenced.
                if (confirmDialog != null && confirmDialog.isAdded()) {
                    confirmDialog.dismiss();
                }

                // No further tick is scheduled while the prompt is up, so the countdown stays
                // stopped until No, a touched cell or onResume schedules one again.
                confirmDialog = dialogFactory.showConfirmDialog(
                        "Did you swipe all the boxes ?",
                        new DiagnoseConfirmDialog.ChoiceListener() {
                            @Override
                            public void onChoice(boolean yes, boolean no) {
                                // allBoxesSwiped is checked first, so a completed grid finishes
                                // whatever was chosen. "No" restarts a full 5-second countdown.
                                // Closing it without an answer leaves every flag unchanged.
                                if (allBoxesSwiped) {
                                    if (confirmDialog != null) {
                                        confirmDialog.dismiss();
                                    }

                                    dismiss();
                                } else if (no) {
                                    if (confirmDialog != null) {
                                        confirmDialog.dismiss();
                                    }
                                    remainingSeconds = countdownSeconds;
                                    countdownHandler.removeMessages(MESSAGE_COUNTER);
                                    countdownHandler.sendEmptyMessageDelayed(MESSAGE_COUNTER, 1000);
                                } else if (yes) {
                                    userConfirmed = true;
                                    if (confirmDialog != null) {
                                        confirmDialog.dismiss();
                                    }
                                    dismiss();
                                }
                            }
                        },
                        getFragmentManager(),
                        false, true,
                        R.drawable.touch_screen
                );
            } else {
                countdownHandler.sendEmptyMessageDelayed(MESSAGE_COUNTER, 1000);
            }
        }
    };

    /**
     * Set only by onAllCellsTouched(true) and reported to the listener in onDismiss.
     */
    boolean allBoxesSwiped = false;
    /**
     * Set only when the prompt's Yes is chosen while the grid is still incomplete.
     */
    boolean userConfirmed = false;

    /**
     * Set by OK; onResume resumes ticking only after that, and isReady reports the flag to the
     * grid.
     */
    boolean countdownStarted = false;
    private DiagnoseConfirmDialog confirmDialog;

    public static DiagnoseTouchScreenDialog newInstance() {
        Bundle args = new Bundle();
        DiagnoseTouchScreenDialog fragment = new DiagnoseTouchScreenDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pending ticks are dropped here and in onPause(), so no prompt appears while the fragment is in
     * this state.
     */
    @Override
    public void onDestroy() {
        if (countdownHandler != null) {
            countdownHandler.removeMessages(MESSAGE_COUNTER);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (countdownHandler != null) {
            countdownHandler.removeMessages(MESSAGE_COUNTER);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // remainingSeconds is not reset here, so a countdown paused with 2 left resumes with two
        // ticks to go.
        if (countdownStarted && countdownHandler != null) {
            countdownHandler.removeMessages(MESSAGE_COUNTER);
            countdownHandler.sendEmptyMessageDelayed(MESSAGE_COUNTER, 1000);
        }

        super.onResume();
    }

    @Override
    public void onCellTouched() {
        // Any touch restarts the full five seconds; this method does not check countdownStarted.
        remainingSeconds = countdownSeconds;
        countdownHandler.removeMessages(MESSAGE_COUNTER);
        countdownHandler.sendEmptyMessageDelayed(MESSAGE_COUNTER, 1000);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A transparent, untitled, full-screen window lets the inflated layout cover the whole
        // display.
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void dismiss() {
        try {
            // Dropping pending ticks first keeps the prompt from opening after this dialog has
            // gone.
            if (countdownHandler != null) {
                countdownHandler.removeMessages(MESSAGE_COUNTER);
            }

            super.dismiss();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip_button:
                // With both flags false, the listener receives (false, false).
                allBoxesSwiped = false;
                userConfirmed = false;
                dismiss();
                break;

            case R.id.ok_button:
                // Hides the instructions and starts the countdown; any pending tick is removed
                // first so that repeated taps do not leave two ticks counting down each second.
                if (text_parent != null)
                    text_parent.setVisibility(View.GONE);
                countdownStarted = true;

                if (countdownHandler != null) {
                    countdownHandler.removeMessages(MESSAGE_COUNTER);
                }

                remainingSeconds = countdownSeconds;
                countdownHandler.sendEmptyMessageDelayed(MESSAGE_COUNTER, 1000);
                DiagnoseUtils.logMessage("OK_CLICKED", "CLICKED_OK");
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            if (countdownHandler != null) {
                countdownHandler.removeMessages(MESSAGE_COUNTER);
            }

            // Outcomes are (true, false) after the grid was completed, (false, true) after Yes,
            // and (false, false) after Skip or any other close.
            if (resultListener != null) {
                resultListener.onResult(allBoxesSwiped, userConfirmed);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onAllCellsTouched(boolean touched) {
        // A false value is ignored, and the test keeps running.
        if (touched) {
            allBoxesSwiped = true;
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BranebexApplication) getActivity().getApplication())
                .getAppComponent()
                .inject(this);
    }

    @Override
    public boolean isReady() {
        return countdownStarted;
    }

    @Override
    public void onFirstTouch(boolean firstTime) {
        if (text_parent != null) {
            text_parent.setVisibility(View.GONE);
        }
    }

    /**
     * The result is delivered only if a listener has been set; without one, onDismiss reports
     * nothing.
     */
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.diaganose_touch_screen_layout, container, false);
        DisplayMetrics metrics = new DisplayMetrics();
        // The root is sized to the display's pixel height so that the grid can span the screen.
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, metrics.heightPixels);
        rootView.setLayoutParams(lp);
        ButterKnife.bind(this, rootView);

        text_parent.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Hands this fragment to the grid view as its RectGridCallback.
        screenTouchRectGridView.setRemoveTopLayerCallback(this);

        return rootView;
    }

    /**
     * Receives both flags when the dialog is dismissed.
     */
    public interface ResultListener {
        public void onResult(boolean allBoxesSwiped, boolean userConfirmed);
    }
}
