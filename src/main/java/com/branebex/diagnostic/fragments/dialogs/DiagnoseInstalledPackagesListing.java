/*
 * Declares a dialog fragment with a search field, a text view and a RecyclerView, each filled by
 * ButterKnife from the view with the given resource id; its click handler takes no action.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.branebex.diagnostic.R;

public class DiagnoseInstalledPackagesListing extends DialogFragment implements View.OnClickListener{

    @BindView(R.id.search_text)
    AppCompatEditText search_text_et;

    @BindView(R.id.date_wise_data)
    AppCompatTextView date_wise_data;

    @BindView(R.id.searched_list)
    RecyclerView searched_list;

    @Override
    public void onClick(View v) {

    }
}
