/*
 * Shows the device's past diagnosis reports as a vertical list. On view creation it reads the
 * stored IMEI, shows a blocking loading dialog and asks the injected presenter for results. The
 * presenter answers through onDiagnosisResults, which dismisses the dialog, fills the adapter and
 * logs an analytics event. fetchResult and that callback share the requestInProgress flag and the
 * RequestStateHolder, so the callback depends on a fetch having registered request 1 first.
 * Tapping a row passes that report's items and uniqueId to the DiagnoseCallback listener, which
 * acts only after setListener has been called.
 */
package com.branebex.diagnostic.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.analytics.AnalyticsTracker;
import com.branebex.diagnostic.diagnose.DiagnoseCallback;
import com.branebex.diagnostic.diagnosis.DiagnosePresenter;
import com.branebex.diagnostic.diagnosis.DiagnoseView;
import com.branebex.diagnostic.fragments.dialogs.RigidLoadingDialogFragment;
import com.branebex.diagnostic.pojos.RequestState;
import com.branebex.diagnostic.pojos.RequestStateHolder;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisResultItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitResponse;
import com.branebex.diagnostic.pojos.diagnose.RemainingDiagnoseData;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class DiagnoseResultFragment extends Fragment implements DiagnoseView {

    @Inject
    DiagnosePresenter presenter;

    @BindView(R.id.back_image)
    AppCompatImageView back_image;

    @BindView(R.id.heading)
    AppCompatTextView heading;

    @BindView(R.id.result_listing)
    RecyclerView resultListingRcv;

    @BindView(R.id.logo)
    AppCompatImageView logo;

    @Inject
    CommonTask uiHelper;


    private LinearLayoutManager layoutManager;

    private ResultListingAdapter resultAdapter;

    /**
     * Stays null until setListener is called; until then, row taps only log an analytics event.
     */
    private DiagnoseCallback listener;

    /**
     * Created on first use by showLoadingDialog; onDiagnosisResults relies on a fetch having
     * created it already.
     */
    private RequestStateHolder requestStates = null;
    /**
     * Reused while it is still showing, so repeated fetches do not stack dialogs.
     */
    private RigidLoadingDialogFragment loadingDialog = null;

    /**
     * True from the moment fetchResult sends a request until onDiagnosisResults runs; while it is
     * true, fetchResult only shows a "Please wait..." toast.
     */
    private boolean requestInProgress = false;

    @Inject
    PreferenceStore preferences;

    View rootView;

    public DiagnoseResultFragment() {
        // Required empty public constructor
    }

    /**
     * return new instance of fragment
     *
     * @return DiagnoseResultFragment
     */
    public static DiagnoseResultFragment newInstance() {
        DiagnoseResultFragment fragment = new DiagnoseResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BranebexApplication) getActivity().getApplication()).getAppComponent().inject(this);
        // The injection on the line above must run first, because presenter, uiHelper and
        // preferences stay null until then. Registering this fragment as the view is what lets the
        // presenter deliver onDiagnosisResults here.
        presenter.setView(this);
        getArguments();
    }

    /**
     * Reads IMEI1 with null as the default. When nothing usable is stored, it toasts and returns
     * before the request state or the dialog are touched.
     */
    public void fetchResult() {
        String imei = preferences.getString("IMEI1", null);
        if (DiagnoseUtils.isEmpty(imei)) {
            uiHelper.showToast(getContext(), "Sorry getting phone IMEI failed.");
            return;
        }

        if (!requestInProgress) {
            requestInProgress = true;
            // This must run before addRequest, because showLoadingDialog is where requestStates is
            // first created.
            showLoadingDialog();
            // The 1 passed here matches the 1 that onDiagnosisResults gives to getRequestState, so
            // the two must change together.
            requestStates.addRequest(new RequestState("GetDiagnosisResult", false, false, 1));
            presenter.fetchResults(imei);
        } else {
            uiHelper.showToast(getContext(), "Please wait...");
        }
    }

    private void showLoadingDialog() {
        if (requestStates == null) {
            requestStates = new RequestStateHolder();
        }
        // A new dialog is shown only when none exists yet or the earlier one is no longer showing.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = uiHelper.showRigidLoadingDialog(getChildFragmentManager());
        }
    }

    /**
     * The adapter starts on an empty list; rows appear only once updateItems receives results from
     * the presenter.
     */
    public void setupResultList() {
        ArrayList<DiagnosisResultItem> resultItems = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultAdapter = new ResultListingAdapter(resultItems);
        resultListingRcv.setLayoutManager(layoutManager);
        resultListingRcv.setAdapter(resultAdapter);
        resultListingRcv.setHasFixedSize(true);
    }

    public void setListener(DiagnoseCallback listener) {
        this.listener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diagnose_result, container, false);
        // Binding must follow inflation and come before the field accesses below, which are null
        // until then.
        ButterKnife.bind(this, rootView);
        back_image.setVisibility(View.GONE);
        heading.setText("Mobile Health Report");
        logo.setVisibility(View.VISIBLE);
        // The list is set up before fetchResult so that resultAdapter already exists when results
        // come back.
        setupResultList();
        fetchResult();
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDiagnosisResults(boolean success, String message, int code, ArrayList<DiagnosisResultItem> items) {
        // Cleared first, so a new fetch is allowed whatever the outcome.
        requestInProgress = false;
        // Request 1 is marked acknowledged before the check below, so the dialog is dismissed only
        // when requestStates.isAcknowledged() then holds.
        requestStates.getRequestState(1).setAcknowledged(true);
        if (requestStates.isAcknowledged()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        // When success is true, the items are shown and a SUCCESS event is logged. Otherwise a
        // snackbar is shown and a FAILED event is logged.
        if (success) {
            requestStates.getRequestState(1).setSuccess(true);
            uiHelper.showToast(getContext(), message);
            // Replaces the whole list with the returned items. A toast with the presenter's
            // message has just been shown.
            resultAdapter.updateItems(items);
            // The toast and list update have already run by this point. Only the analytics event
            // is skipped when getContext() is null.
            if(getContext()==null){
                return;
            }
            AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("DIAGNOSE_RESULT_LIST_GET", new AnalyticsTracker.EventParams(preferences.getString("IMEI1", "NO_IMEI"), "SUCCESS"));
        } else {
            // On failure, the snackbar text depends on connectivity. With a context and no
            // network, it shows the network-check string. Otherwise it shows the presenter's
            // message, and the FAILED event is logged only if a context exists.
            if (getContext() != null && !uiHelper.isNetworkAvailable(getContext().getApplicationContext())) {
                uiHelper.showSnackbar(rootView, getResources().getString(R.string.please_check_your_network_connection));
                AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("DIAGNOSE_RESULT_LIST_GET", new AnalyticsTracker.EventParams(preferences.getString("IMEI1", "NO_IMEI"), "FAILED"));

            } else {
                uiHelper.showSnackbar(rootView, message);
                if (getContext() != null) {
                    AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("DIAGNOSE_RESULT_LIST_GET", new AnalyticsTracker.EventParams(preferences.getString("IMEI1", "NO_IMEI"), "FAILED"));
                }

            }
        }
    }

    /**
     * This screen handles only result listings, so this callback and the ones below do nothing
     * here.
     */
    @Override
    public void onRegisterPhoneResult(boolean success, String message, int code, DiagnosisRegisterPhoneResponse response) {

    }

    @Override
    public void onFeedbackResult(boolean success, String message, int code, DiagnosisSubmitFeedbackResponse response) {

    }

    @Override
    public void onSubmitResult(boolean success, String message, int code, DiagnosisSubmitResponse response) {

    }

    @Override
    public void onRemainingDataResult(boolean success, String message, int code, RemainingDiagnoseData data) {

    }


    @Override
    public void onImageUploaded(boolean success, String message, String url) {

    }

    /**
     * Keeps its own list. The constructor and updateItems copy elements in rather than holding on
     * to the caller's list.
     */
    class ResultListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<DiagnosisResultItem> items = new ArrayList<>();

        public ResultListingAdapter(ArrayList<DiagnosisResultItem> items) {
            this.items.addAll(items);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_item_layout, parent, false);
            return new ResultListingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ResultListingViewHolder resultListingViewHolder = (ResultListingViewHolder) holder;
            // The report id text is set but then hidden on the next line, so the row never shows
            // it.
            resultListingViewHolder.report_id.setText("Report Id : " + items.get(position).uniqueId);
            resultListingViewHolder.report_id.setVisibility(View.GONE);
            resultListingViewHolder.totalComponents.setText("Total Components : " + items.get(position).totalCount);
            // Joining with an empty string hands setText a String; an int passed directly would be
            // read as a string resource id.
            resultListingViewHolder.report_time_stamp.setText(items.get(position).timeStamp + "");
            resultListingViewHolder.working_no_text.setText(items.get(position).workingCount + "");
            resultListingViewHolder.defective_no_text.setText(items.get(position).notWorkingCount + "");
            resultListingViewHolder.skipped_no_text.setText(items.get(position).skippedCount + "");
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * notifyDataSetChanged rebinds every visible row, because no per-item change is reported.
         */
        public void updateItems(ArrayList<DiagnosisResultItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * The whole row is clickable, not just the underlined "Full Report" label.
         */
        class ResultListingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.full_report)
            AppCompatTextView full_report;

            @BindView(R.id.totalComponents)
            AppCompatTextView totalComponents;

            @BindView(R.id.report_time_stamp)
            AppCompatTextView report_time_stamp;

            @BindView(R.id.report_id)
            AppCompatTextView report_id;

            @BindView(R.id.skipped_no_text)
            AppCompatTextView skipped_no_text;

            @BindView(R.id.defective_no_text)
            AppCompatTextView defective_no_text;

            @BindView(R.id.ok_no_text)
            AppCompatTextView working_no_text;

            public ResultListingViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                SpannableString content = new SpannableString("Full Report");
                // The underline spans the full text, from index 0 to its length (11 characters).
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                full_report.setText(content);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {// go to full report
                    // Sends the tapped report's item list and uniqueId, both looked up at position
                    // getAdapterPosition().
                    listener.onResult(7, 4, items.get(getAdapterPosition()).items, items.get(getAdapterPosition()).uniqueId);
                }

                // The listener has already been called. Only the logging is skipped when the outer
                // fragment's getContext() is null.
                if(DiagnoseResultFragment.this.getContext()==null){
                    return;
                }
                // The event is logged even when no listener is set, as long as the fragment has a
                // context.
                AnalyticsTracker.getInstance(DiagnoseResultFragment.this.getContext().getApplicationContext()).logEvent("DIAGNOSE_RESULT_LIST_ITEM_CLICK", new AnalyticsTracker.EventParams(preferences.getString("IMEI1", "NO_IMEI"), "CLICKED"));

            }
        }
    }
}
