/*
 * Request body for registering a device: two device identifiers plus brand, model and OS version
 * strings, which Gson writes under the names in the SerializedName annotations.
 */
package com.branebex.diagnostic.pojos.diagnose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiagnosisRegisterPhoneInfoRequest implements Serializable {

    /**
     * The initializer fixes incent at 1 and the constructor does not set it, so each request sends
     * 1 unless the public field is changed afterwards.
     */
    @SerializedName("incent")
    @Expose
    public int incent = 1;

    @SerializedName("imei1")
    @Expose
    public String imei1;

    @SerializedName("imei2")
    @Expose
    public String imei2;

    @SerializedName("brand")
    @Expose
    public String brand;

    @SerializedName("model")
    @Expose
    public String model;

    @SerializedName("osversion")
    @Expose
    public String osversion;

    @SerializedName("osversioncode")
    @Expose
    public String osversioncode;

    public DiagnosisRegisterPhoneInfoRequest(String imei1, String imei2, String brand, String model, String osversion, String osversioncode) {
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.brand = brand;
        this.model = model;
        this.osversion = osversion;
        this.osversioncode = osversioncode;
    }
}
