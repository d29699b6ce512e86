package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
import com.zendeto.bugfender.MyBugfender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model for the FDE Parameter the device send.
 */
public final class SqLiteFDEParameterModel extends SqLiteModel<SqLiteFDEParameterModel>
        implements Serializable {

    /**
     * Bind positions in getSQLiteStatementValues follow this column list, with fdeId last at
     * position 8. OR REPLACE makes a row with an existing fdeId overwrite the old one instead of
     * failing.
     */
    public static final String SQL_QUERY =
            "INSERT OR REPLACE into FDEParameterData (fdeName,fdeKey,fdeUnit,fdeMin," +
                    "fdeMax,fdeGroup,fdeValue,fdeId) values (?, ?, ?, ?, ?, ?, ?, ?);";
    private static final String TAG = "SqLiteFFAParameterModel";
    /**
     * Parameter attributes.
     */
    private String name, key, unit, min, max, group, value;


    /**
     * Getter of Parameter name.
     *
     * @return the name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name to the Parameter.
     *
     * @param name the name to modify.
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Gets key of the parameter.
     *
     * @return the key .
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the key of the parameter.
     *
     * @param key the key of the value.
     */
    public void setKey(final String key) {
        this.key = key;
    }

    /**
     * Gets unit of the parameter.
     * @return The unit.
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Update the current unit.
     * @param unit The new unit.
     */
    public void setUnit(final String unit) {
        this.unit = unit;
    }

    /**
     * Gets the minimum of the value.
     *
     * @return The Minimum value.
     */
    public String getMin() {
        return min;
    }

    /**
     * Sets the minimum for modification.
     *
     * @param min The minimum for the Value.
     */
    public void setMin(final String min) {
        this.min = min;
    }

    /**
     * Gets maximum value.
     *
     * @return  return maximum value for the given parameter.
     */
    public String getMax() {
        return max;
    }

    /**
     * Sets maximum value of te parameter.
     * @param max The Maximum Value.
     */
    public void setMax(final String max) {
        this.max = max;
    }

    /**
     * Group of the parameter.
     * @return Parameter group.
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the group of the parameter.
     * @param group The group of the parameter.
     */
    public void setGroup(final String group) {
        this.group = group;
    }

    /**
     * Gets the Value of the parameter.
     * @return The value of the parameter to be returned.
     */
    public String getValue() {
        return value;
    }

    /**
     * Set the value of the parameter.
     * @param value The value of the parameter.
     */
    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    protected ContentValues GetColumnValues() {
        ContentValues values = new ContentValues();
        // Unlike the other models, the key column is written too, so an insert keeps the model's
        // own fdeId instead of a generated one.
        values.put("fdeId", id);
        values.put("fdeName", name);
        values.put("fdeKey", key);
        values.put("fdeUnit", unit);
        values.put("fdeMin", min);
        values.put("fdeMax", max);
        values.put("fdeGroup", group);
        values.put("fdeValue", value);
        return values;
    }

    @Override
    protected String getKeyColumn() {
        return "fdeId";
    }

    @Override
    protected String getTableName() {
        return "FDEParameterData";
    }

    @Override
    protected SqLiteFDEParameterModel create() {
        return new SqLiteFDEParameterModel();
    }

    @Override
    protected void fetch(final SqLiteFDEParameterModel model, final Cursor cursor) {
        // Columns are looked up by name, so their order in the table does not matter. A missing
        // column throws.
        model.setId(cursor.getInt(cursor.getColumnIndexOrThrow("fdeId")));
        model.setName(cursor.getString(cursor.getColumnIndexOrThrow("fdeName")));
        model.setKey(cursor.getString(cursor.getColumnIndexOrThrow("fdeKey")));
        model.setUnit(cursor.getString(cursor.getColumnIndexOrThrow("fdeUnit")));
        model.setMin(cursor.getString(cursor.getColumnIndexOrThrow("fdeMin")));
        model.setMax(cursor.getString(cursor.getColumnIndexOrThrow("fdeMax")));
        model.setGroup(cursor.getString(cursor.getColumnIndexOrThrow("fdeGroup")));
        model.setValue(cursor.getString(cursor.getColumnIndexOrThrow("fdeValue")));

    }

    /**
     * bindString rejects null, so all seven text attributes must be set before binding. The index
     * order must match SQL_QUERY.
     */
    private SQLiteStatement getSQLiteStatementValues(SQLiteStatement prepareStmt) {
        prepareStmt.bindString(1, name);
        prepareStmt.bindString(2, key);
        prepareStmt.bindString(3, unit);
        prepareStmt.bindString(4, min);
        prepareStmt.bindString(5, max);
        prepareStmt.bindString(6, group);
        prepareStmt.bindString(7, value);
        prepareStmt.bindLong(8, id);
        return prepareStmt;
    }

    /**
     * Binds this parameter to the given prepared statement (see SQL_QUERY) and executes it.
     *
     * @param prepareStmt The prepared statement to use.
     */
    public synchronized void saveStatement(final SQLiteStatement prepareStmt) {
        // Errors, including running out of memory, are logged and swallowed, and id then keeps its
        // previous value.
        try {
            final SQLiteStatement sqLiteStatementValues = getSQLiteStatementValues(prepareStmt);

            // This is the row id of the written row, or -1 when the insert fails.
            final long n = sqLiteStatementValues.executeInsert();
            // Bindings are cleared after each run so the shared statement can be reused for the
            // next parameter.
            sqLiteStatementValues.clearBindings();

            setId(n);
        } catch (OutOfMemoryError e) {
            MyBugfender.Log.e(TAG, e);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * List of FDE Parameters returned by a query.
     *
     * @param ctx      Threads Context.
     * @param queryStr The query to match value.
     * @return The parameters returned by the query.
     */
    public synchronized List<SqLiteFDEParameterModel> getFDEGroupListFromName(Context ctx,
                                                                              String queryStr) {
        List<SqLiteFDEParameterModel> list = new ArrayList<SqLiteFDEParameterModel>();
        // A null context yields an empty list without touching the database.
        if (ctx != null) {
            try {
                SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(ctx);
                try {
                    // The query must select fdeKey, fdeName, fdeMin, fdeMax, fdeGroup, fdeValue
                    // and fdeId. If one is missing, getColumnIndex returns -1 and the read throws,
                    // which ends the loop and returns the rows read so far. fdeUnit is not read
                    // here.
                    Cursor cursor = db.rawQuery(queryStr, null);
                    try {
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {
                        SqLiteFDEParameterModel model = new SqLiteFDEParameterModel();
                        model.setKey(cursor.getString(cursor.getColumnIndex("fdeKey")));
                        model.setName(cursor.getString(cursor.getColumnIndex("fdeName")));
                        model.setMin(cursor.getString(cursor.getColumnIndex("fdeMin")));
                        model.setMax(cursor.getString(cursor.getColumnIndex("fdeMax")));
                        model.setGroup(cursor.getString(cursor.getColumnIndex("fdeGroup")));
                        model.setValue(cursor.getString(cursor.getColumnIndex("fdeValue")));
                        model.setId(cursor.getInt(cursor.getColumnIndex("fdeId")));

                        list.add(model);
                        cursor.moveToNext();
                    }
                    } finally {
                        cursor.close();
                    }

                } catch (OutOfMemoryError e) {
                    MyBugfender.Log.e(TAG, e);
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
        return list;
    }

    /**
     * List of Parameter groups we use for the Header.
     *
     * @param ctx      Threads Context.
     * @param queryStr The query to match value.
     * @return The group names returned by the query.
     */
    public synchronized List<String> getFDEGroupHeader(Context ctx, String queryStr) {
        List<String> list = new ArrayList<>();
        if (ctx != null) {
            try {
                SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(ctx);
                try {
                    // One entry is added per row, so duplicate groups are kept unless the query
                    // removes them. A null ctx or a failed query returns whatever was collected.
                    Cursor cursor = db.rawQuery(queryStr, null);
                    try {
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {
                        list.add(cursor.getString(cursor.getColumnIndex("fdeGroup")));
                        cursor.moveToNext();
                    }
                    } finally {
                        cursor.close();
                    }

                } catch (OutOfMemoryError e) {
                    MyBugfender.Log.e(TAG, e);
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
        return list;
    }
}
