/*
 * Stores raw byte payloads tagged with a MAC address in the ImberaHubData table, using the
 * inherited SqLiteModel save, list, load and delete methods.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.database.Cursor;

public class SqLiteImberaDeviceData extends SqLiteModel<SqLiteImberaDeviceData> {
    private byte[] data;
    private String macAddress;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String _macAddress) {
        macAddress = _macAddress;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] _data) {
        data = _data;
    }

    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        values.put("Data", data);
        values.put("MacAddress", macAddress);
        return values;
    }

    protected String getTableName() {
        return "ImberaHubData";
    }

    protected String getKeyColumn() {
        return "Id";
    }

    protected SqLiteImberaDeviceData create() {
        return new SqLiteImberaDeviceData();
    }

    /**
     * Reads by position and assumes the column order Id, Data, MacAddress; a different table order
     * would load the wrong fields.
     */
    protected void fetch(SqLiteImberaDeviceData model, Cursor cursor) {
        model.setId(cursor.getLong(0));
        model.setData(cursor.getBlob(1));
        model.setMacAddress(cursor.getString(2));
    }
}
