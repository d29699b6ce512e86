/*
 * Holds one device type record and maps it to and from a SmartDeviceType row. GetColumnValues
 * writes every field, the key included, into the column map that the base class saves. fetch reads
 * each column back and turns the 0/1 integers into booleans. SmartDeviceTypeId is both the key
 * column and the model id, so the two are equal on any row read through fetch.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of the SmartDeviceType table: a device type with its latest firmware and firmware files.
 * The fields carry the server's names, so the device type records deserialize into it with Gson.
 * The table has no id column; SmartDeviceTypeId is the key, and fetch sets the id from it.
 */
public class SqLiteSmartDeviceTypeModel extends SqLiteModel<SqLiteSmartDeviceTypeModel> {
    /**
     * Key of the row and the source of the model id in fetch. It is written as an ordinary column,
     * so an inserted row holds the key itself.
     */
    private int SmartDeviceTypeId;
    private String Name;
    /**
     * The four Has flags are stored as the integers 1 or 0 and are read back by comparing with 1.
     */
    private boolean HasCabinetHealth;
    private boolean HasPowerSensor;
    private boolean HasGPS;
    private boolean HasVision;
    /**
     * Reference, SerialNumberPrefix, HwMajor, HwMinor and FileName are public, so code can set
     * them directly as well as through the setters. GetColumnValues reads the fields either way.
     */
    public String Reference;
    public String SerialNumberPrefix;
    public int HwMajor;
    public int HwMinor;
    /**
     * Firmware numbers are floats. They are written as floats and read with getFloat, so a value
     * such as 1.1f comes back as the same float.
     */
    private float LatestFirmware;
    /**
     * CreatedOn and ModifiedOn are kept as text, just as received, and are never parsed here.
     */
    private String CreatedOn;
    private String ModifiedOn;
    public String FileName;
    private String STMFileName;
    private float LatestSTMFirmware;
    /**
     * MacAddressFrom and MacAddressTo are stored and read as plain strings, and nothing in this
     * class compares MAC addresses against them.
     */
    private String MacAddressFrom;
    private String MacAddressTo;
    /**
     * BINFileName has a setter but no getter here. It still reaches the table through
     * GetColumnValues.
     */
    private String BINFileName;
    private String ZIPFileName;

    public int getSmartDeviceTypeId() {
        return SmartDeviceTypeId;
    }

    public void setSmartDeviceTypeId(int smartDeviceTypeId) {
        SmartDeviceTypeId = smartDeviceTypeId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean getHasCabinetHealth() {
        return HasCabinetHealth;
    }

    public void setHasCabinetHealth(boolean hasCabinetHealth) {
        HasCabinetHealth = hasCabinetHealth;
    }

    public boolean getHasPowerSensor() {
        return HasPowerSensor;
    }

    public void setHasPowerSensor(boolean hasPowerSensor) {
        HasPowerSensor = hasPowerSensor;
    }

    public boolean getHasGPS() {
        return HasGPS;
    }

    public void setHasGPS(boolean hasGPS) {
        HasGPS = hasGPS;
    }

    public boolean getHasVision() {
        return HasVision;
    }

    public void setHasVision(boolean hasVision) {
        HasVision = hasVision;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String reference) {
        Reference = reference;
    }

    public String getSerialNumberPrefix() {
        return SerialNumberPrefix;
    }

    public void setSerialNumberPrefix(String serialNumberPrefix) {
        SerialNumberPrefix = serialNumberPrefix;
    }

    public int getHwMajor() {
        return HwMajor;
    }

    public void setHwMajor(int hwMajor) {
        HwMajor = hwMajor;
    }

    public int getHwMinor() {
        return HwMinor;
    }

    public void setHwMinor(int hwMinor) {
        HwMinor = hwMinor;
    }

    public float getLatestFirmware() {
        return LatestFirmware;
    }

    public void setLatestFirmware(float latestFirmware) {
        LatestFirmware = latestFirmware;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getSTMFileName() {
        return STMFileName;
    }

    public void setSTMFileName(String STMFileName) {
        this.STMFileName = STMFileName;
    }

    public float getLatestSTMFirmware() {
        return LatestSTMFirmware;
    }

    public void setLatestSTMFirmware(float latestSTMFirmware) {
        LatestSTMFirmware = latestSTMFirmware;
    }

    public String getMacAddressFrom() {
        return MacAddressFrom;
    }

    public void setMacAddressFrom(String macAddressFrom) {
        MacAddressFrom = macAddressFrom;
    }

    public String getMacAddressTo() {
        return MacAddressTo;
    }

    public void setMacAddressTo(String macAddressTo) {
        MacAddressTo = macAddressTo;
    }

    public void setBINFileName(String BINFileName) {
        this.BINFileName = BINFileName;
    }

    public String getZIPFileName() {
        return ZIPFileName;
    }

    public void setZIPFileName(String ZIPFileName) {
        this.ZIPFileName = ZIPFileName;
    }

    @Override
    protected String getTableName() {
        return "SmartDeviceType";
    }

    @Override
    protected String getKeyColumn() {
        // The key column is the type id itself, not a rowid, so two models with the same type id
        // address the same row.
        return "SmartDeviceTypeId";
    }

    @Override
    protected SqLiteSmartDeviceTypeModel create() {
        return new SqLiteSmartDeviceTypeModel();
    }

    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        // The key goes into the map too, so the row holds the type id from this model.
        values.put("SmartDeviceTypeId", SmartDeviceTypeId);
        values.put("Name", Name);
        // ContentValues stores a boolean as 1 or 0.
        values.put("HasCabinetHealth", HasCabinetHealth);
        values.put("HasPowerSensor", HasPowerSensor);
        values.put("HasGPS", HasGPS);
        values.put("HasVision", HasVision);
        values.put("Reference", Reference);
        values.put("SerialNumberPrefix", SerialNumberPrefix);
        values.put("HwMajor", HwMajor);
        values.put("HwMinor", HwMinor);
        values.put("LatestFirmware", LatestFirmware);
        values.put("CreatedOn", CreatedOn);
        values.put("ModifiedOn", ModifiedOn);
        values.put("FileName", FileName);
        values.put("STMFileName", STMFileName);
        values.put("LatestSTMFirmware", LatestSTMFirmware);
        values.put("MacAddressFrom", MacAddressFrom);
        values.put("MacAddressTo", MacAddressTo);
        values.put("BINFileName", BINFileName);
        values.put("ZIPFileName", ZIPFileName);
        return values;
    }

    @Override
    protected void fetch(SqLiteSmartDeviceTypeModel model, Cursor cursor) {
        // The type id is read before setId, so the id copies the value just loaded. If the two
        // lines were swapped, the id would copy the previous field value, which is 0 on a fresh
        // model from create().
        model.setSmartDeviceTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceTypeId")));
        model.setId(model.getSmartDeviceTypeId());
        // getColumnIndexOrThrow throws when a column is missing from the cursor, so a query must
        // select all twenty columns, not a subset.
        model.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        // Only a stored 1 reads back as true; any other integer, such as 2, gives false.
        model.setHasCabinetHealth(cursor.getInt(cursor.getColumnIndexOrThrow("HasCabinetHealth")) == 1);
        model.setHasPowerSensor(cursor.getInt(cursor.getColumnIndexOrThrow("HasPowerSensor")) == 1);
        model.setHasGPS(cursor.getInt(cursor.getColumnIndexOrThrow("HasGPS")) == 1);
        model.setHasVision(cursor.getInt(cursor.getColumnIndexOrThrow("HasVision")) == 1);
        model.setReference(cursor.getString(cursor.getColumnIndexOrThrow("Reference")));
        model.setSerialNumberPrefix(cursor.getString(cursor.getColumnIndexOrThrow("SerialNumberPrefix")));
        model.setHwMajor(cursor.getInt(cursor.getColumnIndexOrThrow("HwMajor")));
        model.setHwMinor(cursor.getInt(cursor.getColumnIndexOrThrow("HwMinor")));
        // getFloat narrows the stored real back to the float that was written.
        model.setLatestFirmware(cursor.getFloat(cursor.getColumnIndexOrThrow("LatestFirmware")));
        model.setCreatedOn(cursor.getString(cursor.getColumnIndexOrThrow("CreatedOn")));
        model.setModifiedOn(cursor.getString(cursor.getColumnIndexOrThrow("ModifiedOn")));
        model.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("FileName")));
        model.setSTMFileName(cursor.getString(cursor.getColumnIndexOrThrow("STMFileName")));
        model.setLatestSTMFirmware(cursor.getFloat(cursor.getColumnIndexOrThrow("LatestSTMFirmware")));
        model.setMacAddressFrom(cursor.getString(cursor.getColumnIndexOrThrow("MacAddressFrom")));
        model.setMacAddressTo(cursor.getString(cursor.getColumnIndexOrThrow("MacAddressTo")));
        model.setBINFileName(cursor.getString(cursor.getColumnIndexOrThrow("BINFileName")));
        model.setZIPFileName(cursor.getString(cursor.getColumnIndexOrThrow("ZIPFileName")));
    }
}
