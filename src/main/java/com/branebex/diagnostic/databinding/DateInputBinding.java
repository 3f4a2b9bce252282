/*
 * Holds typed references to the six views of a date-input layout: yes, no and submit buttons, two
 * text views and a view switcher. The subclass finds these views in the inflated root and passes
 * them in. Each field is set once in the constructor and never reassigned.
 */
package com.branebex.diagnostic.databinding;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DateInputBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatButton btnYes;

  @NonNull
  public final AppCompatTextView estActDate;

  @NonNull
  public final AppCompatTextView inpEstDate;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  /**
   * Passes the binding component, the root and the count of observed fields to the base binding,
   * then stores each view.
   */
  protected DateInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnNo, AppCompatButton btnSubmit, AppCompatButton btnYes,
      AppCompatTextView estActDate, AppCompatTextView inpEstDate, ViewSwitcher viewSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnSubmit = btnSubmit;
    this.btnYes = btnYes;
    this.estActDate = estActDate;
    this.inpEstDate = inpEstDate;
    this.viewSwitcher = viewSwitcher;
  }
}
