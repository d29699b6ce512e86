/*
 * Carries a subsequence number and three temperature readings held as strings. They are parcelled
 * as one int followed by the cooler, evaporator and condenser strings, and the Parcel constructor
 * reads them back in the same order.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthEventModel implements Parcelable {
    /**
     * Package-private, so other classes in com.talrilor.model can read or change these fields
     * directly without going through the setters.
     */
    int subsequence;
    String coolerTemparature;
    String evaporatorTemparature;
    String condensorTemparature;

    public static final Parcelable.Creator<HealthEventModel> CREATOR = new Parcelable.Creator<HealthEventModel>() {
        @Override
        public HealthEventModel createFromParcel(Parcel in) {
            return new HealthEventModel(in);
        }

        @Override
        public HealthEventModel[] newArray(int size) {
            return new HealthEventModel[size];
        }
    };
    public int getSubsequence() {
        return subsequence;
    }
    public void setSubsequence(int subsequence) {
        this.subsequence = subsequence;
    }
    public String getCoolerTemparature() {
        return coolerTemparature;
    }
    public void setCoolerTemparature(String coolerTemparature) {
        this.coolerTemparature = coolerTemparature;
    }
    public String getEvaporatorTemparature() {
        return evaporatorTemparature;
    }
    public void setEvaporatorTemparature(String evaporatorTemparature) {
        this.evaporatorTemparature = evaporatorTemparature;
    }
    public String getCondensorTemparature() {
        return condensorTemparature;
    }
    public void setCondensorTemparature(String condensorTemparature) {
        this.condensorTemparature = condensorTemparature;
    }
    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeInt(subsequence);
        out.writeString(coolerTemparature);
        out.writeString(evaporatorTemparature);
        out.writeString(condensorTemparature);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Public, unlike the other models' Parcel constructors, so code can build one straight from a
     * Parcel as well as through CREATOR. Its reads must stay in the same order as writeToParcel's
     * writes.
     */
    public HealthEventModel(Parcel in){
        subsequence=in.readInt();
        coolerTemparature=in.readString();
        evaporatorTemparature=in.readString();
        condensorTemparature=in.readString();
    }
    /**
     * Leaves subsequence at 0 and the three temperatures null.
     */
    public HealthEventModel() {
    }

}
