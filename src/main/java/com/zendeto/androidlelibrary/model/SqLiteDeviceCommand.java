/*
 * Represents one command sent to a smart device, stored as a row of the DeviceCommand table
 * through the save, list, load and delete methods inherited from SqLiteModel. GetColumnValues
 * turns the fields into named columns for writing, while fetch reads a row back by column position
 * into a fresh instance made by create. Reads use positions and writes use names, so the two agree
 * only while the table's column order matches fetch's indexes.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.database.Cursor;

public class SqLiteDeviceCommand extends SqLiteModel<SqLiteDeviceCommand> {
    private int smartDeviceCommandId;
    private int smartDeviceId;
    private int smartDeviceTypeCommandId;
    private String value;
    private boolean isSuccess;
    private String result;
    private String macAddress;
    private long executedAt;
    private byte[] commandBytes;
    private int modifiedByUserId;

    public int getSmartDeviceCommandId() {
        return smartDeviceCommandId;
    }

    public void setSmartDeviceCommandId(int _smartDeviceCommandId) {
        smartDeviceCommandId = _smartDeviceCommandId;
    }

    public int getSmartDeviceId() {
        return smartDeviceId;
    }

    public void setSmartDeviceId(int _smartDeviceId) {
        smartDeviceId = _smartDeviceId;
    }

    public int getSmartDeviceTypeCommandId() {
        return smartDeviceTypeCommandId;
    }

    public void setSmartDeviceTypeCommandId(int _smartDeviceTypeCommandId) {
        smartDeviceTypeCommandId = _smartDeviceTypeCommandId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String _macAddress) {
        macAddress = _macAddress;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String _value) {
        value = _value;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String _result) {
        result = _result;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean _isSuccess) {
        isSuccess = _isSuccess;
    }

    public long getExecutedAt() {
        return executedAt;
    }

    public void setCommandBytes(byte[] _commandBytes) {
        commandBytes = _commandBytes;
    }

    public byte[] getCommandBytes() {
        return commandBytes;
    }

    public void setExecutedAt(long _executedAt) {
        executedAt = _executedAt;
    }

    public int getModifiedByUserId() {
        return modifiedByUserId;
    }

    public void setModifiedByUserId(int _modifiedByUserId) {
        modifiedByUserId = _modifiedByUserId;
    }

    /**
     * Builds the column map that save uses for both update and insert. The Id key column is not
     * among these values, so save matches rows by the inherited id field and stores the value
     * db.insert returns.
     */
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        values.put("SmartDeviceId", smartDeviceId);
        values.put("SmartDeviceCommandId", smartDeviceCommandId);
        values.put("SmartDeviceTypeCommandId", smartDeviceTypeCommandId);
        values.put("Value", value);
        // SQLite has no boolean type, so this is kept as an integer, 1 for true and 0 for false,
        // which is what fetch checks for.
        values.put("IsSuccess", isSuccess);
        values.put("Result", result);
        values.put("MacAddress", macAddress);
        values.put("ExecutedAt", executedAt);
        values.put("CommandBytes", commandBytes);
        values.put("ModifiedByUserId", modifiedByUserId);
        return values;
    }

    protected String getTableName() {
        return "DeviceCommand";
    }

    protected String getKeyColumn() {
        return "Id";
    }

    protected SqLiteDeviceCommand create() {
        return new SqLiteDeviceCommand();
    }

    /**
     * Called once per cursor row by the inherited list and load methods, with the cursor already
     * on that row; for example, index 0 is the row ID and index 10 the command bytes.
     */
    protected void fetch(SqLiteDeviceCommand model, Cursor cursor) {
        model.setId(cursor.getLong(0));
        model.setSmartDeviceId(cursor.getInt(1));
        model.setSmartDeviceCommandId(cursor.getInt(2));
        model.setSmartDeviceTypeCommandId(cursor.getInt(3));
        model.setValue(cursor.getString(4));
        // Any stored value other than 1 yields false, so 2 would read as not successful.
        model.setIsSuccess(cursor.getInt(5) == 1);
        model.setResult(cursor.getString(6));
        model.setMacAddress(cursor.getString(7));
        model.setExecutedAt(cursor.getLong(9));
        model.setCommandBytes(cursor.getBlob(10));
        model.setModifiedByUserId(cursor.getInt(11));
    }
}
