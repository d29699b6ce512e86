/*
 * Holds one unassigned device and its passwords, and writes it to UnassignedDevice in two ways.
 * GetColumnValues gives the base class a map of 19 columns. saveStatement binds the same values
 * plus three NULLs to a prepared insert built by the caller, so one statement can be reused across
 * many devices. fetch reads a row back and keeps a NULL UserId as null. Text values go through the
 * bindText helper of the whitelist model, which turns null into a bound NULL.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zendeto.bugfender.MyBugfender;

/**
 * Row of the UnassignedDevice table: a device not yet assigned, its BLE passwords and the user it
 * was downloaded for. The table has no id column, so the key is the rowid, which saveStatement
 * stores.
 */
public class SqLiteUnassignedDeviceModel extends SqLiteModel<SqLiteUnassignedDeviceModel> {
    /**
     * Tag passed to the log call when saveStatement fails.
     */
    private static final String TAG = "SqLiteUnassignedDeviceModel";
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
     * The field is named secondry, but it maps to the SecondarySASToken column in all three
     * places.
     */
    private String secondrySASToken;
    /**
     * An Integer rather than an int, so that having no user can be told apart from user 0. A null
     * is stored as NULL on both write paths.
     */
    private Integer userId;
    /**
     * DefaultPassword and the five PasswordGroup values are the only fields with getters, so they
     * are the only values a loaded device exposes.
     */
    private String defaultPassword;
    private String passwordGroup1;
    private String passwordGroup2;
    private String passwordGroup3;
    private String passwordGroup4;
    private String passwordGroup5;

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

    public void setUserId(Integer userId) {
        this.userId = userId;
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

    @Override
    protected String getTableName() {
        return "UnassignedDevice";
    }

    @Override
    protected String getKeyColumn() {
        // rowid is the implicit SQLite row number, the same value that saveStatement stores as the
        // id.
        return "rowid";
    }

    @Override
    protected SqLiteUnassignedDeviceModel create() {
        return new SqLiteUnassignedDeviceModel();
    }

    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        // The map covers 19 columns. LastRecordEventTime, ShippingId and AccessToken are left out,
        // so a write through the base class does not set them.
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
        // A null Integer puts NULL into the column.
        values.put("UserId", userId);
        values.put("DefaultPassword", defaultPassword);
        values.put("PasswordGroup1", passwordGroup1);
        values.put("PasswordGroup2", passwordGroup2);
        values.put("PasswordGroup3", passwordGroup3);
        values.put("PasswordGroup4", passwordGroup4);
        values.put("PasswordGroup5", passwordGroup5);
        return values;
    }

    @Override
    protected void fetch(SqLiteUnassignedDeviceModel model, Cursor cursor) {
        // fetch leaves the id as it is and copies only the data columns.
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
        int userIdColumn = cursor.getColumnIndexOrThrow("UserId");
        // getInt alone cannot return null, so isNull is checked first. A NULL UserId therefore
        // stays null instead of going through getInt.
        model.setUserId(cursor.isNull(userIdColumn) ? null : cursor.getInt(userIdColumn));
        model.setDefaultPassword(cursor.getString(cursor.getColumnIndexOrThrow("DefaultPassword")));
        model.setPasswordGroup1(cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup1")));
        model.setPasswordGroup2(cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup2")));
        model.setPasswordGroup3(cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup3")));
        model.setPasswordGroup4(cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup4")));
        model.setPasswordGroup5(cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup5")));
    }

    /**
     * Binds this device to a statement over UnassignedDevice with the 22 columns SmartDeviceId,
     * SmartDeviceTypeId, SerialNumber, MacAddress, IBeaconUuid, IBeaconMajor, IBeaconMinor,
     * EddystoneUid, EddystoneNameSpace, EddystoneURL, PrimarySASToken, SecondarySASToken, UserId,
     * DefaultPassword, PasswordGroup1-5, LastRecordEventTime, ShippingId, AccessToken, in that
     * order, and runs it. The last three are bound as NULL. Errors are logged.
     */
    public synchronized void saveStatement(SQLiteStatement prepareStmt) {
        // The lock is this model, so calls on different models that share one statement are not
        // serialized by it.
        try {
            // Indexes are 1-based and must follow the column order in the method comment. Binding
            // index 13 to userId assumes that the statement's thirteenth column is UserId.
            prepareStmt.bindLong(1, smartDeviceId);
            prepareStmt.bindLong(2, smartDeviceTypeId);
            // bindString does not accept null, so text goes through bindText, which binds NULL for
            // a null string.
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 3, serialNumber);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 4, macAddress);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 5, iBeaconUuid);
            prepareStmt.bindLong(6, iBeaconMajor);
            prepareStmt.bindLong(7, iBeaconMinor);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 8, eddystoneUid);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 9, eddystoneNameSpace);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 10, eddystoneURL);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 11, primarySASToken);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 12, secondrySASToken);
            // bindLong needs a primitive, so a null userId is bound as NULL rather than unboxed.
            if (userId == null) {
                prepareStmt.bindNull(13);
            } else {
                prepareStmt.bindLong(13, userId);
            }
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 14, defaultPassword);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 15, passwordGroup1);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 16, passwordGroup2);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 17, passwordGroup3);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 18, passwordGroup4);
            SqLiteWhiteListDeviceModel.bindText(prepareStmt, 19, passwordGroup5);
            prepareStmt.bindNull(20);
            prepareStmt.bindNull(21);
            prepareStmt.bindNull(22);
            // executeInsert returns the rowid of the new row, or -1 if the insert fails.
            long rowId = prepareStmt.executeInsert();
            // Clearing after the insert keeps one device's values from staying on the reused
            // statement. If any step above throws, this line and setId are skipped.
            prepareStmt.clearBindings();
            // The rowid becomes the id, matching the rowid key column.
            setId(rowId);
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller gets no signal and this
            // model keeps its previous id.
            MyBugfender.Log.e(TAG, e);
        }
    }
}
