/*
 * Fills DiagnoseResultFragment's back image, heading, result list and logo fields with views found
 * by id in the given root view, and clears those fields again in unbind. unbind can run only once
 * after construction; a second call throws.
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

public class DiagnoseResultFragment_ViewBinding implements Unbinder {
  private DiagnoseResultFragment target;

  @UiThread
  public DiagnoseResultFragment_ViewBinding(DiagnoseResultFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent from the layout or the view has a
    // different type.
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", AppCompatImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", AppCompatTextView.class);
    // The field resultListingRcv comes from the id result_listing; the error message uses the
    // field name.
    target.resultListingRcv = Utils.findRequiredViewAsType(source, R.id.result_listing, "field 'resultListingRcv'", RecyclerView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated unbind fails the null check above.
    this.target = null;

    target.back_image = null;
    target.heading = null;
    target.resultListingRcv = null;
    target.logo = null;
  }
}
