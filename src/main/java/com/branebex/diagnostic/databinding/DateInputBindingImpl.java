/*
 * Connects a date-input layout to its binding by locating its views and tracking whether a rebind
 * is pending. The constructor maps the root's view tree into a seven-slot array. It hands slots 1
 * to 6 to the parent as typed fields and keeps slot 0, the root LinearLayout. It then marks the
 * binding dirty and requests a rebind. No variables are bound, so executeBindings only clears the
 * dirty flag.
 */
package com.branebex.diagnostic.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branebex.diagnostic.R;

public class DateInputBindingImpl extends DateInputBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which is
    // why mapBindings is asked for 7 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_switcher, 1);
    sViewsWithIds.put(R.id.est_act_date, 2);
    sViewsWithIds.put(R.id.btn_no, 3);
    sViewsWithIds.put(R.id.btn_yes, 4);
    sViewsWithIds.put(R.id.inp_est_date, 5);
    sViewsWithIds.put(R.id.btn_submit, 6);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public DateInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DateInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers must match the table above: for example, btnNo comes from slot 3 because
    // R.id.btn_no was put at 3.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[3]
        , (androidx.appcompat.widget.AppCompatButton) bindings[6]
        , (androidx.appcompat.widget.AppCompatButton) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (android.widget.ViewSwitcher) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with one set bit. hasPendingBindings() reports true while any bit is
        // set, and executeBindings() clears it back to zero.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0x0L;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
