/*
 * Binds the three view fields of the plain setting row holder (name text, icon and arrow) to views
 * found by id, and nulls them in unbind. The whole row view is the click target, so no header
 * container is bound here.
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

public class DiagnoseSettingsFragment$SettingOptionAdapter$DiagnoseListViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a second unbind sees null and throws IllegalStateException.
   */
  private DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseListViewHolder target;

  @UiThread
  public DiagnoseSettingsFragment$SettingOptionAdapter$DiagnoseListViewHolder_ViewBinding(
      DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseListViewHolder target, View source) {
    this.target = target;

    target.setting_name = Utils.findRequiredViewAsType(source, R.id.setting_name, "field 'setting_name'", AppCompatTextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AppCompatImageView.class);
    // For these rows, onBindViewHolder always sets the arrow to the right-pointing drawable and
    // never swaps it.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_name = null;
    target.icon = null;
    target.arrow = null;
  }
}
