/*
 * Declares a dialog fragment with three text views bound by ButterKnife to the text_message,
 * ok_button and cancel_button ids, and makes it a click listener.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.branebex.diagnostic.R;

/**
 * This dialog used for create and manage common confirmation dialog
 *
 */

public class ConfirmationDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Fields are package-private so the binding class in this package can assign them directly.
     */
    @BindView(R.id.text_message)
    AppCompatTextView text_message;

    @BindView(R.id.ok_button)
    AppCompatTextView ok_button;


    @BindView(R.id.cancel_button)
    AppCompatTextView cancel_button;

    @Override
    public void onClick(View v) {

    }
}
