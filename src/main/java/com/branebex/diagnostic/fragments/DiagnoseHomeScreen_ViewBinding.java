/*
 * Looks up each widget of the home screen layout inside a given root view and stores it in the
 * matching field of a DiagnoseHomeScreen. It then clears those fields again on unbind. The
 * constructor fills all the fields at once, so the target can use any of them only after it has
 * run. Unbind nulls the same fields and the stored target, so it can be called once per binding.
 * Both sides must stay in step: a field assigned in the constructor but left out of unbind would
 * keep its view alive after the layout is gone.
 */
package com.branebex.diagnostic.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseHomeScreen_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind; null afterwards marks the binding as cleared.
   */
  private DiagnoseHomeScreen target;

  /**
   * Must run on the main thread, with source being the inflated root that contains every id listed
   * below.
   */
  @UiThread
  public DiagnoseHomeScreen_ViewBinding(DiagnoseHomeScreen target, View source) {
    this.target = target;

    // Each lookup throws an exception if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error so a bad layout can be traced.
    target.fullAnalysis = Utils.findRequiredViewAsType(source, R.id.full_analysis, "field 'fullAnalysis'", AppCompatImageView.class);
    target.custom_analysis = Utils.findRequiredViewAsType(source, R.id.custom_analysis, "field 'custom_analysis'", AppCompatImageView.class);
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", AppCompatImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", AppCompatTextView.class);
    target.skipped_no_text = Utils.findRequiredViewAsType(source, R.id.skipped_no_text, "field 'skipped_no_text'", AppCompatTextView.class);
    target.defective_no_text = Utils.findRequiredViewAsType(source, R.id.defective_no_text, "field 'defective_no_text'", AppCompatTextView.class);
    // The field name differs from the id here, so renaming either the layout id or the field means
    // this line must change too.
    target.workingNoText = Utils.findRequiredViewAsType(source, R.id.ok_no_text, "field 'workingNoText'", AppCompatTextView.class);
    target.remaining_components = Utils.findRequiredViewAsType(source, R.id.remaining_components, "field 'remaining_components'", AppCompatTextView.class);
    target.totalComponents = Utils.findRequiredViewAsType(source, R.id.totalComponents, "field 'totalComponents'", AppCompatTextView.class);
    target.analyse_remaining_text = Utils.findRequiredViewAsType(source, R.id.analyse_remaining_text, "field 'analyse_remaining_text'", AppCompatTextView.class);
    target.complete_within = Utils.findRequiredViewAsType(source, R.id.complete_within, "field 'complete_within'", AppCompatTextView.class);
    target.analyse_remaining_ll = Utils.findRequiredViewAsType(source, R.id.analyse_remaining_ll, "field 'analyse_remaining_ll'", LinearLayout.class);
    target.remaining_analyse_parent = Utils.findRequiredViewAsType(source, R.id.remaining_analyse_parent, "field 'remaining_analyse_parent'", CardView.class);
    target.connectivity_text = Utils.findRequiredViewAsType(source, R.id.connectivity_text, "field 'connectivity_text'", AppCompatTextView.class);
    target.sensors_text = Utils.findRequiredViewAsType(source, R.id.sensors_text, "field 'sensors_text'", AppCompatTextView.class);
    target.memory_text = Utils.findRequiredViewAsType(source, R.id.memory_text, "field 'memory_text'", AppCompatTextView.class);
    target.camera_text = Utils.findRequiredViewAsType(source, R.id.camera_text, "field 'camera_text'", AppCompatTextView.class);
    target.hardware_text = Utils.findRequiredViewAsType(source, R.id.hardware_text, "field 'hardware_text'", AppCompatTextView.class);
    target.others_text = Utils.findRequiredViewAsType(source, R.id.others_text, "field 'others_text'", AppCompatTextView.class);
    target.home_screen = Utils.findRequiredViewAsType(source, R.id.home_screen, "field 'home_screen'", LinearLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AppCompatImageView.class);
    target.congrates_card = Utils.findRequiredViewAsType(source, R.id.congrates_card, "field 'congrates_card'", CardView.class);
    target.working_text = Utils.findRequiredViewAsType(source, R.id.working_text, "field 'working_text'", AppCompatTextView.class);
  }

  /**
   * Subclasses that override this must call the super version so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiagnoseHomeScreen target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the references to the views, so the layout can be released while
    // the target object lives on.
    target.fullAnalysis = null;
    target.custom_analysis = null;
    target.back_image = null;
    target.heading = null;
    target.skipped_no_text = null;
    target.defective_no_text = null;
    target.workingNoText = null;
    target.remaining_components = null;
    target.totalComponents = null;
    target.analyse_remaining_text = null;
    target.complete_within = null;
    target.analyse_remaining_ll = null;
    target.remaining_analyse_parent = null;
    target.connectivity_text = null;
    target.sensors_text = null;
    target.memory_text = null;
    target.camera_text = null;
    target.hardware_text = null;
    target.others_text = null;
    target.home_screen = null;
    target.logo = null;
    target.congrates_card = null;
    target.working_text = null;
  }
}
