/*
 * Holds one parameter entry as mutable fields and carries it between Android components through
 * Parcelable. writeToParcel flattens the fields in a fixed order: position, the five int ids, the
 * two doubles, then the six strings. The private Parcel constructor reads them back in that same
 * order, so the two must change together or every later field is read as the wrong one. The
 * platform rebuilds instances through CREATOR; other callers build one with the no-arg constructor
 * and fill it through setters.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * modal holds parameter detail for GBR product
 */
public class GBRParameterModel implements Parcelable {

    /**
     * The platform finds this static field by its exact name when unparceling. createFromParcel
     * hands the parcel to the private constructor, and newArray returns an array of the requested
     * size whose slots are all null.
     */
    public static final Parcelable.Creator<GBRParameterModel> CREATOR = new Parcelable.Creator<GBRParameterModel>() {
        @Override
        public GBRParameterModel createFromParcel(Parcel in) {
            return new GBRParameterModel(in);
        }

        @Override
        public GBRParameterModel[] newArray(int size) {
            return new GBRParameterModel[size];
        }
    };
    /**
     * position of this parameterModel, -1 until one is set
     */
    private int position = -1;
    /**
     * These ids start at 0 when built by the no-arg constructor, unlike position, which starts at
     * -1.
     */
    private int operationId;
    private int commandId;
    private int subCommandId;
    private int parameterId;
    private int commandType;
    /**
     * Kept as doubles and parcelled with writeDouble and readDouble, so the full double value
     * survives the round trip.
     */
    private double minValue;
    private double maxValue;
    /**
     * String fields stay null until set; Parcel writeString and readString carry a null through
     * unchanged.
     */
    private String commandName;
    private String operationType;
    private String unit;
    private String value;
    private String msb;
    private String lsb;

    /**
     * Leaves position at -1, the numeric fields at 0 and the strings null, ready to be filled by
     * setters.
     */
    public GBRParameterModel() {

    }

    /**
     * Private, so unparceling goes through CREATOR. Each read must match the type and slot of the
     * matching write in writeToParcel; for example, the seventh read is minValue as a double
     * because the seventh write is writeDouble(minValue).
     */
    private GBRParameterModel(Parcel in) {
        position = in.readInt();
        operationId = in.readInt();
        commandId = in.readInt();
        subCommandId = in.readInt();
        parameterId = in.readInt();
        commandType = in.readInt();
        minValue = in.readDouble();
        maxValue = in.readDouble();
        commandName = in.readString();
        operationType = in.readString();
        unit = in.readString();
        value = in.readString();
        msb = in.readString();
        lsb = in.readString();
    }

    /**
     * flags is not used, so the parcel layout is the same whatever flags are passed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(operationId);
        dest.writeInt(commandId);
        dest.writeInt(subCommandId);
        dest.writeInt(parameterId);
        dest.writeInt(commandType);
        dest.writeDouble(minValue);
        dest.writeDouble(maxValue);
        dest.writeString(commandName);
        dest.writeString(operationType);
        dest.writeString(unit);
        dest.writeString(value);
        dest.writeString(msb);
        dest.writeString(lsb);
    }

    /**
     * Returns 0 since only ints, doubles and strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getOperationId() {
        return operationId;
    }

    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public int getSubCommandId() {
        return subCommandId;
    }

    public void setSubCommandId(int subCommandId) {
        this.subCommandId = subCommandId;
    }

    public int getParameterId() {
        return parameterId;
    }

    public void setParameterId(int parameterId) {
        this.parameterId = parameterId;
    }

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMsb() {
        return msb;
    }

    public void setMsb(String msb) {
        this.msb = msb;
    }

    public String getLsb() {
        return lsb;
    }

    public void setLsb(String lsb) {
        this.lsb = lsb;
    }

    /**
     * Returns -1 until setPosition is called, or the parcelled value when the object was rebuilt
     * from a Parcel.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Lists every field except position, so two objects that differ only in position print the
     * same.
     */
    @Override
    public String toString() {
        return "GBRParameterModel{" +
                "operationId=" + operationId +
                ", commandId=" + commandId +
                ", subCommandId=" + subCommandId +
                ", parameterId=" + parameterId +
                ", commandType=" + commandType +
                ", minValue=" + minValue +
                ", maxValue=" + maxValue +
                ", commandName='" + commandName + '\'' +
                ", operationType='" + operationType + '\'' +
                ", unit='" + unit + '\'' +
                ", value='" + value + '\'' +
                ", msb='" + msb + '\'' +
                ", lsb='" + lsb + '\'' +
                '}';
    }
}
