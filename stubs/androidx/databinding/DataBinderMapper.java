package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the unserved databinding-runtime library: maps an inflated layout to its binding.
 * The app provides the implementation that the data-binding compiler would generate, as
 * {@code <app package>.DataBinderMapperImpl}, which DataBindingUtil loads.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
