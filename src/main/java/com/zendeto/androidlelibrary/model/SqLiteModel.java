/*
 * Gives each table-backed model a common set of database operations. A subclass names its table
 * and key column, turns its fields into column values, creates empty instances and fills one from
 * a cursor row. The save methods use those pieces to update a matching row or insert a new one.
 * The list and load methods run a query and call create, then fetch, for every row to build the
 * result list. Databases come from SQLiteHelper, and errors are caught and printed or logged, so
 * callers get an empty list, false or 0 instead of an exception.
 */
package com.zendeto.androidlelibrary.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
import com.zendeto.bugfender.MyBugfender;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SqLiteModel<T> {
    /**
     * Zero means the record has no known row yet. In that case save inserts, unless
     * getOtherUpdateCondition finds a row, and stores the new row ID here.
     */
    protected long id;

    public long getId() {
        return id;
    }

    public void setId(long _id) {
        id = _id;
    }

    protected abstract String getTableName();

    protected abstract String getKeyColumn();

    /**
     * Factory that the query methods use to get a fresh instance for each cursor row.
     */
    protected abstract T create();

    /**
     * Copies the current cursor row into model; callers position the cursor and advance it
     * afterwards.
     */
    protected abstract void fetch(T model, Cursor cursor);

    protected abstract ContentValues GetColumnValues();

    /**
     * Subclasses may return a WHERE clause that identifies their row when id is 0. Save uses it to
     * update that row instead of inserting, and delete(Context) uses it as the deletion clause.
     * Null means no such clause.
     */
    protected String getOtherUpdateCondition() {
        return null;
    }

    /**
     * Writes this record with a database the caller supplies, and does nothing when db is null. It
     * is synchronized on this instance only, so it keeps two calls on one object apart but not
     * writes to the same table through different objects.
     */
    public synchronized void save(Context context, SQLiteDatabase db) {
        try {
            ContentValues values = GetColumnValues();
            Boolean insert = false;
            String tableName = getTableName();
            String keyColumn = getKeyColumn();
            long id = getId();
            if (db != null) {
                try {
                    // Example: with id 5 and no row whose key is 5, the update changes 0 rows, so
                    // the record is inserted and id becomes the new row ID.
                    if (id != 0) {
                        int rows = db.update(tableName, values, keyColumn + " = " + id, null);

                        if (rows == 0) {
                            insert = true;
                        }
                    } else {
                        String otherCond = getOtherUpdateCondition();
                        if (otherCond != null) {
                            int rows = db.update(tableName, values, otherCond, null);
                            if (rows == 0) {
                                insert = true;
                            }
                        } else {
                            insert = true;
                        }
                    }

                    if (insert) {
                        // db.insert returns -1 on failure, and that value is then stored as the
                        // id.
                        id = db.insert(tableName, null, values);
                        setId(id);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same update-or-insert steps as the method above, but opens the writable database
     * from SQLiteHelper itself and is not synchronized.
     */
    public void save(Context context) {
        ContentValues values = GetColumnValues();
        Boolean insert = false;
        String tableName = getTableName();
        String keyColumn = getKeyColumn();
        long id = getId();
        SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(context);
        try {
            if (id != 0) {
                int rows = db.update(tableName, values, keyColumn + " = " + id, null);
                if (rows == 0) {
                    insert = true;
                }
            }
            else {
                String otherCond = getOtherUpdateCondition();
                if (otherCond != null) {
                    int rows = db.update(tableName, values, otherCond, null);
                    if (rows == 0) {
                        insert = true;
                    }
                }
                else {
                    insert = true;
                }
            }

            if (insert) {
                id = db.insert(tableName, null, values);
                setId(id);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<T> list(Context context) {
        return list(context, 0);
    }

    /**
     * A limit of 0 means no LIMIT clause, so every row is returned; any other value, such as 10,
     * is passed as the text "10".
     */
    public List<T> list(Context context, int limit) {
        List<T> records = new ArrayList<>();
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        String tableName = getTableName();

        String strLimit;

        if (limit == 0)
            strLimit = null;
        else
            strLimit = Integer.toString(limit);

        try {
            // All columns are selected, which the subclasses' position-based fetch methods depend
            // on.
            Cursor cursor = db.query(tableName, null, null, null, null, null, null, strLimit);

            // moveToFirst is false for an empty result, which leaves the list empty.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    T model = create();
                    fetch(model, cursor);
                    records.add(model);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return records;
    }

    /**
     * Same as list with a limit, but filters with whereClause, whose ? placeholders take whereArgs
     * in order.
     */
    public List<T> list(Context context, int limit, String whereClause, String[] whereArgs) {
        List<T> records = new ArrayList<>();
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        String tableName = getTableName();

        String strLimit;

        if (limit == 0)
            strLimit = null;
        else
            strLimit = Integer.toString(limit);

        try {
            Cursor cursor = db.query(tableName, null, whereClause, whereArgs, null, null, null, strLimit);

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    T model = create();
                    fetch(model, cursor);
                    records.add(model);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return records;
    }

    /**
     * Turns every row of a raw SQL query into a JSONObject keyed by column name, with each value
     * read as a string and NULL stored as "". A column that cannot be put is logged and left out,
     * while the rest of the row is kept.
     */
    protected JSONArray list(Context context, String query) {
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        JSONArray records = new JSONArray();

        try {
            Cursor cursor = db.rawQuery(query, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int col = cursor.getColumnCount();
                JSONObject object = new JSONObject();

                for (int i = 0; i < col; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {
                            if (cursor.getString(i) != null) {
                                object.put(cursor.getColumnName(i), cursor.getString(i));
                            } else {
                                object.put(cursor.getColumnName(i), "");
                            }
                        } catch (Exception e) {
                            MyBugfender.Log.e("SqLiteModel", e);
                        }
                    }
                }

                records.put(object);
                cursor.moveToNext();
            }

            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return records;
    }

    /**
     * Deletes the row for this id, or, when id is 0, the rows matched by getOtherUpdateCondition.
     * If that is null too, the clause is null and SQLiteDatabase.delete removes every row of the
     * table.
     */
    public Boolean delete(Context context) {
        String keyColumn = getKeyColumn();
        long id = getId();

        String clause;
        if (id != 0)
            clause = keyColumn + " = " + id;
        else
            clause = getOtherUpdateCondition();

        return delete(context, clause);
    }

    /**
     * Returns true only when at least one row was deleted, so a clause matching nothing and a
     * failed delete both give false.
     */
    public Boolean delete(Context context, String whereClause) {
        String table = getTableName();
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        boolean isSuccessfull = false;

        try {
            int rows = db.delete(table, whereClause, null);
            if (rows > 0) {
                isSuccessfull = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccessfull;
    }

    public Boolean delete(Context context, String whereClause, String[] whereArgs) {
        String table = getTableName();
        SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(context);
        boolean isSuccessfull = false;

        try {
            int rows = db.delete(table, whereClause, whereArgs);
            if (rows > 0) {
                isSuccessfull = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccessfull;
    }

    /**
     * Returns every row whose key column equals id, or an empty list when none match or the query
     * fails.
     */
    public List<T> load(Context context, int id) {
        List<T> records = new ArrayList<>();
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        String tableName = getTableName();
        String keyColumn = getKeyColumn();

        try {
            Cursor cursor = db.query(tableName, null, keyColumn + " = " + id, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    T model = create();
                    fetch(model, cursor);
                    records.add(model);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return records;
    }

    /**
     * The clause is used as given, with no arguments, so any value in it must already be SQL text;
     * null returns every row.
     */
    public List<T> load(Context context, String whereClause) {
        List<T> records = new ArrayList<>();
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        String tableName = getTableName();

        try {
            Cursor cursor = db.query(tableName, null, whereClause, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    T model = create();
                    fetch(model, cursor);
                    records.add(model);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return records;
    }

    public List<T> load(Context context, String whereClause, String[] whereArgs) {
        List<T> records = new ArrayList<>();
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        String tableName = getTableName();

        try {
            Cursor cursor = db.query(tableName, null, whereClause, whereArgs, null, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    T model = create();
                    fetch(model, cursor);
                    records.add(model);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return records;
    }

    /**
     * Counts all rows in the table; 0 is returned both for an empty table and when the query
     * fails.
     */
    public synchronized long count(Context context) {
        long count = 0;

        try {
            SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
            String tableName = getTableName();

            try {
                count = DatabaseUtils.queryNumEntries(db, tableName);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Counts rows matching whereClause, which is passed without the WHERE keyword; null counts
     * every row.
     */
    public synchronized long count(Context context, String whereClause) {
        long count = 0;

        try {
            SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
            String tableName = getTableName();

            try {
                count = DatabaseUtils.queryNumEntries(db, tableName, whereClause);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Same count, with the ? placeholders in whereClause filled from whereArgs.
     */
    public synchronized long count(Context context, String whereClause, String[] whereArgs) {
        long count = 0;

        try {
            SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
            String tableName = getTableName();

            try {
                count = DatabaseUtils.queryNumEntries(db, tableName, whereClause, whereArgs);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }
}
