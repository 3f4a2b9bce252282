/*
 * Summarizes one diagnosis run. The constructor takes an id, a timestamp and the list of tested
 * items, counts the items by component status and builds a readable statusText. It may also
 * replace the timestamp with a date formatted from the id, which is read as prefix_millis.
 * getTimeStampMillis reads the same suffix back as a number. Among the top-level fields, only
 * items carries Gson annotations.
 */
package com.branebex.diagnostic.pojos.diagnose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.util.DiagnoseUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class DiagnosisResultItem implements Serializable {

    public String uniqueId;
    public String timeStamp;
    @SerializedName("item")
    @Expose
    public ArrayList<DiagnoseOptionItem> items;
    public int workingCount = 0;
    public int notWorkingCount = 0;
    public int skippedCount = 0;
    public int totalCount = 0;
    /**
     * Starts true and is cleared when any item is NOT_WORKING; skipped items leave it true.
     */
    private boolean isAllOk = true;
    public String statusText = "";


    /**
     * Mirrors one component result with its JSON keys: an id, image, name, creation text, result
     * text and a numeric status. DiagnosisResultItem itself never uses it.
     */
    public static class ResultTempResponse implements Serializable {

        @SerializedName("component_id")
        @Expose
        public int component_id;

        @SerializedName("image")
        @Expose
        public String image;

        @SerializedName("component")
        @Expose
        public String component;

        @SerializedName("created")
        @Expose
        public String created;

        @SerializedName("result")
        @Expose
        public String result;

        @SerializedName("component_status")
        @Expose
        public int component_status;

        public ResultTempResponse() {
        }

        @Override
        public String toString() {
            return "ResultTempResponse{" +
                    "component_id=" + component_id +
                    ", image='" + image + '\'' +
                    ", component='" + component + '\'' +
                    ", created='" + created + '\'' +
                    ", result='" + result + '\'' +
                    ", component_status=" + component_status +
                    '}';
        }
    }

    public DiagnosisResultItem(String uniqueId, String timeStamp, ArrayList<DiagnoseOptionItem> items) {
        this.uniqueId = uniqueId;
        this.timeStamp = timeStamp;
        this.items = items;
        // Counts every item, including items whose status matches none of the three tracked ones,
        // so working, not working and skipped can add up to less than this total.
        totalCount = items.size();

        // status 3 = working, 4 = not working, 5 = skipped
        if (items == null)
            isAllOk = false;
        else
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).component_status == DiagnoseOptionItem.ComponentStatus.NOT_WORKING)
                    isAllOk = false;
            }

        // Each item adds to at most one counter. Example: the statuses WORKING, WORKING,
        // NOT_WORKING, SKIPPED give counts of 2, 1 and 1, and statusText becomes "Components : 4 ,
        // Working : 2 , Skipped : 1 , Not Working : 1".
        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).component_status == DiagnoseOptionItem.ComponentStatus.WORKING)
                workingCount++;
            else if (items.get(i).component_status == DiagnoseOptionItem.ComponentStatus.NOT_WORKING)
                notWorkingCount++;
            else if (items.get(i).component_status == DiagnoseOptionItem.ComponentStatus.SKIPPED)
                skippedCount++;
        }

        statusText += "Components : " + totalCount;

        // A count of zero is left out of the text, so a run with only skipped items reads
        // "Components : N , Skipped : N".
        if (workingCount != 0)
            statusText += " , Working : " + workingCount;

        if (skippedCount != 0)
            statusText += " , Skipped : " + skippedCount;

        if (notWorkingCount != 0)
            statusText += " , Not Working : " + notWorkingCount;

        // For an id like "abc_1000", the split gives two parts and the second is parsed and
        // formatted into timeStamp, replacing the constructor argument. An id without an
        // underscore keeps the given timestamp, and extra underscores are ignored beyond the
        // second part.
        if (!DiagnoseUtils.isEmpty(uniqueId)) {

            String[] time = uniqueId.split("_");
            if (time != null && time.length > 1)
                this.timeStamp = DiagnoseUtils.formatDate(DiagnoseUtils.parseLong(time[1]));
        }
    }

    public Long getTimeStampMillis() {
        // An empty id, an id with no underscore, or "diagnosis_key" in any letter case, yields 0.
        // Otherwise the text after the first underscore is parsed as a long.
        if (DiagnoseUtils.isEmpty(uniqueId) || !uniqueId.contains("_") || uniqueId.equalsIgnoreCase("diagnosis_key")) {
            return 0l;
        } else return Long.valueOf(uniqueId.split("_")[1].trim());
    }

    public boolean isAllOk() {
        return isAllOk;
    }

    @Override
    public String toString() {
        return "DiagnosisResultItem{" +
                "timeStamp='" + timeStamp + '\'' +
                ", items=" + items +
                ", workingCount=" + workingCount +
                ", notWorkingCount=" + notWorkingCount +
                ", skippedCount=" + skippedCount +
                ", totalCount=" + totalCount +
                ", isAllOk=" + isAllOk +
                ", statusText='" + statusText + '\'' +
                '}';
    }
}
