/*
 * Carries a movement start time and duration as strings, passed between components through a
 * Parcel.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MotionEventModel implements Parcelable {

    String startTimeOfMovement;

    public String getStartTimeOfMovement() {
        return startTimeOfMovement;
    }

    public void setStartTimeOfMovement(String startTimeOfMovement) {
        this.startTimeOfMovement = startTimeOfMovement;
    }

    public String getDurationOfMovement() {
        return durationOfMovement;
    }

    public void setDurationOfMovement(String durationOfMovement) {
        this.durationOfMovement = durationOfMovement;
    }

    String durationOfMovement;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both strings may be null; writeString and readString carry null through unchanged.
        dest.writeString(this.startTimeOfMovement);
        dest.writeString(this.durationOfMovement);
    }

    /**
     * Reads the fields in the order writeToParcel writes them, start time then duration; any new
     * field must be added to both in the same position.
     */
    public MotionEventModel(Parcel in) {
        this.startTimeOfMovement = in.readString();
        this.durationOfMovement = in.readString();
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public MotionEventModel() {
    }

    public static final Parcelable.Creator<MotionEventModel> CREATOR = new Parcelable.Creator<MotionEventModel>() {
        @Override
        public MotionEventModel createFromParcel(Parcel source) {
            return new MotionEventModel(source);
        }

        @Override
        public MotionEventModel[] newArray(int size) {
            return new MotionEventModel[size];
        }
    };
}
