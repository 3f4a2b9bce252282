/*
 * Binds the nine @BindView fields of DiagnoseVolumeButtonDialog to views of its inflated layout,
 * and clears them on unbind(). ButterKnife.bind(this, rootView) in the dialog's onCreateView
 * reaches this constructor, which looks each id up and casts the view to the field's type. A
 * binding can be cleared once; a second unbind() throws.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseVolumeButtonDialog_ViewBinding implements Unbinder {
  private DiagnoseVolumeButtonDialog target;

  @UiThread
  public DiagnoseVolumeButtonDialog_ViewBinding(DiagnoseVolumeButtonDialog target, View source) {
    this.target = target;

    // Each lookup throws during bind if the id is missing or the view has another class, so
    // volume_button_layout must hold all nine ids with these view types.
    target.volume_layout = Utils.findRequiredViewAsType(source, R.id.volume_layout, "field 'volume_layout'", LinearLayout.class);
    target.volume_seek_bar = Utils.findRequiredViewAsType(source, R.id.volume_seek_bar, "field 'volume_seek_bar'", AppCompatSeekBar.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", AppCompatTextView.class);
    target.counter_text = Utils.findRequiredViewAsType(source, R.id.counter_text, "field 'counter_text'", AppCompatTextView.class);
    target.yes_no_parent = Utils.findRequiredViewAsType(source, R.id.yes_no_parent, "field 'yes_no_parent'", LinearLayout.class);
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.confirmText, "field 'confirmText'", AppCompatTextView.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'yes'", Button.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'no'", Button.class);
    target.skip_button = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skip_button'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseVolumeButtonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the guard above trips on any repeated
    // call.
    this.target = null;

    // After this the dialog's view fields are all null, releasing its references to the inflated
    // hierarchy.
    target.volume_layout = null;
    target.volume_seek_bar = null;
    target.messageText = null;
    target.counter_text = null;
    target.yes_no_parent = null;
    target.confirmText = null;
    target.yes = null;
    target.no = null;
    target.skip_button = null;
  }
}
