/*
 * Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads nothing,
 * so each unparcelled object is a new empty instance.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Marks an alarm event of the error sub-sequence in EventAlarmModel.
 */
public class ErrorModel implements Parcelable {

    public ErrorModel() {
    }

    protected ErrorModel(Parcel in) {
    }

    public static final Creator<ErrorModel> CREATOR = new Creator<ErrorModel>() {
        @Override
        public ErrorModel createFromParcel(Parcel in) {
            return new ErrorModel(in);
        }

        @Override
        public ErrorModel[] newArray(int size) {
            return new ErrorModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read in the same order in ErrorModel(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
