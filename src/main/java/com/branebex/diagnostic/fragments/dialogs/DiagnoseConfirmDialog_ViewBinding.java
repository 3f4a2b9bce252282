/*
 * Ties a DiagnoseConfirmDialog to its layout. The constructor looks up five views by id in the
 * given root and stores each one in the dialog's matching field. unbind clears those fields again.
 * Each lookup is required, so a missing id, or a view of another type, fails at binding instead of
 * leaving a null field.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseConfirmDialog_ViewBinding implements Unbinder {
  private DiagnoseConfirmDialog target;

  @UiThread
  public DiagnoseConfirmDialog_ViewBinding(DiagnoseConfirmDialog target, View source) {
    this.target = target;

    target.yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'yes'", Button.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'no'", Button.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", AppCompatTextView.class);
    target.skip_button = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skip_button'", AppCompatButton.class);
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseConfirmDialog target = this.target;
    // target works as the bound flag. It is cleared before the fields, so a second unbind finds
    // null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yes = null;
    target.no = null;
    target.messageText = null;
    target.skip_button = null;
    target.image_icon = null;
  }
}
