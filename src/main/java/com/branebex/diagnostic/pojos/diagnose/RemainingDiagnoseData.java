/*
 * Pairs an earliest diagnosis value with a map from integer keys to option items so both travel
 * together as one Serializable unit; both are stored exactly as given.
 */
package com.branebex.diagnostic.pojos.diagnose;

import com.branebex.diagnostic.pojos.DiagnoseOptionItem;

import java.io.Serializable;
import java.util.HashMap;

public class RemainingDiagnoseData implements Serializable {

    public long earliestDiagnose;
    public HashMap<Integer, DiagnoseOptionItem> listOf;

    public RemainingDiagnoseData(long earliestDiagnose, HashMap<Integer, DiagnoseOptionItem> listOf) {
        this.earliestDiagnose = earliestDiagnose;
        this.listOf = listOf;
    }
}
