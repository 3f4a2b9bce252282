/*
 * Butter Knife binding for the SMS list's row holder: the constructor finds the R.id.item view
 * under source and stores it as the holder's textView, and unbind clears that field.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class SMSListDialog$SmsAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private SMSListDialog.SmsAdapter.NormalViewHolder target;

  @UiThread
  public SMSListDialog$SmsAdapter$NormalViewHolder_ViewBinding(
      SMSListDialog.SmsAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Throws if R.id.item is absent or is not an AppCompatTextView, so every row layout bound here
    // needs that view.
    target.textView = Utils.findRequiredViewAsType(source, R.id.item, "field 'textView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSListDialog.SmsAdapter.NormalViewHolder target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
