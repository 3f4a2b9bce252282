/*
 * Holds a name and an int value, exposes the pair through DiagnoseContract and passes it between
 * Android components as a Parcelable. The static constants are int values callers can store in
 * value. The groups reuse numbers: ACTIVE and DAY are both 4, and PENDING_PAYMENT_SUCCESS and
 * TOTAL are both 6. A value therefore has meaning only together with the list it came from.
 */
package com.branebex.diagnostic.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.branebex.diagnostic.diagnose.DiagnoseContract;

public class SpinnerItem implements Parcelable, DiagnoseContract {

    /**
     * These two are far above the small constants below, so comparing value against them never
     * matches any of those.
     */
    public static final int OTHER = 1111111111;
    public static final int SELECT_FILED = 1222222222;

    public static final int ACTIVE = 4;
    public static final int PENDING_PAYMENT_PENDING = 5;
    public static final int PENDING_PAYMENT_SUCCESS = 6;
    public static final int OLDEST_FIRST = 1;
    public static final int LATEST_FIRST = 2;
    public static final int STATUS = 3;
    public static final int CONTACT = 8;
    public static final int KIT_SERIAL = 9;
    public static final int CUSTOMER_NAME = 7;
    public static final int CITY = 11;
    public static final int STATE = 10;
    public static final int TOTAL = 6;


    public static final int DAY = 4;
    public static final int MONTH = 5;
    public static final int CATEGORY = 12;
    public static final int BRAND = 13;
    public static final int NEW_ADDED_BRAND = 15;
    public static final int FILTER = 20;



    String name;
    int value;

    /**
     * The no-arg constructor leaves name null and value 0.
     */
    public SpinnerItem() {
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SpinnerItem{" +
                "name='" + name + '\'' +
                ", value=" + value +
                '}';
    }

    public SpinnerItem(String name, int value) {
        this.name = name;
        this.value = value;
    }



    @Override
    public int describeContents (){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as string then int, and the Parcel constructor reads them in that same order.
        // Any field added here must be added there in the same position.
        dest.writeString(this.name);
        dest.writeInt(this.value);
    }

    protected SpinnerItem(Parcel in) {
        this.name = in.readString();
        this.value = in.readInt();
    }

    public static final Parcelable.Creator<SpinnerItem> CREATOR = new Parcelable.Creator<SpinnerItem>() {
        @Override
        public SpinnerItem createFromParcel(Parcel source) {
            return new SpinnerItem(source);
        }

        @Override
        public SpinnerItem[] newArray(int size) {
            return new SpinnerItem[size];
        }
    };
}
