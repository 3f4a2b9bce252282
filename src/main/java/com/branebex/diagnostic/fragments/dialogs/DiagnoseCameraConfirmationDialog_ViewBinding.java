/*
 * Looks up each view field of DiagnoseCameraConfirmationDialog by id in the given root view and
 * stores it on the dialog. unbind sets all nine fields back to null.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.camerakit.CameraKitView;
import com.branebex.diagnostic.R;

/**
 * Holds the target between binding and unbind. A null target marks the bindings as cleared.
 */
public class DiagnoseCameraConfirmationDialog_ViewBinding implements Unbinder {
  private DiagnoseCameraConfirmationDialog target;

  @UiThread
  public DiagnoseCameraConfirmationDialog_ViewBinding(DiagnoseCameraConfirmationDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type. The quoted field name is used in that error.
    target.yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'yes'", AppCompatButton.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'no'", AppCompatButton.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", AppCompatTextView.class);
    target.camera_parent = Utils.findRequiredViewAsType(source, R.id.camera_parent, "field 'camera_parent'", LinearLayout.class);
    target.dialog_layout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialog_layout'", LinearLayout.class);
    target.cameraKitView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraKitView'", CameraKitView.class);
    target.capture_image_button = Utils.findRequiredViewAsType(source, R.id.capture_image_button, "field 'capture_image_button'", AppCompatButton.class);
    target.skip_button = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skip_button'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseCameraConfirmationDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the dialog's lifecycle methods, which null-check cameraKitView,
    // skip the camera once unbound.
    target.yes = null;
    target.no = null;
    target.image = null;
    target.messageText = null;
    target.camera_parent = null;
    target.dialog_layout = null;
    target.cameraKitView = null;
    target.capture_image_button = null;
    target.skip_button = null;
  }
}
