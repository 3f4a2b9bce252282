/*
 * Links the five @BindView fields of DiagnoseToolsFragment to views under a root view and releases
 * them on unbind. The constructor resolves each id and casts it to the field's type. unbind clears
 * the target and nulls each field, and it can be called only once.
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
import com.branebex.diagnostic.custom_view.SVC_Home_Tab_Text;

public class DiagnoseToolsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the single call to unbind.
   */
  private DiagnoseToolsFragment target;

  @UiThread
  public DiagnoseToolsFragment_ViewBinding(DiagnoseToolsFragment target, View source) {
    this.target = target;

    // The lookup throws when the id is missing from source or the view has a different type.
    // onCreateView relies on these fields being set right after ButterKnife.bind.
    target.back_image = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'back_image'", AppCompatImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", AppCompatTextView.class);
    target.signal_strength = Utils.findRequiredViewAsType(source, R.id.signal_strength, "field 'signal_strength'", SVC_Home_Tab_Text.class);
    target.free_space = Utils.findRequiredViewAsType(source, R.id.free_space, "field 'free_space'", SVC_Home_Tab_Text.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseToolsFragment target = this.target;
    // Calling unbind twice throws here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_image = null;
    target.heading = null;
    target.signal_strength = null;
    target.free_space = null;
    target.logo = null;
  }
}
