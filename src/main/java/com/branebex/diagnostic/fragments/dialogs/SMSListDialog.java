/*
 * Shows a full-screen dialog listing SMS items, with a text box that filters them by address. A
 * caller passes data through updateItems, which replaces the master list and builds an HTML line
 * from the first item's dateString. onCreateView then binds the views, builds the adapter from a
 * copy of that list, and shows the date line. Each text change re-runs filterItems, which copies
 * matching items from the master list into the adapter's own list, so the master list is never
 * narrowed. updateItems must run before onCreateView for its data to appear, since it touches
 * neither the adapter nor the views.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.fragments.DiagnoseFragment.SmsItem;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.util.ArrayList;

public class SMSListDialog extends DialogFragment implements View.OnClickListener {

    /* Views */

    @BindView(R.id.searched_list)
    RecyclerView searched_list;

    @BindView(R.id.search_text)
    AppCompatEditText search_text_et;
    @BindView(R.id.date_wise_data)
    AppCompatTextView date_wise_data;

    private SmsAdapter adapter;
    /**
     * Master list of every item; filterItems only reads it, while the adapter holds a separate
     * list that filtering replaces.
     */
    private ArrayList<SmsItem> items = new ArrayList<>();

    View rootView;


    /**
     * The last text seen by afterTextChanged; it is logged before being overwritten.
     */
    private String currentQuery;
    /**
     * If non-empty when the view is created, it is written into the search box, which fires the
     * watcher and filters the list.
     */
    private String searchQuery;
    /**
     * Rendered through Html.fromHtml in date_wise_data; it keeps this value unless updateItems
     * receives at least one item.
     */
    String purchaseDateText = "Not Found";

    public static SMSListDialog newInstance() {
        return new SMSListDialog();
    }


    private void setupRecyclerView() {
        // The adapter gets its own copy because replaceItems clears and refills its list; sharing
        // the master list would let a filter permanently shrink it.
        adapter = new SmsAdapter(getContext(), new ArrayList<>(items));
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        searched_list.setLayoutManager(llm);
        searched_list.setHasFixedSize(true);
        searched_list.setAdapter(adapter);
    }

    public void filterItems(String queryString) {

        // A null or empty query shows every item again.
        if (queryString == null || queryString.equalsIgnoreCase("")) {

            ArrayList<SmsItem> filteredModelList = new ArrayList<>(items);
            adapter.replaceItems(filteredModelList);
        } else {
            ArrayList<SmsItem> filteredModelList = new ArrayList<>();


            // Case-insensitive substring match on address, skipping items whose address is null.
            // Example: query "Ab" and address "xaBc" lowercase to "ab" and "xabc", so the item is
            // kept.
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).address != null && items.get(index).address.toLowerCase().contains(queryString.toLowerCase())) {
                    filteredModelList.add(items.get(index));
                }
            }

            // A fresh list is passed, so replaceItems can clear the adapter's list without losing
            // its input.
            adapter.replaceItems(filteredModelList);
        }
    }




    /**
     * Builds a plain, untitled Dialog whose content is an empty RelativeLayout; DialogFragment
     * later sets the view returned by onCreateView as the content.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Set after setContentView; MATCH_PARENT in both dimensions makes the white window fill
        // the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }



    @Override
    public void onClick(View v) {

        int id = v.getId();
    }


    /**
     * Adapter with a single row type; it keeps the list it is given and replaceItems changes that
     * list in place.
     */
    class SmsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private ArrayList<SmsItem> items;

        /**
         * The context is not stored; onCreateViewHolder takes its inflater from the parent
         * instead.
         */
        public SmsAdapter(Context context, ArrayList<SmsItem> items) {
            this.items = items;
        }


        private LayoutInflater inflater;

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so the same item gets a different id after a filter
            // moves it.
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row has the same type, so onBindViewHolder can always cast to
            // NormalViewHolder.
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            inflater = LayoutInflater.from(parent.getContext());
            View view;

            view = inflater.inflate(R.layout.package_installed_item, parent, false);
            return new NormalViewHolder(view);
        }


        /**
         * Clears, then refills; the argument must not be this adapter's own list, or clear would
         * empty it before addAll reads it. notifyDataSetChanged rebinds every row.
         */
        public void replaceItems(ArrayList<SmsItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            holder.getItemViewType();
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Each item's data is parsed as HTML, so any markup in it is displayed formatted.
            normalViewHolder.textView.setText(Html.fromHtml(items.get(position).data));
            // Backgrounds alternate by position: positions 0, 2, 4 are white and 1, 3, 5 are
            // grey_light. They are set on every bind, so recycled rows pick up the right color.
            if (position % 2 == 0) {
                normalViewHolder.textView.setBackgroundResource(R.color.white);
            } else {
                normalViewHolder.textView.setBackgroundResource(R.color.grey_light);
            }
        }


        public class NormalViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item)
            AppCompatTextView textView;


            public NormalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


    }

    /**
     * Replaces the master list but neither the adapter's copy nor the date view. The first item is
     * used as it comes, without sorting: if its dateString is "x", purchaseDateText becomes the
     * HTML line ending in <b>x</b>. An empty list leaves the previous text.
     */
    public void updateItems(ArrayList<SmsItem> newItems) {
        items.clear();
        items.addAll(newItems);
        if (items.size() > 0) {
            purchaseDateText = "<br><br>Approx Purchase date is:<b>" + items.get(0).dateString + "</b>";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and binding must come first, because the listener and setupRecyclerView both
        // use the bound fields.
        rootView = inflater.inflate(R.layout.installed_packages_listing, container, false);
        ButterKnife.bind(this, rootView);
        search_text_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                DiagnoseUtils.logMessage("TEXT_CHANGE", "BEFORE_CHANGE");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                DiagnoseUtils.logMessage("TEXT_CHANGE", "JUST_CHANGED");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This logs the previous query, because currentQuery is updated on the next line.
                DiagnoseUtils.logMessage("TEXT_CHANGE", "AFTER_CHANGE:" + currentQuery);
                currentQuery = s.toString();
                // Runs after every edit, including the setText for searchQuery below.
                filterItems(currentQuery);
            }
        });

        // Must run before the searchQuery setText, because that call triggers afterTextChanged and
        // filterItems uses adapter.
        setupRecyclerView();

        if (searchQuery != null && !"".equalsIgnoreCase(searchQuery)) {
            search_text_et.setText(searchQuery);
        }

        // Shows the purchase-date line only if updateItems ran with at least one item before this
        // point.
        date_wise_data.setText(Html.fromHtml(purchaseDateText));
        return rootView;
    }
}
