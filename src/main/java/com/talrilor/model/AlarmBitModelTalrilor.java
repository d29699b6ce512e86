/*
 * Decodes a two-byte event word from a device into nine boolean status flags and carries them,
 * with a free-text operating state, as an Android Parcelable. The byte constructor stores both
 * bytes and runs setEventBitModel, which maps all eight bits of the MSB byte and only bit 0 of the
 * LSB byte to flags through Utils.IsBitSet. The Parcel constructor restores everything in the
 * order writeToParcel writes it and does not decode again.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.common.Utils;

public class AlarmBitModelTalrilor implements Parcelable {
    byte eventMSBByte;
    byte eventLSBByte;

    /**
     * Not derived from either event byte; it stays null unless setStateOfOperation is called, and
     * it is still carried through the parcel.
     */
    String stateOfOperation;
    boolean probe1Status;
    boolean probe2Status;
    boolean doorStatus;
    boolean isCompressorRunning;
    boolean isLowVoltage;
    boolean isHighVoltage;
    boolean isEcoModeOn;
    boolean isTempAboveTen;
    boolean isTempBelowZero;

    public String getStateOfOperation() {
        return stateOfOperation;
    }

    public void setStateOfOperation(String stateOfOperation) {
        this.stateOfOperation = stateOfOperation;
    }

    public boolean isProbe1Status() {
        return probe1Status;
    }

    public void setProbe1Status(boolean probe1Status) {
        this.probe1Status = probe1Status;
    }

    public boolean isProbe2Status() {
        return probe2Status;
    }

    public void setProbe2Status(boolean probe2Status) {
        this.probe2Status = probe2Status;
    }

    public boolean isDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(boolean doorStatus) {
        this.doorStatus = doorStatus;
    }

    public boolean isEcoModeOn() {
        return isEcoModeOn;
    }

    public void setEcoModeOn(boolean ecoModeOn) {
        isEcoModeOn = ecoModeOn;
    }

    public boolean isTempAboveTen() {
        return isTempAboveTen;
    }

    public void setTempAboveTen(boolean tempBelowTen) {
        isTempAboveTen = tempBelowTen;
    }

    public boolean isTempBelowZero() {
        return isTempBelowZero;
    }

    public void setTempBelowZero(boolean tempBelowZero) {
        isTempBelowZero = tempBelowZero;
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


    /**
     * The MSB byte comes first in the arguments; decoding runs only here.
     */
    public AlarmBitModelTalrilor(byte eventMSBByte, byte eventLSBByte) {
        this.eventMSBByte = eventMSBByte;
        this.eventLSBByte = eventLSBByte;
        this.setEventBitModel();
    }

    /**
     * Fixed mapping: eventMSBByte bits 0 to 7 give probe1, probe2, door, low voltage, high
     * voltage, compressor running, below zero and above ten, in that order.
     */
    private void setEventBitModel() {

        //byte -eventMSBByte
        this.setProbe1Status(probe1Status = Utils.IsBitSet(eventMSBByte, 0));
        // As in the line above, each line assigns the field and then passes the same value to its
        // setter, so the field ends holding the tested bit.
        this.setProbe2Status(probe2Status = Utils.IsBitSet(eventMSBByte, 1));
        this.setDoorStatus(doorStatus = Utils.IsBitSet(eventMSBByte, 2));
        this.setLowVoltage(isLowVoltage = Utils.IsBitSet(eventMSBByte, 3));
        this.setHighVoltage(isHighVoltage = Utils.IsBitSet(eventMSBByte, 4));
        this.setCompressorRunning(isCompressorRunning = Utils.IsBitSet(eventMSBByte, 5));
        this.setTempBelowZero(isTempBelowZero = Utils.IsBitSet(eventMSBByte, 6));
        this.setTempAboveTen(isTempAboveTen = Utils.IsBitSet(eventMSBByte, 7));

        //byte - eventLSBByte
        this.setEcoModeOn(isEcoModeOn = Utils.IsBitSet(eventLSBByte, 0));

    }


    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<AlarmBitModelTalrilor> CREATOR = new Creator<AlarmBitModelTalrilor>() {
        @Override
        public AlarmBitModelTalrilor createFromParcel(Parcel in) {
            return new AlarmBitModelTalrilor(in);
        }

        @Override
        public AlarmBitModelTalrilor[] newArray(int size) {
            return new AlarmBitModelTalrilor[size];
        }
    };


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order is the wire format: the state string, the nine flags as 1 or 0 bytes, then
        // the raw bytes with LSB before MSB; the Parcel constructor must read the fields in this
        // same sequence. Parcel.writeString accepts null, so an unset state passes through.
        out.writeString(this.stateOfOperation);
        out.writeByte((byte) (probe1Status ? 1 : 0));
        out.writeByte((byte) (probe2Status ? 1 : 0));
        out.writeByte((byte) (doorStatus ? 1 : 0));
        out.writeByte((byte) (isCompressorRunning ? 1 : 0));
        out.writeByte((byte) (isLowVoltage ? 1 : 0));

        out.writeByte((byte) (isHighVoltage ? 1 : 0));
        out.writeByte((byte) (isEcoModeOn ? 1 : 0));
        out.writeByte((byte) (isTempAboveTen ? 1 : 0));
        out.writeByte((byte) (isTempBelowZero ? 1 : 0));
        // The raw bytes go last, so readers see the decoded flags before the bytes they came from.
        out.writeByte((byte) (this.eventLSBByte));
        out.writeByte((byte) (this.eventMSBByte));


    }


    /**
     * Reads in writeToParcel order and does not call setEventBitModel, so the flags come from the
     * stream, not from the restored bytes.
     */
    public AlarmBitModelTalrilor(Parcel in) {

        this.stateOfOperation = in.readString();
        this.probe1Status = in.readByte() != 0;
        this.probe2Status = in.readByte() != 0;
        this.doorStatus = in.readByte() != 0;
        this.isCompressorRunning = in.readByte() != 0;
        this.isLowVoltage = in.readByte() != 0;

        this.isHighVoltage = in.readByte() != 0;
        this.isEcoModeOn = in.readByte() != 0;
        this.isTempAboveTen = in.readByte() != 0;
        this.isTempBelowZero = in.readByte() != 0;

        // LSB is read before MSB to match the write order; swapping them would exchange the two
        // raw bytes.
        this.eventLSBByte = in.readByte();
        this.eventMSBByte = in.readByte();


    }


    /**
     * Leaves both bytes at 0, every flag false and stateOfOperation null.
     */
    public AlarmBitModelTalrilor() {


    }


}
