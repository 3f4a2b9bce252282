/*
 * Runs a bottom-sheet test of the hardware volume keys with a 15-second countdown, and reports a
 * numeric code to a VolumeResultListener when the sheet is dismissed. The dialog's key listener
 * records which key was seen and schedules checkVolumeChange() 300 ms later through keyHandler.
 * That method compares the music stream level with a moving baseline and confirms a direction only
 * under the key flags it requires. Once both directions are confirmed the sheet dismisses itself;
 * if the countdown runs out first, a yes/no question replaces the volume panel. configure() must
 * set the callback before any dismissal, because reportResult() calls it directly.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import javax.inject.Inject;

public class DiagnoseVolumeButtonDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    @Inject
    CommonTask commonTask;

    @BindView(R.id.volume_layout)
    LinearLayout volume_layout;

    @BindView(R.id.volume_seek_bar)
    AppCompatSeekBar volume_seek_bar;

    @BindView(R.id.messageText)
    AppCompatTextView messageText;

    @BindView(R.id.counter_text)
    AppCompatTextView counter_text;

    @BindView(R.id.yes_no_parent)
    LinearLayout yes_no_parent;

    @BindView(R.id.confirmText)
    AppCompatTextView confirmText;

    @BindView(R.id.btn_yes)
    Button yes;

    @BindView(R.id.btn_no)
    Button no;

    @BindView(R.id.skip_button)
    AppCompatButton skip_button;

    View rootView;
    private Handler handler;
    private Runnable countdownTask;
    /**
     * Length of the countdown in seconds; counter starts here and is reset to it when the user
     * answers No.
     */
    private int countdownStart = 15;
    private int counter = countdownStart;
    /**
     * When false, the next tick stops reposting itself and switches to the yes/no panel.
     */
    private boolean countingDown = true;
    /**
     * Set by checkVolumeChange() once a volume change in that direction is confirmed; both true
     * means the test passed.
     */
    private boolean downPressed = false;
    private boolean upPressed = false;
    /**
     * True when the test ended through Yes or through automatic detection; Skip and any other
     * dismissal leave it false.
     */
    private boolean completed = false;
    /**
     * Set by the key listener as soon as the key event arrives, before any volume level is
     * compared.
     */
    private boolean downSeen = false;
    private boolean upSeen = false;
    private DiagnoseVolumeButtonDialog.VolumeResultListener callback;

    private String message;
    private AudioManager audioManager;
    private int maxVolume;
    private int currentVolume;
    /**
     * Music volume that the next change is measured against; it moves to the current level each
     * time a direction is confirmed.
     */
    private int volumeBaseline;

    /**
     * Maps the flags to the reported code: 3 when completed with both directions confirmed, 2 when
     * completed otherwise (for example Yes after only one confirmed direction), 1 when not
     * completed, such as after Skip.
     */
    private void reportResult() {
        if(completed) {
            if(downPressed && upPressed) {
                callback.onResult(3);
            } else {
                callback.onResult(2);
            }
        } else {
            callback.onResult(1);
        }
    }

    /**
     * The arguments bundle stays empty; message and callback are held only in fields set by
     * configure().
     */
    public static DiagnoseVolumeButtonDialog newInstance() {
        Bundle args = new Bundle();
        DiagnoseVolumeButtonDialog fragment = new DiagnoseVolumeButtonDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes the pending tick before super.onPause(). onResume() reposts it one second later while
     * the count has not reached zero, so the count resumes from the same value.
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
        // counter > 0 keeps a countdown that already reached zero from ticking on into negative
        // values; at zero the yes/no panel is already showing.
        if(handler != null && countdownTask != null && counter > 0)
            handler.postDelayed(countdownTask, 1000);
    }

    @Override
    public void onClick(View v) {
        // Yes ends the test as completed, so the code is 3 or 2 depending on the confirmed
        // directions. No shows the volume panel again and restarts the 15-second count, keeping
        // the flags already set. Skip marks the test not completed, giving code 1.
        switch (v.getId()) {
            case R.id.btn_yes :
                completed = true;
                countingDown = false;
                dismiss();
                break;
            case R.id.btn_no :
                volume_layout.setVisibility(View.VISIBLE);
                yes_no_parent.setVisibility(View.GONE);
                counter = countdownStart;
                handler.postDelayed(countdownTask, 1000);
                break;
            case R.id.skip_button :
                completed = false;
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pending ticks and queued volume checks are removed before the result is reported, so
        // neither touches the views after dismissal; the only message what ever sent to keyHandler
        // is 1.
        if(handler != null) handler.removeCallbacks(countdownTask);
        if(keyHandler != null) keyHandler.removeMessages(1);
        super.onDismiss(dialog);
        reportResult();
    }

    public void checkVolumeChange() {
        // Reads STREAM_MUSIC because onCreateView routes the activity's volume keys to that
        // stream, so presses and readings refer to the same level.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume_seek_bar.setProgress(currentVolume);
        DiagnoseUtils.logMessage("VolumeLevel", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + " , " + audioManager.getStreamVolume(AudioManager.STREAM_RING));
        // A volume change only counts once the opposite key has been pressed as well
        if(volumeBaseline < currentVolume && downSeen) {
            upPressed = true;
            volumeBaseline = currentVolume;
        }

        // Mirrors the check above for a drop below the baseline. Example from baseline 7: down to
        // 6 changes nothing because upSeen is false. Up back to 7 equals the baseline. Up to 8
        // confirms up, and the baseline becomes 8. Down to 7 then confirms down.
        if(volumeBaseline > currentVolume && upSeen) {
            downPressed = true;
            volumeBaseline = currentVolume;
        }

        // Both directions confirmed ends the test at once; completed=true makes reportResult()
        // send 3.
        if(downPressed && upPressed) {
            countingDown = false;
            completed = true;
            dismiss();
        }
    }

    // Re-reads the stream volume shortly after a volume key press
    private Handler keyHandler = new Handler(Looper.getMainLooper()){
        // Every message triggers one volume check, and the only messages sent are what 1, which
        // onDismiss removes.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkVolumeChange();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injects commonTask from the application's component, which requires the hosting
        // activity's application to be a BranebexApplication.
        super.onCreate(savedInstanceState);
        ((BranebexApplication) getActivity().getApplication()).getAppComponent().inject(this);
    }

    /**
     * Call before showing: message is read in onCreateView, and callback is used in reportResult()
     * on dismissal.
     */
    public void configure(String message, DiagnoseVolumeButtonDialog.VolumeResultListener callback) {
        this.message = message;
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.volume_button_layout, container, false);
        // Fixes the sheet to full width and the dp_350 dimension in height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_350));
        rootView.setLayoutParams(params);
        ButterKnife.bind(this, rootView);
        // The listener sees every key action, down and up, before default handling. Returning
        // false for volume keys lets the system still change the volume. Returning true consumes
        // every other key, Back included.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                DiagnoseUtils.logMessage("VOLUME_KEY",  "" + keyCode);
                if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        upSeen = true;
                    }
                    if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        downSeen = true;
                    }
                    // The key is not consumed, so the system changes the level itself; the check
                    // reads whatever level the stream has 300 ms after each down or up event.
                    keyHandler.sendEmptyMessageDelayed(1,300);

                    return false;
                } else {
                    return true;
                }

            }
        });
        volume_layout.setVisibility(View.VISIBLE);
        messageText.setText(message);
        yes_no_parent.setVisibility(View.GONE);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        skip_button.setOnClickListener(this);
        confirmText.setText("Did you press volume up/down buttons two times each ?");
        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        Activity activity = getActivity();
        if(activity != null) {
            // Directs the activity's volume keys to the music stream that checkVolumeChange()
            // reads.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The baseline starts at the level found when the view is created.
        volumeBaseline  = currentVolume;
        volume_seek_bar.setMax(maxVolume);
        volume_seek_bar.setProgress(currentVolume);
        counter_text.setText("" + counter);
        // Each tick decrements counter and shows it. While time remains and countingDown holds,
        // the tick reposts itself one second later; otherwise it hides the volume panel and shows
        // the yes/no question. Starting from 15, the switch happens on the fifteenth tick.
        countdownTask = new Runnable() {
            @Override
            public void run() {
                counter--;
                if(counter_text != null)
                    counter_text.setText("" + counter);
                if(counter > 0 && countingDown)
                    handler.postDelayed(this, 1000);
                else {
                    volume_layout.setVisibility(View.GONE);
                    yes_no_parent.setVisibility(View.VISIBLE);
                }
            }
        };

        // No tick is posted here; onResume, which runs after onCreateView, posts the first one.
        handler = new Handler(Looper.getMainLooper());
        attachShowListener(getDialog());
        return rootView;
    }

    /**
     * When the sheet is shown, sets its peek height to its measured height so it opens at full
     * height instead of partly collapsed, then requests a new layout from the coordinator's
     * parent.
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

    /**
     * Receives 1, 2 or 3 from reportResult() on each dismissal.
     */
    public interface VolumeResultListener {
        void onResult(int result);
    }
}
