/*
 * Shows a settings screen as a RecyclerView of setting options and sends user feedback through an
 * injected presenter. onCreate injects the dependencies and registers the fragment as the
 * presenter's view; onCreateView inflates and binds the layout and builds the list. The inner
 * adapter picks one of five holder types from each option's type. Expandable rows flip the
 * option's expanded flag and redraw the whole list, while plain rows open dialogs or the store
 * page. A feedback send goes through submitFeedback, which blocks a second send while one is
 * pending. onFeedbackResult clears that block, closes the loading dialog and reports the outcome.
 */
package com.branebex.diagnostic.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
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
import com.branebex.diagnostic.fragments.dialogs.DiagnoseTnCWebViewDialog;
import com.branebex.diagnostic.fragments.dialogs.RigidLoadingDialogFragment;
import com.branebex.diagnostic.pojos.RequestState;
import com.branebex.diagnostic.pojos.RequestStateHolder;
import com.branebex.diagnostic.pojos.diagnose.DiagnoseSettingOption;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisResultItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitResponse;
import com.branebex.diagnostic.pojos.diagnose.RemainingDiagnoseData;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Implements DiagnoseView so the presenter can call back into the fragment once setView(this) has
 * run.
 */
public class DiagnoseSettingsFragment extends Fragment implements
        DiagnoseView {

    /**
     * Kept so that the failure snackbars in onFeedbackResult have a view to attach to.
     */
    View rootView;
    /**
     * Null until injection in onCreate. It receives feedback requests and answers through
     * onFeedbackResult, because setView(this) is called right after injection.
     */
    @Inject
    DiagnosePresenter feedbackPresenter;

    @BindView(R.id.back_image)
    AppCompatImageView back_image;
    @BindView(R.id.logo)
    AppCompatImageView logo;
    @BindView(R.id.heading)
    AppCompatTextView heading;
    @BindView(R.id.setting_list)
    RecyclerView setting_list;
    /**
     * Created in setupList, which runs on every onCreateView.
     */
    private LinearLayoutManager layoutManager;

    private SettingOptionAdapter settingAdapter;

    /**
     * Injected helper used for toasts, snackbars, dialogs, the store page and the network check.
     */
    @Inject
    CommonTask dialogManager;

    /**
     * Created lazily by showLoadingDialog. onFeedbackResult reads request 1 from it, and
     * submitFeedback makes sure it exists by calling showLoadingDialog before sending.
     */
    private RequestStateHolder requestStateHolder = null;
    /**
     * The current blocking loading dialog; it is reused while it is still showing, and
     * onFeedbackResult dismisses it.
     */
    private RigidLoadingDialogFragment loadingDialog = null;

    @Inject
    PreferenceStore preferenceStore;

    /**
     * Last callback passed to submitFeedback. Each call replaces it, so only the most recent
     * caller hears the result.
     */
    private FeedbackCallback feedbackCallback;
    /**
     * True from sending a feedback request until onFeedbackResult runs. While true, submitFeedback
     * only shows a wait toast.
     */
    private boolean feedbackPending = false;

    /**
     * Ensures the request holder exists and a loading dialog is up. A new dialog opens only when
     * none exists or the old one is no longer showing, so repeated calls don't stack dialogs.
     */
    private void showLoadingDialog() {
        if (requestStateHolder == null) {
            requestStateHolder = new RequestStateHolder();
        }
        if (loadingDialog == null || !loadingDialog.isShowing())
        {
            loadingDialog = dialogManager.showRigidLoadingDialog(getFragmentManager());
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads an argument
     * back.
     */
    public static DiagnoseSettingsFragment newInstance() {
        DiagnoseSettingsFragment fragment =  new DiagnoseSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_diagnose_settings,container,false);
        // Binding must come before the next lines, which use back_image, heading and logo, and
        // before setupList, which uses setting_list.
        ButterKnife.bind(this,rootView);
        back_image.setVisibility(View.GONE);
        heading.setText("Settings");
        logo.setVisibility(View.VISIBLE);
        setupList();
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BranebexApplication)getActivity().getApplication()).getAppComponent().inject(this);
        // Relies on the injection just above, since feedbackPresenter is null until then. From
        // here on, presenter results arrive in this fragment.
        feedbackPresenter.setView(this);
        getArguments();
    }
    /**
     * Fills the list from DiagnoseUtils.getSettingOptionList() in a vertical linear layout. The
     * adapter copies the list's items into its own list, but the option objects themselves are
     * shared.
     */
    public void setupList() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        settingAdapter = new SettingOptionAdapter(DiagnoseUtils.getSettingOptionList());
        setting_list.setLayoutManager(layoutManager);
        setting_list.setAdapter(settingAdapter);
        // Tells RecyclerView that changes to the items do not change its own size, so it can skip
        // a relayout of itself on updates.
        setting_list.setHasFixedSize(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRegisterPhoneResult(boolean success, String message, int code, DiagnosisRegisterPhoneResponse registerResponse) {

    }

    @Override
    public void onSubmitResult(boolean success, String message, int code, DiagnosisSubmitResponse submitResponse) {

    }
    /**
     * Lets a caller of submitFeedback learn the outcome. In this class onResult is only ever
     * called with true, on success.
     */
    public interface FeedbackCallback{
        void onResult(boolean status);
    }
    /**
     * Sends feedback for the given device id unless a send is already pending. The callback is
     * stored before any check, so even a rejected call replaces the previous one. An empty imei
     * shows a permission toast and returns before anything is sent. Otherwise it sets the flag,
     * shows the loading dialog and adds a request state that onFeedbackResult later fetches with
     * getRequestState(1). A call made while pending only shows a wait toast.
     */
    public void submitFeedback(String feedback,String imei,FeedbackCallback callback) {
        feedbackCallback = callback;
        if(DiagnoseUtils.isEmpty(imei))
        {
            dialogManager.showToast(getContext(),"Please allow permission for phone state change.");
            return;
        }
        if(!feedbackPending)
        {
            feedbackPending = true;
            showLoadingDialog();
            requestStateHolder.addRequest(new RequestState("UploadFeedback", false, false, 1));
            feedbackPresenter.submitFeedback(new DiagnosisSubmitFeedbackRequest(imei,feedback));
        }else dialogManager.showToast(getContext(),"Please wait...");
    }
    @Override
    public void onRemainingDataResult(boolean success, String message, int code, RemainingDiagnoseData remainingData) {

    }

    @Override
    public void onDiagnosisResults(boolean success, String message, int code, ArrayList<DiagnosisResultItem> response) {

    }

    @Override
    public void onImageUploaded(boolean success, String message, String url) {

    }

    /**
     * Handles the presenter's answer to submitFeedback. feedbackPending is cleared first, so a new
     * submit is allowed whatever the outcome. Request 1 is then marked acknowledged, and the
     * loading dialog is dismissed once requestStateHolder.isAcknowledged() returns true.
     */
    @Override
    public void onFeedbackResult(boolean success, String message, int code, DiagnosisSubmitFeedbackResponse response) {
        feedbackPending = false;
        requestStateHolder.getRequestState(1).setAcknowledged(true);

        if (requestStateHolder.isAcknowledged()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        // On success, the server message is toasted, the callback gets true and a FEEDBACK_SUBMIT
        // event is logged with SUCCESS. On failure, the same event is logged with FAILED and a
        // snackbar explains the problem.
        if (success) {
            requestStateHolder.getRequestState(1).setSuccess(true);
            dialogManager.showToast(getContext(), message);
            if(feedbackCallback !=null)
            {
                feedbackCallback.onResult(true);
            }

            // Uses the stored IMEI1 value, or NO_IMEI when none is stored, as the event's
            // identifying parameter.
            AnalyticsTracker.EventParams eventParams = new AnalyticsTracker.EventParams(preferenceStore.getString("IMEI1", "NO_IMEI"), "SUCCESS");
            AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("FEEDBACK_SUBMIT", eventParams);

        } else {

            AnalyticsTracker.EventParams eventParams = new AnalyticsTracker.EventParams(preferenceStore.getString("IMEI1", "NO_IMEI"), "FAILED");
            AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("FEEDBACK_SUBMIT", eventParams);

            // With no network, the generic connection message replaces the server's message, which
            // would otherwise be shown as is.
            if (!dialogManager.isNetworkAvailable(getContext().getApplicationContext())) {
                dialogManager.showSnackbar(rootView, getResources().getString(R.string.please_check_your_network_connection));
            } else {
                dialogManager.showSnackbar(rootView, message);
            }
        }
    }

    public void handleEvent(DiagnoseCallback event) {

    }

    /**
     * Adapter over the setting options. Each option's type serves as the view type and as the
     * switch key in onBindViewHolder, and its expanded flag is the only option state the holders
     * change.
     */
    class SettingOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The adapter's own list, filled from the constructor argument. Later additions or
         * removals in the caller's list do not reach it, but the expanded flags live on the shared
         * option objects.
         */
        private ArrayList<DiagnoseSettingOption> options = new ArrayList<>();

        public SettingOptionAdapter(ArrayList<DiagnoseSettingOption> options) {
            this.options.addAll(options);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            // The four expandable types each get their own layout. Any other type, such as
            // PRIVACY_POLICY, BATTER_DATA or RATE_US, falls to default and gets the plain row.
            switch (viewType) {
                case DiagnoseSettingOption.FEEDBACK: {
                    return new DiagnoseFeedbackHolder(layoutInflater.inflate(R.layout.diagnose_setting_feedback, parent, false));
                }

                case DiagnoseSettingOption.FAQ: {
                    return new DiagnoseFAQHolder(layoutInflater.inflate(R.layout.diagnose_setting_faq, parent, false));
                }

                case DiagnoseSettingOption.ABOUT_APP: {
                    return new DiagnoseAboutAppHolder(layoutInflater.inflate(R.layout.diagnose_setting_aboutapp, parent, false));
                }
                case DiagnoseSettingOption.HELP: {
                    return new DiagnoseHelpHolder(layoutInflater.inflate(R.layout.diagnose_setting_help, parent, false));
                }
                default: {
                    return new DiagnoseListViewHolder(layoutInflater.inflate(R.layout.diagnose_setting_normal, parent, false));
                }
            }
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Must use the same type-to-holder mapping as onCreateViewHolder, because each case
            // casts holder to the class created for that type; a mismatch would throw
            // ClassCastException.
            switch (options.get(position).type) {

                case DiagnoseSettingOption.FEEDBACK: {// Feedback
                    DiagnoseFeedbackHolder viewHolder = (DiagnoseFeedbackHolder) holder;
                    viewHolder.setting_name.setText(options.get(position).heading);
                    viewHolder.icon.setImageResource(options.get(position).icon);

                    // expanded decides both the arrow and whether the feedback form is visible.
                    // For example, one header tap flips false to true, and the following rebind
                    // shows up_arrow and the form.
                    if (options.get(position).expanded) {
                        viewHolder.arrow.setImageResource(R.drawable.up_arrow);
                        viewHolder.feedback_parent.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.arrow.setImageResource(R.drawable.down_arrow);
                        viewHolder.feedback_parent.setVisibility(View.GONE);
                    }
                }
                break;
                case DiagnoseSettingOption.FAQ: {// FAQ
                    DiagnoseFAQHolder viewHolder = (DiagnoseFAQHolder) holder;
                    viewHolder.setting_name.setText(options.get(position).heading);
                    viewHolder.icon.setImageResource(options.get(position).icon);
                    if (options.get(position).expanded) {
                        viewHolder.feedback_parent.setVisibility(View.VISIBLE);
                        viewHolder.arrow.setImageResource(R.drawable.up_arrow);
                    } else {
                        viewHolder.arrow.setImageResource(R.drawable.down_arrow);
                        viewHolder.feedback_parent.setVisibility(View.GONE);
                    }
                }
                break;

                case DiagnoseSettingOption.ABOUT_APP: {// About App
                    DiagnoseAboutAppHolder viewHolder = (DiagnoseAboutAppHolder) holder;
                    viewHolder.setting_name.setText(options.get(position).heading);
                    viewHolder.icon.setImageResource(options.get(position).icon);
                    // The details text is set even when the row is collapsed, so it is already in
                    // place when the row expands.
                    viewHolder.about_app_text.setText(options.get(position).details);
                    if (options.get(position).expanded) {
                        viewHolder.arrow.setImageResource(R.drawable.up_arrow);
                        viewHolder.about_app_text.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.arrow.setImageResource(R.drawable.down_arrow);
                        viewHolder.about_app_text.setVisibility(View.GONE);
                    }
                }
                break;

                case DiagnoseSettingOption.HELP: {// Help
                    DiagnoseHelpHolder viewHolder = (DiagnoseHelpHolder) holder;
                    viewHolder.setting_name.setText(options.get(position).heading);
                    viewHolder.icon.setImageResource(options.get(position).icon);
                    if (options.get(position).expanded) {
                        viewHolder.arrow.setImageResource(R.drawable.up_arrow);
                        viewHolder.feedback_parent.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.arrow.setImageResource(R.drawable.down_arrow);
                        viewHolder.feedback_parent.setVisibility(View.GONE);
                    }
                }
                break;
                default: {
                    DiagnoseListViewHolder viewHolder = (DiagnoseListViewHolder) holder;
                    viewHolder.setting_name.setText(options.get(position).heading);
                    viewHolder.icon.setImageResource(options.get(position).icon);
                    // Plain rows never expand, so their arrow is always the right-pointing one.
                    viewHolder.arrow.setImageResource(R.drawable.right_png);

                }
                break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the option's type, which RecyclerView passes to onCreateViewHolder; holders
            // are then reused only among rows of the same type.
            return options.get(position).type;
        }

        /**
         * Holder for rows that don't expand. The whole row view is the click target, and onClick
         * dispatches on the option type.
         */
        class DiagnoseListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.setting_name)
            AppCompatTextView setting_name;

            @BindView(R.id.icon)
            AppCompatImageView icon;

            @BindView(R.id.arrow)
            AppCompatImageView arrow;

            boolean rateUsInProgress = false;

            /**
             * Kept so that a second tap doesn't open another terms dialog while the first is still
             * added.
             */
            private DiagnoseTnCWebViewDialog webViewDialog;

            public DiagnoseListViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

                // getAdapterPosition is read at click time, so the option matches the row's
                // current place in the list. Types without a case here do nothing on click.
                switch (options.get(getAdapterPosition()).type) {

                    // A new terms dialog opens only when none exists or the previous one is no
                    // longer added to a fragment manager.
                    case DiagnoseSettingOption.PRIVACY_POLICY: { // t & c
                        if (webViewDialog == null || !webViewDialog.isAdded())
                            webViewDialog = dialogManager.showTnCDialog(getFragmentManager());
                    }
                    break;
                    case DiagnoseSettingOption.BATTER_DATA:
                    {
                        dialogManager.showBatteryData(getFragmentManager());
                    }
                    break;

                    // The click is logged as a SETTING_OPTION_CLICK event before the store page is
                    // opened.
                    case DiagnoseSettingOption.RATE_US: {// Rate Us
                        AnalyticsTracker.EventParams eventParams = new AnalyticsTracker.EventParams(preferenceStore.getString("IMEI1", "NO_IMEI"), "RATE_US");
                        AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("SETTING_OPTION_CLICK", eventParams);

                        if (!rateUsInProgress) {
                            rateUsInProgress = true;
                            dialogManager.openPlayStore(getContext());
                            rateUsInProgress = false;
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Holder for the Help row. Its help content is inflated once per holder into
         * feedback_parent; after that it is only shown or hidden.
         */
        class DiagnoseHelpHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.header_parent)
            LinearLayout header_parent;

            @BindView(R.id.setting_name)
            AppCompatTextView setting_name;

            @BindView(R.id.icon)
            AppCompatImageView icon;

            @BindView(R.id.arrow)
            AppCompatImageView arrow;

            @BindView(R.id.feedback_parent)
            LinearLayout feedback_parent;

            public DiagnoseHelpHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                header_parent.setOnClickListener(this);
                // Inflated with a null parent and added as a child, so each holder gets its own
                // copy, and rebinding never adds it again.
                View help_view = LayoutInflater.from(view.getContext()).inflate(R.layout.help_layout, null, false);
                feedback_parent.addView(help_view);

            }

            @Override
            public void onClick(View view) {

                // Acts only when the clicked position holds a HELP option: it logs a HELP click,
                // then toggles.
                if(options.get(getAdapterPosition()).type == DiagnoseSettingOption.HELP) {

                    AnalyticsTracker.EventParams eventParams = new AnalyticsTracker.EventParams(preferenceStore.getString("IMEI1", "NO_IMEI"), "HELP");
                    AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("SETTING_OPTION_CLICK", eventParams);

                    // Flips the flag and redraws all rows, so onBindViewHolder shows or hides
                    // feedback_parent and swaps the arrow.
                    options.get(getAdapterPosition()).expanded = !options.get(getAdapterPosition()).expanded;
                    notifyDataSetChanged();
                }

            }
        }

        /**
         * Holder for the About row. Its expandable part is about_app_text, which onBindViewHolder
         * fills from the option's details.
         */
        class DiagnoseAboutAppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.header_parent)
            LinearLayout header_parent;

            @BindView(R.id.setting_name)
            AppCompatTextView setting_name;

            @BindView(R.id.icon)
            AppCompatImageView icon;

            @BindView(R.id.arrow)
            AppCompatImageView arrow;

            @BindView(R.id.about_app_text)
            AppCompatTextView about_app_text;


            public DiagnoseAboutAppHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                header_parent.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // For an ABOUT_APP option, logs an ABOUT click and flips expanded, so the redraw
                // shows or hides about_app_text.
                if (options.get(getAdapterPosition()).type == DiagnoseSettingOption.ABOUT_APP) {

                    AnalyticsTracker.EventParams eventParams = new AnalyticsTracker.EventParams(preferenceStore.getString("IMEI1", "NO_IMEI"), "ABOUT");
                    AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("SETTING_OPTION_CLICK", eventParams);

                    options.get(getAdapterPosition()).expanded = !options.get(getAdapterPosition()).expanded;
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Holder for the Feedback row. One onClick serves both header taps and submit presses,
         * told apart by the clicked view's id.
         */
        class DiagnoseFeedbackHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.header_parent)
            LinearLayout header_parent;

            @BindView(R.id.setting_name)
            AppCompatTextView setting_name;

            @BindView(R.id.icon)
            AppCompatImageView icon;

            @BindView(R.id.arrow)
            AppCompatImageView arrow;

            @BindView(R.id.feedback_parent)
            LinearLayout feedback_parent;

            @BindView(R.id.feedback_et)
            AppCompatEditText feedback_et;

            @BindView(R.id.submitButton)
            AppCompatButton submitButton;

            public DiagnoseFeedbackHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                header_parent.setOnClickListener(this);
                submitButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.header_parent: {
                        // The click is logged for every header tap. The type check below then lets
                        // only a FEEDBACK option toggle.
                        AnalyticsTracker.EventParams eventParams = new AnalyticsTracker.EventParams(preferenceStore.getString("IMEI1", "NO_IMEI"), "FEEDBACK");
                        AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("SETTING_OPTION_CLICK", eventParams);

                        if (options.get(getAdapterPosition()).type == DiagnoseSettingOption.FEEDBACK) {
                            options.get(getAdapterPosition()).expanded = !options.get(getAdapterPosition()).expanded;
                            notifyDataSetChanged();

                        }
                    }
                    break;
                    case R.id.submitButton: {
                        // Empty comments only show a toast. Otherwise the text goes to
                        // submitFeedback together with the IMEI1 preference, which defaults to an
                        // empty string.
                        String comments = feedback_et.getText().toString();
                        if (!DiagnoseUtils.isEmpty(comments)) {
                            submitFeedback(comments,preferenceStore.getString("IMEI1",""), new FeedbackCallback() {
                                @Override
                                public void onResult(boolean status) {
                                    // Runs only on success. The form is cleared and the row's flag
                                    // flipped using the holder's position at callback time, which
                                    // collapses the row after the redraw.
                                    if(status)
                                    {
                                        feedback_et.setText("");
                                        options.get(getAdapterPosition()).expanded = !options.get(getAdapterPosition()).expanded;
                                        notifyDataSetChanged();
                                    }
                                }
                            });


                        } else dialogManager.showToast(getContext(), "Please check feedback comments..");
                    }
                    break;
                }
            }
        }

        /**
         * Holder for the FAQ row. Like Help, its FAQ list is inflated once per holder into
         * feedback_parent at creation.
         */
        class DiagnoseFAQHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.header_parent)
            LinearLayout header_parent;

            @BindView(R.id.setting_name)
            AppCompatTextView setting_name;

            @BindView(R.id.icon)
            AppCompatImageView icon;

            @BindView(R.id.arrow)
            AppCompatImageView arrow;

            @BindView(R.id.feedback_parent)
            LinearLayout feedback_parent;

            public DiagnoseFAQHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                header_parent.setOnClickListener(this);
                // Inflated with a null parent and then added, so each holder owns one copy of the
                // FAQ list.
                View all_faq_view = LayoutInflater.from(view.getContext()).inflate(R.layout.diagnose_all_faqs, null, false);
                feedback_parent.addView(all_faq_view);

            }

            @Override
            public void onClick(View view) {

                // For a FAQ option, logs a FAQ click, then flips expanded and redraws, so the FAQ
                // list shows or hides.
                if (options.get(getAdapterPosition()).type == DiagnoseSettingOption.FAQ) {
                    AnalyticsTracker.EventParams eventParams = new AnalyticsTracker.EventParams(preferenceStore.getString("IMEI1", "NO_IMEI"), "FAQ");
                    AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("SETTING_OPTION_CLICK", eventParams);

                    options.get(getAdapterPosition()).expanded = !options.get(getAdapterPosition()).expanded;
                    notifyDataSetChanged();
                }
            }

        }
    }
}
