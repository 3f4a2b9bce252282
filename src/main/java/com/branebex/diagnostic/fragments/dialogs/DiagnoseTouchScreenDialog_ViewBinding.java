/*
 * Binds four views of a DiagnoseTouchScreenDialog's inflated layout to that dialog's fields, and
 * clears them again. The constructor finds each view by id in the source view and casts it to the
 * field's type. unbind() nulls the same four fields and can succeed only once per binding.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.custom_view.ScreenTouchRectGridView;

public class DiagnoseTouchScreenDialog_ViewBinding implements Unbinder {
  private DiagnoseTouchScreenDialog target;

  @UiThread
  public DiagnoseTouchScreenDialog_ViewBinding(DiagnoseTouchScreenDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the id is absent from source or the view has
    // another class, so a layout without any of these ids fails here rather than at first use.
    target.text_parent = Utils.findRequiredViewAsType(source, R.id.text_parent, "field 'text_parent'", LinearLayout.class);
    target.screenTouchRectGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'screenTouchRectGridView'", ScreenTouchRectGridView.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skipButton'", AppCompatButton.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseTouchScreenDialog target = this.target;
    // target is cleared before the fields are nulled, so a second unbind() trips this guard
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_parent = null;
    target.screenTouchRectGridView = null;
    target.skipButton = null;
    target.okButton = null;
  }
}
