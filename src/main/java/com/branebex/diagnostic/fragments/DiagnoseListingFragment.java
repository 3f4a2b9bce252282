/*
 * Shows a checkable list of diagnosis options and passes the user's choice to a callback. The
 * adapter keeps the option items and toggles their isChecked flag when a row is tapped. It then
 * asks the fragment to show the start button only while at least one item is checked. Pressing
 * start hands the checked items to the listener, or shows a toast when none are checked; the back
 * image sends its own result. The listener must be set through setListener, otherwise both buttons
 * do nothing.
 */
package com.branebex.diagnostic.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.diagnose.DiagnoseCallback;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class DiagnoseListingFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.option_listing_rv)
    RecyclerView listingRv;
    @BindView(R.id.start_diagnose_button)
    AppCompatButton start_diagnose_button;

    @BindView(R.id.back_image)
    AppCompatImageView back_image;
    @BindView(R.id.heading)
    AppCompatTextView heading;

    /**
     * Filled in onCreate from the application's component; used only for the toast when start is
     * pressed with nothing checked.
     */
    @Inject
    CommonTask commonTask;

    private DiagnoseListingAdapter adapter;

    /**
     * Stays null until setListener is called; every click handler checks it first.
     */
    private DiagnoseCallback listener;

    View rootView;

    public static DiagnoseListingFragment newInstance(){
        DiagnoseListingFragment fragment = new DiagnoseListingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diagnos_listing, container, false);
        // Binding must happen before the listeners and texts below are set, because those fields
        // are null until then.
        ButterKnife.bind(this, rootView);

        back_image.setOnClickListener(this);
        // Hidden at first because no option is checked yet; row clicks change it later.
        start_diagnose_button.setVisibility(View.GONE);
        start_diagnose_button.setOnClickListener(this);
        heading.setText("Select Components");
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BranebexApplication) getActivity().getApplication()).getAppComponent().inject(this);
        getArguments();
    }

    /**
     * Relies on the bound start button, so it can only be called after onCreateView has run.
     */
    public void setStartButtonVisible(boolean state){
        if(state){
            start_diagnose_button.setVisibility(View.VISIBLE);
        }else{
            start_diagnose_button.setVisibility(View.GONE);
        }
    }

    public void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // The adapter copies the item references from the option list, so later flag changes
        // affect those same item objects.
        adapter = new DiagnoseListingAdapter(DiagnoseUtils.getOptionItemList());
        listingRv.setLayoutManager(layoutManager);
        listingRv.setAdapter(adapter);
        listingRv.setHasFixedSize(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_diagnose_button:
            {
                if (listener != null) {
                    ArrayList<DiagnoseOptionItem> checkedlist = adapter.getCheckedItems();
                    if (checkedlist != null && checkedlist.size() != 0) {
                        // The listener gets the adapter's own checked list, which is cleared and
                        // refilled on each later call to getCheckedItems.
                        listener.onResult(6, 2, checkedlist, null);
                    } else {
                        commonTask.showToast(getContext().getApplicationContext(), "Sorry first select some components");
                    }
                }
            }
            break;
            case R.id.back_image:
                if(listener != null){
                    // No item list is sent with the back result.
                    listener.onResult(2,2,null,null);
                }
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setListener(DiagnoseCallback listener) {
        this.listener = listener;
    }

    class DiagnoseListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<DiagnoseOptionItem> items = new ArrayList<>();
        ArrayList<DiagnoseOptionItem> checkedItems = new ArrayList<>();

        public DiagnoseListingAdapter(ArrayList<DiagnoseOptionItem> data) {
            this.items.addAll(data);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.diagnose_option_view, parent, false);
            return new DiagnoseListViewHolder(v);
        }

        /**
         * Rebuilds the checked list by scanning items in order, reusing one list object. For three
         * items with only the second checked, it returns a list holding just that item; with none
         * checked, it returns an empty list.
         */
        public ArrayList<DiagnoseOptionItem> getCheckedItems(){
            checkedItems.clear();
            for(int a = 0;a<items.size();a++){
                if(items.get(a).isChecked){
                    checkedItems.add(items.get(a));
                }
            }
            return checkedItems;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            DiagnoseListViewHolder itemHolder = (DiagnoseListViewHolder) holder;
            itemHolder.textView.setText(items.get(position).getName());

            // Both branches set image and tint because recycled holders keep the state of the row
            // they showed before.
            if(items.get(position).isChecked){
                itemHolder.checkBox.setImageResource(R.drawable.checked_box);
                itemHolder.checkBox.setColorFilter(DiagnoseListingFragment.this.getResources().getColor(R.color.colorAccent));
            } else{
                itemHolder.checkBox.setImageResource(R.drawable.unchecked_box);
                itemHolder.checkBox.setColorFilter(DiagnoseListingFragment.this.getResources().getColor(R.color.text_color));
            }
        }

        class DiagnoseListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.diagnose_name)
            AppCompatTextView textView;

            @BindView(R.id.check_box)
            AppCompatImageView checkBox;

            /**
             * The whole row is the click target, so a tap anywhere on it toggles the option.
             */
            public DiagnoseListViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                checkBox.setOnTouchListener(null);
            }

            @Override
            public void onClick(View v) {
                DiagnoseUtils.logMessage("CheckOptions",items.get(getAdapterPosition())+"");
                // The flag is flipped on the item object itself, so the checked state survives row
                // recycling and is read back by getCheckedItems.
                DiagnoseOptionItem item = items.get(getAdapterPosition());
                if(item.isChecked){
                    item.isChecked = false;
                }else{
                    item.isChecked = true;
                }
                // Rebinding every row redraws the changed check box image and tint.
                DiagnoseListingAdapter.this.notifyDataSetChanged();

                // Recounting after each toggle keeps the start button shown exactly while one or
                // more items are checked.
                if(getCheckedItems().size() > 0){
                    setStartButtonVisible(true);
                }else{
                    setStartButtonVisible(false);
                }
            }
        }

    }

    /**
     * Created in setupRecyclerView alongside the adapter.
     */
    private LinearLayoutManager layoutManager;
}
