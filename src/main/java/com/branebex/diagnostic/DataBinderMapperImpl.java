package com.branebex.diagnostic;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branebex.diagnostic.databinding.DateInputBindingImpl;

/**
 * The layout-to-binding mapping the data-binding compiler would generate: DataBindingUtil asks it
 * for the binding of each layout it inflates.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.dialog_input_activation_date) {
            return new DateInputBindingImpl(bindingComponent, view);
        }
        return null;
    }
}
