/*
 * Turns three alarm status bytes into twenty-one named boolean flags and carries them through a
 * Parcel. The byte constructor passes its arguments to setAlarmByte, which tests each bit index
 * with BinaryReader.isBitSet: indices 0 to 7 of the first byte, 0 to 7 of the second and 0 to 4 of
 * the third, leaving indices 5 to 7 of the third byte unread. After decoding, the setters can
 * still change any flag on its own. writeToParcel stores each flag as one byte, 1 or 0, in
 * declaration order, and the Parcel constructor reads them back in that order, treating any
 * non-zero byte as true.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendeto.androidlelibrary.BinaryReader;

public class JEAAlarmBitModel implements Parcelable {
    /**
     * Decoded from the first alarm byte, from bit index 0 for isRegulationTempFaulty through index
     * 7 for isRefrigerationFaulty, in declaration order.
     */
    private boolean isRegulationTempFaulty;
    private boolean isDefrostTempFaulty;
    private boolean isCondenserTempFaulty;
    private boolean isAmbientTempFaulty;
    private boolean isDoorOpen;
    private boolean isDoorAlarm;
    private boolean isDoorMalfunction;
    private boolean isRefrigerationFaulty;

    /**
     * Decoded from the second alarm byte, from index 0 for isHighVoltage through index 7 for
     * isCoolerDisabled.
     */
    private boolean isHighVoltage;
    private boolean isLowVoltage;
    private boolean isDefrost;
    private boolean isCondenserHighTemp;
    private boolean isCondenserLowTemp;
    private boolean isPowerCut;
    private boolean isMovedOrTilted;
    private boolean isCoolerDisabled;

    /**
     * Decoded from indices 0 to 4 of the third alarm byte; only these five of its eight bits map
     * to a flag.
     */
    private boolean isCoolerDisabledLockOutMode;
    private boolean isRemoteShutdownMode;
    private boolean isHighHumidityAlarm;
    private boolean isPowerCutAlarm;
    private boolean isInitialPullDownOver;


    /**
     * Used by the platform to rebuild instances. createFromParcel goes through the protected
     * Parcel constructor, not the byte constructor, so no bits are decoded again.
     */
    public static final Creator<JEAAlarmBitModel> CREATOR = new Creator<JEAAlarmBitModel>() {
        @Override
        public JEAAlarmBitModel createFromParcel(Parcel in) {
            return new JEAAlarmBitModel(in);
        }

        @Override
        public JEAAlarmBitModel[] newArray(int size) {
            return new JEAAlarmBitModel[size];
        }
    };

    /**
     * Each getter returns the flag as last decoded, unparcelled or set; each setter overwrites one
     * flag without touching the others.
     */
    public boolean isRegulationTempFaulty() {
        return isRegulationTempFaulty;
    }

    public void setRegulationTempFaulty(boolean regulationTempFaulty) {
        isRegulationTempFaulty = regulationTempFaulty;
    }

    public boolean isDefrostTempFaulty() {
        return isDefrostTempFaulty;
    }

    public void setDefrostTempFaulty(boolean defrostTempFaulty) {
        isDefrostTempFaulty = defrostTempFaulty;
    }

    public boolean isCondenserTempFaulty() {
        return isCondenserTempFaulty;
    }

    public void setCondenserTempFaulty(boolean condenserTempFaulty) {
        isCondenserTempFaulty = condenserTempFaulty;
    }

    public boolean isAmbientTempFaulty() {
        return isAmbientTempFaulty;
    }

    public void setAmbientTempFaulty(boolean ambientTempFaulty) {
        isAmbientTempFaulty = ambientTempFaulty;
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

    public boolean isHighVoltage() {
        return isHighVoltage;
    }

    public void setHighVoltage(boolean highVoltage) {
        isHighVoltage = highVoltage;
    }

    public boolean isLowVoltage() {
        return isLowVoltage;
    }

    public void setLowVoltage(boolean lowVoltage) {
        isLowVoltage = lowVoltage;
    }

    public boolean isDefrost() {
        return isDefrost;
    }

    public void setDefrost(boolean defrost) {
        isDefrost = defrost;
    }

    public boolean isCondenserHighTemp() {
        return isCondenserHighTemp;
    }

    public void setCondenserHighTemp(boolean condenserHighTemp) {
        isCondenserHighTemp = condenserHighTemp;
    }

    public boolean isCondenserLowTemp() {
        return isCondenserLowTemp;
    }

    public void setCondenserLowTemp(boolean condenserLowTemp) {
        isCondenserLowTemp = condenserLowTemp;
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

    public boolean isCoolerDisabledLockOutMode() {
        return isCoolerDisabledLockOutMode;
    }

    public void setCoolerDisabledLockOutMode(boolean coolerDisabledLockOutMode) {
        isCoolerDisabledLockOutMode = coolerDisabledLockOutMode;
    }

    public boolean isRemoteShutdownMode() {
        return isRemoteShutdownMode;
    }

    public void setRemoteShutdownMode(boolean remoteShutdownMode) {
        isRemoteShutdownMode = remoteShutdownMode;
    }

    public boolean isHighHumidityAlarm() {
        return isHighHumidityAlarm;
    }

    public void setHighHumidityAlarm(boolean highHumidityAlarm) {
        isHighHumidityAlarm = highHumidityAlarm;
    }

    public boolean isPowerCutAlarm() {
        return isPowerCutAlarm;
    }

    public void setPowerCutAlarm(boolean powerCutAlarm) {
        isPowerCutAlarm = powerCutAlarm;
    }

    public boolean isInitialPullDownOver() {
        return isInitialPullDownOver;
    }

    public void setInitialPullDownOver(boolean initialPullDownOver) {
        isInitialPullDownOver = initialPullDownOver;
    }

    /**
     * The only public constructor, so every instance built outside the Parcel path starts from
     * three bytes. For example, if only index 4 of alarmByte1 and index 1 of alarmByte3 are set,
     * isDoorOpen and isRemoteShutdownMode are true and the other nineteen flags are false.
     */
    public JEAAlarmBitModel(byte alarmByte1,
                            byte alarmByte2,
                            byte alarmByte3
    ) {
        setAlarmByte(alarmByte1, alarmByte2, alarmByte3);
    }


    /**
     * Assigns all twenty-one flags, so no flag keeps an earlier value. Each flag reads exactly one
     * bit index of one byte, and no two flags share a bit.
     */
    private void setAlarmByte(
            byte alarmStatusOne,
            byte alarmStatusTwo,
            byte alarmStatusThree
    ) {
        // First byte: bit indices 0 to 7 map in order to the eight temperature-sensor, door and
        // refrigeration flags.
        setRegulationTempFaulty(BinaryReader.isBitSet(alarmStatusOne, 0));
        setDefrostTempFaulty(BinaryReader.isBitSet(alarmStatusOne, 1));
        setCondenserTempFaulty(BinaryReader.isBitSet(alarmStatusOne, 2));
        setAmbientTempFaulty(BinaryReader.isBitSet(alarmStatusOne, 3));
        setDoorOpen(BinaryReader.isBitSet(alarmStatusOne, 4));
        setDoorAlarm(BinaryReader.isBitSet(alarmStatusOne, 5));
        setDoorMalfunction(BinaryReader.isBitSet(alarmStatusOne, 6));
        setRefrigerationFaulty(BinaryReader.isBitSet(alarmStatusOne, 7));
        // Second byte: indices 0 to 7 map to the voltage, defrost, condenser, power, movement and
        // cooler-disabled flags.
        setHighVoltage(BinaryReader.isBitSet(alarmStatusTwo, 0));
        setLowVoltage(BinaryReader.isBitSet(alarmStatusTwo, 1));
        setDefrost(BinaryReader.isBitSet(alarmStatusTwo, 2));
        setCondenserHighTemp(BinaryReader.isBitSet(alarmStatusTwo, 3));
        setCondenserLowTemp(BinaryReader.isBitSet(alarmStatusTwo, 4));
        setPowerCut(BinaryReader.isBitSet(alarmStatusTwo, 5));
        setMovedOrTilted(BinaryReader.isBitSet(alarmStatusTwo, 6));
        setCoolerDisabled(BinaryReader.isBitSet(alarmStatusTwo, 7));
        // Third byte: only indices 0 to 4 are read, so whatever indices 5 to 7 hold has no effect
        // on any flag.
        setCoolerDisabledLockOutMode(BinaryReader.isBitSet(alarmStatusThree, 0));
        setRemoteShutdownMode(BinaryReader.isBitSet(alarmStatusThree, 1));
        setHighHumidityAlarm(BinaryReader.isBitSet(alarmStatusThree, 2));
        setPowerCutAlarm(BinaryReader.isBitSet(alarmStatusThree, 3));
        setInitialPullDownOver(BinaryReader.isBitSet(alarmStatusThree, 4));
    }

    /**
     * Reads one byte per flag in the same order writeToParcel writes them. Any non-zero byte gives
     * true, so a stored 1 and a stored 2 both decode as set.
     */
    protected JEAAlarmBitModel(Parcel in) {
        isRegulationTempFaulty = in.readByte() != 0;
        isDefrostTempFaulty = in.readByte() != 0;
        isCondenserTempFaulty = in.readByte() != 0;
        isAmbientTempFaulty = in.readByte() != 0;
        isDoorOpen = in.readByte() != 0;
        isDoorAlarm = in.readByte() != 0;
        isDoorMalfunction = in.readByte() != 0;
        isRefrigerationFaulty = in.readByte() != 0;
        isHighVoltage = in.readByte() != 0;
        isLowVoltage = in.readByte() != 0;
        isDefrost = in.readByte() != 0;
        isCondenserHighTemp = in.readByte() != 0;
        isCondenserLowTemp = in.readByte() != 0;
        isPowerCut = in.readByte() != 0;
        isMovedOrTilted = in.readByte() != 0;
        isCoolerDisabled = in.readByte() != 0;
        isCoolerDisabledLockOutMode = in.readByte() != 0;
        isRemoteShutdownMode = in.readByte() != 0;
        isHighHumidityAlarm = in.readByte() != 0;
        isPowerCutAlarm = in.readByte() != 0;
        isInitialPullDownOver = in.readByte() != 0;
    }

    /**
     * Returns 0 because the parcel holds only plain bytes, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twenty-one bytes, one per flag, 1 for true and 0 for false. Adding a flag means
     * adding a write here and a read in the same slot in the Parcel constructor. flags is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isRegulationTempFaulty ? 1 : 0));
        dest.writeByte((byte) (isDefrostTempFaulty ? 1 : 0));
        dest.writeByte((byte) (isCondenserTempFaulty ? 1 : 0));
        dest.writeByte((byte) (isAmbientTempFaulty ? 1 : 0));
        dest.writeByte((byte) (isDoorOpen ? 1 : 0));
        dest.writeByte((byte) (isDoorAlarm ? 1 : 0));
        dest.writeByte((byte) (isDoorMalfunction ? 1 : 0));
        dest.writeByte((byte) (isRefrigerationFaulty ? 1 : 0));
        dest.writeByte((byte) (isHighVoltage ? 1 : 0));
        dest.writeByte((byte) (isLowVoltage ? 1 : 0));
        dest.writeByte((byte) (isDefrost ? 1 : 0));
        dest.writeByte((byte) (isCondenserHighTemp ? 1 : 0));
        dest.writeByte((byte) (isCondenserLowTemp ? 1 : 0));
        dest.writeByte((byte) (isPowerCut ? 1 : 0));
        dest.writeByte((byte) (isMovedOrTilted ? 1 : 0));
        dest.writeByte((byte) (isCoolerDisabled ? 1 : 0));
        dest.writeByte((byte) (isCoolerDisabledLockOutMode ? 1 : 0));
        dest.writeByte((byte) (isRemoteShutdownMode ? 1 : 0));
        dest.writeByte((byte) (isHighHumidityAlarm ? 1 : 0));
        dest.writeByte((byte) (isPowerCutAlarm ? 1 : 0));
        dest.writeByte((byte) (isInitialPullDownOver ? 1 : 0));
    }
}
