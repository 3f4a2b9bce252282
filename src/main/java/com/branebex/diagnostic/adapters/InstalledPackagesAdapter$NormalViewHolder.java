/*
 * Row holder for a RecyclerView list with a single text view under the item id, which the matching
 * ViewBinding class fills and clears.
 */
package com.branebex.diagnostic.adapters;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.branebex.diagnostic.R;

public class InstalledPackagesAdapter$NormalViewHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.item)
    AppCompatTextView textView;

    protected InstalledPackagesAdapter$NormalViewHolder()
    {
        super(null);
    }
}
