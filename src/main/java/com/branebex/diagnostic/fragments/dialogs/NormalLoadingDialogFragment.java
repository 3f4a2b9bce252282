/*
 * A DialogFragment whose progressBar field is filled from the R.id.progressBar view when Butter
 * Knife binds it.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.branebex.diagnostic.R;

public class NormalLoadingDialogFragment extends DialogFragment {

  @BindView(R.id.progressBar) ProgressBar progressBar;

}
