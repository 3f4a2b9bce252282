/*
 * Connects a DiagnoseItemViewHolder to an inflated row. The constructor resolves seven required
 * views by id and type, and unbind nulls the same seven fields so the holder no longer references
 * the row's views. unbind may run once; a second call throws.
 */
package com.branebex.diagnostic.custom_view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseResultDetailItemLayout$DiagnoseItemViewHolder_ViewBinding
        implements Unbinder
{
    private DiagnoseResultDetailItemLayout$DiagnoseItemViewHolder target;

    @UiThread
    public DiagnoseResultDetailItemLayout$DiagnoseItemViewHolder_ViewBinding(DiagnoseResultDetailItemLayout$DiagnoseItemViewHolder target, View view)
    {
        this.target = target;
        // Each required lookup throws when the id is absent from the row or the view has the wrong
        // class, so the row layout must contain all seven ids with matching types.
        target.diagnose_name = Utils.findRequiredViewAsType(view, R.id.diagnose_name, "field 'diagnose_name'", AppCompatTextView.class);
        target.component_image = Utils.findRequiredViewAsType(view, R.id.component_image, "field 'component_image'", AppCompatImageView.class);
        // The divider is looked up without a type check, because its field is a plain View.
        target.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
        target.status_parent = Utils.findRequiredViewAsType(view, R.id.status_parent, "field 'status_parent'", LinearLayout.class);
        target.status_image = Utils.findRequiredViewAsType(view, R.id.status_image, "field 'status_image'", AppCompatImageView.class);
        target.status_text = Utils.findRequiredViewAsType(view, R.id.status_text, "field 'status_text'", AppCompatTextView.class);
        target.details_text_view = Utils.findRequiredViewAsType(view, R.id.details_text_view, "field 'details_text_view'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DiagnoseResultDetailItemLayout$DiagnoseItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding is marked as spent before the fields are cleared, so any later unbind
            // call hits the exception above.
            this.target = null;
            target.diagnose_name = null;
            target.component_image = null;
            target.divider = null;
            target.status_parent = null;
            target.status_image = null;
            target.status_text = null;
            target.details_text_view = null;
        }
    }
}
