/*
 * Holds a beacon's advertising configuration as one Gson-mappable object: eight boolean switches,
 * a globalTx string, and four nested models for the iBeacon, Eddystone TLM, UID and URL frames.
 * Gson reads and writes the fields directly, so the JSON keys come from the @SerializedName values
 * and not from the getter names. Serializable lets the whole tree pass through Java serialization,
 * provided each nested model type is Serializable too. No method checks one field against another.
 */
package com.talrilor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EddystoneModel implements Serializable {

    /**
     * The four PowerSavingFrame flags are kept apart from the four plain Enabled flags below, so
     * setting one of a pair leaves the other untouched. All of them default to false when a JSON
     * key is absent or the object comes from the implicit no-arg constructor.
     */
    @SerializedName("isEddystoneTLMPowerSavingFrameEnabled")
    @Expose
    private boolean isEddystoneTLMPowerSavingFrameEnabled;

    @SerializedName("isEddystoneURLPowerSavingFrameEnabled")
    @Expose
    private boolean isEddystoneURLPowerSavingFrameEnabled;

    @SerializedName("isEddystoneUIDPowerSavingFrameEnabled")
    @Expose
    private boolean isEddystoneUIDPowerSavingFrameEnabled;

    @SerializedName("isIBeaconPowerSavingFrameEnabled")
    @Expose
    private boolean isIBeaconPowerSavingFrameEnabled;

    @SerializedName("isIBeaconEnabled")
    @Expose
    private boolean isIBeaconEnabled;

    @SerializedName("isEddystoneUIDEnabled")
    @Expose
    private boolean isEddystoneUIDEnabled;


    @SerializedName("isEddystoneURLEnabled")
    @Expose
    private boolean isEddystoneURLEnabled;

    @SerializedName("isEddystoneTLMEnabled")
    @Expose
    private boolean isEddystoneTLMEnabled;

    /**
     * Nested models stay null until they are set or the JSON contains the matching key, which here
     * starts with a capital letter, e.g. "IBeaconModel", so callers reading them must handle null.
     */
    @SerializedName("IBeaconModel")
    @Expose
    private IBeaconModel iBeaconModel;


    @SerializedName("EddystoneTLMModel")
    @Expose
    private EddystoneTLMModel eddystoneTLMModel;

    @SerializedName("EddystoneUIDModel")
    @Expose
    private EddystoneUIDModel eddystoneUIDModel;

    @SerializedName("EddystoneURLModel")
    @Expose
    private EddystoneURLModel eddystoneURLModel;

    /**
     * Held as a String, unlike the int broadcastPowerTx in the nested frame models, so any numeric
     * use needs parsing by the caller.
     */
    @SerializedName("globalTx")
    @Expose
    private String globalTx;

    /**
     * Boolean accessors keep the field's is prefix for the getter and swap it for set in the
     * setter, so this field is read by isIBeaconPowerSavingFrameEnabled() and written by
     * setIBeaconPowerSavingFrameEnabled().
     */
    public boolean isIBeaconPowerSavingFrameEnabled() {
        return isIBeaconPowerSavingFrameEnabled;
    }

    public void setIBeaconPowerSavingFrameEnabled(boolean IBeaconPowerSavingFrameEnabled) {
        isIBeaconPowerSavingFrameEnabled = IBeaconPowerSavingFrameEnabled;
    }

    public boolean isEddystoneUIDPowerSavingFrameEnabled() {
        return isEddystoneUIDPowerSavingFrameEnabled;
    }

    public void setEddystoneUIDPowerSavingFrameEnabled(boolean eddystoneUIDPowerSavingFrameEnabled) {
        isEddystoneUIDPowerSavingFrameEnabled = eddystoneUIDPowerSavingFrameEnabled;
    }

    public boolean isEddystoneURLPowerSavingFrameEnabled() {
        return isEddystoneURLPowerSavingFrameEnabled;
    }

    public void setEddystoneURLPowerSavingFrameEnabled(boolean eddystoneURLPowerSavingFrameEnabled) {
        isEddystoneURLPowerSavingFrameEnabled = eddystoneURLPowerSavingFrameEnabled;
    }

    public boolean isEddystoneTLMPowerSavingFrameEnabled() {
        return isEddystoneTLMPowerSavingFrameEnabled;
    }

    public void setEddystoneTLMPowerSavingFrameEnabled(boolean eddystoneTLMPowerSavingFrameEnabled) {
        isEddystoneTLMPowerSavingFrameEnabled = eddystoneTLMPowerSavingFrameEnabled;
    }

    public String getGlobalTx() {
        return globalTx;
    }

    public void setGlobalTx(String globalTx) {
        this.globalTx = globalTx;
    }

    public boolean isIBeaconEnabled() {
        return isIBeaconEnabled;
    }

    public void setIBeaconEnabled(boolean IBeaconEnabled) {
        isIBeaconEnabled = IBeaconEnabled;
    }

    public boolean isEddystoneUIDEnabled() {
        return isEddystoneUIDEnabled;
    }

    public void setEddystoneUIDEnabled(boolean eddystoneUIDEnabled) {
        isEddystoneUIDEnabled = eddystoneUIDEnabled;
    }

    public boolean isEddystoneURLEnabled() {
        return isEddystoneURLEnabled;
    }

    public void setEddystoneURLEnabled(boolean eddystoneURLEnabled) {
        isEddystoneURLEnabled = eddystoneURLEnabled;
    }

    public boolean isEddystoneTLMEnabled() {
        return isEddystoneTLMEnabled;
    }

    public void setEddystoneTLMEnabled(boolean eddystoneTLMEnabled) {
        isEddystoneTLMEnabled = eddystoneTLMEnabled;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this model.
     */
    public IBeaconModel getIBeaconModel() {
        return iBeaconModel;
    }

    public void setIBeaconModel(IBeaconModel iBeaconModel) {
        this.iBeaconModel = iBeaconModel;
    }

    public EddystoneUIDModel getEddystoneUIDModel() {
        return eddystoneUIDModel;
    }

    public void setEddystoneUIDModel(EddystoneUIDModel eddystoneUIDModel) {
        this.eddystoneUIDModel = eddystoneUIDModel;
    }

    public EddystoneURLModel getEddystoneURLModel() {
        return eddystoneURLModel;
    }

    public void setEddystoneURLModel(EddystoneURLModel eddystoneURLModel) {
        this.eddystoneURLModel = eddystoneURLModel;
    }

    public EddystoneTLMModel getEddystoneTLMModel() {
        return eddystoneTLMModel;
    }

    public void setEddystoneTLMModel(EddystoneTLMModel eddystoneTLMModel) {
        this.eddystoneTLMModel = eddystoneTLMModel;
    }

    @Override
    public String toString() {
        // Prints only the four Enabled flags and leaves out the power-saving flags, globalTx and
        // the nested models, so a log line from it does not show the full configuration.
        return "EddystoneModel{" +
                "isIBeaconEnabled=" + isIBeaconEnabled +
                ", isEddystoneUIDEnabled=" + isEddystoneUIDEnabled +
                ", isEddystoneURLEnabled=" + isEddystoneURLEnabled +
                ", isEddystoneTLMEnabled=" + isEddystoneTLMEnabled +
                "}";
    }
}
