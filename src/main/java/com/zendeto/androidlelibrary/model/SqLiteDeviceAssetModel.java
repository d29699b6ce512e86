/*
 * Maps one DeviceAssetData row for SqLiteModel. The table uses SQLite's implicit rowid as its key
 * column, but delete matches rows by asset serial instead. fetch writes the two fields directly,
 * because the class has no setters.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Row of the DeviceAssetData table: an installation linking an asset serial to a smart device
 * serial. AssetSerialNo is the table's key.
 */
public class SqLiteDeviceAssetModel extends SqLiteModel<SqLiteDeviceAssetModel> {
    private String assetSerialNo;
    private String smartDeviceSerialNo;

    public String getAssetSerialNo() {
        return assetSerialNo;
    }

    public String getSmartDeviceSerialNo() {
        return smartDeviceSerialNo;
    }

    /**
     * Removes the row of this asset serial.
     */
    @Override
    public Boolean delete(Context context) {
        // Removes every row with this asset serial, not just the row with this model's rowid.
        return delete(context, "AssetSerialNo = ?", new String[]{assetSerialNo});
    }

    @Override
    protected String getTableName() {
        return "DeviceAssetData";
    }

    @Override
    protected String getKeyColumn() {
        // rowid is the implicit SQLite column, which exists even though the schema does not
        // declare it.
        return "rowid";
    }

    @Override
    protected SqLiteDeviceAssetModel create() {
        return new SqLiteDeviceAssetModel();
    }

    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        values.put("AssetSerialNo", assetSerialNo);
        values.put("SmartDeviceSerialNo", smartDeviceSerialNo);
        return values;
    }

    @Override
    protected void fetch(SqLiteDeviceAssetModel model, Cursor cursor) {
        // The fields are assigned directly because there are no setters; rowid is not read here.
        model.assetSerialNo = cursor.getString(cursor.getColumnIndexOrThrow("AssetSerialNo"));
        model.smartDeviceSerialNo = cursor.getString(cursor.getColumnIndexOrThrow("SmartDeviceSerialNo"));
    }
}
