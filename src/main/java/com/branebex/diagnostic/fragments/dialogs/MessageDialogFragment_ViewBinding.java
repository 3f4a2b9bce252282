/*
 * Butter Knife binding that, when constructed, looks up the text_message and ok_button views in a
 * given view tree and stores them on a MessageDialogFragment. unbind clears both fields and may
 * run only once.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class MessageDialogFragment_ViewBinding implements Unbinder {
  private MessageDialogFragment target;

  @UiThread
  public MessageDialogFragment_ViewBinding(MessageDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // AppCompatTextView, naming the field in the message.
    target.text_message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'text_message'", AppCompatTextView.class);
    target.ok_button = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'ok_button'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDialogFragment target = this.target;
    // Because target is nulled on the first call, a second unbind fails here instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_message = null;
    target.ok_button = null;
  }
}
