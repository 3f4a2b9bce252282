/*
 * Request body for sending feedback text tied to a device identifier; only the constructor sets
 * both fields, and Gson writes them under "imei1" and "feedback".
 */
package com.branebex.diagnostic.pojos.diagnose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiagnosisSubmitFeedbackRequest implements Serializable {

    public DiagnosisSubmitFeedbackRequest(String imei1, String feedback) {
        this.imei1 = imei1;
        this.feedback = feedback;
    }

    @SerializedName("imei1")
    @Expose
    String imei1;

    @SerializedName("feedback")
    @Expose
    String feedback;
}
