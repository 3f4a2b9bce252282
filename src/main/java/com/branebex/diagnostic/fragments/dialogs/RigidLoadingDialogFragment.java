package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.branebex.diagnostic.R;

/**
 * Loading dialog the user cannot dismiss: the back key is swallowed and touches outside do not
 * cancel it. isShowing turns false once any dismissal path has run.
 */
public class RigidLoadingDialogFragment extends DialogFragment {
  /* Views */

  @BindView(R.id.progressBar) ProgressBar progressBar;

  View rootView;
  /**
   * Starts true at construction and is never set back to true. show does not change it.
   */
  private boolean showing = true;

  public static RigidLoadingDialogFragment newInstance() {
    return new RigidLoadingDialogFragment();
  }

  @Override
  public void onDestroy() {


    try {
      // Cleared before calling super, so the flag is false even if super throws and the exception
      // is only logged.
      showing = false;
      super.onDestroy();
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_dialog, container, false);
    ButterKnife.bind(this, rootView);
    progressBar.setVisibility(View.VISIBLE);
    progressBar.setScaleY(1);
    progressBar.setScaleX(1);
    getDialog().setCanceledOnTouchOutside(false);

    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode,
                           KeyEvent event) {
        // Consuming back keeps the dialog open. Every other key returns false and is handled
        // normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          return true; // Do nothing
        }
        return false;
      }
    });


    return rootView;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }


  /**
   * The system calls this only when creating the layout in a dialog.
   */
  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The only reason you might override this method when using onCreateView() is
    // to modify any dialog characteristics. For example, the dialog includes a
    // title by default, but your custom layout might not need it. So here you can
    // remove the dialog title, but you must call the superclass to get the Dialog.
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Must happen before the dialog content is set, because window features cannot be requested
    // after that.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg_rounded));

    // Fills the screen in both directions.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return dialog;
  }

  @Override
  public void dismiss() {
    try {
      showing = false;
      super.dismiss();
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    try {
      // Same ordering as the other dismissal paths: the flag drops before super runs.
      showing = false;
      super.onDismiss(dialogInterface);
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
  }

  public boolean isShowing() {
    return showing;
  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    // Returned as -1 when super.show throws. Otherwise it is the id of the committed transaction.
    int id = -1;
    try {
       id = super.show(transaction, tag);
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
    return id;
  }
}
