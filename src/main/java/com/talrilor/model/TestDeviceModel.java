/*
 * Turns a device test event into four pass/fail flags and a decimal serial number string, and
 * carries them through a Parcel. Decoding runs once, in the three-argument constructor; the Parcel
 * constructor restores the results in the order writeToParcel writes them.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.common.Utils;

public class TestDeviceModel implements Parcelable {

    private boolean isRSSITestPastBit, isConnectionTestPassBit, isTemperatureTestPassBit, isDoorStatusPassBit;
    /**
     * Starts at 0 so the no-argument constructor leaves a defined event byte; after decoding it is
     * only carried into the parcel.
     */
    private byte eventByte = (byte) 0x00;
    private byte testDeviceType;
    private String cmdSerialNo;

    public TestDeviceModel() {}

    public String getCmdSerialNo() {
        return cmdSerialNo;
    }

    public void setCmdSerialNo(String cmdSerialNo) {
        this.cmdSerialNo = cmdSerialNo;
    }

    public boolean isRSSITestPastBit() {
        return isRSSITestPastBit;
    }

    public void setRSSITestPastBit(boolean RSSITestPastBit) {
        isRSSITestPastBit = RSSITestPastBit;
    }

    public boolean isConnectionTestPassBit() {
        return isConnectionTestPassBit;
    }

    public void setConnectionTestPassBit(boolean connectionTestPassBit) {
        isConnectionTestPassBit = connectionTestPassBit;
    }

    public boolean isTemperatureTestPassBit() {
        return isTemperatureTestPassBit;
    }

    public void setTemperatureTestPassBit(boolean temperatureTestPassBit) {
        isTemperatureTestPassBit = temperatureTestPassBit;
    }

    public boolean isDoorStatusPassBit() {
        return isDoorStatusPassBit;
    }

    public void setDoorStatusPassBit(boolean doorStatusPassBit) {
        isDoorStatusPassBit = doorStatusPassBit;
    }

    public byte getTestDeviceType() {
        return testDeviceType;
    }

    public void setTestDeviceType(byte testDeviceType) {
        this.testDeviceType = testDeviceType;
    }

    /**
     * Bits 0 to 3 of eventByte set the RSSI, connection, temperature and door flags in that order;
     * testDeviceType is stored as given.
     */
    public TestDeviceModel(byte testDeviceType, byte eventByte, int[] serailNo) {
        this.eventByte = eventByte;
        this.testDeviceType = testDeviceType;
        isRSSITestPastBit = Utils.IsBitSet(eventByte, 0);
        setRSSITestPastBit(isRSSITestPastBit);

        isConnectionTestPassBit = Utils.IsBitSet(eventByte, 1);
        setConnectionTestPassBit(isConnectionTestPassBit);


        isTemperatureTestPassBit = Utils.IsBitSet(eventByte, 2);
        setTemperatureTestPassBit(isTemperatureTestPassBit);


        isDoorStatusPassBit = Utils.IsBitSet(eventByte, 3);
        setDoorStatusPassBit(isDoorStatusPassBit);

        // serial number is sent least significant byte first
        int upper=(serailNo[2]<<8);
        // The serial array needs at least three entries and becomes serailNo[2] << 16 |
        // serailNo[1] << 8 | serailNo[0]; for {0x10, 0x20, 0x03} that is 0x032010, or 204816.
        // Entries are ORed unmasked, so each must lie in 0 to 255 or it spills into its neighbor's
        // byte.
        upper=upper|serailNo[1];
        upper=upper<<8;
        upper=upper|serailNo[0];


        // String.valueOf yields plain decimal with no padding or leading zeros.
        cmdSerialNo =String.valueOf(upper);
        this.setCmdSerialNo(cmdSerialNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte) (isRSSITestPastBit ? 1 : 0));
        out.writeByte((byte) (isConnectionTestPassBit ? 1 : 0));
        out.writeByte((byte) (isTemperatureTestPassBit ? 1 : 0));
        out.writeByte((byte) (isDoorStatusPassBit ? 1 : 0));
        out.writeByte(eventByte);
        out.writeByte(testDeviceType);
        out.writeString(cmdSerialNo);
    }

    public static final Parcelable.Creator<TestDeviceModel> CREATOR = new Parcelable.Creator<TestDeviceModel>() {

        public TestDeviceModel createFromParcel(Parcel in) {
            return new TestDeviceModel(in);
        }

        public TestDeviceModel[] newArray(int size) {
            return new TestDeviceModel[size];
        }
    };

    /**
     * Any nonzero flag byte reads as true; nothing is decoded again from the restored event byte.
     */
    public TestDeviceModel(Parcel in) {
        isRSSITestPastBit = in.readByte() != 0;
        isConnectionTestPassBit = in.readByte() != 0;
        isTemperatureTestPassBit = in.readByte() != 0;
        isDoorStatusPassBit = in.readByte() != 0;
        eventByte = in.readByte();
        testDeviceType=in.readByte();
        cmdSerialNo = in.readString();
    }
}
