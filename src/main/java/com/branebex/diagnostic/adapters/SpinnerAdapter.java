/*
 * Abstract base adapter for spinners that holds two optional text views, one for the closed item
 * and one for the drop-down item, filled by its ViewBinding class.
 */
package com.branebex.diagnostic.adapters;

import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.branebex.diagnostic.R;

public abstract class SpinnerAdapter extends BaseAdapter
{
    @Nullable
    @BindView(R.id.textView)
    AppCompatTextView textView;
    @Nullable
    @BindView(R.id.textViewDropDown)
    AppCompatTextView textViewDropDown;
}
