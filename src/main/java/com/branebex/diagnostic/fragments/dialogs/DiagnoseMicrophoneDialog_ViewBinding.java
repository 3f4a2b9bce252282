/*
 * Looks up each view the microphone diagnosis dialog uses inside the given source view by resource
 * ID and stores it in the matching field of that dialog. unbind later clears the same fields. The
 * constructor must run before the dialog touches any of these fields, and unbind may run only once
 * per binding.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseMicrophoneDialog_ViewBinding implements Unbinder {
  private DiagnoseMicrophoneDialog target;

  @UiThread
  public DiagnoseMicrophoneDialog_ViewBinding(DiagnoseMicrophoneDialog target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view is not of the requested
    // class. The quoted text names the field in that error, so a layout change that drops or
    // retypes one of these views fails at bind time.
    target.yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'yes'", Button.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'no'", Button.class);
    // Stored as a plain View, so any view type carrying this ID is accepted.
    target.mid_divider = Utils.findRequiredView(source, R.id.mid_divider, "field 'mid_divider'");
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", AppCompatTextView.class);
    target.skip_button = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skip_button'", AppCompatButton.class);
    target.confirm_parent_layout = Utils.findRequiredViewAsType(source, R.id.confirm_parent_layout, "field 'confirm_parent_layout'", LinearLayout.class);
    target.record_parent_layout = Utils.findRequiredViewAsType(source, R.id.record_parent_layout, "field 'record_parent_layout'", LinearLayout.class);
    target.speech_text = Utils.findRequiredViewAsType(source, R.id.speech_text, "field 'speech_text'", AppCompatTextView.class);
    target.recording_text_details = Utils.findRequiredViewAsType(source, R.id.recording_text_details, "field 'recording_text_details'", AppCompatTextView.class);
    target.record_button = Utils.findRequiredViewAsType(source, R.id.record_button, "field 'record_button'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseMicrophoneDialog target = this.target;
    // target is cleared just below, so a second call lands here and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yes = null;
    target.no = null;
    target.mid_divider = null;
    target.messageText = null;
    target.skip_button = null;
    target.confirm_parent_layout = null;
    target.record_parent_layout = null;
    target.speech_text = null;
    target.recording_text_details = null;
    target.record_button = null;
  }
}
