/*
 * Holds a door event's open duration, timeout, status and last open time, set through plain
 * setters, and passes them between Android components as a Parcelable.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DoorEventModel implements Parcelable {

    /**
     * These fields have package access, so other classes in com.talrilor.model can read and write
     * them without the accessors.
     */
    String durationOfDoorOpen;
    /**
     * The timeout is the only numeric field; the three text fields stay null until they are set.
     */
    int doorOpenTimeout;
    String doorStatus;
    String lastDoorOpenTime;

    public String getDurationOfDoorOpen() {
        return durationOfDoorOpen;
    }

    public void setDurationOfDoorOpen(String durationOfDoorOpen) {
        this.durationOfDoorOpen = durationOfDoorOpen;
    }

    public int getDoorOpenTimeout() {
        return doorOpenTimeout;
    }

    public void setDoorOpenTimeout(int doorOpenTimeout) {
        this.doorOpenTimeout = doorOpenTimeout;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        this.doorStatus = doorStatus;
    }

    public String getLastDoorOpenTime() {
        return lastDoorOpenTime;
    }

    public void setLastDoorOpenTime(String lastDoorOpenTime) {
        this.lastDoorOpenTime = lastDoorOpenTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes doorOpenTimeout, doorStatus, lastDoorOpenTime and durationOfDoorOpen in this order,
     * and the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(doorOpenTimeout);
        out.writeString(doorStatus);
        out.writeString(lastDoorOpenTime);
        out.writeString(durationOfDoorOpen);
    }

    /**
     * createFromParcel delegates to the public Parcel constructor, and newArray only allocates an
     * array whose elements are null.
     */
    public static final Creator<DoorEventModel> CREATOR = new Creator<DoorEventModel>() {
        @Override
        public DoorEventModel createFromParcel(Parcel in) {
            return new DoorEventModel(in);
        }

        @Override
        public DoorEventModel[] newArray(int size) {
            return new DoorEventModel[size];
        }
    };

    /**
     * Public, unlike the other models' Parcel constructors. A null string written by writeToParcel
     * comes back as null here.
     */
    public DoorEventModel(Parcel in) {
        this.doorOpenTimeout = in.readInt();
        this.doorStatus = in.readString();
        this.lastDoorOpenTime = in.readString();
        this.durationOfDoorOpen = in.readString();
    }

    /**
     * Leaves the timeout at 0 and all three strings null until the setters are used.
     */
    public DoorEventModel() {
    }
}
