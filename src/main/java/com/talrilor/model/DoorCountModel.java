/*
 * Turns a hex string of six bytes into four door counters (today, this week, last week and month)
 * and passes them between Android components as a Parcelable. The string constructor runs
 * parseDoorCountHex, which reverses the byte order, turns the bytes into a bit string through
 * Utils.toBinary, and cuts that string into four binary fields. A parcel holds only the four
 * decoded ints, not the hex text.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.common.Utils;

public class DoorCountModel implements Parcelable {

    private int todayCount;
    private int lastWeekCount;
    private int weekCount;
    private int monthCount;

    /**
     * The string must be non-null, at least 12 characters long, and hex digits in its first 12
     * characters; otherwise substring or Integer.parseInt throws and no instance is built.
     */
    public DoorCountModel(String doorCountHex) {
        parseDoorCountHex(doorCountHex);
    }

    /**
     * Reads today, last week, this week and month, which matches the writeInt order in
     * writeToParcel.
     */
    protected DoorCountModel(Parcel in) {
        todayCount = in.readInt();
        lastWeekCount = in.readInt();
        weekCount = in.readInt();
        monthCount = in.readInt();
    }

    public static final Creator<DoorCountModel> CREATOR = new Creator<DoorCountModel>() {
        @Override
        public DoorCountModel createFromParcel(Parcel in) {
            return new DoorCountModel(in);
        }

        @Override
        public DoorCountModel[] newArray(int size) {
            return new DoorCountModel[size];
        }
    };

    private void parseDoorCountHex(String manufactureData) {

        String hexByte1 = manufactureData.substring(0, 2);
        String hexByte2 = manufactureData.substring(2, 4);
        String hexByte3 = manufactureData.substring(4, 6);
        String hexByte4 = manufactureData.substring(6, 8);
        String hexByte5 = manufactureData.substring(8, 10);
        String hexByte6 = manufactureData.substring(10, 12);

        // Each two-digit pair parses to a value from 0 to 255, and the byte cast keeps those 8
        // bits, so "FF" becomes -1 as a byte with the same bit pattern.
        byte msb = (byte) (Integer.parseInt(hexByte1, 16) & 0xff);
        byte two = (byte) (Integer.parseInt(hexByte2, 16) & 0xff);
        byte three = (byte) (Integer.parseInt(hexByte3, 16) & 0xff);
        byte four = (byte) (Integer.parseInt(hexByte4, 16) & 0xff);
        byte five = (byte) (Integer.parseInt(hexByte5, 16) & 0xff);
        byte six = (byte) (Integer.parseInt(hexByte6, 16) & 0xff);

        // The pairs are placed in reverse, so the last pair of the input comes first: for
        // "0102030405AB" the array holds AB, 05, 04, 03, 02, 01.
        byte[] arr = {six, five, four, three, two, msb};

        String value = Utils.toBinary(arr);

        // The first 15 characters hold the month count, the next 12 hold last week, and the next
        // 12 hold this week, with today taking everything from index 39 on. value needs more than
        // 39 characters, because an empty today slice makes Integer.parseInt throw.
        String monthCount = value.substring(0, 15);

        String lastWeek = value.substring(15, 27);
        String thisWeek = value.substring(27, 39);

        String today = value.substring(39, value.length());


        // Each slice is read as base 2. A 15-character slice tops out at 32767 and a 12-character
        // slice at 4095, so those three results always fit in an int.
        setTodayCount(Integer.parseInt(today, 2));
        setWeekCount(Integer.parseInt(thisWeek, 2));
        setLastWeekCount(Integer.parseInt(lastWeek, 2));
        setMonthCount(Integer.parseInt(monthCount, 2));


    }


    public int getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount;
    }

    public int getLastWeekCount() {
        return lastWeekCount;
    }

    public void setLastWeekCount(int lastWeekCount) {
        this.lastWeekCount = lastWeekCount;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order here must stay in step with the Parcel constructor.
        dest.writeInt(todayCount);
        dest.writeInt(lastWeekCount);
        dest.writeInt(weekCount);
        dest.writeInt(monthCount);

    }

    @Override
    public String toString() {
        return "DoorCountModel{" +
                "todayCount=" + todayCount +
                ", lastWeekCount=" + lastWeekCount +
                ", weekCount=" + weekCount +
                ", monthCount=" + monthCount +
                '}';
    }
}
