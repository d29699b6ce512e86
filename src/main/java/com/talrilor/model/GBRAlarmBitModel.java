/*
 * Decodes two alarm bytes into fault and status flags plus an alarm count, choosing which bits to
 * read by deviceType, and carries the flags and count through a Parcel. The byte constructor
 * stores deviceType first because setAlarmByte branches on it. writeToParcel and the private
 * Parcel constructor handle nine flag bytes and then the count in one order. deviceType is not
 * part of the parcel, so an instance rebuilt from a Parcel has deviceType 0.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.common.Utils;

public class GBRAlarmBitModel implements Parcelable {

    private boolean isProb1Faulty;
    private boolean isProb2Faulty;
    private boolean isLowVoltage;
    private boolean isHighVoltage;
    private boolean isCompressorRunning;
    private boolean isTempBelowZero;
    private boolean isTempAboveTen;
    private boolean isEcoModeOn;
    private boolean isDoorStatus;
    /**
     * Decides in setAlarmByte which bits are decoded, so it must be set before decoding; calling
     * setDeviceType afterwards does not decode again.
     */
    private int deviceType;
    /**
     * Computed from both whole bytes through Utils.countBits rather than from the decoded flags,
     * so it can reflect bits that set no flag.
     */
    private int alarmCount;

    /**
     * Private, so only CREATOR builds instances from a Parcel; the order of reads must mirror
     * writeToParcel.
     */
    private GBRAlarmBitModel(Parcel in) {
        isProb1Faulty = in.readByte() != 0;
        isProb2Faulty = in.readByte() != 0;
        isLowVoltage = in.readByte() != 0;
        isHighVoltage = in.readByte() != 0;
        isCompressorRunning = in.readByte() != 0;
        isTempBelowZero = in.readByte() != 0;
        isTempAboveTen = in.readByte() != 0;
        isEcoModeOn = in.readByte() != 0;
        isDoorStatus = in.readByte() != 0;
        alarmCount = in.readInt();
    }

    /**
     * Leaves every flag false and alarmCount 0 for the given type.
     */
    public GBRAlarmBitModel(int deviceType) {
        this.deviceType = deviceType;
    }

    public GBRAlarmBitModel(byte alarm1Byte, byte alarm2Byte, int deviceType) {
        this.deviceType = deviceType;
        setAlarmByte(alarm1Byte, alarm2Byte);
    }

    private void setAlarmByte(byte alarmByte1, byte alarmByte2) {

        // Device types 7 and 61 only report probe and door alarms
        if (this.deviceType == 7 || this.deviceType == 61) {

            // For types 7 and 61, only bits 0 to 2 of the first byte become flags; the voltage,
            // compressor, temperature and eco flags keep their prior values, which are false for a
            // fresh instance.
            setProb1Faulty(isProb1Faulty = Utils.IsBitSet(alarmByte1, 0));
            setProb2Faulty(isProb2Faulty = Utils.IsBitSet(alarmByte1, 1));
            setDoorStatus(isDoorStatus = Utils.IsBitSet(alarmByte1, 2));
            // The count still comes from all of both bytes in this branch. For type 7 with bits 0
            // and 3 of alarm1Byte set, only isProb1Faulty becomes true, yet bit 3 still feeds the
            // count.
            setAlarmCount(alarmCount = Utils.countBits(alarmByte1) + Utils.countBits(alarmByte2));

        } else {

            // Other types read all eight bits of the first byte in order, bit 0 to bit 7.
            setProb1Faulty(isProb1Faulty = Utils.IsBitSet(alarmByte1, 0));
            setProb2Faulty(isProb2Faulty = Utils.IsBitSet(alarmByte1, 1));
            setDoorStatus(isDoorStatus = Utils.IsBitSet(alarmByte1, 2));
            setLowVoltage(isLowVoltage = Utils.IsBitSet(alarmByte1, 3));
            setHighVoltage(isHighVoltage = Utils.IsBitSet(alarmByte1, 4));
            setCompressorRunning(isCompressorRunning = Utils.IsBitSet(alarmByte1, 5));
            setTempBelowZero(isTempBelowZero = Utils.IsBitSet(alarmByte1, 6));
            setTempAboveTen(isTempAboveTen = Utils.IsBitSet(alarmByte1, 7));
            // Only bit 0 of the second byte becomes a flag; its other bits reach only alarmCount.
            setEcoModeOn(isEcoModeOn = Utils.IsBitSet(alarmByte2, 0));
            setAlarmCount(alarmCount = Utils.countBits(alarmByte1) + Utils.countBits(alarmByte2));

        }
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public boolean isDoorStatus() {
        return isDoorStatus;
    }

    public void setDoorStatus(boolean doorStatus) {
        isDoorStatus = doorStatus;
    }

    public boolean isProb1Faulty() {
        return isProb1Faulty;
    }

    public void setProb1Faulty(boolean prob1Faulty) {
        isProb1Faulty = prob1Faulty;
    }

    public boolean isProb2Faulty() {
        return isProb2Faulty;
    }

    public void setProb2Faulty(boolean prob2Faulty) {
        isProb2Faulty = prob2Faulty;
    }

    public boolean isLowVoltage() {
        return isLowVoltage;
    }

    public void setLowVoltage(boolean lowVoltage) {
        isLowVoltage = lowVoltage;
    }

    public boolean isHighVoltage() {
        return isHighVoltage;
    }

    public void setHighVoltage(boolean highVoltage) {
        isHighVoltage = highVoltage;
    }

    public boolean isCompressorRunning() {
        return isCompressorRunning;
    }

    public void setCompressorRunning(boolean compressorRunning) {
        isCompressorRunning = compressorRunning;
    }

    public boolean isTempBelowZero() {
        return isTempBelowZero;
    }

    public void setTempBelowZero(boolean tempBelowZero) {
        isTempBelowZero = tempBelowZero;
    }

    public boolean isTempAboveTen() {
        return isTempAboveTen;
    }

    public void setTempAboveTen(boolean tempAboveTen) {
        isTempAboveTen = tempAboveTen;
    }

    public boolean isEcoModeOn() {
        return isEcoModeOn;
    }

    public void setEcoModeOn(boolean ecoModeOn) {
        isEcoModeOn = ecoModeOn;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Nine flags as 0 or 1 bytes, then alarmCount; deviceType is left out.
        parcel.writeByte((byte) (isProb1Faulty ? 1 : 0));
        parcel.writeByte((byte) (isProb2Faulty ? 1 : 0));
        parcel.writeByte((byte) (isLowVoltage ? 1 : 0));
        parcel.writeByte((byte) (isHighVoltage ? 1 : 0));
        parcel.writeByte((byte) (isCompressorRunning ? 1 : 0));
        parcel.writeByte((byte) (isTempBelowZero ? 1 : 0));
        parcel.writeByte((byte) (isTempAboveTen ? 1 : 0));
        parcel.writeByte((byte) (isEcoModeOn ? 1 : 0));
        parcel.writeByte((byte) (isDoorStatus ? 1 : 0));
        parcel.writeInt(alarmCount);
    }

    /**
     * Android uses this public static field to rebuild instances; newArray just allocates an empty
     * array.
     */
    public static final Parcelable.Creator<GBRAlarmBitModel> CREATOR = new Parcelable.Creator<GBRAlarmBitModel>() {
        public GBRAlarmBitModel createFromParcel(Parcel in) {
            return new GBRAlarmBitModel(in);
        }

        public GBRAlarmBitModel[] newArray(int size) {
            return new GBRAlarmBitModel[size];
        }
    };

}
