/*
 * Holds one entry of a settings list (a type code from the constants below, a heading, detail
 * text, an icon value and an expanded flag) and carries it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must write and read the fields in the same
 * order, because a Parcel is read back by position.
 */
package com.branebex.diagnostic.pojos.diagnose;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagnoseSettingOption implements Parcelable {

    public static final int FEEDBACK = 1;
    public static final int FAQ = 2;
    public static final int RATE_US = 3;
    public static final int HELP = 4;
    public static final int ABOUT_APP = 5;
    public static final int PRIVACY_POLICY = 6;
    public static final int BATTER_DATA = 7;
    /**
     * The constructor does not take expanded, so it starts false; only the Parcel round trip
     * carries a changed value across.
     */
    public boolean expanded = false;
    public int type=0;
    public String heading;
    public String details;
    public int icon;


    public DiagnoseSettingOption(int type, String heading, String details, int icon) {
        this.type=type;
        this.heading = heading;
        this.details = details;
        this.icon = icon;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as a single byte, 1 or 0, and the reading constructor turns any
        // nonzero byte back into true.
        dest.writeByte((byte) (expanded ? 1 : 0));
        dest.writeInt(this.type);
        dest.writeString(this.heading);
        dest.writeString(this.details);
        dest.writeInt(this.icon);
    }


    protected DiagnoseSettingOption(Parcel in) {
        this.expanded = in.readByte() != 0;
        this.type = in.readInt();
        this.heading = in.readString();
        this.details = in.readString();
        this.icon = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<DiagnoseSettingOption> CREATOR = new Creator<DiagnoseSettingOption>() {
        @Override
        public DiagnoseSettingOption createFromParcel(Parcel source) {
            return new DiagnoseSettingOption(source);
        }

        @Override
        public DiagnoseSettingOption[] newArray(int size) {
            return new DiagnoseSettingOption[size];
        }
    };
}
