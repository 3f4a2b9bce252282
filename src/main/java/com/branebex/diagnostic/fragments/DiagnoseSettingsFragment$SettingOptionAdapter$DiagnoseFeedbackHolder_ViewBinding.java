/*
 * Binds the seven view fields of the Feedback row holder, from the header parts to the feedback
 * text box and submit button, to views found by id, and nulls them in unbind. Binding runs inside
 * the holder's constructor, before the holder registers itself as click listener on header_parent
 * and submitButton, so both must already be bound. unbind works only once, because it clears the
 * stored target before touching any field.
 */
package com.branebex.diagnostic.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseSettingsFragment$SettingOptionAdapter$DiagnoseFeedbackHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are gone.
   */
  private DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseFeedbackHolder target;

  @UiThread
  public DiagnoseSettingsFragment$SettingOptionAdapter$DiagnoseFeedbackHolder_ViewBinding(
      DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseFeedbackHolder target, View source) {
    this.target = target;

    target.setting_name = Utils.findRequiredViewAsType(source, R.id.setting_name, "field 'setting_name'", AppCompatTextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AppCompatImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", AppCompatImageView.class);
    target.header_parent = Utils.findRequiredViewAsType(source, R.id.header_parent, "field 'header_parent'", LinearLayout.class);
    target.feedback_parent = Utils.findRequiredViewAsType(source, R.id.feedback_parent, "field 'feedback_parent'", LinearLayout.class);
    // feedback_et is read as the comment text when submit is pressed. submitButton's id is what
    // the holder's onClick switches on to tell a submit from a header tap.
    target.feedback_et = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'feedback_et'", AppCompatEditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'submitButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseFeedbackHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so a repeated unbind reaches the check above and
    // throws instead of nulling the fields twice.
    this.target = null;

    target.setting_name = null;
    target.icon = null;
    target.arrow = null;
    target.header_parent = null;
    target.feedback_parent = null;
    target.feedback_et = null;
    target.submitButton = null;
  }
}
