/*
 * Holds the settings of the Eddystone URL frame as a Gson-mappable, Serializable bean: an enable
 * flag, the URL string, and the same four int power and interval values used by the TLM and UID
 * models. Unlike those two, it has a toString that lists every field.
 */
package com.talrilor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EddystoneURLModel implements Serializable {

    /**
     * Separate from EddystoneModel's isEddystoneURLEnabled; nothing here keeps the two in step.
     */
    @SerializedName("isURLEnabled")
    @Expose
    private boolean isURLEnabled;

    /**
     * The JSON key is eddyStoneUrl with a capital S, unlike EddystoneSetDataModel's eddystoneUrl
     * field. The string is stored as given, with no encoding or length check.
     */
    @SerializedName("eddyStoneUrl")
    @Expose
    private String eddyStoneUrl;


    @SerializedName("broadcastPowerTx")
    @Expose
    private int broadcastPowerTx;

    @SerializedName("adversitementInterval")
    @Expose
    private int adversitementInterval;

    @SerializedName("energySavingPowerTx")
    @Expose
    private int energySavingPowerTx;


    @SerializedName("energySavingInterval")
    @Expose
    private int energySavingInterval;

    public boolean isURLEnabled() {
        return isURLEnabled;
    }

    public void setURLEnabled(boolean URLEnabled) {
        isURLEnabled = URLEnabled;
    }

    public String getEddyStoneUrl() {
        return eddyStoneUrl;
    }

    public void setEddyStoneUrl(String eddyStoneUrl) {
        this.eddyStoneUrl = eddyStoneUrl;
    }

    public int getBroadcastPowerTx() {
        return broadcastPowerTx;
    }

    public void setBroadcastPowerTx(int broadcastPowerTx) {
        this.broadcastPowerTx = broadcastPowerTx;
    }

    public int getAdversitementInterval() {
        return adversitementInterval;
    }

    public void setAdversitementInterval(int adversitementInterval) {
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

    @Override
    public String toString() {
        // A URL that was never set prints inside quotes as eddyStoneUrl='null', and any int that
        // was never set shows as 0.
        return "EddystoneURLModel{" +
                "isURLEnabled=" + isURLEnabled +
                ", eddyStoneUrl='" + eddyStoneUrl + '\'' +
                ", broadcastPowerTx=" + broadcastPowerTx +
                ", adversitementInterval=" + adversitementInterval +
                ", energySavingPowerTx=" + energySavingPowerTx +
                ", energySavingInterval=" + energySavingInterval +
                '}';
    }
}
