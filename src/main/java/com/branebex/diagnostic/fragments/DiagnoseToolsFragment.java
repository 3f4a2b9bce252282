/*
 * Shows a tools screen with two tabs, signal strength and free space, and places a new child
 * fragment for the chosen tab into content_holder. onCreate injects the preference store through
 * the application component. onCreateView binds the views, hides the back image, shows the logo
 * and opens the free space tab. selectTab records the current tab in selectedTab and skips all
 * work when that tab is chosen again. onClick logs an analytics event before switching. selectTab
 * uses fragmentManager, which is assigned in onCreateView, so it cannot run before the view
 * exists.
 */
package com.branebex.diagnostic.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.analytics.AnalyticsTracker;
import com.branebex.diagnostic.custom_view.SVC_Home_Tab_Text;
import com.branebex.diagnostic.diagnose.DiagnoseCallback;
import com.branebex.diagnostic.prefs.PreferenceStore;

import javax.inject.Inject;

public class DiagnoseToolsFragment extends Fragment implements View.OnClickListener {

    View rootView;
    @BindView(R.id.back_image)
    AppCompatImageView back_image;
    @BindView(R.id.heading)
    AppCompatTextView heading;
    @BindView(R.id.signal_strength)
    SVC_Home_Tab_Text signal_strength;
    @BindView(R.id.free_space)
    SVC_Home_Tab_Text free_space;
    @BindView(R.id.logo)
    AppCompatImageView logo;
    /**
     * 0 means no tab, 1 is signal strength and 2 is free space. selectTab ignores a request for
     * the value already held here.
     */
    int selectedTab = 0;

    /**
     * The child fragment manager, so the tab fragments live inside this fragment and are removed
     * with it.
     */
    FragmentManager fragmentManager;

    @Inject
    PreferenceStore preferences;

    public static DiagnoseToolsFragment newInstance() {
        DiagnoseToolsFragment fragment = new DiagnoseToolsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Clears the highlight on both tabs. selectTab calls this before marking the new tab, so only
     * one tab shows as selected.
     */
    private void resetSelection() {
        signal_strength.setSelected(false);
        free_space.setSelected(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diagnose_tools, container, false);
        ButterKnife.bind(this, rootView);
        fragmentManager = getChildFragmentManager();
        back_image.setVisibility(View.GONE);
        heading.setText("Tools");
        logo.setVisibility(View.VISIBLE);

        signal_strength.setOnClickListener(this);
        free_space.setOnClickListener(this);
        // Clears both highlights and the chosen tab so that selectTab(2) leaves only free space
        // marked, making it the tab shown on open, also when the view is created again.
        resetSelection();
        selectedTab = 0;

        selectTab(2);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BranebexApplication) getActivity().getApplication()).getAppComponent().inject(this);
        getArguments();
    }

    public void selectTab(int tab) {
        // Choosing the tab already shown does nothing: no new fragment and no commit. For example,
        // with selectedTab at 2, selectTab(2) returns at once. selectTab(1) clears both
        // highlights, marks signal_strength and replaces the content with a new
        // DiagnoseSignalStrength.
        if (selectedTab != tab) {
            resetSelection();
            FragmentTransaction transaction;
            transaction = fragmentManager.beginTransaction();
            selectedTab = tab;

            // Any value other than 1 or 2 still clears both highlights, stores the value and
            // commits an empty transaction, which leaves the current child fragment in place.
            switch (selectedTab) {
                case 1:
                    signal_strength.setSelected(true);
                    // replace removes whatever content_holder holds, so each switch creates a
                    // fresh instance and does not keep the state of the previous tab.
                    transaction.replace(R.id.content_holder, DiagnoseSignalStrength.newInstance());
                    break;

                case 2:
                    free_space.setSelected(true);
                    transaction.replace(R.id.content_holder, DiagnoseFreeSpaceFragment.newInstance());
                    break;
            }

            transaction.commit();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.free_space) {
            // The event carries the stored IMEI1 value, with NO_IMEI passed as the fallback,
            // together with the name of the option that was tapped.
            AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("TOOLS_OPTION_CLICK",
                    new AnalyticsTracker.EventParams(preferences.getString("IMEI1", "NO_IMEI"), "FREE_SPACE"));
            selectTab(2);
        } else if (id == R.id.signal_strength) {
            AnalyticsTracker.getInstance(getContext().getApplicationContext()).logEvent("TOOLS_OPTION_CLICK",
                    new AnalyticsTracker.EventParams(preferences.getString("IMEI1", "NO_IMEI"), "SIGNAL_STRENGTH"));
            selectTab(1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    public void setListener(DiagnoseCallback callback) {

    }
}
