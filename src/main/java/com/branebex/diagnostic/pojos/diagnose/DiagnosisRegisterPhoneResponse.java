/*
 * Response body from device registration; Gson fills its single field from the "Imei1" key, and
 * the field has no accessor.
 */
package com.branebex.diagnostic.pojos.diagnose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiagnosisRegisterPhoneResponse implements Serializable{

    @SerializedName("Imei1")
    @Expose
    String Imei1;
}
