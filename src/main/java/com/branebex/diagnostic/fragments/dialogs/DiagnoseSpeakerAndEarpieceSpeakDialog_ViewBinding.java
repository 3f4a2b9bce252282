/*
 * Connects the dialog's seven @BindView fields to views in the inflated layout. The constructor,
 * reached through ButterKnife.bind(this, rootView) in the dialog, looks up each view by id and
 * fails if a view is absent or of the wrong type; unbind() then sets every field back to null.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseSpeakerAndEarpieceSpeakDialog_ViewBinding implements Unbinder {
  private DiagnoseSpeakerAndEarpieceSpeakDialog target;

  @UiThread
  public DiagnoseSpeakerAndEarpieceSpeakDialog_ViewBinding(
      DiagnoseSpeakerAndEarpieceSpeakDialog target, View source) {
    // The reference is kept so that unbind() knows which dialog's fields to clear.
    this.target = target;

    // The description string names the field in the exception message when the view cannot be
    // found or has another type.
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", AppCompatTextView.class);
    target.listenButton = Utils.findRequiredViewAsType(source, R.id.listen_button, "field 'listenButton'", AppCompatButton.class);
    target.numbersEt = Utils.findRequiredViewAsType(source, R.id.numbers_et, "field 'numbersEt'", AppCompatEditText.class);
    target.skip_button = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skip_button'", AppCompatButton.class);
    target.ok_button = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'ok_button'", AppCompatButton.class);
    target.listen_again_text = Utils.findRequiredViewAsType(source, R.id.listen_again_text, "field 'listen_again_text'", AppCompatTextView.class);
    target.speaker_icon = Utils.findRequiredViewAsType(source, R.id.speaker_icon, "field 'speaker_icon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseSpeakerAndEarpieceSpeakDialog target = this.target;
    // A second unbind() throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binder no longer holds the dialog.
    this.target = null;

    target.messageText = null;
    target.listenButton = null;
    target.numbersEt = null;
    target.skip_button = null;
    target.ok_button = null;
    target.listen_again_text = null;
    target.speaker_icon = null;
  }
}
