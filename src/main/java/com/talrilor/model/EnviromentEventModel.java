/*
 * Carries two string readings, an environment temperature and a cooler voltage, between Android
 * components as a Parcelable. writeToParcel writes them, the Parcel constructor reads them back,
 * and CREATOR links that constructor to the framework.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EnviromentEventModel implements Parcelable {
    String enviromentTemprature;
    String coolerVoltage;

    public String getEnviromentTemprature() {
        return enviromentTemprature;
    }

    public void setEnviromentTemprature(String enviromentTemprature) {
        this.enviromentTemprature = enviromentTemprature;
    }

    public String getCoolerVoltage() {
        return coolerVoltage;
    }

    public void setCoolerVoltage(String coolerVoltage) {
        this.coolerVoltage = coolerVoltage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // Temperature must come first both here and in the Parcel constructor; since both fields
        // are strings, a swap would not fail but would quietly exchange the values.
        out.writeString(enviromentTemprature);
        out.writeString(coolerVoltage);
    }


    public static final Creator<EnviromentEventModel> CREATOR = new Creator<EnviromentEventModel>() {
        @Override
        public EnviromentEventModel createFromParcel(Parcel in) {
            return new EnviromentEventModel(in);
        }

        @Override
        public EnviromentEventModel[] newArray(int size) {
            return new EnviromentEventModel[size];
        }
    };
    public EnviromentEventModel(Parcel in){
        enviromentTemprature = in.readString();
        coolerVoltage = in.readString();

    }

    public EnviromentEventModel() {
    }
}
