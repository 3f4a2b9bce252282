/*
 * Shows a screen with full and custom diagnose options and a back image, and reports each tap to a
 * DiagnoseCallback given through setListener. A tap calls onResult with a first code of 2 for
 * back, 4 for full and 5 for custom, a second code of 7 in every case, and null for the two other
 * arguments. If no listener has been set, the tap is ignored.
 */
package com.branebex.diagnostic.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.diagnose.DiagnoseCallback;

public class DiagnoseTypeFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    @BindView(R.id.back_image)
    AppCompatImageView back_image;
    @BindView(R.id.heading)
    AppCompatTextView heading;
    @BindView(R.id.full_diagnose)
    LinearLayout full_diagnose;
    @BindView(R.id.custom_diagnose)
    LinearLayout custom_diagnose;

    /**
     * Null until setListener is called. onClick checks it on every tap instead of assuming it is
     * set.
     */
    private DiagnoseCallback listener;

    public static DiagnoseTypeFragment newInstance() {
        DiagnoseTypeFragment fragment = new DiagnoseTypeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diagnose_type, container, false);
        ButterKnife.bind(this, rootView);
        heading.setText("Select Diagnose Option");

        // The fragment handles all three clicks itself and tells them apart by view id in onClick.
        back_image.setOnClickListener(this);
        full_diagnose.setOnClickListener(this);
        custom_diagnose.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onClick(View v) {
        // Any view with another id falls through all three branches and reports nothing.
        int id = v.getId();
        if (id == R.id.back_image) {
            if (listener != null)
                listener.onResult(2, 7, null, null);
        } else if (id == R.id.custom_diagnose) {
            if (listener != null)
                listener.onResult(5, 7, null, null);
        } else if (id == R.id.full_diagnose) {
            if (listener != null)
                listener.onResult(4, 7, null, null);
        }
    }

    /**
     * Can be called before or after the view exists, because onClick reads the field only when a
     * tap happens. Passing null stops further callbacks.
     */
    public void setListener(DiagnoseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
}
