/*
 * Carries a header name and value that can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the two strings in the same order, and the
 * platform uses CREATOR to rebuild instances.
 */
package com.branebex.diagnostic.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestHeaderItem implements Parcelable {
    String headerName, headerValue;

    public RequestHeaderItem(String headerName, String headerValue) {
        this.headerName = headerName;
        this.headerValue = headerValue;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }

    @Override
    public String toString() {
        return "RequestHeaderItem{" +
                "headerName='" + headerName + '\'' +
                ", headerValue='" + headerValue + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Name is written before value, and the Parcel constructor reads them in that order.
        // Swapping either side would swap the two fields on the receiving end.
        parcel.writeString(this.headerName);
        parcel.writeString(this.headerValue);
    }

    public static final Parcelable.Creator<RequestHeaderItem> CREATOR = new Parcelable.Creator<RequestHeaderItem>() {

        @Override
        public RequestHeaderItem createFromParcel(Parcel source) {
            return new RequestHeaderItem(source);
        }

        @Override
        public RequestHeaderItem[] newArray(int size) {
            return new RequestHeaderItem[size];
        }
    };

    protected RequestHeaderItem(Parcel in) {
        this.headerName = in.readString();
        this.headerValue = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }
}
