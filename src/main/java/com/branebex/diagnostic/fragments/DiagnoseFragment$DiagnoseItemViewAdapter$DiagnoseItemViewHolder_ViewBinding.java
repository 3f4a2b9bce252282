/*
 * Connects the nine child views of one diagnose list row to the row holder's fields, and detaches
 * them again. The constructor looks up each view by id inside the row's view and stores it in the
 * matching holder field. unbind then sets those same fields to null so the holder no longer refers
 * to the row's views. The binding must be constructed before unbind is called, and unbind works
 * only once per binding.
 */
package com.branebex.diagnostic.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseFragment$DiagnoseItemViewAdapter$DiagnoseItemViewHolder_ViewBinding implements Unbinder {
  private DiagnoseFragment.DiagnoseItemViewAdapter.DiagnoseItemViewHolder target;

  @UiThread
  public DiagnoseFragment$DiagnoseItemViewAdapter$DiagnoseItemViewHolder_ViewBinding(
      DiagnoseFragment.DiagnoseItemViewAdapter.DiagnoseItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view has a
    // different class. The quoted field name is used in that error message.
    target.diagnose_name = Utils.findRequiredViewAsType(source, R.id.diagnose_name, "field 'diagnose_name'", AppCompatTextView.class);
    target.component_image = Utils.findRequiredViewAsType(source, R.id.component_image, "field 'component_image'", AppCompatImageView.class);
    // divider is looked up without a type, so any View class is accepted for it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.checking_parent = Utils.findRequiredViewAsType(source, R.id.checking_parent, "field 'checking_parent'", LinearLayout.class);
    target.checking_status = Utils.findRequiredViewAsType(source, R.id.checking_status, "field 'checking_status'", AppCompatTextView.class);
    target.loading_progress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loading_progress'", ProgressBar.class);
    target.status_parent = Utils.findRequiredViewAsType(source, R.id.status_parent, "field 'status_parent'", LinearLayout.class);
    target.status_image = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'status_image'", AppCompatImageView.class);
    target.status_text = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'status_text'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable before the field is cleared. This lets the binding
    // forget the holder while the holder's own fields are still being set to null.
    DiagnoseFragment.DiagnoseItemViewAdapter.DiagnoseItemViewHolder target = this.target;
    // A second unbind fails here because the line below has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diagnose_name = null;
    target.component_image = null;
    target.divider = null;
    target.checking_parent = null;
    target.checking_status = null;
    target.loading_progress = null;
    target.status_parent = null;
    target.status_image = null;
    target.status_text = null;
  }
}
