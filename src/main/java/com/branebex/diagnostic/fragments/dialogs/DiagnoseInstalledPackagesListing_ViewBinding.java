/*
 * Copies the three views of a DiagnoseInstalledPackagesListing layout into that fragment's fields
 * by resource id, and later nulls them. Lookup throws if a view is missing or has another type.
 * unbind drops the held fragment first, so a second call throws.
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

public class DiagnoseInstalledPackagesListing_ViewBinding implements Unbinder {
  private DiagnoseInstalledPackagesListing target;

  @UiThread
  public DiagnoseInstalledPackagesListing_ViewBinding(DiagnoseInstalledPackagesListing target,
      View source) {
    this.target = target;

    target.searched_list = Utils.findRequiredViewAsType(source, R.id.searched_list, "field 'searched_list'", RecyclerView.class);
    // The field search_text_et is filled from the view with id search_text; the two names differ.
    target.search_text_et = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'search_text_et'", AppCompatEditText.class);
    target.date_wise_data = Utils.findRequiredViewAsType(source, R.id.date_wise_data, "field 'date_wise_data'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseInstalledPackagesListing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes this binding single-use.
    this.target = null;

    target.searched_list = null;
    target.search_text_et = null;
    target.date_wise_data = null;
  }
}
