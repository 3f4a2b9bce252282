/*
 * Links nine view fields of a DiagnoseSignalStrength to views found by id under a given root view,
 * and later clears them again. The constructor looks up each id and casts the view to the field's
 * declared type. unbind drops the target reference and sets every field back to null, so the
 * fragment no longer holds those views. An instance can be unbound only once: construct it, then
 * call unbind once.
 */
package com.branebex.diagnostic.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseSignalStrength_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value means the bindings are already
   * gone.
   */
  private DiagnoseSignalStrength target;

  @UiThread
  public DiagnoseSignalStrength_ViewBinding(DiagnoseSignalStrength target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another type; the
    // quoted text names the field in that error message.
    target.signal_view = Utils.findRequiredViewAsType(source, R.id.signal_view, "field 'signal_view'", LinearLayout.class);
    target.reload_parent = Utils.findRequiredViewAsType(source, R.id.reload_parent, "field 'reload_parent'", RelativeLayout.class);
    target.refresh_image = Utils.findRequiredViewAsType(source, R.id.refresh_image, "field 'refresh_image'", AppCompatImageView.class);
    target.no_registered_signal = Utils.findRequiredViewAsType(source, R.id.no_registered_signal, "field 'no_registered_signal'", RelativeLayout.class);
    target.no_registered_text = Utils.findRequiredViewAsType(source, R.id.no_registered_text, "field 'no_registered_text'", AppCompatTextView.class);
    target.first_signal = Utils.findRequiredViewAsType(source, R.id.first_signal, "field 'first_signal'", LinearLayout.class);
    target.second_signal = Utils.findRequiredViewAsType(source, R.id.second_signal, "field 'second_signal'", LinearLayout.class);
    target.first_signal_text = Utils.findRequiredViewAsType(source, R.id.first_signal_text, "field 'first_signal_text'", AppCompatTextView.class);
    target.second_signal_text = Utils.findRequiredViewAsType(source, R.id.second_signal_text, "field 'second_signal_text'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseSignalStrength target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call to unbind hits the check above.
    this.target = null;

    target.signal_view = null;
    target.reload_parent = null;
    target.refresh_image = null;
    target.no_registered_signal = null;
    target.no_registered_text = null;
    target.first_signal = null;
    target.second_signal = null;
    target.first_signal_text = null;
    target.second_signal_text = null;
  }
}
