/*
 * A plain mutable holder for a set of ints, flags, a string and byte arrays, with one getter and
 * one setter per field and no logic, checks or parceling. Every setter stores what it is given
 * unchanged, so ranges and encodings are the caller's to keep. Fields never set stay at their Java
 * defaults: 0, false or null.
 */
package com.talrilor.model;

public class WriteParamaterValueModel {

    /**
     * No field is validated or bounded here; whatever int a caller sets is returned unchanged by
     * its getter.
     */
    private int dataPacketSize,PIREventIntervalMode;
    private int  StandByOnOff, environmentInterval, healthInterval, AdvertismentInterval, motionThresold, motionPinTime, coolerLockDayValue;
    /**
     * Each diagnostic flag is independent; nothing here links diagnostic to the per-part flags.
     */
    private boolean diagnostic, diagnosticCompressor, diagnosticEvaporter, diagnosticHeater, diagnosticLight, diagnosticDisplay;
    /**
     * Neither this array nor the byte arrays below are copied on set or get, so the caller and
     * this object share the same array, and edits by either are seen by both.
     */
    private int[] testCycleRSSITempOffset;
    private String emdValue;
    /**
     * These stay null until their setters run, so readers must check for null before use.
     */
    private byte[] temperturebyte, stmBytes,shAPNUsernameAndPassword,shAPNData,powerTaskIntervalData;
    private int globlePowerTx,diagnosticEventInterval,operationChangeLogValue,relayChangeLogValue,powerSavingAdtInterval,powerSavingTxPowerValue;

    public byte[] getShAPNUsernameAndPassword() {
        return shAPNUsernameAndPassword;
    }

    /**
     * Stores the array reference given; null is accepted and handed back as is.
     */
    public void setShAPNUsernameAndPassword(byte[] shAPNUsernameAndPassword) {
        this.shAPNUsernameAndPassword = shAPNUsernameAndPassword;
    }

    public int getDataPacketSize() {
        return dataPacketSize;
    }

    /**
     * No link is kept between this size and the length of any byte array held here.
     */
    public void setDataPacketSize(int dataPacketSize) {
        this.dataPacketSize = dataPacketSize;
    }

    public int getPIREventIntervalMode() {
        return PIREventIntervalMode;
    }

    public void setPIREventIntervalMode(int PIREventIntervalMode) {
        this.PIREventIntervalMode = PIREventIntervalMode;
    }

    public int getPowerSavingAdtInterval() {
        return powerSavingAdtInterval;
    }

    public void setPowerSavingAdtInterval(int powerSavingAdtInterval) {
        this.powerSavingAdtInterval = powerSavingAdtInterval;
    }

    public int getPowerSavingTxPowerValue() {
        return powerSavingTxPowerValue;
    }

    public void setPowerSavingTxPowerValue(int powerSavingTxPowerValue) {
        this.powerSavingTxPowerValue = powerSavingTxPowerValue;
    }

    public byte[] getStmBytes() {
        return stmBytes;
    }

    public void setStmBytes(byte[] stmBytes) {
        this.stmBytes = stmBytes;
    }

    public int getOperationChangeLogValue() {
        return operationChangeLogValue;
    }

    public void setOperationChangeLogValue(int operationChangeLogValue) {
        this.operationChangeLogValue = operationChangeLogValue;
    }

    public int getRelayChangeLogValue() {
        return relayChangeLogValue;
    }

    public void setRelayChangeLogValue(int relayChangeLogValue) {
        this.relayChangeLogValue = relayChangeLogValue;
    }

    public byte[] getPowerTaskIntervalData() {
        return powerTaskIntervalData;
    }

    public void setPowerTaskIntervalData(byte[] powerTaskIntervalData) {
        this.powerTaskIntervalData = powerTaskIntervalData;
    }

    public int getDiagnosticEventInterval() {
        return diagnosticEventInterval;
    }

    public void setDiagnosticEventInterval(int diagnosticEventInterval) {
        this.diagnosticEventInterval = diagnosticEventInterval;
    }

    public byte[] getShAPNData() {
        return shAPNData;
    }

    public void setShAPNData(byte[] shAPNData) {
        this.shAPNData = shAPNData;
    }

    public int getGloblePowerTx() {
        return globlePowerTx;
    }

    public void setGloblePowerTx(int globlePowerTx) {
        this.globlePowerTx = globlePowerTx;
    }

    public int[] getTestCycleRSSITempOffset() {
        return testCycleRSSITempOffset;
    }

    /**
     * The parameter is named testInterval but the value lands in testCycleRSSITempOffset; the
     * array is shared, not copied.
     */
    public void setTestCycleRSSITempOffset(int[] testInterval) {
        testCycleRSSITempOffset = testInterval;
    }

    public boolean isDiagnosticCompressor() {
        return diagnosticCompressor;
    }

    public void setDiagnosticCompressor(boolean diagnosticCompressor) {
        this.diagnosticCompressor = diagnosticCompressor;
    }

    public boolean isDiagnosticEvaporter() {
        return diagnosticEvaporter;
    }

    public void setDiagnosticEvaporter(boolean diagnosticEvaporter) {
        this.diagnosticEvaporter = diagnosticEvaporter;
    }

    public boolean isDiagnosticHeater() {
        return diagnosticHeater;
    }

    public void setDiagnosticHeater(boolean diagnosticHeater) {
        this.diagnosticHeater = diagnosticHeater;
    }

    public boolean isDiagnosticLight() {
        return diagnosticLight;
    }

    public void setDiagnosticLight(boolean diagnosticLight) {
        this.diagnosticLight = diagnosticLight;
    }

    public boolean isDiagnosticDisplay() {
        return diagnosticDisplay;
    }

    public void setDiagnosticDisplay(boolean diagnosticDisplay) {
        this.diagnosticDisplay = diagnosticDisplay;
    }

    public boolean isDiagnostic() {
        return diagnostic;
    }

    public void setDiagnostic(boolean diagnostic) {
        this.diagnostic = diagnostic;
    }

    public int getStandByOnOff() {
        return StandByOnOff;
    }

    /**
     * The field name starts with an upper-case letter, so the parameter does not shadow it and the
     * plain assignment reaches the field without this.
     */
    public void setStandByOnOff(int standByOnOff) {
        StandByOnOff = standByOnOff;
    }

    public int getEnvironmentInterval() {
        return environmentInterval;
    }

    public void setEnvironmentInterval(int environmentInterval) {
        this.environmentInterval = environmentInterval;
    }

    public int getHealthInterval() {
        return healthInterval;
    }

    public void setHealthInterval(int healthInterval) {
        this.healthInterval = healthInterval;
    }

    public String getEmdValue() {
        return emdValue;
    }

    /**
     * Accepts null or any text; no format is checked.
     */
    public void setEmdValue(String emdValue) {
        this.emdValue = emdValue;
    }

    public byte[] getTemperturebyte() {
        return temperturebyte;
    }

    /**
     * Shares the caller's array, like the other byte array setters.
     */
    public void setTemperturebyte(byte[] temperturebyte) {
        this.temperturebyte = temperturebyte;
    }

    public int getAdvertismentInterval() {
        return AdvertismentInterval;
    }

    /**
     * The same upper-case field name lets this assignment skip this.
     */
    public void setAdvertismentInterval(int advertismentInterval) {
        AdvertismentInterval = advertismentInterval;
    }

    public int getMotionThresold() {
        return motionThresold;
    }

    public void setMotionThresold(int motionThresold) {
        this.motionThresold = motionThresold;
    }

    public int getMotionPinTime() {
        return motionPinTime;
    }

    public void setMotionPinTime(int motionPinTime) {
        this.motionPinTime = motionPinTime;
    }

    public int getCoolerLockDayValue() {
        return coolerLockDayValue;
    }

    /**
     * Takes any int, zero and negative included, with nothing beyond plain storage.
     */
    public void setCoolerLockDayValue(int coolerLockDayValue) {
        this.coolerLockDayValue = coolerLockDayValue;
    }

}
