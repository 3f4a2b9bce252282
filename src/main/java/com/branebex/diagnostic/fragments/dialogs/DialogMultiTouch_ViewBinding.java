/*
 * Binds the four @BindView fields of DialogMultiTouch to views of its inflated layout, each found
 * by id and cast to the field's type. unbind() nulls them again and succeeds only once.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.custom_view.MultiTouchSurfaceView;

public class DialogMultiTouch_ViewBinding implements Unbinder {
  private DialogMultiTouch target;

  @UiThread
  public DialogMultiTouch_ViewBinding(DialogMultiTouch target, View source) {
    this.target = target;

    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", AppCompatTextView.class);
    target.counter_text = Utils.findRequiredViewAsType(source, R.id.counter_text, "field 'counter_text'", AppCompatTextView.class);
    // The surface_view id must be a MultiTouchSurfaceView in the layout; otherwise the lookup
    // throws during bind.
    target.mySurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mySurfaceView'", MultiTouchSurfaceView.class);
    target.skip_button = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skip_button'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogMultiTouch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind() throws instead of nulling the fields again.
    this.target = null;

    target.messageText = null;
    target.counter_text = null;
    target.mySurfaceView = null;
    target.skip_button = null;
  }
}
