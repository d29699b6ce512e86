/*
 * Holds one piece of data received from a device and maps it to the DeviceData table for the
 * inherited SqLiteModel operations, writing columns by name and reading them back by position.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.database.Cursor;

public class SqLiteDeviceData extends SqLiteModel<SqLiteDeviceData> {
    private int assetId;
    private byte[] data;
    /**
     * Not among the written columns and not set by fetch, so its value is lost on a save and
     * reload.
     */
    private String jsonData;
    private String macAddress;
    private String rawData;

    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int _assetId) {
        assetId = _assetId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] _data) {
        data = _data;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String _jsonData) {
        jsonData = _jsonData;
    }

    public void setMacAddress(String value) {
        macAddress = value;
    }

    public String getMacAddress() {
        return macAddress;
    }

    String getRawData() {
        return rawData;
    }

    void setRawData(String _rawData) {
        rawData = _rawData;
    }

    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        values.put("AssetId", assetId);
        values.put("MacAddress", macAddress);
        values.put("Data", data);
        // A null raw string is stored as an empty string, so a reloaded record returns empty text
        // rather than null.
        values.put("RawData", (rawData == null) ? "" : rawData);
        return values;
    }

    protected String getTableName() {
        return "DeviceData";
    }

    protected String getKeyColumn() {
        return "Id";
    }

    protected SqLiteDeviceData create() {
        return new SqLiteDeviceData();
    }

    /**
     * The indexes assume the column order Id, AssetId, MacAddress, RawData, Data.
     */
    protected void fetch(SqLiteDeviceData model, Cursor cursor) {
        model.setId(cursor.getLong(0));
        model.setAssetId(cursor.getInt(1));
        model.setMacAddress(cursor.getString(2));
        model.setRawData(cursor.getString(3));
        model.setData(cursor.getBlob(4));
    }
}
