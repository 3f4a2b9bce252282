package com.branebex.diagnostic.diagnose;

/**
 * A name and value pair, as DiagnoseOptionItem and SpinnerItem give it.
 */
public interface DiagnoseContract {
    String getName();

    int getValue();
}
