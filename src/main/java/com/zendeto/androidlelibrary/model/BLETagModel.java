/*
 * Holds the fields of one decoded device record. A decoder sets the fields one by one through the
 * setters. No setter checks a range or converts a unit, so each value stays exactly as passed in.
 * Only id and recordType have getters in this class.
 */
package com.zendeto.androidlelibrary.model;

import java.util.Date;

/**
 * One record read from a smart device or smart hub: the record header, the sensor readings and
 * the hub's ping and version details.
 */
public class BLETagModel {
    /**
     * Stays 0 until setId is called.
     */
    private int id;
    private long deviceId;
    /**
     * A Java byte is signed, so a type code above 127 is stored as a negative number; compare
     * against (recordType & 0xFF) to get 0..255.
     */
    private byte recordType;
    /**
     * Boxed, so besides true and false it can also be null.
     */
    private Boolean doorStatus;
    /**
     * The Date setters store the caller's object itself, not a copy, so changing that Date later
     * also changes this record.
     */
    private Date eventTime;
    private Date startTime;
    private Date firstSeen;
    private Date lastSeen;
    /**
     * The temperature is a float, while humidity, light, sound and battery are ints, so any
     * fractional part of those four is lost before they get here.
     */
    private float temperatureValue;
    private int humidityValue;
    private int ambientlightValue;
    private int soundLevel;
    private int batteryLevel;
    /**
     * The distance is kept as two separate parts, and nothing in this class combines them.
     */
    private int distanceLsb;
    private int distanceMsb;
    private float angle;
    private float angle2;
    private float magnetX;
    private float magnetY;
    private float magnetZ;
    private float latitude;
    private float longitude;
    /**
     * Six separate int values, positive and negative for each of X, Y and Z, each stored as given.
     */
    private int posX;
    private int posY;
    private int posZ;
    private int negX;
    private int negY;
    private int negZ;
    /**
     * Using long lets an unsigned 32-bit value above 2147483647 stay positive.
     */
    private long imageSequence;
    private long imageAddress;
    /**
     * The error codes are kept as a single string in whatever format the decoder built.
     */
    private String visionErrorCodes;
    private float voltage;
    private float instantCurrent;
    private float frequency;
    private float powerFactor;
    /**
     * The energy totals are longs and the power readings are floats, so the totals have no
     * fraction and stay exact for large counts.
     */
    private long activeEnergy;
    private float activePower;
    private long reactivEnergy;
    private float reactivePower;
    private long apparentEnergy;
    private float apparentPower;
    /**
     * The MAC address is stored as text in whatever form the caller passes, with no normalising.
     */
    private String macAddress;
    private int rssiValue;
    private String smartDeviceType;
    /**
     * Hardware and the two firmware version numbers are kept as separate major and minor ints
     * rather than as a version string.
     */
    private int hwVersion;
    private int hwRevision;
    private int nordicMajor;
    private int nordicMinor;
    private int stmMajor;
    private int stmMinor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public byte getRecordType() {
        return recordType;
    }

    public void setRecordType(byte recordType) {
        this.recordType = recordType;
    }

    public void setDoorStatus(Boolean doorStatus) {
        this.doorStatus = doorStatus;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setFirstSeen(Date firstSeen) {
        this.firstSeen = firstSeen;
    }

    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setTemperatureValue(float temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public void setHumidityValue(int humidityValue) {
        this.humidityValue = humidityValue;
    }

    public void setAmbientlightValue(int ambientlightValue) {
        this.ambientlightValue = ambientlightValue;
    }

    public void setSoundLevel(int soundLevel) {
        this.soundLevel = soundLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setDistanceLsb(int distanceLsb) {
        this.distanceLsb = distanceLsb;
    }

    public void setDistanceMsb(int distanceMsb) {
        this.distanceMsb = distanceMsb;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setAngle2(float angle2) {
        this.angle2 = angle2;
    }

    public void setMagnetX(float magnetX) {
        this.magnetX = magnetX;
    }

    public void setMagnetY(float magnetY) {
        this.magnetY = magnetY;
    }

    public void setMagnetZ(float magnetZ) {
        this.magnetZ = magnetZ;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public void setPosZ(int posZ) {
        this.posZ = posZ;
    }

    public void setNegX(int negX) {
        this.negX = negX;
    }

    public void setNegY(int negY) {
        this.negY = negY;
    }

    public void setNegZ(int negZ) {
        this.negZ = negZ;
    }

    public void setImageSequence(long imageSequence) {
        this.imageSequence = imageSequence;
    }

    public void setImageAddress(long imageAddress) {
        this.imageAddress = imageAddress;
    }

    public void setVisionErrorCodes(String visionErrorCodes) {
        this.visionErrorCodes = visionErrorCodes;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    public void setInstantCurrent(float instantCurrent) {
        this.instantCurrent = instantCurrent;
    }

    public void setFrequency(float frequency) {
        this.frequency = frequency;
    }

    public void setPowerFactor(float powerFactor) {
        this.powerFactor = powerFactor;
    }

    public void setActiveEnergy(long activeEnergy) {
        this.activeEnergy = activeEnergy;
    }

    public void setActivePower(float activePower) {
        this.activePower = activePower;
    }

    public void setReactivEnergy(long reactivEnergy) {
        this.reactivEnergy = reactivEnergy;
    }

    public void setReactivePower(float reactivePower) {
        this.reactivePower = reactivePower;
    }

    public void setApparentEnergy(long apparentEnergy) {
        this.apparentEnergy = apparentEnergy;
    }

    public void setApparentPower(float apparentPower) {
        this.apparentPower = apparentPower;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setRssiValue(int rssiValue) {
        this.rssiValue = rssiValue;
    }

    public void setSmartDeviceType(String smartDeviceType) {
        this.smartDeviceType = smartDeviceType;
    }

    public void setHwVersion(int hwVersion) {
        this.hwVersion = hwVersion;
    }

    public void setHwRevision(int hwRevision) {
        this.hwRevision = hwRevision;
    }

    public void setNordicMajor(int nordicMajor) {
        this.nordicMajor = nordicMajor;
    }

    public void setNordicMinor(int nordicMinor) {
        this.nordicMinor = nordicMinor;
    }

    public void setStmMajor(int stmMajor) {
        this.stmMajor = stmMajor;
    }

    public void setStmMinor(int stmMinor) {
        this.stmMinor = stmMinor;
    }
}
