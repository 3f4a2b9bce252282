/*
 * Binds the result-detail dialog's sixteen view fields from a source view by resource ID, and on
 * unbind nulls the same sixteen fields and drops its reference to the dialog. ButterKnife.bind in
 * the dialog's onCreateView leads here, and the report filling and retest setup that follow rely
 * on these fields already being set.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseResultDetailDialog_ViewBinding implements Unbinder {
  private DiagnoseResultDetailDialog target;

  @UiThread
  public DiagnoseResultDetailDialog_ViewBinding(DiagnoseResultDetailDialog target, View source) {
    this.target = target;

    // Every lookup throws if the ID is missing from source or the view has another class, with the
    // quoted text naming the field in that error. The layout inflated in onCreateView therefore
    // has to hold all sixteen IDs.
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", AppCompatImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", AppCompatTextView.class);
    target.components_holder = Utils.findRequiredViewAsType(source, R.id.components_holder, "field 'components_holder'", LinearLayout.class);
    target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", AppCompatTextView.class);
    target.imei_details = Utils.findRequiredViewAsType(source, R.id.imei_details, "field 'imei_details'", AppCompatTextView.class);
    target.report_id_dated = Utils.findRequiredViewAsType(source, R.id.report_id_dated, "field 'report_id_dated'", AppCompatTextView.class);
    target.skipped_no_text = Utils.findRequiredViewAsType(source, R.id.skipped_no_text, "field 'skipped_no_text'", AppCompatTextView.class);
    target.defective_no_text = Utils.findRequiredViewAsType(source, R.id.defective_no_text, "field 'defective_no_text'", AppCompatTextView.class);
    target.ok_no_text = Utils.findRequiredViewAsType(source, R.id.ok_no_text, "field 'ok_no_text'", AppCompatTextView.class);
    target.totalComponents = Utils.findRequiredViewAsType(source, R.id.totalComponents, "field 'totalComponents'", AppCompatTextView.class);
    target.retest_text = Utils.findRequiredViewAsType(source, R.id.retest_text, "field 'retest_text'", AppCompatTextView.class);
    target.skiiped_not_working_parent = Utils.findRequiredViewAsType(source, R.id.skiiped_not_working_parent, "field 'skiiped_not_working_parent'", LinearLayout.class);
    target.defective_parent = Utils.findRequiredViewAsType(source, R.id.defective_parent, "field 'defective_parent'", LinearLayout.class);
    target.skipped_parent = Utils.findRequiredViewAsType(source, R.id.skipped_parent, "field 'skipped_parent'", LinearLayout.class);
    target.working_parent = Utils.findRequiredViewAsType(source, R.id.working_parent, "field 'working_parent'", LinearLayout.class);
    // Stored untyped, so whatever view carries this ID is accepted.
    target.mid_divider = Utils.findRequiredView(source, R.id.mid_divider, "field 'mid_divider'");
  }

  /**
   * Nulling the fields drops the dialog's references to these views, so the dialog must not use
   * any of them after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiagnoseResultDetailDialog target = this.target;
    // target is cleared just below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_image = null;
    target.heading = null;
    target.components_holder = null;
    target.device_name = null;
    target.imei_details = null;
    target.report_id_dated = null;
    target.skipped_no_text = null;
    target.defective_no_text = null;
    target.ok_no_text = null;
    target.totalComponents = null;
    target.retest_text = null;
    target.skiiped_not_working_parent = null;
    target.defective_parent = null;
    target.skipped_parent = null;
    target.working_parent = null;
    target.mid_divider = null;
  }
}
