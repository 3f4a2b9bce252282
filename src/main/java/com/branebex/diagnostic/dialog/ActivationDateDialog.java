/*
 * Bottom-anchored dialog that asks the user to confirm the activation date passed to the
 * constructor. Yes calls onYes and closes. No switches to a second view where a DatePickerDialog,
 * limited to the last three years up to now, picks a replacement date. Submit sends that date to
 * onDateSubmitted. Since the dialog can't be cancelled, only Yes and Submit close it.
 */
package com.branebex.diagnostic.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.databinding.DateInputBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivationDateDialog extends Dialog implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private DateInputBinding binding;
    private ActivationDateListener listener;
    private Date selectedDate, initialDate;
    private Context context;

    /**
     * setupView runs here, so initialDate is formatted and shown as soon as the dialog is
     * constructed.
     */
    public ActivationDateDialog(@NonNull Context context, Date initialDate) {
        super(context);
        this.context = context;
        this.initialDate = initialDate;
        setupView();
    }

    /**
     * Returns this so it can be chained after the constructor. A null listener still lets Yes and
     * Submit dismiss the dialog, just without a callback.
     */
    public ActivationDateDialog setListener(ActivationDateListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                if (listener != null)
                    listener.onYes();
                dismiss();
                break;
            case R.id.btn_no:
                // Child 1 is the date-entry view; the dialog stays open.
                binding.viewSwitcher.setDisplayedChild(1);
                break;
            case R.id.btn_submit:
                // Submitting without a picked date shows a toast and keeps the dialog open.
                if (selectedDate == null) {
                    Toast.makeText(context, "Please select a date", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null)
                    listener.onDateSubmitted(selectedDate);
                dismiss();
                break;
            case R.id.inp_est_date:
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, this,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // Today minus three years, at the current time of day, becomes the picker's
                // earliest selectable date.
                Calendar threeYearsEarlierCalendar = Calendar.getInstance();
                threeYearsEarlierCalendar.set(Calendar.YEAR,
                        threeYearsEarlierCalendar.get(Calendar.YEAR) - 3);
                datePickerDialog.getDatePicker().setMinDate(threeYearsEarlierCalendar.getTimeInMillis());
                // The upper bound is now, so future dates cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker and Calendar both count months from 0, so month passes through unchanged.
        // Time fields are zeroed so selectedDate is local midnight of the picked day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        selectedDate = calendar.getTime();


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        binding.inpEstDate.setText(simpleDateFormat.format(selectedDate));
    }

    private void setupView() {
        // Must be requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_input_activation_date, null, false);
        setContentView(binding.getRoot());
        // Back and outside touches are ignored, so only the Yes and Submit handlers call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Clearing the window background removes the default dialog frame; gravity, full-width
            // layout and the slide animation make it open as a bottom panel.
            getWindow().setBackgroundDrawable(null);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlide;
        }
        binding.btnNo.setOnClickListener(this);
        binding.btnYes.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        binding.inpEstDate.setOnClickListener(this);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        binding.estActDate.setText(simpleDateFormat.format(initialDate));
    }

    /**
     * onYes means the shown date was confirmed; onDateSubmitted receives the picked date at local
     * midnight.
     */
    public interface ActivationDateListener {
        void onYes();

        void onDateSubmitted(Date date);
    }
}
