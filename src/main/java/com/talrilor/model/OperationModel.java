/*
 * Mutable holder filled by setters, with no constructor arguments and no checks on any value.
 * Unset strings stay null, ints 0 and doubles 0.0, so a step read before its setters run reports
 * operation null and bytes 0.
 */
package com.talrilor.model;

/**
 * One step of a command, from the OperationSequence table joined with its characteristic, service
 * and operation type: which characteristic to read or write, and the operation id that picks the
 * request frame.
 */
public class OperationModel {

    private int id;
    private int charRefId;
    private String charUUID;
    private String serviceUUID;
    private String charName;
    private String charReturnType;
    /**
     * "Read" or "Write".
     */
    private String operation;
    private int operationRefId;
    private int emdID;
    private String operationName;
    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String address;
    /**
     * bytes, minValue, maxValue, defaultValue and unit are stored as given, so a minValue above
     * maxValue or a defaultValue outside them is kept unchanged.
     */
    private int bytes;
    private double minValue;
    private double maxValue;
    private double defaultValue;
    private String unit;

    public void setId(int id) {
        this.id = id;
    }

    public void setCharRefId(int charRefId) {
        this.charRefId = charRefId;
    }

    public String getCharUUID() {
        return charUUID;
    }

    public void setCharUUID(String charUUID) {
        this.charUUID = charUUID;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public void setCharName(String charName) {
        this.charName = charName;
    }

    public void setCharReturnType(String charReturnType) {
        this.charReturnType = charReturnType;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Stored exactly as passed, so any difference in case or spacing from Read and Write is kept.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    public int getOperationRefId() {
        return operationRefId;
    }

    public void setOperationRefId(int operationRefId) {
        this.operationRefId = operationRefId;
    }

    public int getEmdID() {
        return emdID;
    }

    public void setEmdID(int emdID) {
        this.emdID = emdID;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getBytes() {
        return bytes;
    }

    /**
     * No range check: zero or negative counts are kept.
     */
    public void setBytes(int bytes) {
        this.bytes = bytes;
    }

    public double getMinValue() {
        return minValue;
    }

    /**
     * Nothing enforces minValue <= maxValue; setting 10.0 here and 5.0 in setMaxValue leaves both
     * values as set.
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    /**
     * Not clamped to the min and max fields.
     */
    public void setDefaultValue(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * null is accepted and returned unchanged by getUnit.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
