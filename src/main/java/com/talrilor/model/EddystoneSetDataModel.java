/*
 * Gathers many settings in one mutable bean: the four frame enable switches, int command,
 * sub-command and parameter ids, and string fields for major, minor, RSSI, transmit power,
 * intervals, UUID, Eddystone URL, UID namespace and instance, and a command name. Unlike
 * EddystoneRequestModel, the ids here are ints, so values moving between the two need converting.
 * Nothing here validates or links fields; each setter just stores its argument and each getter
 * returns it.
 */
package com.talrilor.model;

public class EddystoneSetDataModel {
    /**
     * All four switches default to false, so a freshly built instance reports every frame as
     * disabled until the matching setter is called.
     */
    private boolean isIBeaconEnabled;
    private boolean isEddystoneUIDEnabled;
    private boolean isEddystoneURLEnabled;
    private boolean isEddystoneTLMEnabled;

    /**
     * These default to 0 until set, and an explicitly set zero looks the same as an unset id.
     */
    private int commandId;
    private int subCommandId;
    private int parameterId;

    /**
     * Numeric-looking settings are kept as Strings, so formatting and range checks fall to whoever
     * fills or reads them; each one is null until set.
     */
    private String major;
    private String minor;
    private String rssi;
    /**
     * The accessors are getBroadcasPowerTx and setBroadcasPowerTx, matching this spelling.
     */
    private String broadcasPowerTx;
    private String advertisementInterval;
    private String energySavingPower;
    private String energyInterval;
    private String uuid;
    private String eddystoneUrl;
    private String commandName;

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

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public int getSubCommandId() {
        return subCommandId;
    }

    public void setSubCommandId(int subCommandId) {
        this.subCommandId = subCommandId;
    }

    public int getParameterId() {
        return parameterId;
    }

    public void setParameterId(int parameterId) {
        this.parameterId = parameterId;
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

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getBroadcasPowerTx() {
        return broadcasPowerTx;
    }

    public void setBroadcasPowerTx(String broadcasPowerTx) {
        this.broadcasPowerTx = broadcasPowerTx;
    }

    public String getAdvertisementInterval() {
        return advertisementInterval;
    }

    public void setAdvertisementInterval(String advertisementInterval) {
        this.advertisementInterval = advertisementInterval;
    }

    public String getEnergySavingPower() {
        return energySavingPower;
    }

    public void setEnergySavingPower(String energySavingPower) {
        this.energySavingPower = energySavingPower;
    }

    public String getEnergyInterval() {
        return energyInterval;
    }

    public void setEnergyInterval(String energyInterval) {
        this.energyInterval = energyInterval;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEddystoneUrl() {
        return eddystoneUrl;
    }

    public void setEddystoneUrl(String eddystoneUrl) {
        this.eddystoneUrl = eddystoneUrl;
    }

    /**
     * Declared after the other fields but behaves the same: plain storage, null until set, with no
     * check that namespace and instance are filled together.
     */
    private String eddystoneUIDNamespace;
    private String eddystoneUIDInstance;

    public String getEddystoneUIDNamespace() {
        return eddystoneUIDNamespace;
    }

    public void setEddystoneUIDNamespace(String eddystoneUIDNamespace) {
        this.eddystoneUIDNamespace = eddystoneUIDNamespace;
    }

    public String getEddystoneUIDInstance() {
        return this.eddystoneUIDInstance;
    }

    public void setEddystoneUIDInstance(String eddystoneUIDInstance) {
        this.eddystoneUIDInstance = eddystoneUIDInstance;
    }

    /**
     * A free-text label; no code here ties it to commandId or the other ids.
     */
    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }
}
