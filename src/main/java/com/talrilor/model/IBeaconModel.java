/*
 * Holds iBeacon broadcast settings as a plain bean that can go through Java serialization and
 * through Gson JSON mapping. Each of the nine fields is marked @Expose and given a @SerializedName
 * equal to its own field name, so the JSON keys match the field names exactly, spelling included.
 */
package com.talrilor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IBeaconModel implements Serializable {
    @Expose
    @SerializedName("isIBeaconEnabled")
    private boolean isIBeaconEnabled;
    @Expose
    @SerializedName("beaconUUID")
    private String beaconUUID;
    @Expose
    @SerializedName("major")
    private String major;
    @Expose
    @SerializedName("minor")
    private String minor;
    @Expose
    @SerializedName("rssi")
    private int rssi;
    @Expose
    @SerializedName("broadcastPowerTx")
    private int broadcastPowerTx;
    /**
     * Typed as short, so it holds only -32768 to 32767, unlike the int-typed interval and power
     * fields.
     */
    @Expose
    @SerializedName("adversitementInterval")
    private short adversitementInterval;
    @Expose
    @SerializedName("energySavingPowerTx")
    private int energySavingPowerTx;

    @Expose
    @SerializedName("energySavingInterval")
    private int energySavingInterval;

    public boolean isIBeaconEnabled() {
        return isIBeaconEnabled;
    }

    public void setIBeaconEnabled(boolean IBeaconEnabled) {
        isIBeaconEnabled = IBeaconEnabled;
    }

    public String getBeaconUUID() {
        return beaconUUID;
    }

    public void setBeaconUUID(String beaconUUID) {
        this.beaconUUID = beaconUUID;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getBroadcastPowerTx() {
        return broadcastPowerTx;
    }

    public void setBroadcastPowerTx(int broadcastPowerTx) {
        this.broadcastPowerTx = broadcastPowerTx;
    }

    public short getAdversitementInterval() {
        return adversitementInterval;
    }

    public void setAdversitementInterval(short adversitementInterval) {
        this.adversitementInterval = adversitementInterval;
    }

    public int getEnergySavingPowerTx() {
        return energySavingPowerTx;
    }

    public void setEnergySavingPowerTx(int energySavingPowerTx) {
        this.energySavingPowerTx = energySavingPowerTx;
    }



    public int getEnergySavingInterval() {
        return energySavingInterval;
    }

    public void setEnergySavingInterval(int energySavingInterval) {
        this.energySavingInterval = energySavingInterval;
    }
}
