/*
 * Single-method callback that hands a result code, a screen number, a list of option items and an
 * untyped payload to its implementer.
 */
package com.branebex.diagnostic.diagnose;

import com.branebex.diagnostic.pojos.DiagnoseOptionItem;

import java.util.ArrayList;

public interface DiagnoseCallback {
    void onResult(int resultCode, int screen, ArrayList<DiagnoseOptionItem> codes, Object data);
}
