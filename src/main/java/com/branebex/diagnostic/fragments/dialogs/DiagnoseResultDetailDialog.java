/*
 * Shows a full-screen health report for a finished diagnosis. The caller supplies component
 * results and a report ID through setReport, and onCreateView binds the layout and fills it with
 * the device name, IMEI or ID lines, the report date, per-status counts and one row per component
 * grouped as skipped, defective and working. Status codes 3, 4 and 5 drive every count, every
 * section's visibility and the retest list. The back image only closes the dialog, while the
 * Retest text closes it and hands every non-working component to the listener.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.diagnose.DiagnoseCallback;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.CommonTask;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Acts as its own click handler for the back image and the Retest text. Both are wired during
 * onCreateView, so clicks can only arrive once the view exists.
 */
public class DiagnoseResultDetailDialog extends DialogFragment implements View.OnClickListener {

    View rootView;
    /**
     * Kept from onCreateView so populateReport can inflate one row per component with the same
     * inflater.
     */
    private LayoutInflater inflater;
    @BindView(R.id.heading)
    AppCompatTextView heading;
    /**
     * Held only in this field and not in the arguments, so a recreated instance has no listener
     * until setListener is called again.
     */
    private DiagnoseCallback listener;
    /**
     * Read from the arguments in onCreate, and stays false when no arguments were set.
     */
    private boolean justAfterDiagnose = false;
    @BindView(R.id.components_holder)
    LinearLayout components_holder;
    @BindView(R.id.device_name)
    AppCompatTextView device_name;
    @BindView(R.id.imei_details)
    AppCompatTextView imei_details;
    @BindView(R.id.report_id_dated)
    AppCompatTextView report_id_dated;
    /**
     * Set only by setReport. populateReport reads the text after its first underscore as a time
     * value.
     */
    private String reportId;
    @BindView(R.id.skipped_no_text)
    AppCompatTextView skipped_no_text;
    @BindView(R.id.defective_no_text)
    AppCompatTextView defective_no_text;
    @BindView(R.id.ok_no_text)
    AppCompatTextView ok_no_text;

    @BindView(R.id.totalComponents)
    AppCompatTextView totalComponents;
    @BindView(R.id.retest_text)
    AppCompatTextView retest_text;

    @BindView(R.id.skiiped_not_working_parent)
    LinearLayout skiiped_not_working_parent;
    @BindView(R.id.back_image)
    AppCompatImageView back_image;
    @BindView(R.id.defective_parent)
    LinearLayout defective_parent;
    @BindView(R.id.skipped_parent)
    LinearLayout skipped_parent;
    @BindView(R.id.working_parent)
    LinearLayout working_parent;
    @BindView(R.id.mid_divider)
    View mid_divider;

    /**
     * The flag is stored in the arguments so it survives recreation. When it is true, closing the
     * dialog also notifies the listener (see onDismiss).
     */
    public static DiagnoseResultDetailDialog newInstance(boolean isJustAfterDiagnose) {
        DiagnoseResultDetailDialog dialog = new DiagnoseResultDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isJustAfterDiagnose", isJustAfterDiagnose);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Inject
    PreferenceStore preferences;

    @Inject
    CommonTask deviceInfo;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setListener(DiagnoseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BranebexApplication) getActivity().getApplication()).getAppComponent().inject(this);
        if (getArguments() != null) {
            justAfterDiagnose = getArguments().getBoolean("isJustAfterDiagnose");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty RelativeLayout is only a placeholder, since DialogFragment puts the view
        // returned by onCreateView into the dialog as its content. What this method contributes is
        // the window setup below: no title, a white background, and full width and height.
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image: {
                dismiss();
            }
            break;
            case R.id.retest_text: {
                // getRetestItems builds a fresh list from options at click time, so the listener
                // gets every component whose status is not 3 together with this report's ID.
                // Nothing is sent when no listener is set.
                dismiss();
                // retest every component that is not working
                if (listener != null)
                    listener.onResult(6, 2, getRetestItems(), reportId);
            }
            break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, including back and retest, but only for dialogs created
        // with isJustAfterDiagnose true, and not when the activity is stopped and being destroyed.
        if (justAfterDiagnose && !isStateSaved()) {
            if (listener != null) {
                listener.onResult(8, 8, null, null);
            }
        }
    }

    /**
     * Must run before the view is created, because populateReport reads options and reportId only
     * once, in onCreateView, and a later call does not redraw the report. The items are copied
     * into this dialog's own list, so later changes to the caller's list are not seen; options
     * must not be null.
     */
    public void setReport(ArrayList<DiagnoseOptionItem> options, String reportId) {
        this.reportId = reportId;
        this.options.clear();
        this.options.addAll(options);
    }

    /**
     * Initialised here so setReport can clear it and the count methods work on an empty list,
     * where every count is 0.
     */
    private ArrayList<DiagnoseOptionItem> options = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diagnose_result_detail_dialog, container, false);
        this.inflater = inflater;
        // Binding must come before any field use below, since populateReport and setupRetestButton
        // both read the bound views.
        ButterKnife.bind(this, rootView);
        heading.setText("Mobile Health Report");


        back_image.setOnClickListener(this);
        populateReport();
        setupRetestButton();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    // component_status: 3 = working, 4 = defective, 5 = skipped
    private ArrayList<DiagnoseOptionItem> getRetestItems() {
        // For statuses 3, 4, 5, 3 the result holds the second and third items. Any status other
        // than 3, not only 4 or 5, is included.
        ArrayList<DiagnoseOptionItem> retestItems = new ArrayList<>();
        for (int i = 0; i < this.options.size(); i++) {
            if (this.options.get(i).component_status != 3) {
                retestItems.add(this.options.get(i));
            }
        }
        return retestItems;
    }


    /**
     * Each of the three count methods makes one pass over options. An item whose status is outside
     * 3 to 5 is counted by none of them, so the three counts can add up to less than the total
     * shown.
     */
    private int countDefective() {
        int defective = 0;
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).component_status == 4) {
                defective++;
            }
        }
        return defective;
    }

    private int countSkipped() {
        int skipped = 0;
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).component_status == 5) {
                skipped++;
            }
        }
        return skipped;
    }

    private int countWorking( ) {
        int working = 0;
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).component_status == 3) {
                working++;
            }
        }
        return working;
    }

    private void populateReport() {
        device_name.setText(deviceInfo.getManufacturer() + ", " + deviceInfo.getDeviceInfo());
        String imei1 = preferences.getString("IMEI1", null);
        String imei2 = preferences.getString("IMEI2", null);
        String imeiDetail = "";
        // On Q and later only the first stored value is shown, labelled ID, while below Q both
        // values are shown. For example, below Q with IMEI1 A and IMEI2 B the text is IMEI_1 : A,
        // a line break, then IMEI_2 : B. On Q or later it is just ID : A.
        if (!DiagnoseUtils.isEmpty(imei1)) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                imeiDetail = "ID : " + imei1;
            }
            else{
                imeiDetail = "IMEI_1 : " + imei1;
            }
        }
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
            if (!DiagnoseUtils.isEmpty(imei2)) {
                imeiDetail += "\nIMEI_2 : " + imei2;
            }
        }

        // The view is hidden rather than left blank when nothing was added above.
        if (!DiagnoseUtils.isEmpty(imeiDetail)) {
            imei_details.setText(imeiDetail);
        } else {
            imei_details.setVisibility(View.GONE);
        }

        if (!DiagnoseUtils.isEmpty(reportId)) {
            // The ID must contain an underscore, and the piece after the first one is parsed as
            // the time passed to formatDate. For abc_12345_x, dataSplit[1] is 12345, and an ID
            // with no underscore makes dataSplit[1] throw.
            String[] dataSplit = reportId.split("_");
            long time = DiagnoseUtils.parseLong(dataSplit[1]);
            String date = "Dated:" + DiagnoseUtils.formatDate(time);
            report_id_dated.setText(date);
        } else {
            report_id_dated.setVisibility(View.GONE);
        }

        int skipped = countSkipped();
        int defective = countDefective();
        int working = countWorking();
        // The summary texts are set from the counts before the row loops below, which count these
        // same variables down.
        totalComponents.setText("Total Components : " + options.size());
        skipped_no_text.setText(skipped + "");
        defective_no_text.setText(defective + "");
        ok_no_text.setText(working + "");
        // When both non-working counts are 0, the whole skipped/defective block and the middle
        // divider are hidden. Otherwise only the empty one of those two sections is hidden. For
        // skipped 0, defective 2 and working 0, the skipped section, the working section and the
        // divider are all hidden.
        if (skipped == 0 && defective == 0) {
            //hide skipped not working
            skiiped_not_working_parent.setVisibility(View.GONE);
            mid_divider.setVisibility(View.GONE);

        } else if (skipped == 0) {
            skipped_parent.setVisibility(View.GONE);
        } else if (defective == 0) {
            defective_parent.setVisibility(View.GONE);
        }
        if (working == 0) {
            mid_divider.setVisibility(View.GONE);
            working_parent.setVisibility(View.GONE);
        }


        // Each loop decrements its counter before checking it, so only the last row of a group
        // hides its divider. With 3 skipped items the counter goes 2, 1, 0 and only the third row
        // loses its divider. Rows keep the order of options.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).component_status == 5) {
                skipped--;
                // Inflating with a null parent drops the row root's layout_ attributes, and
                // addView then applies the parent's default layout params.
                View detailChild = inflater.inflate(R.layout.report_detail_except_working, null);
                AppCompatImageView component_icon = detailChild.findViewById(R.id.component_icon);
                TextView component_name = detailChild.findViewById(R.id.component_name);
                AppCompatImageView status_icon = detailChild.findViewById(R.id.status_icon);
                View child_divider = detailChild.findViewById(R.id.divider);
                component_icon.setImageResource(options.get(i).drawable);
                status_icon.setImageResource(R.drawable.skipped);
                component_name.setText(options.get(i).component);
                if (skipped == 0) {
                    child_divider.setVisibility(View.GONE);
                }
                skipped_parent.addView(detailChild);
            }
        }
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).component_status == 4) {
                defective--;
                View detailChild = inflater.inflate(R.layout.report_detail_except_working, null);
                AppCompatImageView component_icon = detailChild.findViewById(R.id.component_icon);
                TextView component_name = detailChild.findViewById(R.id.component_name);
                AppCompatImageView status_icon = detailChild.findViewById(R.id.status_icon);
                View child_divider = detailChild.findViewById(R.id.divider);
                component_icon.setImageResource(options.get(i).drawable);
                status_icon.setImageResource(R.drawable.not_ok);
                component_name.setText(options.get(i).component);
                if (defective == 0) {
                    child_divider.setVisibility(View.GONE);
                }
                defective_parent.addView(detailChild);
            }
        }
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).component_status == 3) {
                working--;
                // Working rows reuse the same row layout, but only they fill the working_details
                // view.
                View detailChild = inflater.inflate(R.layout.report_detail_except_working, null);
                AppCompatImageView component_icon = detailChild.findViewById(R.id.component_icon);
                TextView component_name = detailChild.findViewById(R.id.component_name);
                AppCompatImageView status_icon = detailChild.findViewById(R.id.status_icon);
                TextView working_details = detailChild.findViewById(R.id.working_details);
                View child_divider = detailChild.findViewById(R.id.divider);
                component_icon.setImageResource(options.get(i).drawable);
                status_icon.setImageResource(R.drawable.ok);
                component_name.setText(options.get(i).component);
                if (working == 0) {
                    child_divider.setVisibility(View.GONE);
                }
                // Each extra detail becomes one HTML line ending in a br, with the key followed by
                // a colon and the value in bold. For key RAM and value 4 GB the line reads RAM : 4
                // GB. Keys and values go into the markup as they are, so Html.fromHtml interprets
                // any tags in them.
                if(options.get(i).extraDetails!=null && options.get(i).extraDetails.size()>0) {
                    working_details.setVisibility(View.VISIBLE);
                    String extraDetailsNew = "";
                    for (int j = 0; j < options.get(i).extraDetails.size(); j++) {
                        extraDetailsNew += "<font color='#071C3B'>" +  options.get(i).extraDetails.get(j).key + " : </font><b><font color='#87b82c'>" +  options.get(i).extraDetails.get(j).value + "</b></font><br>";
                    }
                    working_details.setText(Html.fromHtml(extraDetailsNew));
                }
                working_parent.addView(detailChild);
            }
        }
    }

    private void setupRetestButton() {
        SpannableString spannableString = new SpannableString("Retest");
        // Underlines all six characters, then registers this dialog for clicks so onClick handles
        // the Retest case.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        retest_text.setText(spannableString);
        retest_text.setOnClickListener(this);
    }
}
