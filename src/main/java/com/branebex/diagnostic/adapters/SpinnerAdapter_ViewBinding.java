/*
 * Binds and releases the two spinner text views of a SpinnerAdapter. The constructor looks them up
 * in the given view, and unbind nulls both of them, throwing if it is called a second time.
 */
package com.branebex.diagnostic.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class SpinnerAdapter_ViewBinding
        implements Unbinder
{
    private SpinnerAdapter target;

    @UiThread
    public SpinnerAdapter_ViewBinding(SpinnerAdapter target, View view)
    {
        this.target = target;
        // Optional lookups leave a field null when the view lacks that id, so a layout may carry
        // only the closed view or only the drop-down view, and users of either field must check
        // for null.
        target.textView = Utils.findOptionalViewAsType(view, R.id.textView, "field 'textView'", AppCompatTextView.class);
        target.textViewDropDown = Utils.findOptionalViewAsType(view, R.id.textViewDropDown, "field 'textViewDropDown'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SpinnerAdapter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.textView = null;
            target.textViewDropDown = null;
        }
    }
}
