/*
 * Attaches the free-space fragment's two circular indicators and two detail texts to its fields,
 * and sets those fields to null on unbind. The constructor must run before the fragment's update
 * methods touch the views. unbind can run only once.
 */
package com.branebex.diagnostic.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseFreeSpaceFragment_ViewBinding implements Unbinder {
  private DiagnoseFreeSpaceFragment target;

  @UiThread
  public DiagnoseFreeSpaceFragment_ViewBinding(DiagnoseFreeSpaceFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the inflated layout or the view's class does not
    // match the requested type.
    target.ram_status = Utils.findRequiredViewAsType(source, R.id.ram_status, "field 'ram_status'", CircularProgressIndicator.class);
    target.memory_status = Utils.findRequiredViewAsType(source, R.id.memory_status, "field 'memory_status'", CircularProgressIndicator.class);
    target.storage_details = Utils.findRequiredViewAsType(source, R.id.storage_details, "field 'storage_details'", AppCompatTextView.class);
    target.ram_details = Utils.findRequiredViewAsType(source, R.id.ram_details, "field 'ram_details'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseFreeSpaceFragment target = this.target;
    // Calling unbind again throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ram_status = null;
    target.memory_status = null;
    target.storage_details = null;
    target.ram_details = null;
  }
}
