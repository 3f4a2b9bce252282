/*
 * Models one diagnostic check as a mutable item. It holds an id from Options, a display name, a
 * status from ComponentStatus and a list of ExtraInfo key/value rows. Callers append rows with
 * addNewInfo and then call setResult, which turns the list into JSON in result. result does not
 * follow later additions until setResult runs again. The item exposes its name and id through
 * DiagnoseContract, and it can be Java-serialized with its list because ExtraInfo is Serializable
 * too.
 */
package com.branebex.diagnostic.pojos;

import com.google.gson.Gson;
import com.branebex.diagnostic.diagnose.DiagnoseContract;

import java.io.Serializable;
import java.util.ArrayList;

public class DiagnoseOptionItem implements DiagnoseContract, Serializable{

    /**
     * One key/value detail row. It must be Serializable because it lives in extraDetails, and Gson
     * writes it as an object with key and value fields.
     */
    public static class ExtraInfo implements Serializable{

        public ExtraInfo(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String key;
        public String value;
    }

    /**
     * Constant key strings. The string text, not the constant name, is what ends up in
     * ExtraInfo.key and in the JSON built by setResult.
     */
    public interface Key {
        String batteryHealthLbl = "Battery Health Label";
        String batteryStatusLbl = "Batter Status Label";
        String batteryPluggedLbl = "Battery Plugged Label";
        String batteryVoltage = "Battery Voltage";
        String batteryTechnology = "Battery Technology";
        String batteryTemperature = "Temperature";
        String batteryCapacity = "Battery Capacity";
        String batteryCapacity1 = "Battery Capacity 1";
        String batteryPercetage = "Battery Percentage";

        String totalSpace = "Total Space";
        String availableSpace = "Available Space";
        String availablePercentage = "Available Space %";
        String usedSpace = "Used Space";

        String freeSpace = "Free Space";
        String data = "Data";
        String address = "Address";

        String minSpeed = "Min Speed";
        String maxSpeed = "Max Speed";

        String isOk = "Is Component Ok";

        String IMEI_Number = "IMEI Number";

        String operatorName = "Operator Name";
        String simSerial = "Sim  Serial Number";
        String simCountryCode = "Sim Country Code";
        String simState = "Sim State";
        String phoneType = "Phone Type";

        String processor = "Processor";
        String noOfProcessor = "No of Processors";
        String EST_ACT_DATE = "Estimated Activation Date";
    }


    /**
     * Integer ids for component_id. The numbering has gaps (no 12, and nothing from 26 to 29), so
     * the ids cannot be used as dense array indexes.
     */
    public interface Options {

        int WIFI = 1;
        int BLUETOOTH = 2;
        int BATTERY = 3;
        int RAM = 4;
        int GPS = 5;
        int INTERNAL_STORAGE = 6;
        int EXTERNAL_STORAGE = 7;
        int CPU = 8;
        int NETWORK_INFO = 9;
        int SENSORS = 10;
        int PROXIMITY = 11;

        int VIBERATOR = 13;
        int SPEAKER = 14;

        int EARPIECE_SPEAKER = 15;
        int EARPHONE = 16;
        int VOLUME_BUTTON = 17;
        int MULTI_TOUCH = 18;
        int BACK_CAMERA = 19;
        int FRONT_CAMERA = 20;
        int FLASH_LIGHT = 21;
        int MICROPHONE = 22;
        int USB = 23;
        int TOUCH_SCREEN = 24;
        int ACTIVATION_DATE = 25;
        int IMEI = 30;
        int PURCHASE_DATE_EXCLUDING_RESET = 31;
        int PURCHASE_DATE_USING_GOOGLE_DASHBOARD = 32;
        int READING_SMS = 33;
        int FILE_LISTING = 34;
    }

    /**
     * Status codes for component_status. That field defaults to 0, which equals
     * HAVENT_CHECKED_YET, so a new item reads as not yet checked.
     */
    public interface ComponentStatus {
        int HAVENT_CHECKED_YET = 0;
        int FEATURE_NOT_AVAILABLE = 1;
        int CHECKING = 2;
        int WORKING = 3;
        int NOT_WORKING = 4;
        int SKIPPED = 5;
    }

    public int component_id;
    public String component = "";
    public int component_status = 0;
    public int viewingStatus;
    public boolean isChecked = false;
    public int drawable;
    public String message = "";
    public String image;

    public ArrayList<ExtraInfo> extraDetails = new ArrayList<>();
    /**
     * Holds the JSON built by setResult. It stays null until setResult is first called, and the
     * copy constructor does not carry it over.
     */
    public String result;

    public void addNewInfo(String key, String value){
        extraDetails.add(new ExtraInfo(key, value));
    }

    public int getComponent_status() {
        return component_status;
    }

    @Override
    public String getName() {
        return component;
    }

    @Override
    public int getValue() {
        return component_id;
    }

    public void setComponent_status(int component_status) {
        this.component_status = component_status;
    }

    /**
     * Serializes the extra details to JSON, or an empty string when there are none.
     */
    public void setResult() {
        // Example: after addNewInfo("Processor", "x"), result becomes
        // [{"key":"Processor","value":"x"}]. A null or empty list gives an empty string rather
        // than "[]".
        if ((extraDetails != null) && extraDetails.size() > 0){
            Gson gson = new Gson();
            result = gson.toJson(extraDetails);
        } else{
            result = "";
        }
    }

    public DiagnoseOptionItem(int component_id, String component, int drawable) {
        this.component_id = component_id;
        this.component = component;
        this.drawable = drawable;
    }

    @Override
    public String toString() {
        return "DiagnoseOptionItem{" +
                "component_id=" + component_id +
                ", component='" + component + '\'' +
                ", component_status=" + component_status +
                ", viewingStatus=" + viewingStatus +
                ", isChecked=" + isChecked +
                ", drawable=" + drawable +
                ", message='" + message + '\'' +
                ", extraDetails=" + extraDetails +
                ", result='" + result + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes through either holder are
     * seen by both. message, viewingStatus and isChecked keep their defaults.
     */
    public DiagnoseOptionItem(int component_id, String component, int drawable,
                              String image, int component_status, ArrayList<ExtraInfo> extraDetails) {
        this.component_id = component_id;
        this.component = component;
        this.drawable = drawable;
        this.image = image;
        this.extraDetails = extraDetails;
        this.component_status = component_status;
    }

    /**
     * Copies every field except result. extraDetails becomes a new list holding the same ExtraInfo
     * objects, so the lists are independent but the entries are shared. A null argument leaves
     * every default in place, including an empty list.
     */
    public DiagnoseOptionItem(DiagnoseOptionItem diagnoseOptionItem){
        if (diagnoseOptionItem != null) {
            this.component_id = diagnoseOptionItem.component_id;
            this.component = diagnoseOptionItem.component;
            this.component_status = diagnoseOptionItem.component_status;
            this.viewingStatus = diagnoseOptionItem.viewingStatus;
            this.isChecked = diagnoseOptionItem.isChecked;
            this.drawable = diagnoseOptionItem.drawable;
            this.message = diagnoseOptionItem.message;
            this.image = diagnoseOptionItem.image;
            this.extraDetails.addAll(diagnoseOptionItem.extraDetails);
        }
    }
}
