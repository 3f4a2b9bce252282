/*
 * Links the four @BindView fields of DiagnoseTypeFragment to views under a root view, and nulls
 * them again on unbind. The lookups and unbind follow the same order, and unbind can be called
 * only once.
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

public class DiagnoseTypeFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the bindings as cleared.
   */
  private DiagnoseTypeFragment target;

  @UiThread
  public DiagnoseTypeFragment_ViewBinding(DiagnoseTypeFragment target, View source) {
    this.target = target;

    // Throws if source lacks the id or holds a view of another type, naming the field from the
    // quoted text.
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", AppCompatImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", AppCompatTextView.class);
    target.full_diagnose = Utils.findRequiredViewAsType(source, R.id.full_diagnose, "field 'full_diagnose'", LinearLayout.class);
    target.custom_diagnose = Utils.findRequiredViewAsType(source, R.id.custom_diagnose, "field 'custom_diagnose'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseTypeFragment target = this.target;
    // A repeated unbind fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_image = null;
    target.heading = null;
    target.full_diagnose = null;
    target.custom_diagnose = null;
  }
}
