/*
 * Copies a result row's seven text views into a ResultListingViewHolder's fields, finding each
 * view by id in the row view, and can later clear those fields. The constructor does every lookup
 * at once. unbind must come after it and can run only once, because a second call finds no target
 * and throws.
 */
package com.branebex.diagnostic.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseResultFragment$ResultListingAdapter$ResultListingViewHolder_ViewBinding implements Unbinder {
  private DiagnoseResultFragment.ResultListingAdapter.ResultListingViewHolder target;

  @UiThread
  public DiagnoseResultFragment$ResultListingAdapter$ResultListingViewHolder_ViewBinding(DiagnoseResultFragment.ResultListingAdapter.ResultListingViewHolder target,
      View source) {
    // The holder is kept so that unbind knows whose fields to clear.
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing from the
    // row layout or the view is not an AppCompatTextView.
    target.full_report = Utils.findRequiredViewAsType(source, R.id.full_report, "field 'full_report'", AppCompatTextView.class);
    target.totalComponents = Utils.findRequiredViewAsType(source, R.id.totalComponents, "field 'totalComponents'", AppCompatTextView.class);
    target.report_time_stamp = Utils.findRequiredViewAsType(source, R.id.report_time_stamp, "field 'report_time_stamp'", AppCompatTextView.class);
    target.report_id = Utils.findRequiredViewAsType(source, R.id.report_id, "field 'report_id'", AppCompatTextView.class);
    target.skipped_no_text = Utils.findRequiredViewAsType(source, R.id.skipped_no_text, "field 'skipped_no_text'", AppCompatTextView.class);
    target.defective_no_text = Utils.findRequiredViewAsType(source, R.id.defective_no_text, "field 'defective_no_text'", AppCompatTextView.class);
    // The id ok_no_text fills the field working_no_text, so renaming either side means changing
    // this line too.
    target.working_no_text = Utils.findRequiredViewAsType(source, R.id.ok_no_text, "field 'working_no_text'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseResultFragment.ResultListingAdapter.ResultListingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call fails the null check above.
    this.target = null;

    target.full_report = null;
    target.totalComponents = null;
    target.report_time_stamp = null;
    target.report_id = null;
    target.skipped_no_text = null;
    target.defective_no_text = null;
    target.working_no_text = null;
  }
}
