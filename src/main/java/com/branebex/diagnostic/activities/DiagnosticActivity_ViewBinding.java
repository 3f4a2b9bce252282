/*
 * Finds the four bottom-tab views by id in a source view and stores them in DiagnosticActivity's
 * tab fields, then clears them again on unbind. Each lookup throws an exception naming the field
 * when the view is missing or has another type, so the layout must contain all four ids.
 */
package com.branebex.diagnostic.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.custom_view.BottomNavTabItemLayout;

public class DiagnosticActivity_ViewBinding implements Unbinder {
  private DiagnosticActivity target;

  @UiThread
  public DiagnosticActivity_ViewBinding(DiagnosticActivity target) {
    // When only the activity is given, the window's decor view is searched, and it holds the
    // layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiagnosticActivity_ViewBinding(DiagnosticActivity target, View source) {
    this.target = target;

    target.diagnosis = Utils.findRequiredViewAsType(source, R.id.diagnosis_tab, "field 'diagnosis'", BottomNavTabItemLayout.class);
    target.search_result = Utils.findRequiredViewAsType(source, R.id.search_tab, "field 'search_result'", BottomNavTabItemLayout.class);
    target.tools = Utils.findRequiredViewAsType(source, R.id.tools_tab, "field 'tools'", BottomNavTabItemLayout.class);
    target.settings = Utils.findRequiredViewAsType(source, R.id.settings_tab, "field 'settings'", BottomNavTabItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosticActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diagnosis = null;
    target.search_result = null;
    target.tools = null;
    target.settings = null;
  }
}
