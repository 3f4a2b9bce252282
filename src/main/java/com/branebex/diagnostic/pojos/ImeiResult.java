/*
 * Holds an IMEI lookup response that Gson fills from JSON, mapping the hyphenated keys
 * relased-month and relased-year onto Java fields. The release month and year stay strings
 * internally and become numbers only when read.
 */
package com.branebex.diagnostic.pojos;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImeiResult {

    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("imei")
    private String imei;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("relased-month")
    private String relasedMonth;
    @Expose
    @SerializedName("relased-year")
    private String relasedYear;

    public String getBrand() {
        return brand;
    }

    public String getError() {
        return error;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    /**
     * Returns 0 when the value is null, empty or "none" in any case. "07" gives 7, while a
     * non-numeric value such as "Jul" makes parseInt throw, is logged to Crashlytics and also
     * yields 0. So 0 means unknown, not a real month.
     */
    public int getReleasedMonth() {
        try {
            return !TextUtils.isEmpty(relasedMonth) && (!relasedMonth.equalsIgnoreCase("none")) ? Integer.parseInt(relasedMonth) : 0;
        } catch (Exception e){
            Crashlytics.logException(e);
            return 0;
        }
    }

    /**
     * Same rules as getReleasedMonth: 0 stands for a missing, "none" or unparsable year.
     */
    public int getReleasedYear() {
        try {
            return !TextUtils.isEmpty(relasedYear) && (!relasedYear.equalsIgnoreCase("none")) ? Integer.parseInt(relasedYear) : 0;
        } catch (Exception e){
            Crashlytics.logException(e);
            return 0;
        }
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRelasedMonth(String relasedMonth) {
        this.relasedMonth = relasedMonth;
    }

    public void setRelasedYear(String relasedYear) {
        this.relasedYear = relasedYear;
    }

}
