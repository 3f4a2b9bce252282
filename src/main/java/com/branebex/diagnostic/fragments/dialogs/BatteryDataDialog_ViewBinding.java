/*
 * Links BatteryDataDialog's batteryData field to the battery_data view found under the given root
 * view, and unbind() sets that field back to null.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class BatteryDataDialog_ViewBinding implements Unbinder {
  private BatteryDataDialog target;

  @UiThread
  public BatteryDataDialog_ViewBinding(BatteryDataDialog target, View source) {
    this.target = target;

    target.batteryData = Utils.findRequiredViewAsType(source, R.id.battery_data, "field 'batteryData'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryDataDialog target = this.target;
    // A binding can be cleared only once; a second unbind() call throws because target was already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryData = null;
  }
}
