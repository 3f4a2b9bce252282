/*
 * Binds the progressBar field of a RigidLoadingDialogFragment to the view with that id in the
 * given root, failing at once if it is absent or not a ProgressBar. unbind clears the field and
 * the target, and a second unbind throws.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class RigidLoadingDialogFragment_ViewBinding implements Unbinder {
  private RigidLoadingDialogFragment target;

  @UiThread
  public RigidLoadingDialogFragment_ViewBinding(RigidLoadingDialogFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RigidLoadingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
