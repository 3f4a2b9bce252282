/*
 * Connects the listing fragment's list, start button, back image and heading to their views in the
 * inflated layout, and releases them on unbind.
 */
package com.branebex.diagnostic.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseListingFragment_ViewBinding implements Unbinder {
  private DiagnoseListingFragment target;

  /**
   * Runs when the fragment binds its root view; the fields are null until then, so nothing can
   * touch them earlier.
   */
  @UiThread
  public DiagnoseListingFragment_ViewBinding(DiagnoseListingFragment target, View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another type, stops binding with an
    // exception naming the field.
    target.listingRv = Utils.findRequiredViewAsType(source, R.id.option_listing_rv, "field 'listingRv'", RecyclerView.class);
    target.start_diagnose_button = Utils.findRequiredViewAsType(source, R.id.start_diagnose_button, "field 'start_diagnose_button'", AppCompatButton.class);
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", AppCompatImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseListingFragment target = this.target;
    // The cleared target marks a finished binding, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listingRv = null;
    target.start_diagnose_button = null;
    target.back_image = null;
    target.heading = null;
  }
}
