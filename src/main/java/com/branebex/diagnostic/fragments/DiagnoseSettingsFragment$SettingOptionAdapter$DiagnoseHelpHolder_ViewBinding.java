/*
 * Binds the five view fields of the Help row holder to views found by id in the row layout, and
 * nulls them in unbind. Right after binding, the holder inflates its help content into
 * feedback_parent and listens on header_parent, so both ids must be in the layout. A missing id
 * makes the lookup throw with that field's description.
 */
package com.branebex.diagnostic.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseSettingsFragment$SettingOptionAdapter$DiagnoseHelpHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which throws if it is already null.
   */
  private DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseHelpHolder target;

  @UiThread
  public DiagnoseSettingsFragment$SettingOptionAdapter$DiagnoseHelpHolder_ViewBinding(
      DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseHelpHolder target, View source) {
    this.target = target;

    target.setting_name = Utils.findRequiredViewAsType(source, R.id.setting_name, "field 'setting_name'", AppCompatTextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AppCompatImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", AppCompatImageView.class);
    target.header_parent = Utils.findRequiredViewAsType(source, R.id.header_parent, "field 'header_parent'", LinearLayout.class);
    // onBindViewHolder shows or hides this container according to the option's expanded flag.
    target.feedback_parent = Utils.findRequiredViewAsType(source, R.id.feedback_parent, "field 'feedback_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseHelpHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_name = null;
    target.icon = null;
    target.arrow = null;
    target.header_parent = null;
    target.feedback_parent = null;
  }
}
