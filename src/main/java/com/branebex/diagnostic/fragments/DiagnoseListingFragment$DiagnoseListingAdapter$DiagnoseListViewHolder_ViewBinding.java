/*
 * Binds the name text and check box image of one listing row into its view holder, and clears them
 * on unbind.
 */
package com.branebex.diagnostic.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseListingFragment$DiagnoseListingAdapter$DiagnoseListViewHolder_ViewBinding implements Unbinder {
  private DiagnoseListingFragment.DiagnoseListingAdapter.DiagnoseListViewHolder target;

  /**
   * Runs once per created row, with source being that row's inflated item view.
   */
  @UiThread
  public DiagnoseListingFragment$DiagnoseListingAdapter$DiagnoseListViewHolder_ViewBinding(DiagnoseListingFragment.DiagnoseListingAdapter.DiagnoseListViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field if the row layout lacks this id or holds another view
    // type.
    target.textView = Utils.findRequiredViewAsType(source, R.id.diagnose_name, "field 'textView'", AppCompatTextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseListingFragment.DiagnoseListingAdapter.DiagnoseListViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.checkBox = null;
  }
}
