/*
 * Decodes two status bytes into sixteen boolean alarm flags, one per bit, and carries them between
 * Android components as a Parcelable. The byte constructor passes both bytes to setAlarmStatus.
 * That method maps positions 0 to 7 of the first byte to the regulation, defrost, condenser,
 * ambient, door and refrigeration flags. It maps positions 0 to 7 of the second byte to the
 * voltage, defrost, condenser temperature, power, movement and cooler flags. The no-argument
 * constructor leaves every flag false, and the public setters can change any flag afterwards.
 * writeToParcel and the Parcel constructor use one byte per flag in one fixed order.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.common.Utils;

public class AlarmBitModelTalrilorFFA implements Parcelable {

    private static final String TAG = "AlarmBitModelTalrilorFF";
    /**
     * These eight flags come from alarmBit, and their declaration order matches both their bit
     * positions 0 to 7 and their order in the parcel.
     */
    private boolean isRegulationFaulty;
    private boolean isDefrostFaulty;
    private boolean isCondenserFaulty;
    private boolean isAmbientFaulty;
    private boolean isDoorOpen;
    private boolean isDoorAlarm;
    private boolean isDoorMalfunction;
    private boolean isRefrigerationFaulty;

    /**
     * These eight flags come from alarmBit2, again in bit order 0 to 7, and they follow the first
     * eight in the parcel.
     */
    private boolean isVoltageHigh;
    private boolean isVoltageLow;
    private boolean isDefrost;
    private boolean isCondenserTempHigh;
    private boolean isCondenserTempLow;
    private boolean isPowerCut;
    private boolean isMovedOrTilted;
    private boolean isCoolerDisabled;
    /**
     * Creates an instance with all sixteen flags false, ready to be filled through the setters.
     */
    public AlarmBitModelTalrilorFFA() {
    }


    /**
     * Every byte value is accepted, because each of the 256 values only yields a different mix of
     * true and false flags.
     */
    public AlarmBitModelTalrilorFFA(byte alarmBit, byte alarmBit2) {
        setAlarmStatus(alarmBit, alarmBit2);
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel by reading sixteen bytes in the
     * write order, and any nonzero byte counts as true. Reordering only one side would shift every
     * later flag onto the wrong field.
     */
    protected AlarmBitModelTalrilorFFA(Parcel in) {
        isRegulationFaulty = in.readByte() != 0;
        isDefrostFaulty = in.readByte() != 0;
        isCondenserFaulty = in.readByte() != 0;
        isAmbientFaulty = in.readByte() != 0;
        isDoorOpen = in.readByte() != 0;
        isDoorAlarm = in.readByte() != 0;
        isDoorMalfunction = in.readByte() != 0;
        isRefrigerationFaulty = in.readByte() != 0;
        isVoltageHigh = in.readByte() != 0;
        isVoltageLow = in.readByte() != 0;
        isDefrost = in.readByte() != 0;




        isCondenserTempHigh = in.readByte() != 0;
        isCondenserTempLow = in.readByte() != 0;
        isPowerCut = in.readByte() != 0;
        isMovedOrTilted = in.readByte() != 0;
        isCoolerDisabled = in.readByte() != 0;
    }

    /**
     * Each position is tested through Utils.IsBitSet. For example, if only position 4 of alarmBit
     * reports set and alarmBit2 is zero, isDoorOpen ends up true and the other fifteen flags end
     * up false.
     */
    private void setAlarmStatus(byte alarmBit, byte alarmBit2) {

        isRegulationFaulty = Utils.IsBitSet(alarmBit,0);
        isDefrostFaulty = Utils.IsBitSet(alarmBit,1);
        isCondenserFaulty = Utils.IsBitSet(alarmBit,2);
        isAmbientFaulty = Utils.IsBitSet(alarmBit,3);
        isDoorOpen = Utils.IsBitSet(alarmBit,4);
        isDoorAlarm = Utils.IsBitSet(alarmBit,5);
        isDoorMalfunction = Utils.IsBitSet(alarmBit,6);
        isRefrigerationFaulty = Utils.IsBitSet(alarmBit,7);

        // Each setter stores the value it is given into the field that was just assigned, so this
        // pass leaves the decoded flags unchanged.
        setRegulationFaulty(isRegulationFaulty);
        setDefrostFaulty(isDefrostFaulty);
        setCondenserFaulty(isCondenserFaulty);
        setAmbientFaulty(isAmbientFaulty);
        setDoorOpen(isDoorOpen);
        setDoorAlarm(isDoorAlarm);
        setDoorMalfunction(isDoorMalfunction);
        setRefrigerationFaulty(isRefrigerationFaulty);

        // The second byte is decoded the same way, with positions 0 to 7 taken in declaration
        // order.
        isVoltageHigh = Utils.IsBitSet(alarmBit2,0);
        isVoltageLow = Utils.IsBitSet(alarmBit2,1);
        isDefrost = Utils.IsBitSet(alarmBit2,2);
        isCondenserTempHigh = Utils.IsBitSet(alarmBit2,3);
        isCondenserTempLow = Utils.IsBitSet(alarmBit2,4);
        isPowerCut = Utils.IsBitSet(alarmBit2,5);
        isMovedOrTilted = Utils.IsBitSet(alarmBit2,6);
        isCoolerDisabled = Utils.IsBitSet(alarmBit2,7);

        setVoltageHigh(isVoltageHigh);
        setVoltageLow(isVoltageLow);
        setDefrost(isDefrost);
        setCondenserTempHigh(isCondenserTempHigh);
        setCondenserTempLow(isCondenserTempLow);
        setPowerCut(isPowerCut);
        setMovedOrTilted(isMovedOrTilted);
        setCoolerDisabled(isCoolerDisabled);
    }

    public boolean isRegulationFaulty() {
        return isRegulationFaulty;
    }

    public void setRegulationFaulty(boolean regulationFaulty) {
        isRegulationFaulty = regulationFaulty;
    }

    public boolean isDefrostFaulty() {
        return isDefrostFaulty;
    }

    public void setDefrostFaulty(boolean defrostFaulty) {
        isDefrostFaulty = defrostFaulty;
    }

    public boolean isCondenserFaulty() {
        return isCondenserFaulty;
    }

    public void setCondenserFaulty(boolean condenserFaulty) {
        isCondenserFaulty = condenserFaulty;
    }

    public boolean isAmbientFaulty() {
        return isAmbientFaulty;
    }

    public void setAmbientFaulty(boolean ambientFaulty) {
        isAmbientFaulty = ambientFaulty;
    }

    public boolean isDoorOpen() {
        return isDoorOpen;
    }

    public void setDoorOpen(boolean doorOpen) {
        isDoorOpen = doorOpen;
    }

    public boolean isDoorAlarm() {
        return isDoorAlarm;
    }

    public void setDoorAlarm(boolean doorAlarm) {
        isDoorAlarm = doorAlarm;
    }

    public boolean isDoorMalfunction() {
        return isDoorMalfunction;
    }

    public void setDoorMalfunction(boolean doorMalfunction) {
        isDoorMalfunction = doorMalfunction;
    }

    public boolean isRefrigerationFaulty() {
        return isRefrigerationFaulty;
    }

    public void setRefrigerationFaulty(boolean refrigerationFaulty) {
        isRefrigerationFaulty = refrigerationFaulty;
    }

    public boolean isVoltageHigh() {
        return isVoltageHigh;
    }

    public void setVoltageHigh(boolean voltageHigh) {
        isVoltageHigh = voltageHigh;
    }

    public boolean isVoltageLow() {
        return isVoltageLow;
    }

    public void setVoltageLow(boolean voltageLow) {
        isVoltageLow = voltageLow;
    }

    public boolean isDefrost() {
        return isDefrost;
    }

    public void setDefrost(boolean defrost) {
        isDefrost = defrost;
    }

    public boolean isCondenserTempHigh() {
        return isCondenserTempHigh;
    }

    public void setCondenserTempHigh(boolean condenserTempHigh) {
        isCondenserTempHigh = condenserTempHigh;
    }

    public boolean isCondenserTempLow() {
        return isCondenserTempLow;
    }

    public void setCondenserTempLow(boolean condenserTempLow) {
        isCondenserTempLow = condenserTempLow;
    }

    public boolean isPowerCut() {
        return isPowerCut;
    }

    public void setPowerCut(boolean powerCut) {
        isPowerCut = powerCut;
    }

    public boolean isMovedOrTilted() {
        return isMovedOrTilted;
    }

    public void setMovedOrTilted(boolean movedOrTilted) {
        isMovedOrTilted = movedOrTilted;
    }

    public boolean isCoolerDisabled() {
        return isCoolerDisabled;
    }

    public void setCoolerDisabled(boolean coolerDisabled) {
        isCoolerDisabled = coolerDisabled;
    }

    /**
     * Android rebuilds instances from parcels through this public static CREATOR field.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * whose elements are null.
     */
    public static final Creator<AlarmBitModelTalrilorFFA> CREATOR = new Creator<AlarmBitModelTalrilorFFA>() {
        @Override
        public AlarmBitModelTalrilorFFA createFromParcel(Parcel in) {
            return new AlarmBitModelTalrilorFFA(in);
        }

        @Override
        public AlarmBitModelTalrilorFFA[] newArray(int size) {
            return new AlarmBitModelTalrilorFFA[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only plain bytes and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes each flag as 1 or 0 in the order the Parcel constructor reads them back, so a new
        // flag must be added at the same position in both places.
        dest.writeByte((byte) (isRegulationFaulty ? 1 : 0));
        dest.writeByte((byte) (isDefrostFaulty ? 1 : 0));
        dest.writeByte((byte) (isCondenserFaulty ? 1 : 0));
        dest.writeByte((byte) (isAmbientFaulty ? 1 : 0));
        dest.writeByte((byte) (isDoorOpen ? 1 : 0));
        dest.writeByte((byte) (isDoorAlarm ? 1 : 0));
        dest.writeByte((byte) (isDoorMalfunction ? 1 : 0));
        dest.writeByte((byte) (isRefrigerationFaulty ? 1 : 0));
        dest.writeByte((byte) (isVoltageHigh ? 1 : 0));
        dest.writeByte((byte) (isVoltageLow ? 1 : 0));
        dest.writeByte((byte) (isDefrost ? 1 : 0));
        dest.writeByte((byte) (isCondenserTempHigh ? 1 : 0));
        dest.writeByte((byte) (isCondenserTempLow ? 1 : 0));
        dest.writeByte((byte) (isPowerCut ? 1 : 0));
        dest.writeByte((byte) (isMovedOrTilted ? 1 : 0));
        dest.writeByte((byte) (isCoolerDisabled ? 1 : 0));

    }
}
