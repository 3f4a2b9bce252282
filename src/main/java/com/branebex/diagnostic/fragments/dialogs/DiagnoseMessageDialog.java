/*
 * Shows a bottom-sheet message with yes and no buttons, an optional image and an optionally
 * tappable message, and reports the user's choice to a listener. A caller creates it with
 * newInstance and then calls setup, whose values go both into fields and into the arguments
 * Bundle. onCreate reads them back from the Bundle and injects messenger; onCreateView inflates
 * the layout, binds the views and applies the values. Button clicks call the listener at once and
 * record which button was pressed, and onDismiss reports those recorded flags again. When the
 * sheet is shown, its peek height is set to its laid-out height.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import javax.inject.Inject;

public class DiagnoseMessageDialog extends BottomSheetDialogFragment
        implements View.OnClickListener {

    @Inject
    CommonTask messenger;


    @BindView(R.id.btn_yes)
    Button yesButton;

    @BindView(R.id.btn_no)
    Button noButton;

    @BindView(R.id.gap_view_in_two_button)
    View gap_view_in_two_button;

    @BindView(R.id.message_image)
    AppCompatImageView message_image;

    @BindView(R.id.messageText)
    AppCompatTextView messageText;

    View contentView;

    private String messageHtml, yesLabel, noLabel;
    private MessageDialogListener listener;
    /**
     * The last button choice, kept so onDismiss can report it; both stay false if no button was
     * pressed.
     */
    private boolean yesClicked = false, noClicked = false;
    /**
     * Guards against a listener call that re-enters onClick on the same thread; such a nested
     * click is ignored.
     */
    private boolean handlingClick = false;

    private boolean hideNoButton;
    private boolean hasImage;
    private int imageRes;
    private boolean messageClickable;


    public static DiagnoseMessageDialog newInstance() {

        // An empty Bundle must be set here because setup writes into getArguments() and onCreate
        // reads from it.
        Bundle args = new Bundle();

        DiagnoseMessageDialog fragment = new DiagnoseMessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Call this before the view is created, because onCreateView reads these fields. The values
     * but the listener are also kept in newInstance's Bundle, which onCreate reads back, so a
     * recreated dialog shows the same message.
     */
    public void setup(String messageHtml, String yesLabel, String noLabel, MessageDialogListener listener,
                      boolean hideNoButton, boolean messageClickable, boolean hasImage, int imageRes) {
        this.hasImage = hasImage;
        this.imageRes = imageRes;
        this.messageHtml = messageHtml;
        this.listener = listener;
        this.hideNoButton = hideNoButton;
        this.yesLabel = yesLabel;
        this.noLabel = noLabel;
        this.messageClickable = messageClickable;
        // This is null if the fragment was not made through newInstance, because then no arguments
        // were ever set.
        Bundle args = getArguments();
        args.putString("messageHtml", messageHtml);
        args.putString("yesLabel", yesLabel);
        args.putString("noLabel", noLabel);
        args.putBoolean("hideNoButton", hideNoButton);
        args.putBoolean("messageClickable", messageClickable);
        args.putBoolean("hasImage", hasImage);
        args.putInt("imageRes", imageRes);
    }

    /**
     * The cast requires the application to be a BranebexApplication. Injection fills messenger.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BranebexApplication) getActivity().getApplication())
                .getAppComponent().inject(this);
        // Values come from the Bundle, not the fields, so the listener is the only setup value
        // kept solely in a field.
        Bundle args = getArguments();
        messageHtml = args.getString("messageHtml");
        yesLabel = args.getString("yesLabel");
        noLabel = args.getString("noLabel");
        hideNoButton = args.getBoolean("hideNoButton");
        messageClickable = args.getBoolean("messageClickable");
        hasImage = args.getBoolean("hasImage");
        imageRes = args.getInt("imageRes");
    }

    @Override
    public void dismiss() {
        // Any exception from the dismissal is logged to Crashlytics and swallowed, so callers
        // never see it.
        try {
            super.dismiss();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    @Override
    public void onClick(View view) {

        if (handlingClick) return;
        handlingClick = true;

        switch (view.getId()) {
            // Yes and no each report at once and remember the choice. The dialog stays open, and
            // onDismiss reports the same pair again.
            case R.id.btn_yes:
                yesClicked = true;
                noClicked = false;
                if (listener != null) {
                    listener.onDialogResult(true, false);
                }
                break;
            case R.id.btn_no:
                if (listener != null) {
                    listener.onDialogResult(false, true);
                }
                noClicked = true;
                yesClicked = false;
                break;
            // Only reached when messageClickable was true, since otherwise the text has no click
            // listener; the yes and no flags are left as they were.
            case R.id.messageText:
                if (listener != null) listener.onMessageTapped();
                break;
            default:
                yesClicked = false;
                noClicked = false;
                break;
        }

        handlingClick = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports the last recorded choice. For example, after pressing no and then closing the
        // sheet, the listener gets false, true a second time. Exceptions from the listener are
        // logged and swallowed.
        super.onDismiss(dialog);
        try {
            if (listener != null) {
                listener.onDialogResult(yesClicked, noClicked);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.fragment_diagnose_message_dialog, container, false);

        // An image needs the taller sheet: the dp_350 dimension is used with an image and dp_250
        // without, converted to whole pixels.
        float height = (hasImage)?getResources().getDimension(R.dimen.dp_350):getResources().getDimension(R.dimen.dp_250);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
        contentView.setLayoutParams(params);
        // Must follow inflation and come before any use of the bound fields below.
        ButterKnife.bind(this, contentView);

        if(hasImage){
            message_image.setVisibility(View.VISIBLE);
            message_image.setImageResource(imageRes);
        }

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        // Empty labels leave the button text defined by the layout.
        if (!DiagnoseUtils.isEmpty(yesLabel)) {
            yesButton.setText(yesLabel);
        }
        if (!DiagnoseUtils.isEmpty(noLabel)) {
            noButton.setText(noLabel);
        }

        // The gap between the two buttons is hidden along with the no button.
        if (hideNoButton) {
            gap_view_in_two_button.setVisibility(View.GONE);
            noButton.setVisibility(View.GONE);
        }

        // The message is parsed as HTML, so markup in messageHtml is rendered, not shown
        // literally.
        messageText.setText(Html.fromHtml(messageHtml));
        if (messageClickable) messageText.setOnClickListener(this);

        // The dialog already exists when onCreateView runs, so its show listener can be set here.
        setupBottomSheet(getDialog());
        return contentView;
    }

    /**
     * When the sheet appears, its peek height is set to the sheet's current height, so the
     * collapsed state shows the whole content. The coordinator's parent is then asked to lay out
     * again to apply it.
     */
    private void setupBottomSheet(Dialog dialog) {
        dialog.setOnShowListener(
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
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

    public interface MessageDialogListener {
        void onMessageTapped();

        /**
         * yes and no are true for the pressed button; both are false on dismiss when neither
         * button was pressed.
         */
        void onDialogResult(boolean yes, boolean no);
    }

}
