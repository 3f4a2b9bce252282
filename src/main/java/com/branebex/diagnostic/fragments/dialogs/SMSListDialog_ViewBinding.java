/*
 * Butter Knife binding for SMSListDialog. The constructor finds the list, the search box and the
 * date text view under source and stores them on the dialog. unbind nulls all three fields after
 * clearing its own target reference, so a second unbind throws.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class SMSListDialog_ViewBinding implements Unbinder {
  private SMSListDialog target;

  @UiThread
  public SMSListDialog_ViewBinding(SMSListDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, naming the field, so
    // the layout must contain all three views.
    target.searched_list = Utils.findRequiredViewAsType(source, R.id.searched_list, "field 'searched_list'", RecyclerView.class);
    target.search_text_et = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'search_text_et'", AppCompatEditText.class);
    target.date_wise_data = Utils.findRequiredViewAsType(source, R.id.date_wise_data, "field 'date_wise_data'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searched_list = null;
    target.search_text_et = null;
    target.date_wise_data = null;
  }
}
