/*
 * Runs a microphone check in a bottom sheet: it shows a random number from one to nine, launches
 * the system speech recognizer when the record button is tapped, and compares the first recognized
 * result with that number. onCreateView binds the views, fills the number words and picks the
 * first number. onActivityResult hands the recognized text to checkRecording, which dismisses on a
 * match, asks whether anything was recorded when the text is empty, or otherwise offers a retry
 * that shows what was heard. Yes, skip and a match each set resultCode and dismiss, and onDismiss
 * passes resultCode to the listener set by setup.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import javax.inject.Inject;

public class DiagnoseMicrophoneDialog extends BottomSheetDialogFragment
        implements View.OnClickListener {

    /**
     * Injected in onCreate; used for toasts when recognition is unavailable or returns nothing.
     */
    @Inject
    CommonTask messenger;

    @BindView(R.id.skip_button)
    AppCompatButton skip_button;

    @BindView(R.id.messageText)
    AppCompatTextView messageText;

    @BindView(R.id.record_button)
    LinearLayout record_button;

    @BindView(R.id.record_parent_layout)
    LinearLayout record_parent_layout;

    @BindView(R.id.confirm_parent_layout)
    LinearLayout confirm_parent_layout;

    @BindView(R.id.recording_text_details)
    AppCompatTextView recording_text_details;

    @BindView(R.id.speech_text)
    AppCompatTextView speech_text;

    @BindView(R.id.btn_yes)
    Button yes;

    @BindView(R.id.btn_no)
    Button no;

    @BindView(R.id.mid_divider)
    View mid_divider;

    View rootView;
    Random random;


    /**
     * Filled in onCreateView; askNewNumber looks up here the word for expectedNumber.
     */
    HashMap<Integer, String> numberWords = new HashMap<>();

    // Reported on dismiss: 1 = number matched, 2 = user confirmed recording, 3 = skipped
    private int resultCode = 0;
    /**
     * The number the user must say, always 1 to 9 once askNewNumber has run; it is compared with
     * the parsed recognizer text.
     */
    private int expectedNumber = 0;


    public interface RecordResultListener {
        public void onResult(int resultCode);
    }

    /**
     * Set and cleared within startSpeechRecognition, so it only blocks a nested call during that
     * method, not the time the recognizer activity is open.
     */
    private boolean recognizing = false;

    /**
     * Hides the confirm panel and shows the record panel with a fresh target. nextInt(9) gives 0
     * to 8, so adding one yields 1 to 9; for example, a draw of 6 asks for 7 and shows 'SEVEN'.
     */
    private void askNewNumber() {
        confirm_parent_layout.setVisibility(View.GONE);

        expectedNumber = random.nextInt(9)+1;
        speech_text.setText(""+ expectedNumber);
        recording_text_details.setText("Click on record button and speak \n'"+numberWords.get(expectedNumber)+"' .");
        record_parent_layout.setVisibility(View.VISIBLE);
    }


    private String promptText;
    private boolean skipAllowed;
    private RecordResultListener listener;

    public static DiagnoseMicrophoneDialog newInstance() {

        Bundle args = new Bundle();

        DiagnoseMicrophoneDialog fragment = new DiagnoseMicrophoneDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void startSpeechRecognition() {

        if(recognizing) return;
        recognizing = true;

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH);

        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            // Request code 10 is matched in onActivityResult.
            startActivityForResult(intent, 10);
        } else {
            // No installed app handles the intent, so nothing is launched and the user is told to
            // skip.
            messenger.showToast(getContext().getApplicationContext(), "Sorry speech to text recognizing feature is not available, \nclick skip button.");
        }

        recognizing = false;
    }


    /**
     * Must run before onCreateView, which reads promptText and skipAllowed; none of these values
     * is stored in the arguments Bundle.
     */
    public void setup(String promptText, RecordResultListener listener, boolean skipAllowed) {
        this.promptText = promptText;
        this.listener = listener;
        this.skipAllowed = skipAllowed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BranebexApplication) getActivity().getApplication())
                .getAppComponent().inject(this);


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_yes:
                // Yes appears in the panel asking whether anything was recorded, so it records
                // code 2 and closes the sheet.
                resultCode = 2;
                dismiss();
                break;
            case R.id.btn_no:
                // The NO label and the RECORD AGAIN label both belong to this button, and either
                // one draws a new number.
                askNewNumber();
                break;
            case R.id.skip_button:
                resultCode = 3;
                dismiss();
                break;
            case R.id.record_button:
                startSpeechRecognition();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // resultCode stays 0 when the sheet closes without a match, a yes or a skip.
        if (listener != null) {
            listener.onResult(resultCode);
        }
    }

    /**
     * Chooses one of three outcomes from the recognizer text: empty, matching expectedNumber, or
     * anything else.
     */
    private void checkRecording(String mic_result) {
        if (DiagnoseUtils.isEmpty(mic_result)){
            record_parent_layout.setVisibility(View.GONE);
            messageText.setText("We did not get any recording, did your record?");

            confirm_parent_layout.setVisibility(View.VISIBLE);

            // Both buttons get back the dp_80 width and the YES/NO look, because the wrong-number
            // path may have hidden yes and restyled no.
            float width = getResources().getDimension(R.dimen.dp_80);
            ViewGroup.LayoutParams ll = yes.getLayoutParams();
            ll.width = (int)width;
            yes.setLayoutParams(ll);
            yes.setVisibility(View.VISIBLE);
            yes.setText("YES");
            yes.setTextColor(getResources().getColor(R.color.dark_app_grey));
            yes.setBackgroundResource(R.drawable.button_bg_opposit);
            yes.setLayoutParams(ll);
            yes.invalidate();

            mid_divider.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams ll_no = no.getLayoutParams();
            ll_no.width = (int)width;
            no.setLayoutParams(ll_no);
            no.setVisibility(View.VISIBLE);
            no.setText("NO");
            no.setTextColor(getResources().getColor(R.color.dark_app_grey));
            no.setBackgroundResource(R.drawable.button_bg_opposit);
            no.invalidate();
            return;
        }

        // For example, with expectedNumber 4, text that DiagnoseUtils.parseInt turns into 4 gives
        // code 1 and closes the sheet.
        if(DiagnoseUtils.parseInt(mic_result) == expectedNumber){
            resultCode = 1;
            dismiss();
            return;
        }

        // Wrong number: only the no button remains, widened to dp_120 and styled as the
        // record-again action.
        record_parent_layout.setVisibility(View.GONE);
        yes.setVisibility(View.GONE);

        mid_divider.setVisibility(View.GONE);

        float width = getResources().getDimension(R.dimen.dp_120);
        ViewGroup.LayoutParams ll = no.getLayoutParams();
        ll.width = (int)width;
        no.setLayoutParams(ll);

        no.setVisibility(View.VISIBLE);
        no.setText("RECORD AGAIN");
        no.setTextColor(getResources().getColor(R.color.button_text_color));
        no.setBackgroundResource(R.drawable.button_bg);
        no.invalidate();

        // The heard text is HTML-escaped before it is placed in markup, so characters such as '<'
        // show literally.
        messageText.setText(Html.fromHtml("We did not get correct number, you just recorded <br><font color='red'><b>'"+TextUtils.htmlEncode(mic_result)+"' </b></font><br>"));
        confirm_parent_layout.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.diagnose_microphone_dialog, container, false);
        // The sheet has a fixed height taken from the dp_350 dimension.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.dp_350));
        rootView.setLayoutParams(params);
        random = new Random();
        ButterKnife.bind(this, rootView);

        // Words for 1 through 9, the full range askNewNumber can draw.
        numberWords.put(1,"ONE");
        numberWords.put(2,"TWO");
        numberWords.put(3,"THREE");
        numberWords.put(4,"FOUR");
        numberWords.put(5,"FIVE");
        numberWords.put(6,"SIX");
        numberWords.put(7,"SEVEN");
        numberWords.put(8,"EIGHT");
        numberWords.put(9,"NINE");

        // This text is replaced almost at once by askNewNumber below.
        recording_text_details.setText("Click on record button and speak ONE");

        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        record_button.setOnClickListener(this);

        // Without skip permission, the button is hidden and gets no click listener.
        if (skipAllowed) {
            skip_button.setVisibility(View.VISIBLE);
            skip_button.setOnClickListener(this);
        } else {
            skip_button.setVisibility(View.GONE);
        }

        messageText.setText(promptText);

        // Must follow binding, since askNewNumber writes to bound views and uses random.
        askNewNumber();
        // Same show handling as in DiagnoseMessageDialog: the peek height is set to the sheet's
        // laid-out height.
        setupBottomSheet(getDialog());
        return rootView;
    }

    private void setupBottomSheet(Dialog dialog) {
        dialog.setOnShowListener(
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {

                        DiagnoseUtils.logMessage("SHOWN", "SHOW");
                        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                        FrameLayout bottomSheetLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);

                        CoordinatorLayout parentView = (CoordinatorLayout) bottomSheetLayout.getParent();
                        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
                        DiagnoseUtils.logMessage("SHOW",bottomSheetLayout.getHeight()+"");
                        bottomSheetBehavior.setPeekHeight(bottomSheetLayout.getHeight());
                        parentView.getParent().requestLayout();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the recognizer request started in startSpeechRecognition is handled.
        if (requestCode == 10) {

            // A cancel or missing data is treated like an empty
            // recording, after a toast.
            if (resultCode == Activity.RESULT_OK && data != null) {

                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognized candidate is checked against expectedNumber.
                String mic_result = result.get(0);
                checkRecording(mic_result);
            } else {
                messenger.showToast(getContext().getApplicationContext(), "Please record and speak number.");
                checkRecording(null);
            }

        }

    }



}
