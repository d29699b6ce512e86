/*
 * Maps one AssignedDevice row for SqLiteModel. It supplies the table name, the key column, a
 * new-instance factory, the column values to write and the cursor-to-field mapping. The column
 * names in GetColumnValues and fetch must match each other and the table schema.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of the AssignedDevice table: a device associated with a cooler while offline.
 */
public class SqLiteAssignedDeviceModel extends SqLiteModel<SqLiteAssignedDeviceModel> {
    private int smartDeviceId;
    private String coolerId;
    private String macAddress;
    private int storeId;
    /**
     * The association time is kept as text, stored in whatever form the caller set.
     */
    private String associatedOn;

    public void setSmartDeviceId(int smartDeviceId) {
        this.smartDeviceId = smartDeviceId;
    }

    public void setCoolerId(String coolerId) {
        this.coolerId = coolerId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setAssociatedOn(String associatedOn) {
        this.associatedOn = associatedOn;
    }

    @Override
    protected String getTableName() {
        // Must match the table name in the database schema exactly.
        return "AssignedDevice";
    }

    @Override
    protected String getKeyColumn() {
        return "Id";
    }

    @Override
    protected SqLiteAssignedDeviceModel create() {
        // Returns an empty instance, which fetch then fills from a cursor row.
        return new SqLiteAssignedDeviceModel();
    }

    /**
     * Id is left out, so an insert gets the next key and save stores it back.
     */
    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        values.put("SmartDeviceId", smartDeviceId);
        values.put("CoolerId", coolerId);
        values.put("MacAddress", macAddress);
        values.put("StoreId", storeId);
        values.put("AssociatedOn", associatedOn);
        return values;
    }

    @Override
    protected void fetch(SqLiteAssignedDeviceModel model, Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the query did not select that
        // column, so every one of these columns must be in the projection.
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        model.setSmartDeviceId(cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceId")));
        model.setCoolerId(cursor.getString(cursor.getColumnIndexOrThrow("CoolerId")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("MacAddress")));
        model.setStoreId(cursor.getInt(cursor.getColumnIndexOrThrow("StoreId")));
        model.setAssociatedOn(cursor.getString(cursor.getColumnIndexOrThrow("AssociatedOn")));
    }
}
