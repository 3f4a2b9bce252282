/*
 * Describes a push message payload that Gson parses from JSON and Room stores as a row of the
 * table fcm_payload. Each field uses the same name as its JSON key and its column, except isUsed,
 * which is stored in the column is_used. uniquekey is the primary key and must not be null, so two
 * payloads with the same key cannot be stored as separate rows. Getters and setters let Room and
 * callers read and update every field.
 */
package com.branebex.diagnostic.pojos.fcm;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//FCM payload data, also kept in the database
@Entity(tableName = "fcm_payload")
public class FCMPayload implements Serializable {

    /**
     * Sets every field, including isUsed, so the caller chooses the initial used state; the
     * parameter names match the field names, which lets Room build rows through this constructor.
     */
    public FCMPayload(String reason, int result, String msg, int bid, String bname, int pid, String pname,
                      float pprice, float ppremium, float pcoverage, String uniquekey, boolean isUsed) {
        this.reason = reason;
        this.result = result;
        this.msg = msg;
        this.bid = bid;
        this.bname = bname;
        this.pid = pid;
        this.pname = pname;
        this.pprice = pprice;
        this.ppremium = ppremium;
        this.pcoverage = pcoverage;
        this.uniquekey = uniquekey;
        this.isUsed = isUsed;
    }


    @SerializedName("reason")
    @Expose
    @ColumnInfo(name = "reason")
    String reason;

    @SerializedName("result")
    @Expose
    @ColumnInfo(name = "result")
    int result;

    @SerializedName("msg")
    @Expose
    @ColumnInfo(name = "msg")
    String msg;

    @SerializedName("bid")
    @Expose
    @ColumnInfo(name = "bid")
    int bid;

    @SerializedName("bname")
    @Expose
    @ColumnInfo(name = "bname")
    String bname;

    @SerializedName("pid")
    @Expose
    @ColumnInfo(name = "pid")
    int pid;

    @SerializedName("pname")
    @Expose
    @ColumnInfo(name = "pname")
    String pname;

    /**
     * The three prices are single-precision floats, so JSON numbers with more significant digits
     * are rounded when parsed.
     */
    @SerializedName("pprice")
    @Expose
    @ColumnInfo(name = "pprice")
    float pprice;

    @SerializedName("ppremium")
    @Expose
    @ColumnInfo(name = "ppremium")
    float ppremium;

    @SerializedName("pcoverage")
    @Expose
    @ColumnInfo(name = "pcoverage")
    float pcoverage;

    /**
     * A payload whose JSON lacks "uniquekey" leaves this null and then breaks the non-null primary
     * key rule when stored.
     */
    @SerializedName("uniquekey")
    @Expose
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "uniquekey")
    String uniquekey;

    /**
     * The JSON key is "isUsed" while the column is is_used; the accessors are named isUsed() and
     * setUsed().
     */
    @SerializedName("isUsed")
    @Expose
    @ColumnInfo(name = "is_used")
    boolean isUsed;

    public String getReason() {
        return reason;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getBid() {
        return bid;
    }

    public String getBname() {
        return bname;
    }

    public int getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public float getPprice() {
        return pprice;
    }

    public float getPpremium() {
        return ppremium;
    }

    public float getPcoverage() {
        return pcoverage;
    }

    public String getUniquekey() {
        return uniquekey;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPprice(float pprice) {
        this.pprice = pprice;
    }

    public void setPpremium(float ppremium) {
        this.ppremium = ppremium;
    }

    public void setPcoverage(float pcoverage) {
        this.pcoverage = pcoverage;
    }

    public void setUniquekey(String uniquekey) {
        this.uniquekey = uniquekey;
    }

    /**
     * Changes only the object in memory; the stored row keeps its old flag until this object is
     * written back through Room.
     */
    public void setUsed(boolean used) {
        isUsed = used;
    }

    @Override
    public String toString() {
        return "FCMPayload{" +
                "reason='" + reason + '\'' +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                ", bid=" + bid +
                ", bname='" + bname + '\'' +
                ", pid=" + pid +
                ", pname='" + pname + '\'' +
                ", pprice=" + pprice +
                ", ppremium=" + ppremium +
                ", pcoverage=" + pcoverage +
                ", uniquekey='" + uniquekey + '\'' +
                ", isUsed=" + isUsed +
                '}';
    }
}
