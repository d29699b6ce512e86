/*
 * Decodes a two-byte event word into named flags and an operating-state label, and carries the
 * result through a Parcel. The byte constructor stores both bytes and calls setEventBitModel. That
 * method reads bits 3 to 7 of the low byte and bits 0 to 2 of the high byte into booleans, then
 * maps the low byte's remaining three bits to a text label. The Parcel constructor restores the
 * already-decoded fields directly without decoding again, so it relies on writeToParcel keeping
 * the same order.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.common.Utils;

public class EventBitModel implements Parcelable {

    private String stateOfOperation;
    private boolean isBuzzer;
    private boolean deicing;
    private boolean fan;
    private boolean lighting;
    private boolean compressor;
    private boolean stateLock;
    private boolean stateBattery;
    private boolean cdFan;
    /**
     * Raw bytes as received, kept so they can be parcelled and shown by toString after decoding.
     */
    private byte eventMSBByte;
    private byte eventLSBByte;

    public boolean isLighting() {
        return lighting;
    }

    public void setLighting(boolean lighting) {
        this.lighting = lighting;
    }

    public String getStateOfOperation() {
        return stateOfOperation;
    }

    public void setStateOfOperation(String stateOfOperation) {
        this.stateOfOperation = stateOfOperation;
    }

    public boolean isBuzzer() {
        return isBuzzer;
    }

    public void setBuzzer(boolean buzzer) {
        isBuzzer = buzzer;
    }

    public boolean isDeicing() {
        return deicing;
    }

    public void setDeicing(boolean deicing) {
        this.deicing = deicing;
    }

    public boolean isFan() {
        return fan;
    }

    public void setFan(boolean fan) {
        this.fan = fan;
    }

    public boolean isCompressor() {
        return compressor;
    }

    public void setCompressor(boolean compressor) {
        this.compressor = compressor;
    }

    public boolean isStateLock() {
        return stateLock;
    }

    public void setStateLock(boolean stateLock) {
        this.stateLock = stateLock;
    }

    public boolean isStateBattery() {
        return stateBattery;
    }

    public void setStateBattery(boolean stateBattery) {
        this.stateBattery = stateBattery;
    }

    public boolean isCdFan() {
        return cdFan;
    }

    public void setCdFan(boolean cdFan) {
        this.cdFan = cdFan;
    }

    /**
     * Decoding happens here, so the flags and label are fixed for this instance unless a setter
     * later changes one; the raw bytes are not re-read.
     */
    public EventBitModel(byte eventMSBByte, byte eventLSBByte){
        this.eventMSBByte = eventMSBByte;
        this.eventLSBByte = eventLSBByte;


        setEventBitModel();
    }

    private void setEventBitModel() {

        // Low byte bits 3 to 7 are flags, which leaves bits 0 to 2 for the state value. Each field
        // is assigned inside the argument and then set again by the setter, so both writes store
        // the same value.
        setBuzzer(isBuzzer = Utils.IsBitSet(eventLSBByte,3));
        setDeicing(deicing = Utils.IsBitSet(eventLSBByte,4));
        setFan(fan = Utils.IsBitSet(eventLSBByte,5));
        setLighting(lighting = Utils.IsBitSet(eventLSBByte,6));
        setCompressor(compressor = Utils.IsBitSet(eventLSBByte,7));

        // Only bits 0 to 2 of the high byte are read; its bits 3 to 7 are ignored.
        setStateLock(stateLock = Utils.IsBitSet(eventMSBByte,0));
        setStateBattery(stateBattery = Utils.IsBitSet(eventMSBByte,1));
        setCdFan(cdFan = Utils.IsBitSet(eventMSBByte,2));

        // Clears bits 3 to 7 so only bits 0 to 2 remain, giving 0 to 7. The byte cast matters
        // because a negative byte is sign-extended to int. For example, 0x85 becomes 0xFFFFFF85,
        // the masks leave 0xFFFFFF05, and the cast drops the upper bits to give 5, which selects
        // Alarm.
        setStateOperation((byte) (eventLSBByte & ~(1 << 3) & ~(1 << 4) & ~(1 << 5) & ~(1 << 6) & ~(1 << 7)));

    }

    /**
     * Every value from 0 to 7 has a case, so the empty string assigned first survives only if a
     * value outside that range is passed.
     */
    private void setStateOperation(int state) {

        stateOfOperation = "";

        switch (state) {

            case 0:
                stateOfOperation = "Normal State";
                break;

            case 1:
                stateOfOperation = "IS1";
                break;

            case 2:
                stateOfOperation = "IS2";
                break;

            case 3:
                stateOfOperation = "Not Defined";
                break;

            case 4:
                stateOfOperation = "Not Defined";
                break;

            case 5:
                stateOfOperation = "Alarm";
                break;

            case 6:
                stateOfOperation = "Night";
                break;

            case 7:
                stateOfOperation = "Not Defined";
                break;
        }

        setStateOfOperation(stateOfOperation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the label, then the eight flags as 0 or 1 bytes, then the low byte before the
        // high byte; the Parcel constructor must read in that same order.
        out.writeString(stateOfOperation);
        out.writeByte((byte) (isBuzzer ? 1 : 0));
        out.writeByte((byte) (deicing ? 1 : 0));
        out.writeByte((byte) (fan ? 1 : 0));
        out.writeByte((byte) (lighting ? 1 : 0));
        out.writeByte((byte) (compressor ? 1 : 0));
        out.writeByte((byte) (stateLock ? 1 : 0));
        out.writeByte((byte) (stateBattery ? 1 : 0));
        out.writeByte((byte) (cdFan ? 1 : 0));
        out.writeByte(eventLSBByte);
        out.writeByte(eventMSBByte);
    }

    public static final Parcelable.Creator<EventBitModel> CREATOR
            = new Parcelable.Creator<EventBitModel>() {
        public EventBitModel createFromParcel(Parcel in) {
            return new EventBitModel(in);
        }

        public EventBitModel[] newArray(int size) {
            return new EventBitModel[size];
        }
    };

    /**
     * Any nonzero byte reads back as true, matching the 1 written for true.
     */
    public EventBitModel(Parcel in) {
        stateOfOperation = in.readString();
        isBuzzer = in.readByte() != 0;
        deicing = in.readByte() != 0;
        fan = in.readByte() != 0;
        lighting = in.readByte() != 0;
        compressor = in.readByte() != 0;
        stateLock = in.readByte() != 0;
        stateBattery = in.readByte() != 0;
        cdFan = in.readByte() != 0;
        eventLSBByte = in.readByte();
        eventMSBByte = in.readByte();
    }

    /**
     * Leaves stateOfOperation null and every flag false; nothing is decoded.
     */
    public EventBitModel(){

    }

    @Override
    public String toString() {
        return "EventBitModel{" +
                "stateOfOperation='" + stateOfOperation + '\'' +
                ", isBuzzer=" + isBuzzer +
                ", deicing=" + deicing +
                ", fan=" + fan +
                ", lighting=" + lighting +
                ", compressor=" + compressor +
                ", stateLock=" + stateLock +
                ", stateBattery=" + stateBattery +
                ", cdFan=" + cdFan +
                ", eventMSBByte=" + eventMSBByte +
                ", eventLSBByte=" + eventLSBByte +
                '}';
    }
}
