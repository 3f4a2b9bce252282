/*
 * Builds the request body for submitting a diagnosis. It stores the device identifier, the
 * diagnosis key and the item list, and calls setResult on each item. It also turns Date values
 * into epoch milliseconds so that Gson writes plain numbers. The optional dates and the apps map
 * stay null when their arguments are null.
 */
package com.branebex.diagnostic.pojos.diagnose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DiagnosisSubmitRequest implements Serializable {

    @SerializedName("incent")
    @Expose
    int incent = 1;
    @SerializedName("imei1")
    @Expose
    String imei1;
    @SerializedName("data")
    @Expose
    ArrayList<DiagnoseOptionItem> data;
    @SerializedName("diagnosis_key")
    @Expose
    String diagnosis_key;

    @Expose
    @SerializedName("estimated_activation_date")
    private Long estimatedActivationDate;

    @Expose
    @SerializedName("user_entered_act_date")
    private Long userEnteredDate;

    /**
     * Keyed by the epoch milliseconds of each Date key in the map argument, so two Dates with the
     * same millisecond value collapse into a single entry.
     */
    @Expose
    @SerializedName("apps")
    private HashMap<Long, ArrayList<String>> apps;

    public DiagnosisSubmitRequest(String imei1, String diagnosis_key,
                                  ArrayList<DiagnoseOptionItem> dataArray,
                                  HashMap<Date, ArrayList<String>> map,
                                  Date activationDate, Date userEnteredDate) {
        this.imei1 = imei1;
        this.data = dataArray;
        this.diagnosis_key = diagnosis_key;

        // setResult runs on every item in the caller's own list, because the list is stored rather
        // than copied, so the items are changed in place.
        for (int i = 0; i < this.data.size(); i++) {
            this.data.get(i).setResult();
        }

        if (activationDate != null)
            this.estimatedActivationDate = activationDate.getTime();

        if (userEnteredDate != null)
            this.userEnteredDate = userEnteredDate.getTime();

        // A null map leaves apps null; an empty map gives an empty apps map.
        if (map != null) {
            HashMap<Long, ArrayList<String>> hashMap = new HashMap<>();
            for (Map.Entry<Date, ArrayList<String>> entry : map.entrySet()) {
                hashMap.put(entry.getKey().getTime(), entry.getValue());
            }
            this.apps = hashMap;
        }
    }
}
