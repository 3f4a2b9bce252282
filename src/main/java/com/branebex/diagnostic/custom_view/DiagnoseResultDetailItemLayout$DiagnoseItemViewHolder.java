/*
 * Plain object with no holder base class that keeps the views of one diagnose result row. Its
 * ViewBinding class fills every field from the row view and clears them all on unbind.
 */
package com.branebex.diagnostic.custom_view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.branebex.diagnostic.R;

class DiagnoseResultDetailItemLayout$DiagnoseItemViewHolder
{
    @BindView(R.id.component_image)
    AppCompatImageView component_image;
    @BindView(R.id.details_text_view)
    AppCompatTextView details_text_view;
    @BindView(R.id.diagnose_name)
    AppCompatTextView diagnose_name;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.status_image)
    AppCompatImageView status_image;
    @BindView(R.id.status_parent)
    LinearLayout status_parent;
    @BindView(R.id.status_text)
    AppCompatTextView status_text;
}
