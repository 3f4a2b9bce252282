/*
 * Copies the views of a DiagnoseInputCountAndConfirmationDialog layout into that dialog's fields
 * and later clears them. The constructor looks each view up by resource id under source and casts
 * it to the declared widget type. ButterKnife's findRequiredViewAsType throws if an id is missing
 * or the view has another type, so the layout must hold all ten views. unbind nulls every one of
 * those fields and drops the held dialog, which makes a second unbind throw.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseInputCountAndConfirmationDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as spent.
   */
  private DiagnoseInputCountAndConfirmationDialog target;

  @UiThread
  public DiagnoseInputCountAndConfirmationDialog_ViewBinding(DiagnoseInputCountAndConfirmationDialog target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error ButterKnife raises when the view is missing
    // or has the wrong type.
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", AppCompatTextView.class);
    target.listenButton = Utils.findRequiredViewAsType(source, R.id.listen_button, "field 'listenButton'", AppCompatButton.class);
    target.skip_button = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skip_button'", AppCompatButton.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.ok_one, "field 'one'", AppCompatButton.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.ok_two, "field 'two'", AppCompatButton.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.ok_three, "field 'three'", AppCompatButton.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.ok_four, "field 'four'", AppCompatButton.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.ok_five, "field 'five'", AppCompatButton.class);
    target.did_u_observe_message = Utils.findRequiredViewAsType(source, R.id.did_u_observe_message, "field 'did_u_observe_message'", AppCompatTextView.class);
    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseInputCountAndConfirmationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the check above instead of
    // running again.
    this.target = null;

    target.messageText = null;
    target.listenButton = null;
    target.skip_button = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.did_u_observe_message = null;
    target.image_icon = null;
  }
}
