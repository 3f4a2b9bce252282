/*
 * Attaches the diagnose screen's list, back image, heading and progress bar to the fragment's
 * fields, and detaches them on unbind. All four views are required. The constructor must run
 * before unbind, and unbind can run only once.
 */
package com.branebex.diagnostic.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseFragment_ViewBinding implements Unbinder {
  private DiagnoseFragment target;

  @UiThread
  public DiagnoseFragment_ViewBinding(DiagnoseFragment target, View source) {
    this.target = target;

    // The layout id components is stored in the field componentsRcv. The id and the field name
    // differ, so renaming one does not rename the other.
    target.componentsRcv = Utils.findRequiredViewAsType(source, R.id.components, "field 'componentsRcv'", RecyclerView.class);
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", AppCompatImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", AppCompatTextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseFragment target = this.target;
    // A repeated unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.componentsRcv = null;
    target.back_image = null;
    target.heading = null;
    target.progress = null;
  }
}
