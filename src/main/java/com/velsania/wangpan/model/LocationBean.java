/*
 * Carries a located place (name, type, phone number, district, area code, address and coordinates)
 * so it can be passed between Android components as a Parcelable.
 */
package com.velsania.wangpan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定位bean
 */
public class LocationBean implements Parcelable {
    public String name;
    public int type;
    public String phoneNumber;
    public String district;
    public String adcode;
    public String address;
    public double Latitude;
    public double Longitude;


    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding or reordering a field
     * means changing both methods together, or values land in the wrong fields.
     */
    public LocationBean(Parcel in) {
        name = in.readString();
        type = in.readInt();
        phoneNumber = in.readString();
        district = in.readString();
        adcode = in.readString();
        address = in.readString();
        Latitude = in.readDouble();
        Longitude = in.readDouble();
    }

    /**
     * Parcelable needs this creator to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    /**
     * Leaves every field null or zero, to be filled in by hand.
     */
    public LocationBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(phoneNumber);
        dest.writeString(district);
        dest.writeString(adcode);
        dest.writeString(address);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
    }
}
