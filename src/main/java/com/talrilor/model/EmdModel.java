/*
 * Describes one named value for passing between Android components through a Parcel: an operation
 * name and id, an address string, a byte count, min, max and default limits, a unit, a data type,
 * a display string, and three flags for temperature, voltage and Celsius. The Parcel constructor
 * and writeToParcel mirror each other, and CREATOR hands that constructor to the Android framework
 * when it rebuilds the object.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmdModel implements Parcelable {
    /**
     * Fields are package-private, so other classes in com.talrilor.model can read and write them
     * without the accessors.
     */
    String operationName;
   int operationId;
    String Address;
    int bytes;
    double MinValue;
    double MaxValue;
    double DefaultValue;
    String unit;
    String dataType;
    String displayValue;
    /**
     * iscelsius has no initializer, but like any boolean field it still starts false.
     */
    boolean isTemprature=false;
    boolean isVoltage = false;
    boolean iscelsius;

    public EmdModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, two ints, three
     * doubles, three strings, then three flag bytes. Parcel values carry no names, so swapping two
     * reads, or adding a field to one method but not the other, silently shifts every later value.
     */
    public EmdModel(Parcel in) {
        operationName = in.readString();
        Address = in.readString();
        operationId = in.readInt();
        bytes = in.readInt();
        MinValue = in.readDouble();
        MaxValue = in.readDouble();
        DefaultValue = in.readDouble();
        unit = in.readString();
        dataType = in.readString();
        displayValue = in.readString();
        // A flag written as byte 1 reads back as true because 1 != 0, and a 0 byte gives false.
        isTemprature = in.readByte() != 0; // read isTemperature as boolean
        isVoltage = in.readByte() != 0; // read isVoltage as boolean
        iscelsius = in.readByte() != 0; // read iscelsius as boolean
    }

    public int getOperationId() {
        return operationId;
    }

    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getBytes() {
        return bytes;
    }

    public void setBytes(int bytes) {
        this.bytes = bytes;
    }

    public double getMinValue() {
        return MinValue;
    }

    public void setMinValue(double minValue) {
        MinValue = minValue;
    }

    public double getMaxValue() {
        return MaxValue;
    }

    public void setMaxValue(double maxValue) {
        MaxValue = maxValue;
    }

    public double getDefaultValue() {
        return DefaultValue;
    }

    public void setDefaultValue(double defaultValue) {
        DefaultValue = defaultValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public boolean isTemprature() {
        return isTemprature;
    }

    public void setTemprature(boolean temprature) {
        isTemprature = temprature;
    }

    public boolean isVoltage() {
        return isVoltage;
    }

    public void setVoltage(boolean voltage) {
        isVoltage = voltage;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Address goes second, between operationName and operationId, and the constructor must
        // read it in that same slot.
        out.writeString(operationName);
        out.writeString(Address);
        out.writeInt(operationId);
        out.writeInt(bytes);
        out.writeDouble(MinValue);
        out.writeDouble(MaxValue);
        out.writeDouble(DefaultValue);
        out.writeString(unit);
        out.writeString(dataType);
        out.writeString(displayValue);
        out.writeByte((byte) (isTemprature ? 1 : 0)); // write isTemperature as byte
        out.writeByte((byte) (isVoltage ? 1 : 0)); // write isVoltage as byte
        out.writeByte((byte) (iscelsius ? 1 : 0)); // write iscelsius as byte
    }

    /**
     * Android needs this static field, named CREATOR, to rebuild Parcelable objects; newArray lets
     * it allocate typed arrays.
     */
    public static final Creator<EmdModel> CREATOR = new Creator<EmdModel>() {
        @Override
        public EmdModel createFromParcel(Parcel in) {
            return new EmdModel(in);
        }

        @Override
        public EmdModel[] newArray(int size) {
            return new EmdModel[size];
        }
    };

    /**
     * Unlike the other flags, these accessors keep the whole field name, giving isIscelsius and
     * setIscelsius.
     */
    public boolean isIscelsius() {
        return iscelsius;
    }

    public void setIscelsius(boolean iscelsius) {
        this.iscelsius = iscelsius;
    }

    @Override
    public String toString() {
        return "EmdModel{" +
                "operationName='" + operationName + '\'' +
                ", operationId=" + operationId +
                ", Address='" + Address + '\'' +
                ", bytes=" + bytes +
                ", MinValue=" + MinValue +
                ", MaxValue=" + MaxValue +
                ", DefaultValue=" + DefaultValue +
                ", unit='" + unit + '\'' +
                ", dataType='" + dataType + '\'' +
                ", displayValue='" + displayValue + '\'' +
                ", isTemprature=" + isTemprature +
                ", isVoltage=" + isVoltage +
                ", iscelsius=" + iscelsius +
                '}';
    }
}
