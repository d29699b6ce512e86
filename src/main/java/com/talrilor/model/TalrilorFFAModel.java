package com.talrilor.model;

/**
 * One controller parameter row from the talrilor_ffa_parameter table, with the value last read
 * from or to be written to the device. Bounds are kept as text; the F bounds are the Fahrenheit
 * ones.
 */
public class TalrilorFFAModel {

    private String operationName;
    private String operationKey;
    private String operationValue;
    private String unit;
    private String minValue;
    private String maxValue;
    private String minValueF;
    private String maxValueF;
    private String groupName;
    /**
     * Row position in its group's list, -1 until one is set.
     */
    private int position = -1;

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationKey() {
        return operationKey;
    }

    public void setOperationKey(String operationKey) {
        this.operationKey = operationKey;
    }

    public String getOperationValue() {
        return operationValue;
    }

    public void setOperationValue(String operationValue) {
        this.operationValue = operationValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getMinValueF() {
        return minValueF;
    }

    public void setMinValueF(String minValueF) {
        this.minValueF = minValueF;
    }

    public String getMaxValueF() {
        return maxValueF;
    }

    public void setMaxValueF(String maxValueF) {
        this.maxValueF = maxValueF;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
