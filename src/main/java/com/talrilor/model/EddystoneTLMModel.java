/*
 * Holds the settings of the Eddystone TLM frame as a Gson-mappable, Serializable bean: an enable
 * flag and four int values for advertising interval, broadcast power, and energy-saving power and
 * interval.
 */
package com.talrilor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EddystoneTLMModel implements Serializable {
    /**
     * Stored separately from EddystoneModel's isEddystoneTLMEnabled; nothing here keeps the two in
     * step.
     */
    @SerializedName("isTLMEnabled")
    @Expose
    private boolean isTLMEnabled;

    /**
     * The JSON key is spelled adversitementInterval, as in the UID and URL models, so all three
     * use the same key for this value.
     */
    @SerializedName("adversitementInterval")
    @Expose
    private int adversitementInterval;

    @SerializedName("broadcastPowerTx")
    @Expose
    private int broadcastPowerTx;

    /**
     * Like the other ints, this reads 0 when the JSON omits its key.
     */
    @SerializedName("energySavingInterval")
    @Expose
    private int energySavingInterval;


    @SerializedName("energySavingPowerTx")
    @Expose
    private int energySavingPowerTx;


    public boolean isTLMEnabled() {
        return isTLMEnabled;
    }

    public void setTLMEnabled(boolean TLMEnabled) {
        isTLMEnabled = TLMEnabled;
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
}
