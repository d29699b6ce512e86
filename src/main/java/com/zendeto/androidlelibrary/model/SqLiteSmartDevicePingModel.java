/*
 * Holds one device sighting and maps it to and from a SmartDevicePing row. Setters fill the
 * fields, and GetColumnValues turns them into the column map that the base class writes. fetch
 * copies a cursor row back, including the Id column as the key.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of the SmartDevicePing table: one sighting of a smart device, kept until it is uploaded.
 * Times are epoch seconds. Accuracy and battery level have no column, so they are held only in
 * memory and read back as 0.
 */
public class SqLiteSmartDevicePingModel extends SqLiteModel<SqLiteSmartDevicePingModel> {
    /**
     * Raw bytes for the Data blob column. This may be null in memory, but it is never written as
     * null.
     */
    private byte[] data;
    private String deviceMacAddress;
    private double firmwareVersion;
    private int rssi;
    /**
     * A single signed byte, which is stored as an integer and narrowed back in fetch.
     */
    private byte advertisementInfo;
    private long firstSeen;
    private long lastSeen;
    private double latitude;
    private double longitude;
    private double accuracy;
    private int batteryLevel;

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public double getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(double firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getRSSI() {
        return rssi;
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
    }

    public byte getAdvertisementInfo() {
        return advertisementInfo;
    }

    public void setAdvertisementInfo(byte advertisementInfo) {
        this.advertisementInfo = advertisementInfo;
    }

    public long getFirstSeen() {
        return firstSeen;
    }

    public void setFirstSeen(long firstSeen) {
        this.firstSeen = firstSeen;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    @Override
    protected String getTableName() {
        return "SmartDevicePing";
    }

    @Override
    protected String getKeyColumn() {
        // Unlike the rowid-keyed tables, this table has its own Id column, which fetch reads back.
        return "Id";
    }

    @Override
    protected SqLiteSmartDevicePingModel create() {
        return new SqLiteSmartDevicePingModel();
    }

    /**
     * Data is declared not null; a missing one is stored as an empty blob.
     */
    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        values.put("Data", data == null ? new byte[0] : data);
        values.put("DeviceMacAddress", deviceMacAddress);
        // FirmwareVersion is a number here, unlike the text firmware version of the firmware
        // details table.
        values.put("FirmwareVersion", firmwareVersion);
        values.put("Rssi", rssi);
        // The byte is boxed and stored with its sign, so a byte of 0xC8 is written as -56.
        values.put("AdvertisementInfo", advertisementInfo);
        // FirstSeen and LastSeen go in as longs, so the epoch seconds are kept exact.
        values.put("FirstSeen", firstSeen);
        values.put("LastSeen", lastSeen);
        values.put("Latitude", latitude);
        values.put("Longitude", longitude);
        return values;
    }

    @Override
    protected void fetch(SqLiteSmartDevicePingModel model, Cursor cursor) {
        // The Id column becomes the model's id, so a loaded ping carries the key that getKeyColumn
        // names.
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        model.setData(cursor.getBlob(cursor.getColumnIndexOrThrow("Data")));
        model.setDeviceMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("DeviceMacAddress")));
        model.setFirmwareVersion(cursor.getDouble(cursor.getColumnIndexOrThrow("FirmwareVersion")));
        model.setRSSI(cursor.getInt(cursor.getColumnIndexOrThrow("Rssi")));
        // getInt returns the stored -56 and the cast keeps it at -56, so the byte written in
        // GetColumnValues round-trips unchanged.
        model.setAdvertisementInfo((byte) cursor.getInt(cursor.getColumnIndexOrThrow("AdvertisementInfo")));
        model.setFirstSeen(cursor.getLong(cursor.getColumnIndexOrThrow("FirstSeen")));
        model.setLastSeen(cursor.getLong(cursor.getColumnIndexOrThrow("LastSeen")));
        model.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("Latitude")));
        model.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("Longitude")));
    }
}
