/*
 * Maps one device's firmware versions to a row of SmartDeviceFirmwareDetails and back.
 * GetColumnValues builds the column map that save writes, and fetch fills a model from a cursor
 * row. save overrides the base class so that the row is matched on the MAC address rather than on
 * the key column.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;

/**
 * Row of the SmartDeviceFirmwareDetails table: the firmware versions last read from a device. Its
 * Id column is not a row key, so a device's row is found by its MAC address.
 */
public class SqLiteSmartDeviceFirmwareDetailsModel extends SqLiteModel<SqLiteSmartDeviceFirmwareDetailsModel> {
    private String deviceMacAddress;
    private String firmwareVersion;
    private String stmFirmwareVersion;

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setStmFirmwareVersion(String stmFirmwareVersion) {
        this.stmFirmwareVersion = stmFirmwareVersion;
    }

    /**
     * Updates the row of this MAC address, or inserts one when there is none.
     */
    @Override
    public void save(Context context) {
        SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(context);
        try {
            ContentValues values = GetColumnValues();
            // update returns the number of rows it changed, so 0 means no row carries this MAC
            // yet, and only then is a row inserted. When a row is already present, its three
            // columns are overwritten in place.
            if (db.update(getTableName(), values, "DeviceMacAddress = ?", new String[]{deviceMacAddress}) == 0) {
                // insert returns the new rowid, or -1 if the insert fails, and that value becomes
                // the id, in line with the rowid key column.
                setId(db.insert(getTableName(), null, values));
            }
        } catch (Exception e) {
            // Any failure is only printed, so the caller cannot tell that nothing was written.
            e.printStackTrace();
        }
    }

    @Override
    protected String getTableName() {
        return "SmartDeviceFirmwareDetails";
    }

    @Override
    protected String getKeyColumn() {
        return "rowid";
    }

    @Override
    protected SqLiteSmartDeviceFirmwareDetailsModel create() {
        return new SqLiteSmartDeviceFirmwareDetailsModel();
    }

    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        values.put("DeviceMacAddress", deviceMacAddress);
        values.put("FirmwareVersion", firmwareVersion);
        values.put("STMFirmwareVersion", stmFirmwareVersion);
        return values;
    }

    @Override
    protected void fetch(SqLiteSmartDeviceFirmwareDetailsModel model, Cursor cursor) {
        // fetch leaves the id as it is and copies only these three columns.
        model.setDeviceMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("DeviceMacAddress")));
        model.setFirmwareVersion(cursor.getString(cursor.getColumnIndexOrThrow("FirmwareVersion")));
        model.setStmFirmwareVersion(cursor.getString(cursor.getColumnIndexOrThrow("STMFirmwareVersion")));
    }
}
