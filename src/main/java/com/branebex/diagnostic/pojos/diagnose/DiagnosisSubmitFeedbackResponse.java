/*
 * Response body for feedback submission that holds one identifier under the key "Imei1"; unlike
 * the other response types here, it is not Serializable.
 */
package com.branebex.diagnostic.pojos.diagnose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiagnosisSubmitFeedbackResponse {

    public DiagnosisSubmitFeedbackResponse(String imei1) {
        Imei1 = imei1;
    }

    @SerializedName("Imei1")
    @Expose
    String Imei1;
}
