/*
 * Holds the settings of the Eddystone UID frame as a Gson-mappable, Serializable bean: an enable
 * flag, namespace and instance strings, and the same four int power and interval values as the TLM
 * and URL models, under the same JSON keys.
 */
package com.talrilor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EddystoneUIDModel implements Serializable {

    /**
     * Independent of EddystoneModel's isEddystoneUIDEnabled; nothing here keeps the two in step.
     */
    @SerializedName("isUIDEnabled")
    @Expose
    private boolean isUIDEnabled;

    /**
     * Kept as Strings with no length or format check; each stays null when the JSON lacks its key.
     */
    @SerializedName("uidNamespace")
    @Expose
    private String uidNamespace;


    @SerializedName("uidInstance")
    @Expose
    private String uidInstance;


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

    public boolean isUIDEnabled() {
        return isUIDEnabled;
    }

    public void setUIDEnabled(boolean UIDEnabled) {
        isUIDEnabled = UIDEnabled;
    }

    public String getUidNamespace() {
        return uidNamespace;
    }

    public void setUidNamespace(String uidNamespace) {
        this.uidNamespace = uidNamespace;
    }

    public String getUidInstance() {
        return uidInstance;
    }

    public void setUidInstance(String uidInstance) {
        this.uidInstance = uidInstance;
    }

    public int getBroadcastPowerTx() {
        return broadcastPowerTx;
    }

    /**
     * The parameter is named broadcastTXPower, but it sets the broadcastPowerTx field, which is
     * serialized under the key broadcastPowerTx.
     */
    public void setBroadcastPowerTx(int broadcastTXPower) {
        this.broadcastPowerTx = broadcastTXPower;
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

    /**
     * Reads 0 when the JSON omits this value, and callers cannot tell that apart from an explicit
     * 0.
     */
    public int getEnergySavingInterval() {
        return energySavingInterval;
    }

    public void setEnergySavingInterval(int energySavingInterval) {
        this.energySavingInterval = energySavingInterval;
    }
}
