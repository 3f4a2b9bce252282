/*
 * Fills and clears the holder's textView through Butter Knife. The constructor looks up the
 * required item view inside the given row view, and unbind releases it and may run only once.
 */
package com.branebex.diagnostic.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class InstalledPackagesAdapter$NormalViewHolder_ViewBinding
        implements Unbinder
{
    private InstalledPackagesAdapter$NormalViewHolder target;

    @UiThread
    public InstalledPackagesAdapter$NormalViewHolder_ViewBinding(InstalledPackagesAdapter$NormalViewHolder target, View view)
    {
        this.target = target;
        // A required lookup throws, naming the field, when the id is missing or the view has
        // another class, so a wrong row layout fails at bind time.
        target.textView = Utils.findRequiredViewAsType(view, R.id.item, "field 'textView'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        InstalledPackagesAdapter$NormalViewHolder target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.textView = null;
        }
    }
}
