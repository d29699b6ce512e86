/*
 * Carries a single power-type string through a Parcel; it is null until set.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PowerEventModel implements Parcelable {

    String powerType;

    public String getPowerType() {
        return powerType;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.powerType);
    }

    /**
     * Reads the one string written by writeToParcel; a null written there comes back as null.
     */
    public PowerEventModel(Parcel in) {
        this.powerType = in.readString();
    }

    public PowerEventModel() {
    }

    public static final Parcelable.Creator<PowerEventModel> CREATOR = new Parcelable.Creator<PowerEventModel>() {
        @Override
        public PowerEventModel createFromParcel(Parcel source) {
            return new PowerEventModel(source);
        }

        @Override
        public PowerEventModel[] newArray(int size) {
            return new PowerEventModel[size];
        }
    };
}
