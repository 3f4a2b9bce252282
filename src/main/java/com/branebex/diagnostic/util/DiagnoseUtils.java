/*
 * Holds the app's fixed catalogues as static lists filled in static initializers: the settings
 * menu entries, the components that can be diagnosed, and the duration spinner choices. Fresh
 * copies of the first two are handed out, so callers can change them without touching the
 * originals. Stateless helpers parse numbers with a 0 fallback and format dates, numbers and
 * aligned HTML report lines. Others map a component id to its icon or to whether it is a
 * compatible type. Each date method builds its own SimpleDateFormat, so calls share no formatter
 * state.
 */
package com.branebex.diagnostic.util;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.diagnose.DiagnoseContract;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem.Options;
import com.branebex.diagnostic.pojos.SpinnerItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnoseSettingOption;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DiagnoseUtils {

    /**
     * Six settings rows in display order; only the about entry carries body text, and every other
     * row passes an empty details string.
     */
    private static ArrayList<DiagnoseSettingOption> settingOptions= new ArrayList();
    static {

        settingOptions.add(new DiagnoseSettingOption(DiagnoseSettingOption.ABOUT_APP,"About App","Acme is an insurtech company that looks after the lifecare of your digital devices and appliances. \n" +
                "Acme warranties commence immediately after the expiry of brand's warranty and can be extended to a maximum of 4 years from the date of purchase of the product.\n\n" +
                "Acme’s diagnosis app lets users test various components of their mobile phones. The components include wifi, phone battery, RAM usage, speakers," +
                " bluetooth, functionality, network connectivity, and many more that faqs the user analyze the current performance of their phone.",R.drawable.about_phone));
        settingOptions.add(new DiagnoseSettingOption(DiagnoseSettingOption.FEEDBACK,"Give us feedback", "", R.drawable.feedback));
        settingOptions.add(new DiagnoseSettingOption(DiagnoseSettingOption.FAQ, "FAQs", "", R.drawable.faqs));
        settingOptions.add(new DiagnoseSettingOption(DiagnoseSettingOption.HELP, "Help", "", R.drawable.help));
        settingOptions.add(new DiagnoseSettingOption(DiagnoseSettingOption.PRIVACY_POLICY, "Privacy Policy", "", R.drawable.privacy_policy));
        settingOptions.add(new DiagnoseSettingOption(DiagnoseSettingOption.RATE_US, "Rate us", "", R.drawable.rating));

    }

    /**
     * Twenty-three components in display order; getIconResource repeats each drawable in its own
     * switch, so a change here needs the same change there.
     */
    private static ArrayList<DiagnoseOptionItem> optionItems= new ArrayList();
    static{
        optionItems.add(new DiagnoseOptionItem(Options.ACTIVATION_DATE,"Activation Date", R.drawable.ic_act_date));
        optionItems.add(new DiagnoseOptionItem(Options.WIFI,"Wifi",R.drawable.wifi));
        optionItems.add(new DiagnoseOptionItem(Options.BLUETOOTH,"Bluetooth",R.drawable.bluetooth));
        optionItems.add(new DiagnoseOptionItem(Options.BATTERY,"Battery",R.drawable.battery));
        optionItems.add(new DiagnoseOptionItem(Options.RAM, "RAM", R.drawable.ram));
        optionItems.add(new DiagnoseOptionItem(Options.GPS, "GPS", R.drawable.gps));
        optionItems.add(new DiagnoseOptionItem(Options.INTERNAL_STORAGE, "Internal Storage", R.drawable.internal_storage));
        optionItems.add(new DiagnoseOptionItem(Options.CPU, "CPU", R.drawable.cpu));
        optionItems.add(new DiagnoseOptionItem(Options.NETWORK_INFO, "Network Info", R.drawable.network));
        optionItems.add(new DiagnoseOptionItem(Options.SENSORS, "Sensors", R.drawable.sensor));
        optionItems.add(new DiagnoseOptionItem(Options.PROXIMITY, "Proximity", R.drawable.proximity));
        optionItems.add(new DiagnoseOptionItem(Options.VIBERATOR, "Vibrator", R.drawable.vibrator));
        optionItems.add(new DiagnoseOptionItem(Options.SPEAKER,"Speaker",R.drawable.speaker));
        optionItems.add(new DiagnoseOptionItem(Options.EARPIECE_SPEAKER,"Earpiece Speaker",R.drawable.earpiece_speaker));
        optionItems.add(new DiagnoseOptionItem(Options.EARPHONE,"Earphones", R.drawable.earphones));
        optionItems.add(new DiagnoseOptionItem(Options.VOLUME_BUTTON,"Volume Button", R.drawable.volume_selected));
        optionItems.add(new DiagnoseOptionItem(Options.MULTI_TOUCH,"Multi Touch", R.drawable.multi_touch));
        optionItems.add(new DiagnoseOptionItem(Options.BACK_CAMERA,"Back Camera", R.drawable.phone_back_camera));
        optionItems.add(new DiagnoseOptionItem(Options.FRONT_CAMERA,"Front Camera", R.drawable.front_camera));
        optionItems.add(new DiagnoseOptionItem(Options.FLASH_LIGHT,"Flash Light", R.drawable.flash));
        optionItems.add(new DiagnoseOptionItem(Options.MICROPHONE,"Microphone", R.drawable.microphone));
        optionItems.add(new DiagnoseOptionItem(Options.USB,"USB", R.drawable.usb));
        optionItems.add(new DiagnoseOptionItem(Options.TOUCH_SCREEN,"Screen Touch", R.drawable.screen_touch));
    }

    /**
     * Copies each entry field by field, so a caller that edits or reorders the returned list
     * leaves the shared static list intact.
     */
    public static ArrayList<DiagnoseSettingOption> getSettingOptionList() {
        ArrayList<DiagnoseSettingOption> options = new ArrayList();
        for(int i=0;i<settingOptions.size();i++){
            options.add(new DiagnoseSettingOption(settingOptions.get(i).type,
                    settingOptions.get(i).heading,settingOptions.get(i).details,settingOptions.get(i).icon));
        }
        return options;
    }

    /**
     * Same copying as getSettingOptionList, keeping component_id, label and drawable.
     */
    public static ArrayList<DiagnoseOptionItem> getOptionItemList() {
        ArrayList<DiagnoseOptionItem> options = new ArrayList();
        for(int i=0;i<optionItems.size();i++){
            options.add(new DiagnoseOptionItem(optionItems.get(i).component_id,
                    optionItems.get(i).component,optionItems.get(i).drawable));
        }
        return options;
    }

    /**
     * Keys copies of the items by component_id; an item sharing an id with an earlier one would
     * replace it, and iterating the HashMap does not follow display order.
     */
    public static HashMap<Integer,DiagnoseOptionItem> getOptionItemMap(){
        HashMap<Integer,DiagnoseOptionItem> map = new HashMap<Integer, DiagnoseOptionItem>();
        for(int i=0;i<optionItems.size();i++){
            map.put(optionItems.get(i).component_id,
                    new DiagnoseOptionItem(optionItems.get(i).component_id,optionItems.get(i).component,optionItems.get(i).drawable));
        }
        return map;
    }

    /**
     * Always returns the same fixed string.
     */
    public static String getLabel() {
        return "sample_user";
    }

    /**
     * Formats in the default locale and time zone as day, short month name, year and 12-hour time
     * with AM/PM marker. A new formatter is made per call because SimpleDateFormat is not
     * thread-safe.
     */
    public static String formatDate(long timeStamp){
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm a");
        return formatter.format(new Date(timeStamp));
    }

    /**
     * Gives 0 for null, empty, non-integer or out-of-range text: "42" gives 42, while "4.2" and
     * "3000000000" both give 0.
     */
    public static int parseInt(String amount) {
        try{
            if(isEmpty(amount))return 0;
            return Integer.valueOf(amount);
        }catch(Exception e){
            return 0;
        }
    }

    /**
     * True only for the eight ids listed; every other id, unknown ones included, gives false.
     */
    public static boolean isCompatibleType(int id){
        switch (id){
            case Options.BLUETOOTH:
            case Options.BATTERY:
            case Options.RAM:
            case Options.GPS:
            case Options.INTERNAL_STORAGE:
            case Options.CPU:
            case Options.NETWORK_INFO:
            case Options.SENSORS:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only null or the exact empty string counts, so " " is not empty.
     */
    public static boolean isEmpty(String string) {
        return string==null || "".equalsIgnoreCase(string);
    }

    /**
     * Day/month/year followed by 12-hour time with seconds and milliseconds, in the default time
     * zone.
     */
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return formatter.format(cal.getTime());
    }

    /**
     * digit sets the decimal places, so digit 2 with 3.14159 gives "3.14", rounding half up; the
     * default locale chooses the decimal mark.
     */
    public static String formatFloat(int digit,float amount) {
        return String.format("%."+digit+"f",amount);
    }

    public static String formatDouble(int digit, double amount) {
        return String.format("%."+digit+"f",amount);
    }

    // Logging is disabled; messages are discarded.
    public static final void logMessage(String tag, String msg) {
            return;
    }

    /**
     * Size of the component list, 23 as filled above.
     */
    public static int getOptionItemCount() {
        return optionItems.size();
    }

    /**
     * Returns 0 for an id not listed; the drawables must match those in optionItems.
     */
    public static int getIconResource(int componentId) {
        switch(componentId) {
            case Options.BLUETOOTH:return R.drawable.bluetooth;
            case Options.BATTERY:return R.drawable.battery;
            case Options.CPU:return R.drawable.cpu;
            case Options.GPS:return R.drawable.gps;
            case Options.FLASH_LIGHT:return R.drawable.flash;
            case Options.FRONT_CAMERA:return R.drawable.front_camera;
            case Options.BACK_CAMERA:return R.drawable.phone_back_camera;
            case Options.MICROPHONE:return R.drawable.microphone;
            case Options.NETWORK_INFO:return R.drawable.network;
            case Options.PROXIMITY:return R.drawable.proximity;
            case Options.RAM:return R.drawable.ram;
            case Options.INTERNAL_STORAGE:return R.drawable.internal_storage;
            case Options.TOUCH_SCREEN:return R.drawable.screen_touch;
            case Options.USB:return R.drawable.usb;
            case Options.VIBERATOR:return R.drawable.vibrator;
            case Options.WIFI:return R.drawable.wifi;
            case Options.VOLUME_BUTTON:return R.drawable.volume_selected;
            case Options.SPEAKER:return R.drawable.speaker;
            case Options.EARPIECE_SPEAKER:return R.drawable.earpiece_speaker;
            case Options.EARPHONE:return R.drawable.earphones;
            case Options.MULTI_TOUCH:return R.drawable.multi_touch;
            case Options.SENSORS:return R.drawable.sensor;
            case Options.ACTIVATION_DATE:return R.drawable.ic_act_date;
            default:return 0;
        }
    }

    public static boolean isDigit(char c) {
        return Character.isDigit(c);
    }

    /**
     * Accepts digits, including non-ASCII ones that Character.isDigit recognises, plus '.'; signs,
     * commas and exponent letters are rejected.
     */
    public static boolean isNumericChar(char c) {
        return Character.isDigit(c) || c=='.';
    }

    /**
     * Same rules as parseInt but for long: null, empty or unparsable text gives 0.
     */
    public static long parseLong(String date) {
        try {
            if(isEmpty(date))return 0;
            return Long.valueOf(date);
        }catch(Exception e){
        }
        return 0;
    }

    /**
     * Four-digit year, a slash, then two-digit month, in the default time zone.
     */
    public static String formatMonthYear(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return formatter.format(cal.getTime());
    }

    /**
     * Public and mutable; htmlLine reads both, so changing either alters every later report line.
     */
    public static String separator=" : ";
    public static int maxLength = 20;

    /**
     * Pads or cuts col1 to exactly maxLength characters, then appends separator. With 20 and " :
     * ", "Battery" becomes "Battery" plus 13 spaces then " : ". "Internal storage capacity"
     * becomes "Internal storage cap : ". Null or empty input comes back as is, without a
     * separator.
     */
    public static String formatColumn(String col1, int maxLength, String separator){
        runGc();
        String value = col1;
        if(!isEmpty(value)) {
            if (value.length() > maxLength) {
                    value=value.substring(0,maxLength)+separator;
            } else {
                    value = String.format("%-" + maxLength + "s", value) + separator;
            }
        }
        return value;
    }

    /**
     * Wraps value in an HTML font tag with a fixed color; the value is inserted as is, and null
     * becomes the text "null".
     */
    public static String highlight(String value){
        runGc();
        return "<font color='#339900'>"+value+"</font>";
    }

    /**
     * Asks the VM to collect garbage, which it may ignore. The freeMemory result is discarded and
     * any exception is swallowed, so callers never fail here.
     */
    public static void runGc(){
        try{
            System.gc();
            Runtime rt = Runtime.getRuntime();
            rt.gc();
            rt.freeMemory();
        }catch(Exception e){

        }
    }
    /**
     * Starts a new HTML line and aligns col1 using the static maxLength and separator fields.
     */
    public static String htmlLine(String col1){
        runGc();
        return "<br>"+formatColumn(col1,maxLength,separator);
    }

    /**
     * Duration choices: a leading prompt entry marked SpinnerItem.SELECT_FILED, then labels each
     * paired with a month count, 6 per half year, from 0 up to 36.
     */
    public static ArrayList<DiagnoseContract> spinnerItems = new ArrayList<>();
    static {
        spinnerItems.add(new SpinnerItem(
                "Select Duration",SpinnerItem.SELECT_FILED
        ));
        spinnerItems.add(new SpinnerItem(
                "0 Year",0
        ));
        spinnerItems.add(new SpinnerItem(
                "0.5 Year",6
        ));
        spinnerItems.add(new SpinnerItem(
                "1 Year",12
        ));
        spinnerItems.add(new SpinnerItem(
                "1.5 Years",18
        ));
        spinnerItems.add(new SpinnerItem(
                "2 Years",24
        ));
        spinnerItems.add(new SpinnerItem(
                "2.5 Years",30
        ));
        spinnerItems.add(new SpinnerItem(
                "3 Years",36
        ));
    }
}
