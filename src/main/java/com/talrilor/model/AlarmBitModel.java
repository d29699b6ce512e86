/*
 * Decodes three status bytes from a device into 22 named boolean alarm flags plus a combined alarm
 * count, and carries them between Android components as a Parcelable. The byte constructor stores
 * the bytes and immediately runs setAlarmParameter, which tests individual bits with
 * Utils.IsBitSet and sums Utils.countBits over all three bytes. The Parcel constructor instead
 * restores every field as it was written by writeToParcel and does no decoding. The raw-byte
 * setters only store a byte, so flags and count stay as decoded at construction unless a new
 * instance is built.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.common.Utils;

public class AlarmBitModel implements Parcelable {

    byte lowerByte;
    byte middleByte;
    byte highByte;
    /**
     * Filled at construction from all three raw bytes rather than from the decoded flags, and can
     * be overwritten on its own through setAlarmCount.
     */
    int alarmCount;

    /**
     * Arguments run from high to low byte, the reverse of the field order above, so callers must
     * pass the most significant status byte first; decoding happens here and nowhere else.
     */
    public AlarmBitModel(byte highByte, byte middleByte, byte lowerByte) {

        this.highByte = highByte;
        this.middleByte = middleByte;
        this.lowerByte = lowerByte;
        this.setAlarmParameter();
    }

    /**
     * Fixed mapping of bit positions to flags: lowerByte bits 0 to 7 and middleByte bits 0 to 7
     * each feed one flag, while highByte feeds only bits 0, 1, 2, 4, 5 and 7.
     */
    private void setAlarmParameter() {

        // Each line assigns the flag field inside the argument and then passes the same value to
        // its setter, so the field ends holding the tested bit either way; moving a flag to
        // another bit means changing only the index here.
        this.setCirculationCondesor(circulationCondesor = Utils.IsBitSet(lowerByte, 0));
        this.setHighVoltage(highVoltage = Utils.IsBitSet(lowerByte, 1));
        this.setLowVoltage(lowVoltage = Utils.IsBitSet(lowerByte, 2));
        this.setTemperatureOutsideExtreme(temperatureOutsideExtreme = Utils.IsBitSet(lowerByte, 3));
        this.setFanCurrent(fanCurrent = Utils.IsBitSet(lowerByte, 4));
        this.setAlarmDoor(alarmDoor = Utils.IsBitSet(lowerByte, 5));
        this.setCompressorCurrent(compressorCurrent = Utils.IsBitSet(lowerByte, 6));
        this.setDoorStatus(doorStatus = Utils.IsBitSet(lowerByte, 7));
        this.setAlarmCondensor(alarmCondensor = Utils.IsBitSet(middleByte, 0));
        this.setAlarmDeficiency(alarmDeficiency = Utils.IsBitSet(middleByte, 1));
        this.setAlarmEvaporator(alarmEvaporator = Utils.IsBitSet(middleByte, 2));
        this.setAlarmFreezing(alarmFreezing = Utils.IsBitSet(middleByte, 3));
        this.setAlarmRefrigerator(alarmRefrigerator = Utils.IsBitSet(middleByte, 4));
        this.setAlarmCompressor(alarmCompressor = Utils.IsBitSet(middleByte, 5));
        this.setAlarmEnvironment(alarmEnvironment = Utils.IsBitSet(middleByte, 6));
        this.setAlarmRecharging(alarmRecharging = Utils.IsBitSet(middleByte, 7));
        // No flag reads bit 3 or bit 6 of highByte.
        this.setTc_hot_temperature(tc_hot_temperature = Utils.IsBitSet(highByte, 0));
        this.setTb_low_temperature(tb_low_temperature = Utils.IsBitSet(highByte, 1));
        this.setT_high_temperature(t_high_temperature = Utils.IsBitSet(highByte, 2));
        this.setAlarmTemperature_decing(alarmTemperature_decing = Utils.IsBitSet(highByte, 4));
        this.setAlarmBatteryActivate(alarmBatteryActivate = Utils.IsBitSet(highByte, 5));
        this.setAlarmTemperatureCompressor(alarmTemperatureCompressor = Utils.IsBitSet(highByte, 7));
        // The count is taken from the whole bytes, not from the 22 flags, so bits 3 and 6 of
        // highByte still reach countBits. If countBits counts set bits, a lowerByte with bits 1
        // and 5 set, a middleByte of zero and a highByte with bit 2 set give 2 + 0 + 1 = 3,
        // matching the three true flags highVoltage, alarmDoor and t_high_temperature.
        this.setAlarmCount(Utils.countBits(this.lowerByte)
                + Utils.countBits(this.middleByte)
                + Utils.countBits(this.highByte));


    }


    /**
     * Returns 0 because only bytes and an int are written to the parcel and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isHighVoltage() {
        return highVoltage;
    }

    public void setHighVoltage(boolean highVoltage) {
        this.highVoltage = highVoltage;
    }

    public byte getHighByte() {
        return highByte;
    }

    /**
     * Stores the byte only; the flags and alarmCount derived from the old value are left
     * unchanged.
     */
    public void setHighByte(byte highByte) {
        this.highByte = highByte;
    }

    public byte getMiddleByte() {
        return middleByte;
    }

    /**
     * As with setHighByte, nothing is re-decoded after this assignment.
     */
    public void setMiddleByte(byte middleByte) {
        this.middleByte = middleByte;
    }

    public byte getLowerByte() {
        return lowerByte;
    }

    /**
     * As with setHighByte, nothing is re-decoded after this assignment.
     */
    public void setLowerByte(byte lowerByte) {
        this.lowerByte = lowerByte;
    }

    public boolean isCirculationCondesor() {
        return circulationCondesor;
    }

    public void setCirculationCondesor(boolean circulationCondesor) {
        this.circulationCondesor = circulationCondesor;
    }

    public boolean isLowVoltage() {
        return lowVoltage;
    }

    public void setLowVoltage(boolean lowVoltage) {
        this.lowVoltage = lowVoltage;
    }

    public boolean isTemperatureOutsideExtreme() {
        return temperatureOutsideExtreme;
    }

    public void setTemperatureOutsideExtreme(boolean temperatureOutsideExtreme) {
        this.temperatureOutsideExtreme = temperatureOutsideExtreme;
    }

    public boolean isFanCurrent() {
        return fanCurrent;
    }

    public void setFanCurrent(boolean fanCurrent) {
        this.fanCurrent = fanCurrent;
    }

    public boolean isAlarmDoor() {
        return alarmDoor;
    }

    public void setAlarmDoor(boolean alarmDoor) {
        this.alarmDoor = alarmDoor;
    }

    public boolean isCompressorCurrent() {
        return compressorCurrent;
    }

    public void setCompressorCurrent(boolean compressorCurrent) {
        this.compressorCurrent = compressorCurrent;
    }

    public boolean isDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(boolean doorStatus) {
        this.doorStatus = doorStatus;
    }

    public boolean isAlarmCondensor() {
        return alarmCondensor;
    }

    public void setAlarmCondensor(boolean alarmCondensor) {
        this.alarmCondensor = alarmCondensor;
    }

    public boolean isAlarmDeficiency() {
        return alarmDeficiency;
    }

    public void setAlarmDeficiency(boolean alarmDeficiency) {
        this.alarmDeficiency = alarmDeficiency;
    }

    public boolean isAlarmEvaporator() {
        return alarmEvaporator;
    }

    public void setAlarmEvaporator(boolean alarmEvaporator) {
        this.alarmEvaporator = alarmEvaporator;
    }

    public boolean isAlarmFreezing() {
        return alarmFreezing;
    }

    public void setAlarmFreezing(boolean alarmFreezing) {
        this.alarmFreezing = alarmFreezing;
    }

    public boolean isAlarmRefrigerator() {
        return alarmRefrigerator;
    }

    public void setAlarmRefrigerator(boolean alarmRefrigerator) {
        this.alarmRefrigerator = alarmRefrigerator;
    }

    public boolean isAlarmCompressor() {
        return alarmCompressor;
    }

    public void setAlarmCompressor(boolean alarmCompressor) {
        this.alarmCompressor = alarmCompressor;
    }

    public boolean isAlarmEnvironment() {
        return alarmEnvironment;
    }

    public void setAlarmEnvironment(boolean alarmEnvironment) {
        this.alarmEnvironment = alarmEnvironment;
    }

    public boolean isAlarmRecharging() {
        return alarmRecharging;
    }

    public void setAlarmRecharging(boolean alarmRecharging) {
        this.alarmRecharging = alarmRecharging;
    }

    public boolean isTc_hot_temperature() {
        return tc_hot_temperature;
    }

    public void setTc_hot_temperature(boolean tc_hot_temperature) {
        this.tc_hot_temperature = tc_hot_temperature;
    }

    public boolean isTb_low_temperature() {
        return tb_low_temperature;
    }

    public void setTb_low_temperature(boolean tb_low_temperature) {
        this.tb_low_temperature = tb_low_temperature;
    }

    public boolean isT_high_temperature() {
        return t_high_temperature;
    }

    public void setT_high_temperature(boolean t_high_temperature) {
        this.t_high_temperature = t_high_temperature;
    }

    public boolean isAlarmTemperature_decing() {
        return alarmTemperature_decing;
    }

    public void setAlarmTemperature_decing(boolean alarmTemperature_decing) {
        this.alarmTemperature_decing = alarmTemperature_decing;
    }

    public boolean isAlarmBatteryActivate() {
        return alarmBatteryActivate;
    }

    public void setAlarmBatteryActivate(boolean alarmBatteryActivate) {
        this.alarmBatteryActivate = alarmBatteryActivate;
    }

    public boolean isAlarmTemperatureCompressor() {
        return alarmTemperatureCompressor;
    }

    public void setAlarmTemperatureCompressor(boolean alarmTemperatureCompressor) {
        this.alarmTemperatureCompressor = alarmTemperatureCompressor;
    }

    /**
     * Value set at construction, restored from a parcel, or last passed to setAlarmCount.
     */
    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and it hands each parcel to
     * the Parcel constructor below.
     */
    public static final Creator<AlarmBitModel> CREATOR = new Creator<AlarmBitModel>() {
        @Override
        public AlarmBitModel createFromParcel(Parcel in) {
            return new AlarmBitModel(in);
        }

        @Override
        public AlarmBitModel[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new AlarmBitModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order is the wire format: the three raw bytes high to low, then the count, then
        // the 22 flags; the Parcel constructor reads fields in this same order, so both methods
        // must change together.
        out.writeByte(this.highByte);
        out.writeByte(this.middleByte);
        out.writeByte(this.lowerByte);
        out.writeInt(alarmCount);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        out.writeByte((byte) (circulationCondesor ? 1 : 0));
        out.writeByte((byte) (highVoltage ? 1 : 0));
        out.writeByte((byte) (lowVoltage ? 1 : 0));
        out.writeByte((byte) (temperatureOutsideExtreme ? 1 : 0));
        out.writeByte((byte) (fanCurrent ? 1 : 0));
        out.writeByte((byte) (alarmDoor ? 1 : 0));
        out.writeByte((byte) (compressorCurrent ? 1 : 0));

        out.writeByte((byte) (doorStatus ? 1 : 0));
        out.writeByte((byte) (alarmCondensor ? 1 : 0));
        out.writeByte((byte) (alarmDeficiency ? 1 : 0));
        out.writeByte((byte) (alarmEvaporator ? 1 : 0));
        out.writeByte((byte) (alarmFreezing ? 1 : 0));
        out.writeByte((byte) (alarmRefrigerator ? 1 : 0));
        out.writeByte((byte) (alarmCompressor ? 1 : 0));

        out.writeByte((byte) (alarmEnvironment ? 1 : 0));
        out.writeByte((byte) (alarmRecharging ? 1 : 0));
        out.writeByte((byte) (tc_hot_temperature ? 1 : 0));
        out.writeByte((byte) (tb_low_temperature ? 1 : 0));
        out.writeByte((byte) (t_high_temperature ? 1 : 0));
        out.writeByte((byte) (alarmTemperature_decing ? 1 : 0));
        out.writeByte((byte) (alarmBatteryActivate ? 1 : 0));
        out.writeByte((byte) (alarmTemperatureCompressor ? 1 : 0));
    }

    /**
     * The 22 decoded flags, package-private and set by setAlarmParameter, their setters or the
     * Parcel constructor.
     */
    boolean circulationCondesor;
    boolean highVoltage;
    boolean lowVoltage;
    boolean temperatureOutsideExtreme;
    boolean fanCurrent;
    boolean alarmDoor;
    boolean compressorCurrent;
    boolean doorStatus;
    boolean alarmCondensor;
    boolean alarmDeficiency;
    boolean alarmEvaporator;
    boolean alarmFreezing;
    boolean alarmRefrigerator;
    boolean alarmCompressor;
    boolean alarmEnvironment;
    boolean alarmRecharging;
    boolean tc_hot_temperature;
    boolean tb_low_temperature;
    boolean t_high_temperature;
    boolean alarmTemperature_decing;
    boolean alarmBatteryActivate;
    boolean alarmTemperatureCompressor;


    /**
     * Restores state straight from the parcel without calling setAlarmParameter, so the flags come
     * from the stream rather than from the restored bytes.
     */
    public AlarmBitModel(Parcel in) {
        this.highByte = in.readByte();
        this.middleByte = in.readByte();
        this.lowerByte = in.readByte();
        this.alarmCount = in.readByte();

        // Any non-zero byte reads back as true, so a 1 written by writeToParcel restores the flag.
        this.circulationCondesor = in.readByte() != 0;
        this.highVoltage = in.readByte() != 0;
        this.lowVoltage = in.readByte() != 0;
        this.temperatureOutsideExtreme = in.readByte() != 0;
        this.fanCurrent = in.readByte() != 0;
        this.alarmDoor = in.readByte() != 0;
        this.compressorCurrent = in.readByte() != 0;

        this.doorStatus = in.readByte() != 0;
        this.alarmCondensor = in.readByte() != 0;
        this.alarmDeficiency = in.readByte() != 0;
        this.alarmEvaporator = in.readByte() != 0;
        this.alarmFreezing = in.readByte() != 0;
        this.alarmRefrigerator = in.readByte() != 0;
        this.alarmCompressor = in.readByte() != 0;

        this.alarmEnvironment = in.readByte() != 0;
        this.alarmRecharging = in.readByte() != 0;

        this.tc_hot_temperature = in.readByte() != 0;
        this.tb_low_temperature = in.readByte() != 0;
        this.t_high_temperature = in.readByte() != 0;
        this.alarmTemperature_decing = in.readByte() != 0;
        this.alarmBatteryActivate = in.readByte() != 0;
        this.alarmTemperatureCompressor = in.readByte() != 0;
    }

    /**
     * Lists the raw bytes, the count and every flag on one line; the bytes print as signed decimal
     * values, so a byte with its top bit set shows as negative.
     */
    @Override
    public String toString() {
        return "ImberaAlarmBitModel{" +
                "highByte=" + highByte +
                ", middleByte=" + middleByte +
                ", lowerByte=" + lowerByte +
                ", alarmCount=" + alarmCount +
                ", circulationCondesor=" + circulationCondesor +
                ", highVoltage=" + highVoltage +
                ", lowVoltage=" + lowVoltage +
                ", temperatureOutsideExtreme=" + temperatureOutsideExtreme +
                ", fanCurrent=" + fanCurrent +
                ", alarmDoor=" + alarmDoor +
                ", compressorCurrent=" + compressorCurrent +
                ", doorStatus=" + doorStatus +
                ", alarmCondensor=" + alarmCondensor +
                ", alarmDeficiency=" + alarmDeficiency +
                ", alarmEvaporator=" + alarmEvaporator +
                ", alarmFreezing=" + alarmFreezing +
                ", alarmRefrigerator=" + alarmRefrigerator +
                ", alarmCompressor=" + alarmCompressor +
                ", alarmEnvironment=" + alarmEnvironment +
                ", alarmRecharging=" + alarmRecharging +
                ", tc_hot_temperature=" + tc_hot_temperature +
                ", tb_low_temperature=" + tb_low_temperature +
                ", t_high_temperature=" + t_high_temperature +
                ", alarmTemperature_decing=" + alarmTemperature_decing +
                ", alarmBatteryActivate=" + alarmBatteryActivate +
                ", alarmTemperatureCompressor=" + alarmTemperatureCompressor +
                '}';
    }

    /**
     * Leaves all three bytes and the count at 0 and every flag false, since no decoding runs.
     */
    public AlarmBitModel() {

    }


}
