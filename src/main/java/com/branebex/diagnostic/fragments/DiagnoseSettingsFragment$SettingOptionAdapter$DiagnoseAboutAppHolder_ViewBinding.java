/*
 * Binds the five view fields of the About-App row holder to views found by id in the row layout,
 * and clears them again in unbind. The constructor fills every field once. unbind nulls the same
 * five fields, and it works only once: it clears the stored target first, so a second call throws.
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

public class DiagnoseSettingsFragment$SettingOptionAdapter$DiagnoseAboutAppHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, and that null is what marks
   * the binding as cleared.
   */
  private DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseAboutAppHolder target;

  @UiThread
  public DiagnoseSettingsFragment$SettingOptionAdapter$DiagnoseAboutAppHolder_ViewBinding(
      DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseAboutAppHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the description string if the id is missing from
    // source or the view has another type, so the row layout must contain all five ids.
    target.setting_name = Utils.findRequiredViewAsType(source, R.id.setting_name, "field 'setting_name'", AppCompatTextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AppCompatImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", AppCompatImageView.class);
    target.about_app_text = Utils.findRequiredViewAsType(source, R.id.about_app_text, "field 'about_app_text'", AppCompatTextView.class);
    target.header_parent = Utils.findRequiredViewAsType(source, R.id.header_parent, "field 'header_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseSettingsFragment.SettingOptionAdapter.DiagnoseAboutAppHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_name = null;
    target.icon = null;
    target.arrow = null;
    target.about_app_text = null;
    target.header_parent = null;
  }
}
