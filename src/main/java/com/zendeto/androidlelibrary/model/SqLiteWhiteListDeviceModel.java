/*
 * Holds one whitelisted device with its passwords, cooler id and access token, and maps it to
 * WhiteListDevice. GetColumnValues gives the base class every column except ShippingId, and fetch
 * reads those same 22 columns back. saveStatement binds them, plus a NULL ShippingId, to a
 * prepared insert supplied by the caller, then stores the new rowid as the id. The static bindText
 * helper here turns null strings into bound NULLs and is also used by the unassigned device model.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zendeto.bugfender.MyBugfender;

/**
 * Row of the WhiteListDevice table: a device of the user's whitelist and its BLE passwords. The
 * table has no id column, so the key is the rowid, which saveStatement stores.
 */
public class SqLiteWhiteListDeviceModel extends SqLiteModel<SqLiteWhiteListDeviceModel> {
    /**
     * Tag for the log call in saveStatement.
     */
    private static final String TAG = "SqLiteWhiteListDeviceModel";
    private int smartDeviceId;
    private int smartDeviceTypeId;
    private String serialNumber;
    private String macAddress;
    private String iBeaconUuid;
    private int iBeaconMajor;
    private int iBeaconMinor;
    private String eddystoneUid;
    private String eddystoneNameSpace;
    private String eddystoneURL;
    private String primarySASToken;
    /**
     * Named secondry, but read and written as the SecondarySASToken column.
     */
    private String secondrySASToken;
    /**
     * An int flag stored as is in the PasswordFlag column. This class gives it no meaning beyond
     * the stored number.
     */
    private int passwordFlag;
    private String defaultPassword;
    private String passwordGroup1;
    private String passwordGroup2;
    private String passwordGroup3;
    private String passwordGroup4;
    private String passwordGroup5;
    /**
     * CoolerId, LastRecordEventTime and AccessToken only have setters here, and they reach the
     * table through both write paths.
     */
    private String coolerId;
    /**
     * Kept as text; this class does not parse it as a time.
     */
    private String lastRecordEventTime;
    private String accessToken;

    public void setSmartDeviceId(int smartDeviceId) {
        this.smartDeviceId = smartDeviceId;
    }

    public void setSmartDeviceTypeId(int smartDeviceTypeId) {
        this.smartDeviceTypeId = smartDeviceTypeId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setIBeaconUuid(String iBeaconUuid) {
        this.iBeaconUuid = iBeaconUuid;
    }

    public void setIBeaconMajor(int iBeaconMajor) {
        this.iBeaconMajor = iBeaconMajor;
    }

    public void setIBeaconMinor(int iBeaconMinor) {
        this.iBeaconMinor = iBeaconMinor;
    }

    public void setEddystoneUid(String eddystoneUid) {
        this.eddystoneUid = eddystoneUid;
    }

    public void setEddystoneNameSpace(String eddystoneNameSpace) {
        this.eddystoneNameSpace = eddystoneNameSpace;
    }

    public void setEddystoneURL(String eddystoneURL) {
        this.eddystoneURL = eddystoneURL;
    }

    public void setPrimarySASToken(String primarySASToken) {
        this.primarySASToken = primarySASToken;
    }

    public void setSecondrySASToken(String secondrySASToken) {
        this.secondrySASToken = secondrySASToken;
    }

    public void setPasswordFlag(int passwordFlag) {
        this.passwordFlag = passwordFlag;
    }

    public String getDefaultPassword() {
        return defaultPassword;
    }

    public void setDefaultPassword(String defaultPassword) {
        this.defaultPassword = defaultPassword;
    }

    public String getPasswordGroup1() {
        return passwordGroup1;
    }

    public void setPasswordGroup1(String passwordGroup1) {
        this.passwordGroup1 = passwordGroup1;
    }

    public String getPasswordGroup2() {
        return passwordGroup2;
    }

    public void setPasswordGroup2(String passwordGroup2) {
        this.passwordGroup2 = passwordGroup2;
    }

    public String getPasswordGroup3() {
        return passwordGroup3;
    }

    public void setPasswordGroup3(String passwordGroup3) {
        this.passwordGroup3 = passwordGroup3;
    }

    public String getPasswordGroup4() {
        return passwordGroup4;
    }

    public void setPasswordGroup4(String passwordGroup4) {
        this.passwordGroup4 = passwordGroup4;
    }

    public String getPasswordGroup5() {
        return passwordGroup5;
    }

    public void setPasswordGroup5(String passwordGroup5) {
        this.passwordGroup5 = passwordGroup5;
    }

    public void setCoolerId(String coolerId) {
        this.coolerId = coolerId;
    }

    public void setLastRecordEventTime(String lastRecordEventTime) {
        this.lastRecordEventTime = lastRecordEventTime;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    protected String getTableName() {
        return "WhiteListDevice";
    }

    @Override
    protected String getKeyColumn() {
        // rowid is the implicit SQLite row number, which saveStatement stores as the id.
        return "rowid";
    }

    @Override
    protected SqLiteWhiteListDeviceModel create() {
        return new SqLiteWhiteListDeviceModel();
    }

    @Override
    protected ContentValues GetColumnValues() {
        // This map holds 22 columns, the same ones fetch reads. ShippingId is absent, so a
        // base-class write never sets it.
        ContentValues values = new ContentValues();
        values.put("SmartDeviceId", smartDeviceId);
        values.put("SmartDeviceTypeId", smartDeviceTypeId);
        values.put("SerialNumber", serialNumber);
        values.put("MacAddress", macAddress);
        values.put("IBeaconUuid", iBeaconUuid);
        values.put("IBeaconMajor", iBeaconMajor);
        values.put("IBeaconMinor", iBeaconMinor);
        values.put("EddystoneUid", eddystoneUid);
        values.put("EddystoneNameSpace", eddystoneNameSpace);
        values.put("EddystoneURL", eddystoneURL);
        values.put("PrimarySASToken", primarySASToken);
        values.put("SecondarySASToken", secondrySASToken);
        values.put("PasswordFlag", passwordFlag);
        values.put("DefaultPassword", defaultPassword);
        values.put("PasswordGroup1", passwordGroup1);
        values.put("PasswordGroup2", passwordGroup2);
        values.put("PasswordGroup3", passwordGroup3);
        values.put("PasswordGroup4", passwordGroup4);
        values.put("PasswordGroup5", passwordGroup5);
        values.put("CoolerId", coolerId);
        values.put("LastRecordEventTime", lastRecordEventTime);
        values.put("AccessToken", accessToken);
        return values;
    }

    @Override
    protected void fetch(SqLiteWhiteListDeviceModel model, Cursor cursor) {
        // fetch leaves the id as it is, so a loaded device keeps whatever id it already had.
        model.setSmartDeviceId(cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceId")));
        model.setSmartDeviceTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceTypeId")));
        model.setSerialNumber(cursor.getString(cursor.getColumnIndexOrThrow("SerialNumber")));
        model.setMacAddress(cursor.getString(cursor.getColumnIndexOrThrow("MacAddress")));
        model.setIBeaconUuid(cursor.getString(cursor.getColumnIndexOrThrow("IBeaconUuid")));
        model.setIBeaconMajor(cursor.getInt(cursor.getColumnIndexOrThrow("IBeaconMajor")));
        model.setIBeaconMinor(cursor.getInt(cursor.getColumnIndexOrThrow("IBeaconMinor")));
        model.setEddystoneUid(cursor.getString(cursor.getColumnIndexOrThrow("EddystoneUid")));
        model.setEddystoneNameSpace(cursor.getString(cursor.getColumnIndexOrThrow("EddystoneNameSpace")));
        model.setEddystoneURL(cursor.getString(cursor.getColumnIndexOrThrow("EddystoneURL")));
        model.setPrimarySASToken(cursor.getString(cursor.getColumnIndexOrThrow("PrimarySASToken")));
        model.setSecondrySASToken(cursor.getString(cursor.getColumnIndexOrThrow("SecondarySASToken")));
        model.setPasswordFlag(cursor.getInt(cursor.getColumnIndexOrThrow("PasswordFlag")));
        model.setDefaultPassword(cursor.getString(cursor.getColumnIndexOrThrow("DefaultPassword")));
        model.setPasswordGroup1(cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup1")));
        model.setPasswordGroup2(cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup2")));
        model.setPasswordGroup3(cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup3")));
        model.setPasswordGroup4(cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup4")));
        model.setPasswordGroup5(cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup5")));
        model.setCoolerId(cursor.getString(cursor.getColumnIndexOrThrow("CoolerId")));
        model.setLastRecordEventTime(cursor.getString(cursor.getColumnIndexOrThrow("LastRecordEventTime")));
        // getColumnIndexOrThrow throws when a column is missing from the cursor, so the query must
        // select all 22 columns.
        model.setAccessToken(cursor.getString(cursor.getColumnIndexOrThrow("AccessToken")));
    }

    /**
     * Binds this device to a statement over WhiteListDevice with the 23 columns SmartDeviceId,
     * SmartDeviceTypeId, SerialNumber, MacAddress, IBeaconUuid, IBeaconMajor, IBeaconMinor,
     * EddystoneUid, EddystoneNameSpace, EddystoneURL, PrimarySASToken, SecondarySASToken,
     * PasswordFlag, DefaultPassword, PasswordGroup1-5, CoolerId, LastRecordEventTime, ShippingId,
     * AccessToken, in that order, and runs it. ShippingId is bound as NULL. Errors are logged.
     */
    public synchronized void saveStatement(SQLiteStatement prepareStmt) {
        // The lock is this model only, so calls on different models that share one statement are
        // not serialized by it.
        try {
            // Indexes are 1-based and follow the column order in the method comment. For example,
            // index 13 binds PasswordFlag and index 20 binds CoolerId.
            prepareStmt.bindLong(1, smartDeviceId);
            prepareStmt.bindLong(2, smartDeviceTypeId);
            bindText(prepareStmt, 3, serialNumber);
            bindText(prepareStmt, 4, macAddress);
            bindText(prepareStmt, 5, iBeaconUuid);
            prepareStmt.bindLong(6, iBeaconMajor);
            prepareStmt.bindLong(7, iBeaconMinor);
            bindText(prepareStmt, 8, eddystoneUid);
            bindText(prepareStmt, 9, eddystoneNameSpace);
            bindText(prepareStmt, 10, eddystoneURL);
            bindText(prepareStmt, 11, primarySASToken);
            bindText(prepareStmt, 12, secondrySASToken);
            // PasswordFlag is a primitive int, so it is bound directly and is never NULL.
            prepareStmt.bindLong(13, passwordFlag);
            bindText(prepareStmt, 14, defaultPassword);
            bindText(prepareStmt, 15, passwordGroup1);
            bindText(prepareStmt, 16, passwordGroup2);
            bindText(prepareStmt, 17, passwordGroup3);
            bindText(prepareStmt, 18, passwordGroup4);
            bindText(prepareStmt, 19, passwordGroup5);
            bindText(prepareStmt, 20, coolerId);
            bindText(prepareStmt, 21, lastRecordEventTime);
            // Index 22 is ShippingId, so AccessToken moves to index 23. Binding it at 22 would
            // shift it into the wrong column.
            prepareStmt.bindNull(22);
            bindText(prepareStmt, 23, accessToken);
            // executeInsert returns the rowid of the new row, or -1 if the insert fails, and that
            // value becomes the id.
            long rowId = prepareStmt.executeInsert();
            // Clearing leaves no values on the reused statement for the next device. An exception
            // above skips both this line and setId.
            prepareStmt.clearBindings();
            setId(rowId);
        } catch (Exception e) {
            // Failures are logged and swallowed, so the caller gets no signal and the model keeps
            // its previous id.
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Binds NULL for a null value and the string otherwise, since bindString does not take null.
     * For example, a null serialNumber at index 3 makes SerialNumber NULL. It is package-private,
     * so the unassigned device model can share it.
     */
    static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
