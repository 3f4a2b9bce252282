/*
 * Shows a full-screen message dialog whose OK control calls setLoading(true) on the
 * LoadingListener passed to configure(). onCreateDialog builds a title-less Dialog with a
 * transparent window that fills the screen. onCreateView supplies the inflated message layout that
 * the DialogFragment places in it. Tapping OK does not dismiss the dialog itself.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.diagnose.LoadingListener;

public class MessageDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.text_message)
    AppCompatTextView text_message;

    @BindView(R.id.ok_button)
    AppCompatTextView ok_button;

    View rootView;

    private LoadingListener callback;
    private String message;

    /**
     * No arguments bundle is set; message and listener come only from configure().
     */
    public static MessageDialogFragment newInstance() {
        return new MessageDialogFragment();
    }

    /**
     * With no listener configured, OK has no effect.
     */
    private void notifyConfirm() {
        if(callback != null)
            callback.setLoading(true);
    }

    public void configure(String message, LoadingListener callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This RelativeLayout is only initial content; DialogFragment replaces it with the view
        // returned by onCreateView.
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // A transparent window background plus a MATCH_PARENT window lets the inflated layout
        // cover the whole screen.
        dialog.getWindow().setBackgroundDrawable((getResources().getDrawable(R.color.dialog_color_transparent)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The text is set from message as it stands at inflation, so configure() must come first
        // for the text to appear.
        rootView = inflater.inflate(R.layout.show_maessage_layout, container, false);
        ButterKnife.bind(this, rootView);
        text_message.setText(message);
        ok_button.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only ok_button is given this listener, so this branch handles every click it receives.
        if(v.getId() == R.id.ok_button) {
            notifyConfirm();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
