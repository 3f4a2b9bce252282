/*
 * Runs an audio check as a bottom sheet: a random three-digit number is spoken digit by digit
 * through either the earpiece or the loudspeaker, and the user types what they heard. configure()
 * must be called before the view is created, because onCreateView reads the message, icon and
 * stream type it stores, raises that stream to full volume and creates the TextToSpeech engine.
 * Once the engine reports ready, the listen button speaks a fresh number, and submitNumbers
 * compares the typed text with it. onDismiss then turns the answered and passed flags into a
 * status code for the ResultCallback, and the engine is stopped in onStop and shut down in
 * onDestroyView.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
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
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import javax.inject.Inject;

public class DiagnoseSpeakerAndEarpieceSpeakDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    @BindView(R.id.messageText)
    AppCompatTextView messageText;
    @BindView(R.id.listen_button)
    AppCompatButton listenButton;
    @BindView(R.id.numbers_et)
    AppCompatEditText numbersEt;
    @BindView(R.id.skip_button)
    AppCompatButton skip_button;
    @BindView(R.id.ok_button)
    AppCompatButton ok_button;
    @BindView(R.id.listen_again_text)
    AppCompatTextView listen_again_text;

    @BindView(R.id.speaker_icon)
    AppCompatImageView speaker_icon;

    View rootView;

    private TextToSpeech tts;
    /**
     * Updated at the start of speakNumber, before the headset check, and compared against the
     * typed input by submitNumbers.
     */
    private int expectedNumber;
    // 1 plays through the earpiece, any other value through the loudspeaker
    private int streamType = 2;
    private boolean ttsReady = false;
    /**
     * answered is set only by an accepted submit, and passed only when that submit matched;
     * together they choose the code that onDismiss sends.
     */
    private boolean passed = false;
    private boolean answered = false;
    private String message;
    private int iconResId;

    @Inject
    CommonTask dialogFactory;

    /**
     * Set only through configure(); when it is null, onDismiss reports nothing.
     */
    private ResultCallback resultCallback;

    /**
     * ttsReady only turns true once tts has been assigned and the engine reports success, and
     * speakNumber is only reached after that.
     */
    private TextToSpeech.OnInitListener ttsInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
            if (tts == null || status != TextToSpeech.SUCCESS) return;

            ttsReady = true;
            tts.setLanguage(Locale.ENGLISH);
        }
    };

    /**
     * Fetched in onCreateView and used by speakNumber, so speakNumber must not run before the view
     * exists.
     */
    private AudioManager audioManager;

    private boolean submitting = false;

    /**
     * Disabling removes this fragment as the OK button's click listener and swaps its background
     * rather than calling setEnabled, so the view stays enabled but taps do nothing.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            ok_button.setOnClickListener(this);
            ok_button.setBackgroundResource(R.drawable.button_bg_20_corner);
        } else {
            ok_button.setOnClickListener(null);
            ok_button.setBackgroundResource(R.drawable.filled_disable_20_corner);
        }
    }

    /**
     * submitting stops a second submit while one is in progress. onDismiss reads answered and
     * passed, so both are set before dismiss() is called.
     */
    private void submitNumbers() {
        if (!submitting) {
            submitting = true;
            String input = numbersEt.getText().toString();
            // Empty input is rejected with a toast, and the dialog stays open.
            if (DiagnoseUtils.isEmpty(input)) {
                dialogFactory.showToast(getContext(), "Please enter numbers from voice speech");
            } else {
               // Generated numbers run from 100 to 999, so shorter input can never match; for
               // example, "47" is rejected with a toast and the sheet stays up.
               if(input.length()<3){
                   dialogFactory.showToast(getContext(), "Entered numbers must be 3 digit");
               } else {
                    answered = true;
                    // Example: after 472 was spoken, typing 472 sets passed; typing 427 leaves it
                    // false, and onDismiss reports 2.
                    if (Integer.valueOf(input) == expectedNumber) {
                        passed = true;
                    }

                    dismiss();
                }
            }
            // Cleared on every path, including after dismiss(), so a later tap can submit again.
            submitting = false;
        } else {
            dialogFactory.showToast(getContext(), "Please wait...");
        }
    }

    /**
     * nextInt(900) yields 0 to 899, so the result is 100 to 999, always three digits, which
     * matches the length check in submitNumbers.
     */
    private int generateRandomNumber() {
        Random random = new Random();
        return 100 + random.nextInt(900);
    }

    /**
     * The listen button gets its click listener only here, so it is inert until the engine has
     * been created. An engine created before is shut down first.
     */
    private void initTts() {
        if (tts != null) tts.shutdown();
        tts = new TextToSpeech(getContext(), ttsInitListener);
        listenButton.setOnClickListener(this);
    }

    /**
     * The arguments bundle stays empty; the dialog's settings come only from configure().
     */
    public static DiagnoseSpeakerAndEarpieceSpeakDialog newInstance() {
        Bundle args = new Bundle();
        DiagnoseSpeakerAndEarpieceSpeakDialog fragment = new DiagnoseSpeakerAndEarpieceSpeakDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStop() {
        // Drops any digits still queued, so speech does not carry on while the fragment is
        // stopped.
        try {
            if (tts != null && tts.isSpeaking())
                tts.stop();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Releases the engine together with the view; initTts creates a new one if the view is
        // created again.
        if (tts != null) tts.shutdown();
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection fills dialogFactory, which submitNumbers and speakNumber use to show toasts.
        super.onCreate(savedInstanceState);
        ((BranebexApplication) getActivity().getApplication()).getAppComponent().inject(this);
    }

    /**
     * Uses tts and audioManager, so it must run only after onCreateView and once the engine has
     * reported ready.
     */
    public void speakNumber(int number) {
        expectedNumber = number;
        String text = "" + number;
        // For the speak(String, int, HashMap) call, the stream goes into the params map as a
        // string: STREAM_VOICE_CALL for streamType 1, STREAM_MUSIC otherwise.
        HashMap<String, String> streams = new HashMap<>();
        if (streamType == 1) {
            streams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_VOICE_CALL));
        } else {
            streams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
        }

        if (!audioManager.isWiredHeadsetOn()) {
            // the digits are spoken one after another
            for (int i = 0; i < text.length(); i++) {
                // Example: 472 queues "4", "7", "2"; QUEUE_FLUSH on the first digit drops anything
                // still pending from an earlier number, and QUEUE_ADD appends the rest.
                if (i == 0) {
                    tts.speak(text.charAt(i) + "", TextToSpeech.QUEUE_FLUSH, streams);
                } else {
                    tts.speak(text.charAt(i) + "", TextToSpeech.QUEUE_ADD, streams);
                }
            }
        } else {
            // With a wired headset plugged in, nothing is spoken and the user is asked to remove
            // it.
            dialogFactory.showToast(getContext().getApplicationContext(), "Please remove headset from device");
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ok_button:
                submitNumbers();
                break;

            case R.id.skip_button:
                // answered is left untouched; it only becomes true on a submit that already
                // dismissed, so skipping reports 3.
                passed = false;
                dismiss();
                break;

            // Each tap draws a new number, so "LISTEN AGAIN" never repeats the previous one.
            // Before the engine reports ready, a tap replaces the engine and speaks nothing.
            case R.id.listen_button:
                listen_again_text.setVisibility(View.VISIBLE);
                listenButton.setBackgroundResource(R.drawable.button_bg_20_corner_opposit);
                listenButton.setTextColor(getResources().getColor(R.color.button_color));
                listenButton.setText("LISTEN AGAIN");
                // The first tap also enables OK, which onCreateView left disabled.
                setSubmitEnabled(true);
                if (ttsReady)
                    speakNumber(generateRandomNumber());
                else
                    initTts();

                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal without an accepted submit, not only Skip, reports 3.
        super.onDismiss(dialog);
        try {
            // 1 = number matched, 2 = wrong number, 3 = no number entered
            if (resultCallback != null) {
                if (answered) {
                    if (passed) {
                        resultCallback.onResult(1);
                    } else {
                        resultCallback.onResult(2);
                    }
                } else {
                    resultCallback.onResult(3);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Must be called before the sheet's view is created; the values live only in fields, not in
     * the arguments bundle.
     */
    public void configure(String message, ResultCallback resultCallback, int streamType, int iconResId) {
        this.message = message;
        this.resultCallback = resultCallback;
        this.streamType = streamType;
        this.iconResId = iconResId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.speaker_check_layout, container, false);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(lp);

        ButterKnife.bind(this, rootView);
        skip_button.setOnClickListener(this);
        // This listener is removed again by setSubmitEnabled(false) below, so OK stays inert until
        // the first listen tap.
        ok_button.setOnClickListener(this);

        listen_again_text.setVisibility(View.INVISIBLE);
        messageText.setText(message);
        speaker_icon.setImageResource(iconResId);

        // Raises the chosen stream to its maximum volume; FLAG_SHOW_UI displays the system volume
        // panel.
        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (streamType == 1) {
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.FLAG_SHOW_UI);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI);
        }

        // The listen button is wired inside initTts rather than alongside the other buttons above.
        initTts();
        setSubmitEnabled(false);


        // The dialog already exists at this point, so the show listener is attached before the
        // sheet first appears.
        adjustBottomSheet(getDialog());

        return rootView;
    }

    /**
     * When shown, the sheet's peek height is set to its full measured height so it opens
     * completely instead of partly collapsed; design_bottom_sheet is the container id that the
     * Material BottomSheetDialog uses.
     */
    private void adjustBottomSheet(Dialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                DiagnoseUtils.logMessage("SHOWN", "SHOW");
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet =
                        d.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout parent = ((CoordinatorLayout) bottomSheet.getParent());
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

                DiagnoseUtils.logMessage("SHOW", "" + bottomSheet.getHeight());
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
                // Asks the layout above the coordinator to remeasure so that the new peek height
                // takes effect.
                parent.getParent().requestLayout();
            }
        });
    }

    /**
     * Receives status 1, 2 or 3 from onDismiss.
     */
    public interface ResultCallback {
        void onResult(int status);
    }
}
