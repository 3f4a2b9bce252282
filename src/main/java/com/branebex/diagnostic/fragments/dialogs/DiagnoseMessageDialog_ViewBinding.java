/*
 * Copies the five views of a DiagnoseMessageDialog layout into that dialog's fields by resource id
 * and nulls them on unbind. Typed lookups throw if a view is missing or has another type. unbind
 * drops the held dialog first, so it works only once.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseMessageDialog_ViewBinding implements Unbinder {
  private DiagnoseMessageDialog target;

  @UiThread
  public DiagnoseMessageDialog_ViewBinding(DiagnoseMessageDialog target, View source) {
    this.target = target;

    target.yesButton = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'yesButton'", Button.class);
    target.noButton = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'noButton'", Button.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", AppCompatTextView.class);
    target.message_image = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'message_image'", AppCompatImageView.class);
    // The gap view is needed only as a plain View, so it is looked up without a type cast, but it
    // is still required.
    target.gap_view_in_two_button = Utils.findRequiredView(source, R.id.gap_view_in_two_button, "field 'gap_view_in_two_button'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseMessageDialog target = this.target;
    // A second call lands here because target was cleared below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yesButton = null;
    target.noButton = null;
    target.messageText = null;
    target.message_image = null;
    target.gap_view_in_two_button = null;
  }
}
