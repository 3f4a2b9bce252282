/*
 * Looks up the three text views of ConfirmationDialog under a given root view and stores them in
 * its fields, then nulls all three on unbind(). Each lookup uses findRequiredViewAsType, so a
 * missing view or one of another type makes the constructor fail.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class ConfirmationDialog_ViewBinding implements Unbinder {
  private ConfirmationDialog target;

  @UiThread
  public ConfirmationDialog_ViewBinding(ConfirmationDialog target, View source) {
    this.target = target;

    target.text_message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'text_message'", AppCompatTextView.class);
    target.ok_button = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'ok_button'", AppCompatTextView.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmationDialog target = this.target;
    // Clearing twice is rejected: target is nulled on the first call, so a second unbind() throws
    // IllegalStateException before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_message = null;
    target.ok_button = null;
    target.cancel_button = null;
  }
}
