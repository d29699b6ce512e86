/*
 * Stores one status byte together with a device type, exposes selected bits of the byte as boolean
 * flags, and passes them between Android components as a Parcelable. The public constructor stores
 * the byte and the type, then setBitFieldParameter decodes positions 0 to 5 into the health event,
 * power, communication, temperature unit, multi-password and stand-by flags. The motion event,
 * device moving and door status flags are not taken from the byte and stay false until their
 * setters are called. The parcel carries the raw byte followed by nine flag bytes, in an order the
 * private Parcel constructor mirrors.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.common.Utils;

public class BitFieldModel implements Parcelable {
    /**
     * The raw byte as received, kept so it can be parcelled and printed alongside the decoded
     * flags.
     */
    private byte bitField;
    private boolean celsius;
    private boolean healthEventAvailable;
    private boolean motionEventAvailable;
    private boolean standByControlStatus;
    private boolean deviceMoving;
    private boolean isMultiPasswordEnabled;

    private boolean doorStatus;
    private boolean powerStatus;
    private boolean communicationStatus;

    /**
     * Stored by the public constructor and shown by toString, but none of the decoding reads it.
     */
    private int deviceType;

    /**
     * Decoding runs only after both fields are assigned, because setBitFieldParameter reads
     * bitField.
     */
    public BitFieldModel(byte bitField, int deviceType) {
        this.bitField = bitField;
        this.deviceType = deviceType;
        setBitFieldParameter();
    }


    /**
     * Private, so instances from parcels are built only through CREATOR. It reads the raw byte and
     * then nine flags, with each nonzero byte counting as true, and it does not decode bitField
     * again.
     */
    private BitFieldModel(Parcel in) {
        bitField = in.readByte();
        celsius = in.readByte() != 0;
        healthEventAvailable = in.readByte() != 0;
        motionEventAvailable = in.readByte() != 0;
        standByControlStatus = in.readByte() != 0;
        deviceMoving = in.readByte() != 0;
        isMultiPasswordEnabled = in.readByte() != 0;
        doorStatus = in.readByte() != 0;
        powerStatus = in.readByte() != 0;
        communicationStatus = in.readByte() != 0;
    }

    /**
     * Positions 6 and 7 of the byte are not read here.
     */
    private void setBitFieldParameter() {

        healthEventAvailable = Utils.IsBitSet(bitField, 0);
        powerStatus = Utils.IsBitSet(bitField, 1);
        communicationStatus = Utils.IsBitSet(bitField, 2);
        // The flag is inverted: when position 3 is set it is false, and when that position is
        // clear it is true.
        celsius = !Utils.IsBitSet(bitField, 3);
        isMultiPasswordEnabled = Utils.IsBitSet(bitField, 4);
        standByControlStatus = Utils.IsBitSet(bitField, 5);

        // These setters store values that were already assigned, and setMotionEventAvailable
        // passes back the field's own current value, so the state after this block is the same as
        // before it.
        setPowerStatus(powerStatus);
        setCommunicationStatus(communicationStatus);
        setHealthEventAvailable(healthEventAvailable);
        setMotionEventAvailable(motionEventAvailable);
        setCelsius(celsius);
        setMultiPasswordEnabled(isMultiPasswordEnabled);
        setStandByControlStatus(standByControlStatus);

    }

    public boolean isMultiPasswordEnabled() {
        return isMultiPasswordEnabled;
    }

    public void setMultiPasswordEnabled(boolean multiPasswordEnabled) {
        isMultiPasswordEnabled = multiPasswordEnabled;
    }

    public boolean isCommunicationStatus() {
        return communicationStatus;
    }

    public void setCommunicationStatus(boolean communicationStatus) {
        this.communicationStatus = communicationStatus;
    }

    public boolean isPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(boolean powerStatus) {
        this.powerStatus = powerStatus;
    }

    public boolean isHealthEventAvailable() {
        return healthEventAvailable;
    }

    public void setHealthEventAvailable(boolean healthEventAvailable) {
        this.healthEventAvailable = healthEventAvailable;
    }

    public boolean isMotionEventAvailable() {
        return motionEventAvailable;
    }

    public void setMotionEventAvailable(boolean motionEventAvailable) {
        this.motionEventAvailable = motionEventAvailable;
    }

    public boolean isStandByControlStatus() {
        return standByControlStatus;
    }

    public void setStandByControlStatus(boolean standByControlStatus) {
        this.standByControlStatus = standByControlStatus;
    }

    public boolean isDeviceMoving() {
        return deviceMoving;
    }

    public void setDeviceMoving(boolean deviceMoving) {
        this.deviceMoving = deviceMoving;
    }

    public boolean isCelsius() {
        return celsius;
    }

    public void setCelsius(boolean celsius) {
        this.celsius = celsius;
    }

    /**
     * createFromParcel delegates to the private Parcel constructor, and newArray only allocates an
     * array whose elements are null.
     */
    public static final Creator<BitFieldModel> CREATOR = new Creator<BitFieldModel>() {
        @Override
        public BitFieldModel createFromParcel(Parcel in) {
            return new BitFieldModel(in);
        }

        @Override
        public BitFieldModel[] newArray(int size) {
            return new BitFieldModel[size];
        }
    };

    /**
     * Unlike the other flag accessors this one is named get. doorStatus changes only through
     * setDoorStatus or a parcel.
     */
    public boolean getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(boolean doorStatus) {
        this.doorStatus = doorStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The raw byte goes first, then the flags in exactly the order the Parcel constructor
        // reads them.
        dest.writeByte(bitField);
        dest.writeByte((byte) (celsius ? 1 : 0));
        dest.writeByte((byte) (healthEventAvailable ? 1 : 0));
        dest.writeByte((byte) (motionEventAvailable ? 1 : 0));
        dest.writeByte((byte) (standByControlStatus ? 1 : 0));
        dest.writeByte((byte) (deviceMoving ? 1 : 0));
        dest.writeByte((byte) (isMultiPasswordEnabled ? 1 : 0));
        dest.writeByte((byte) (doorStatus ? 1 : 0));
        dest.writeByte((byte) (powerStatus ? 1 : 0));
        dest.writeByte((byte) (communicationStatus ? 1 : 0));

    }

    @Override
    public String toString() {
        // The text includes bitField and deviceType but leaves out isMultiPasswordEnabled.
        return "BitFieldModel{" +
                "bitField=" + bitField +
                ", celsius=" + celsius +
                ", healthEventAvailable=" + healthEventAvailable +
                ", motionEventAvailable=" + motionEventAvailable +
                ", standByControlStatus=" + standByControlStatus +
                ", deviceMoving=" + deviceMoving +
                ", doorStatus=" + doorStatus +
                ", powerStatus=" + powerStatus +
                ", communicationStatus=" + communicationStatus +
                ", deviceType=" + deviceType +
                '}';
    }
}
