package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The SmartDeviceTypeConfig table, the cached device type configuration. Only its rows as a whole
 * are used: a new model's delete empties the table. The table has no id column, so the key is the
 * rowid.
 */
public class SqLiteSmartDeviceTypeConfigModel extends SqLiteModel<SqLiteSmartDeviceTypeConfigModel> {

    @Override
    protected String getTableName() {
        return "SmartDeviceTypeConfig";
    }

    @Override
    protected String getKeyColumn() {
        return "rowid";
    }

    @Override
    protected SqLiteSmartDeviceTypeConfigModel create() {
        return new SqLiteSmartDeviceTypeConfigModel();
    }

    @Override
    protected ContentValues GetColumnValues() {
        return new ContentValues();
    }

    @Override
    protected void fetch(SqLiteSmartDeviceTypeConfigModel model, Cursor cursor) {
    }
}
