/*
 * Holds one row of the virtual hub device list. All fields start null or false, and the setters
 * store values without checking them. Every value except the updating flag is text, so the list
 * shows rssi, colour and status strings as they were set.
 */
package com.talrilor.virtualhub;

/**
 * One row of the virtual hub device list.
 */
public class VirtualHubMessage {
    private String deviceName;
    private String macAddress;
    /**
     * The RSSI is kept as text, so it is shown as set and never parsed into a number here.
     */
    private String rssi;
    private String tags;
    private String deviceStatus;
    /**
     * The colour is text as well, and nothing here checks its format.
     */
    private String color;
    private String deviceImage;
    private String deviceData;
    private String deviceDataStatus;
    private String deviceImageStatus;
    /**
     * False until setUpdating(true) is called, which is also the state of a newly created row.
     */
    private boolean updating;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDeviceImage(String deviceImage) {
        this.deviceImage = deviceImage;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public String getDeviceDataStatus() {
        return deviceDataStatus;
    }

    public void setDeviceDataStatus(String deviceDataStatus) {
        this.deviceDataStatus = deviceDataStatus;
    }

    public String getDeviceImageStatus() {
        return deviceImageStatus;
    }

    public void setDeviceImageStatus(String deviceImageStatus) {
        this.deviceImageStatus = deviceImageStatus;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }
}
