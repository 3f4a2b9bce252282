/*
 * Fills DiagnoseSettingsFragment's settings list, back image, heading and logo fields with views
 * found by id in the given root view, and clears those fields in unbind. unbind throws if it is
 * run a second time.
 */
package com.branebex.diagnostic.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseSettingsFragment_ViewBinding implements Unbinder {
  private DiagnoseSettingsFragment target;

  @UiThread
  public DiagnoseSettingsFragment_ViewBinding(DiagnoseSettingsFragment target, View source) {
    this.target = target;

    // Any id missing from the layout, or a view of another type, makes this constructor throw with
    // the field named in the message.
    target.setting_list = Utils.findRequiredViewAsType(source, R.id.setting_list, "field 'setting_list'", RecyclerView.class);
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", AppCompatImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", AppCompatTextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so the null check above rejects a repeat call.
    this.target = null;

    target.setting_list = null;
    target.back_image = null;
    target.heading = null;
    target.logo = null;
  }
}
