/*
 * Groups a speed value with a nested BitFieldModel and LatLngModel and moves them through a
 * Parcel. writeToParcel writes speed, then the bit-field model, then the location model, and the
 * Parcel constructor reads them back in that order.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GPSEventModel implements Parcelable {

    public static final Parcelable.Creator<GPSEventModel> CREATOR = new Parcelable.Creator<GPSEventModel>() {
        @Override
        public GPSEventModel createFromParcel(Parcel in) {
            return new GPSEventModel(in);
        }

        @Override
        public GPSEventModel[] newArray(int size) {
            return new GPSEventModel[size];
        }
    };
    private int speed;
    private BitFieldModel bitFieldModel;
    private LatLngModel latLngModel;

    public GPSEventModel() {

    }

    protected GPSEventModel(Parcel in) {

        speed = in.readInt();
        // Each nested read uses that type's own class loader so the parcel can locate its CREATOR;
        // a nested object written as null comes back null.
        bitFieldModel = in.readParcelable(BitFieldModel.class.getClassLoader());
        latLngModel = in.readParcelable(LatLngModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }


    public BitFieldModel getBitFieldModel() {
        return bitFieldModel;
    }

    public void setBitFieldModel(BitFieldModel bitFieldModel) {
        this.bitFieldModel = bitFieldModel;
    }

    public LatLngModel getLatLngModel() {
        return latLngModel;
    }

    public void setLatLngModel(LatLngModel latLngModel) {
        this.latLngModel = latLngModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(speed);
        // The flags received here are forwarded unchanged to both nested writes.
        parcel.writeParcelable(bitFieldModel, i);
        parcel.writeParcelable(latLngModel, i);
    }
}
