/*
 * Copies a prebuilt SQLite database from the app's assets into the app's database path and serves
 * lookups from it as model objects. createDataBase runs first. When the stored version code is not
 * 591, it lets the helper create the file, overwrites that file with the asset, and records 591.
 * It then opens the database writable. openDataBase must then be called, because it sets the
 * static liteDatabase that every query method reads. Each query method walks a cursor, maps rows
 * into models, closes the cursor and returns an empty collection when nothing matches; several
 * methods filter rows by a device type of 11.
 */
package com.talrilor.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;
import com.talrilor.main.R;
import com.talrilor.model.CharacteristicsModel;
import com.talrilor.model.EddystoneRequestModel;
import com.talrilor.model.GBRParameterModel;
import com.talrilor.model.OperationModel;
import com.talrilor.model.TalrilorFFAModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";
    /**
     * Static, so the latest constructor call replaces it for every instance; copyDataBase,
     * openDataBase and checkDataBase all resolve the asset and file path through it.
     */
    public static Context context = null;
    /**
     * Set only by openDataBase and shared by all instances; every query method dereferences it, so
     * it is null until openDataBase has run.
     */
    private static SQLiteDatabase liteDatabase;
    private SPreferences preferences;
    /**
     * Passed to SQLiteOpenHelper, but onCreate and onUpgrade are empty, so raising it changes no
     * schema; refreshing the file is driven by the stored version code in createDataBase instead.
     */
    private final static int DB_VERSION = 2;

    public DBHelper(Context context, SPreferences preferences) {
        // The database name comes from a string resource, and copyDataBase opens the asset with
        // the same name, so the two must stay equal.
        super(context, context.getResources().getString(R.string.DB_NAME), null, DB_VERSION);
        DBHelper.context = context;
        this.preferences = preferences;
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
        // Runs on every connection the helper opens, keeping the database in rollback-journal mode
        // so its contents live in the main file rather than a separate write-ahead log.
        db.disableWriteAheadLogging();
    }

    /**
     * Must run before openDataBase: it guarantees the file exists at the database path and holds
     * the asset's contents for the current version code.
     */
    public void createDataBase() {
        try {
            // Get the readablee database only when needed
            if (preferences.getVersionCode(context) == 0 || preferences.getVersionCode(context) != 591) {
                // Opening through the helper creates the database file and its directory if
                // absent, so copyDataBase has a place to write; closing afterwards releases the
                // helper's connection before the file is overwritten.
                this.getReadableDatabase();
                //Close readable database
                close();
                //Copy the databse
                this.copyDataBase();
                // Set latest version code
                preferences.setVersionCode(context, 591);
            }
        } catch (IOException e) {
            // The version code is stored only after a successful copy, so a failed copy is retried
            // on the next call; the thrown Error is not an Exception, so callers catching
            // Exception do not stop it.
            MyBugfender.Log.e(TAG, e);
            throw new Error("Error copying database");
        }

        // Create writable database always
        this.getWritableDatabase();
    }

    /**
     * Streams the whole asset into the database file in 1024-byte chunks, replacing whatever the
     * helper created there.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = context.getAssets().open(context.getString(R.string.DB_NAME));
        // This names the same file the helper opened above, the helper's database path for
        // R.string.DB_NAME. The asset and the target share that name.
        String outFileName = context.getDatabasePath(context.getString(R.string.DB_NAME)).getPath();
        // FileOutputStream truncates an existing file, so the result is exactly the asset's bytes,
        // not a merge with the old contents.
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which the greater-than-zero test treats as done.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Opens the file directly rather than through the helper, so onOpen is not applied to this
     * connection; it throws SQLException if the file cannot be opened read-write.
     */
    public void openDataBase() throws SQLException {
        String outFileName = context.getDatabasePath(context.getString(R.string.DB_NAME)).getPath();
        liteDatabase = SQLiteDatabase.openDatabase(outFileName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Reports only whether the file exists at the database path, not whether it holds the expected
     * tables.
     */
    private boolean checkDataBase() {
        try {
            String myPath = context.getDatabasePath(context.getString(R.string.DB_NAME)).getPath();
            File mPath = new File(myPath);
            return mPath.exists();
        } catch (SQLiteException e) {
            MyBugfender.Log.e(TAG, e);
            return false;
        }
    }

    /**
     * The schema and data come entirely from the copied asset, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty; a new DB_VERSION performs no migration, and the file is replaced only by the
     * version-code check in createDataBase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns every eddystone_conf row whose operationId is 9 or less, reading columns by name, so
     * column order in the table does not matter here.
     */
    public ArrayList<EddystoneRequestModel> performEddystoneCommand() {
        ArrayList<EddystoneRequestModel> list = new ArrayList<>();
        Cursor cursor = liteDatabase.rawQuery("select * from eddystone_conf where operationId <= 9" , null);
        // The count test and moveToFirst both guard the empty case; with no rows the loop never
        // runs and an empty list is returned.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    EddystoneRequestModel model = new EddystoneRequestModel();
                    model.setOperationId(cursor.getInt(cursor.getColumnIndex("operationId")));
                    model.setOperationName(cursor.getString(cursor.getColumnIndex("operationName")));
                    model.setCommandId(cursor.getString(cursor.getColumnIndex("commandId")));
                    model.setSubCommandId(cursor.getString(cursor.getColumnIndex("subCommandId")));
                    model.setParameterId(cursor.getString(cursor.getColumnIndex("parameterId")));
                    list.add(model);
                    cursor.moveToNext();
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Maps every row of talrilor_gbr_parameter into a GBRParameterModel, including the numeric
     * range and unit, and logs each model as it is added.
     */
    public List<GBRParameterModel> getTalrilorGBRParameters() {
        List<GBRParameterModel> list = new ArrayList<>();
        // The columns are read by position. Index 0 is rowid, which becomes the operation id, and
        // the table's own columns start at index 1. Reordering or inserting a column in
        // talrilor_gbr_parameter shifts every value read below.
        Cursor cursor = liteDatabase.rawQuery("select rowid, gbr.* from talrilor_gbr_parameter gbr" , null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    GBRParameterModel model = new GBRParameterModel();
                    model.setOperationId(cursor.getInt(0));
                    model.setCommandName(cursor.getString(1));
                    model.setCommandId(cursor.getInt(2));
                    model.setSubCommandId(cursor.getInt(3));
                    model.setParameterId(cursor.getInt(4));
                    model.setCommandType(cursor.getInt(5));
                    // A NULL stored in the min or max column is read by getDouble as 0.0.
                    model.setMinValue(cursor.getDouble(6));
                    model.setMaxValue(cursor.getDouble(7));
                    model.setUnit(cursor.getString(8));
                    model.setOperationType(cursor.getString(9));
                    list.add(model);
                    Log.d(TAG, "getTalrilorGBRParameters: " + model.toString());
                    cursor.moveToNext();
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Same positional mapping as getTalrilorGBRParameters for indexes 0 to 5, but this table's
     * index 6 holds the operation type, and no range or unit is read here.
     */
    public List<GBRParameterModel> getTalrilorGBR1Parameters() {
        List<GBRParameterModel> list = new ArrayList<>();
        Cursor cursor = liteDatabase.rawQuery("select rowid, gbr.* from talrilor_gbr1_parameter gbr" , null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    GBRParameterModel model = new GBRParameterModel();
                    model.setOperationId(cursor.getInt(0));
                    model.setCommandName(cursor.getString(1));
                    model.setCommandId(cursor.getInt(2));
                    model.setSubCommandId(cursor.getInt(3));
                    model.setParameterId(cursor.getInt(4));
                    model.setCommandType(cursor.getInt(5));
                    model.setOperationType(cursor.getString(6));
                    list.add(model);
                    // The log text reuses the other method's name, so both tables' rows appear
                    // under the same label in the log.
                    Log.d(TAG, "getTalrilorGBRParameters: " + model.toString());
                    cursor.moveToNext();
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Resolves the command name to an OperationType ID and hands it to getOperationSequenceData;
     * with no matching row the ID stays -1 and is still passed on.
     */
    public ArrayList<OperationModel> performOperation(String command, String emdVersion) {
        int operationId = -1;
        // The name is bound as a parameter rather than spliced into the SQL, and only the first
        // matching row's ID is used.
        Cursor cursor = liteDatabase.rawQuery("select * from OperationType where OperationName= ?" , new String[]{command});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                operationId = cursor.getInt(cursor.getColumnIndex("ID"));
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return getOperationSequenceData(operationId, command);
    }

    /**
     * Builds one of three joined queries over OperationSequence, Characteristics, Services and
     * OperationType; sequence rows lacking a matching characteristic, service or operation type
     * drop out of the inner join.
     */
    private ArrayList<OperationModel> getOperationSequenceData(int operationId, String command) {
        ArrayList<OperationModel> list = new ArrayList<>();
        String query;
        // Both read-all commands filter on OS.EmdId and every other command on OS.OperationId; for
        // a looked-up ID of 5, "ReadAllEMDParameters" selects OS.EmdId=5, while any other name
        // selects OS.OperationId=5.
        if (command.equalsIgnoreCase("ReadAllEMDParametersForTalrilor")) {
            // The integer ID is concatenated into the SQL, so a -1 from a failed lookup returns
            // only sequence rows that actually store -1.
            query = "select OS.ID,OS.OperationId,OS.CharId,OS.Operation,OS.Address,OS.Bytes,OS.MinValue,OS.MaxValue," +
                    "OS.DefaultValue,OS.Unit,OS.DataType,OS.EmdId,CH.CharUUID,CH.ServiceId,CH.CharName" +
                    ",CH.CharReturnType,SE.ServiceUUID,OT.OperationName from OperationSequence OS" +
                    ", Characteristics CH, Services SE,OperationType OT where OS.EmdId=" + operationId + " and CH.ID=OS.CharId" +
                    " and SE.ID=CH.ServiceId and OS.OperationId = OT.ID" ;
        } else if (command.equalsIgnoreCase("ReadAllEMDParameters")) {
            query = "select OS.ID,OS.OperationId,OS.CharId,OS.Operation,OS.Address,OS.Bytes,OS.MinValue,OS.MaxValue," +
                    "OS.DefaultValue,OS.Unit,OS.DataType,OS.EmdId,CH.CharUUID,CH.ServiceId,CH.CharName" +
                    ",CH.CharReturnType,SE.ServiceUUID,OT.OperationName from OperationSequence OS" +
                    ", Characteristics CH, Services SE,OperationType OT where OS.EmdId=" + operationId + " and CH.ID=OS.CharId" +
                    " and SE.ID=CH.ServiceId and OS.OperationId = OT.ID" ;
            Log.d(TAG, "getOperationSequenceData: query " + query);
        } else {
            query = "select OS.ID,OS.OperationId,OS.CharId,OS.Operation,OS.Address,OS.Bytes,OS.MinValue,OS.MaxValue," +
                    "OS.DefaultValue,OS.Unit,OS.DataType,OS.EmdId,CH.CharUUID,CH.ServiceId,CH.CharName" +
                    ",CH.CharReturnType,SE.ServiceUUID,OT.OperationName from OperationSequence OS" +
                    ", Characteristics CH, Services SE,OperationType OT where OS.OperationId=" + operationId + " and CH.ID=OS.CharId" +
                    " and SE.ID=CH.ServiceId and OS.OperationId = OT.ID" ;
        }

        Log.d(TAG, "Command : " + command + "\ngetOperationSequenceData: : " + query);

        Cursor cursor = liteDatabase.rawQuery(query , null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    OperationModel model = new OperationModel();
                    // Only OS.ID is selected under the name ID, so this is the sequence row's ID,
                    // not the characteristic's.
                    model.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                    model.setCharRefId(cursor.getInt(cursor.getColumnIndex("CharId")));
                    model.setCharUUID(cursor.getString(cursor.getColumnIndex("CharUUID")));
                    model.setOperation(cursor.getString(cursor.getColumnIndex("Operation")));
                    model.setOperationRefId(cursor.getInt(cursor.getColumnIndex("OperationId")));
                    model.setEmdID(cursor.getInt(cursor.getColumnIndex("EmdId")));
                    model.setServiceUUID(cursor.getString(cursor.getColumnIndex("ServiceUUID")));
                    model.setOperationName(cursor.getString(cursor.getColumnIndex("OperationName")));
                    model.setCharName(cursor.getString(cursor.getColumnIndex("CharName")));
                    model.setCharReturnType(cursor.getString(cursor.getColumnIndex("CharReturnType")));
                    model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    model.setBytes(cursor.getInt(cursor.getColumnIndex("Bytes")));
                    model.setMinValue(cursor.getDouble(cursor.getColumnIndex("MinValue")));
                    model.setMaxValue(cursor.getDouble(cursor.getColumnIndex("MaxValue")));
                    model.setDefaultValue(cursor.getDouble(cursor.getColumnIndex("DefaultValue")));
                    model.setUnit(cursor.getString(cursor.getColumnIndex("Unit")));
                    list.add(model);
                    cursor.moveToNext();
                }
            }

            // This fixed entry is appended after the database rows, and only when the query found
            // at least one row, because it sits inside the count check; with no rows the list
            // stays empty.
            if (command.equalsIgnoreCase("ReadAllEMDParametersForTalrilor")) {
                // The character reference ID, address, default value and return type are not set
                // on this entry.
                OperationModel model = new OperationModel();
                model.setId(7);
                model.setOperationRefId(806);
                model.setOperationName("EMD FIRMWARE TALRILOR");
                model.setOperation("Write");
                model.setBytes(2);
                model.setMinValue(0.0);
                model.setMaxValue(0.0);
                model.setServiceUUID("81469E83-EF6F-42AF-B1C6-F339DBDCE2EA");
                model.setCharUUID("8146C203-EF6F-42AF-B1C6-F339DBDCE2EA");
                model.setCharName("WriteData");
                model.setEmdID(806);
                model.setUnit("");
                list.add(model);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Looks up a service ID by UUID alone; returns -1 when no row matches, and the first row's ID
     * when several do.
     */
    public int getServiceIdFromUUIDAndDeviceId(UUID uuid) {
        int serviceUUID = -1;
        // The UUID's string form is quoted into the filter and compared with '=', which in SQLite
        // is case-sensitive under the default collation, so stored values must match that exact
        // text.
        Cursor cursor = liteDatabase.query("Services", null, "ServiceUUID='"+uuid+"'", null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            serviceUUID = cursor.getInt(cursor.getColumnIndex("ID"));
        }
        if(cursor!=null)
            cursor.close();
        return serviceUUID;
    }

    /**
     * Returns the service's characteristics keyed by trimmed CharUUID; a later row with the same
     * UUID overwrites an earlier one in the table.
     */
    public Hashtable<String, CharacteristicsModel> getCharacteristicsOfService(int serviceId) {
        Hashtable<String, CharacteristicsModel> list = new Hashtable<>();
        try {
            // This call is the query that runs; the string built on the next line is only logged
            // and is never executed.
            Cursor cursor = liteDatabase.query("Characteristics", null, "ServiceId=" + serviceId, null, null, null, null);
            String query = "select * from Characteristics where ServiceId= '" + serviceId + "'";
            Log.d(TAG, "getCharacteristicsOfService: query " + query);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        CharacteristicsModel model = new CharacteristicsModel();
                        model.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                        model.setCharName(cursor.getString(cursor.getColumnIndex("CharName")));
                        // A NULL CharUUID makes trim throw; the catch below logs it and the method
                        // returns whatever entries were collected before that row.
                        model.setCharUUID(cursor.getString(cursor.getColumnIndex("CharUUID")).trim());
                        model.setServiceId(cursor.getInt(cursor.getColumnIndex("ServiceId")));
                        model.setDeviceId(cursor.getInt(cursor.getColumnIndex("DeviceId")));
                        model.setObservable(cursor.getInt(cursor.getColumnIndex("IsObservable")));
                        list.put(model.getCharUUID(), model);
                        cursor.moveToNext();
                    }
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }

            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        return list;
    }

    /**
     * Returns the talrilor_ffa_parameter rows of one group, each given an initial operation value,
     * filtered by device type; any exception is logged and the partial list is returned.
     */
    public List<TalrilorFFAModel> getTalrilorFFAModeListFromDb(String groupName, int deviceType) {
        List<TalrilorFFAModel> list = new ArrayList<>();

        try {

            String query = "select * from talrilor_ffa_parameter where groupName = ?";
            Cursor cursor = liteDatabase.rawQuery(query , new String[]{groupName});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        TalrilorFFAModel model = new TalrilorFFAModel();
                        model.setOperationName(cursor.getString(cursor.getColumnIndex("OperationName")));
                        model.setOperationKey(cursor.getString(cursor.getColumnIndex("OperationKey")));
                        model.setUnit(cursor.getString(cursor.getColumnIndex("Unit")));
                        model.setMinValue(cursor.getString(cursor.getColumnIndex("MinValue")));
                        model.setMaxValue(cursor.getString(cursor.getColumnIndex("MaxValue")));
                        model.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                        model.setMinValueF(cursor.getString(cursor.getColumnIndex("MinValueF")));
                        model.setMaxValueF(cursor.getString(cursor.getColumnIndex("MaxValueF")));
                        // Keys equal to "cdc" in any case start as "Disabled", and every other key
                        // starts empty.
                        if (model.getOperationKey().equalsIgnoreCase("cdc")) {
                            model.setOperationValue("Disabled");
                        } else {
                            model.setOperationValue("");
                        }

                        // Device type 11 keeps every key except cdc; any other type drops the
                        // sixteen listed keys and keeps the rest, cdc included. For example, a
                        // "CDC" row is dropped for type 11 but kept with the value "Disabled" for
                        // type 5.
                        if (deviceType == 11) {
                            if (!model.getOperationKey().equalsIgnoreCase("CdC")) {
                                list.add(model);
                            }
                        } else {
                            if (model.getOperationKey().equalsIgnoreCase("pps")
                                    || model.getOperationKey().equalsIgnoreCase("esl")
                                    || model.getOperationKey().equalsIgnoreCase("hps")
                                    || model.getOperationKey().equalsIgnoreCase("rht")
                                    || model.getOperationKey().equalsIgnoreCase("doc")
                                    || model.getOperationKey().equalsIgnoreCase("dof")
                                    || model.getOperationKey().equalsIgnoreCase("cib")
                                    || model.getOperationKey().equalsIgnoreCase("pct")
                                    || model.getOperationKey().equalsIgnoreCase("ade")
                                    || model.getOperationKey().equalsIgnoreCase("u1")
                                    || model.getOperationKey().equalsIgnoreCase("u2")
                                    || model.getOperationKey().equalsIgnoreCase("len")
                                    || model.getOperationKey().equalsIgnoreCase("ltp")
                                    || model.getOperationKey().equalsIgnoreCase("ldr")
                                    || model.getOperationKey().equalsIgnoreCase("Lnd")
                                    || model.getOperationKey().equalsIgnoreCase("ndn")) {
                                Log.e(TAG, "getTalrilorFFAModeListFromDb: Only supported in JEA");
                            } else {
                                list.add(model);
                            }
                        }
                        cursor.moveToNext();
                    }
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        return list;
    }

    /**
     * Returns each distinct non-empty group name, leaving out three groups when the device type is
     * 11.
     */
    public List<String> getHeadersFromDatabase(byte deviceType) {
        List<String> list = new ArrayList<>();
        Cursor cursor = liteDatabase.rawQuery("select distinct groupName from talrilor_ffa_parameter" , null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String groupName = cursor.getString(cursor.getColumnIndex("groupName"));
                    // TextUtils.isEmpty treats both NULL and empty strings as empty, so neither
                    // becomes a header.
                    if (!TextUtils.isEmpty(groupName)) {
                        // The byte argument is widened to int for the comparison with 11.
                        if (deviceType == 11) {
                            if (groupName.equalsIgnoreCase("long_life_saving")
                                    || groupName.equalsIgnoreCase("movement_durations")
                                    || groupName.equalsIgnoreCase("stabilizer")) {
                                Log.e(TAG, "getHeadersFromDatabase: Group => " + groupName + " is not supported in JEA");
                            } else {
                                list.add(groupName);
                            }
                        } else {
                            list.add(groupName);
                        }

                    }
                    cursor.moveToNext();
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the number of rows the matching query would yield, for the read-all and GBR1
     * commands only.
     */
    public int getEMDParameterCount(String command) {
        int count = 0;

        String query = null;

        // This counts joined sequence rows for the fixed EmdId '91', not for an id looked up by
        // name. The Talrilor commands count the raw rows of their parameter tables instead. Any
        // other command returns 0 without running a query.
        if (command.equalsIgnoreCase("ReadAllEMDParameters")) {
            query = "select OS.ID,OS.OperationId,OS.CharId,OS.Operation,OS.Address,OS.Bytes,OS.MinValue,OS.MaxValue," +
                    "OS.DefaultValue,OS.Unit,OS.DataType,OS.EmdId,CH.CharUUID,CH.ServiceId,CH.CharName" +
                    ",CH.CharReturnType,SE.ServiceUUID,OT.OperationName from OperationSequence OS" +
                    ", Characteristics CH, Services SE,OperationType OT where OS.EmdId='91' and CH.ID=OS.CharId" +
                    " and SE.ID=CH.ServiceId and OS.OperationId = OT.ID";
        } else if (command.equalsIgnoreCase("ReadAllEMDParametersForTalrilor")) {
            query = "select * from talrilor_gbr_parameter";
        } else if (command.equalsIgnoreCase("ReadAllGBR1ParametersForSollatek")) {
            query = "select * from talrilor_gbr1_parameter";
        }

        if (!TextUtils.isEmpty(query)) {
            Cursor cursor = liteDatabase.rawQuery(query, null);
            // getCount makes the cursor run the query, and the whole selection is read only to be
            // counted.
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }
}
