/*
 * Shows a yes/no confirmation as a bottom sheet, with an optional icon and an optional skip button
 * chosen through configure. A click sets the yesPressed and noPressed flags and dismisses the
 * sheet, and onDismiss then passes both flags to the ChoiceListener, so a skip or any other
 * dismissal leaves both false. configure must run before the view is created, because onCreateView
 * reads every configured value to pick the height, the icon and the skip button's visibility.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import javax.inject.Inject;

public class DiagnoseConfirmDialog extends BottomSheetDialogFragment  implements View.OnClickListener{

    @BindView(R.id.btn_yes)
    Button yes;
    @BindView(R.id.btn_no)
    Button no;
    @BindView(R.id.messageText)
    AppCompatTextView messageText;
    @BindView(R.id.skip_button)
    AppCompatButton skip_button;
    @BindView(R.id.image_icon)
    AppCompatImageView image_icon;
    /**
     * Called once per dismissal with the two flags. Null means the choice is dropped.
     */
    private ChoiceListener listener;
    private String message;
    /**
     * When false, the skip button is hidden and gets no click listener.
     */
    private boolean showSkip;
    private boolean hasIcon;
    /**
     * Used only when hasIcon is true. It is passed to setImageResource, so it must be a drawable
     * resource id.
     */
    private int iconResId;
    View rootView;

    @Inject
    CommonTask uiHelper;
    private boolean yesPressed = false;
    private boolean noPressed = false;

    /**
     * Arguments are empty. The caller supplies everything through configure before the view is
     * created.
     */
    public static DiagnoseConfirmDialog newInstance() {
        Bundle args = new Bundle();
        DiagnoseConfirmDialog fragment = new DiagnoseConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Values are only stored here and take effect in the next onCreateView.
     */
    public void configure(String message, ChoiceListener listener, boolean showSkip, boolean hasIcon, int iconResId) {
        this.message = message;
        this.listener = listener;
        this.showSkip = showSkip;
        this.hasIcon = hasIcon;
        this.iconResId = iconResId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BranebexApplication) getActivity().getApplication()).getAppComponent().inject(this);
    }

    /**
     * Exceptions from the inherited dismiss() are logged, not thrown, so they do not reach the click
     * handler.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Every click ends in dismiss(). Skip and any other view leave both flags false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                yesPressed = true;
                noPressed = false;
                break;
            case R.id.btn_no:
                noPressed = true;
                yesPressed = false;
                break;
            default:
                yesPressed = false;
                noPressed = false;
                break;
        }
        dismiss();
    }

    /**
     * The listener runs after the base dismissal. Any exception it throws is logged, not
     * propagated.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            if (listener != null)
                listener.onChoice(yesPressed,noPressed);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The sheet is dp_250 tall, or dp_350 with an icon to make room for it.
        int h=(int)(getResources().getDimension(R.dimen.dp_250));
        if(hasIcon)
            h=(int)(getResources().getDimension(R.dimen.dp_350));
        rootView = inflater.inflate(R.layout.custom_confirm_dialog, container, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        rootView.setLayoutParams(params);
        ButterKnife.bind(this, rootView);
        if(hasIcon) {
            image_icon.setVisibility(View.VISIBLE);
            image_icon.setImageResource(iconResId);
        }
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        // The skip button is wired only when shown. Its click falls into the default branch of
        // onClick and reports both flags false.
        if(showSkip){
            skip_button.setVisibility(View.VISIBLE);
            skip_button.setOnClickListener(this);
        }else{
            skip_button.setVisibility(View.GONE);
        }
        messageText.setText(message);
        adjustBottomSheet(getDialog());
        return rootView;
    }

    /**
     * Uses the same bottom-sheet adjustment as the camera dialog: on show, the peek height becomes
     * the sheet's full measured height.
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
     * At most one of yes and no is true; both are false for skip or any dismissal without a Yes/No
     * press.
     */
    public interface ChoiceListener {
        void onChoice(boolean yes, boolean no);
    }
}
