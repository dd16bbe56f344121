/*
 * Stores entities in one SQLite database that is opened for writing when the object is built, with
 * foreign keys on and the US locale. Writes turn an entity's createMap into ContentValues for an
 * insert or an update by id. Reads run raw SQL and hand each cursor row to the base class's
 * readEntity through CursorRowReader. Byte arrays live apart in a Bytes table keyed by row id, and
 * executeStatement groups a Statement's work into one transaction.
 */
package com.briverex.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.util2.AppLog;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.helper.ColumnType;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mapping.PropertyReader;
import statement.Statement;

/**
 * Persistency backed by a single SQLite file named "database". onCreate and onUpgrade are empty,
 * so the schema is never built here. It is built at runtime through tableExists, createTable and
 * addColumn, and the helper's version stays at 1.
 */
public class SqlitePersistency extends Persistency {

    private final SQLiteDatabase database;

    public SqlitePersistency(Context context) {
        SQLiteOpenHelper openHelper = new SQLiteOpenHelper(context, "database", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {

            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }

            @Override
            public void onConfigure(SQLiteDatabase db) {
                // SQLite leaves foreign keys off for each connection by default; turning them on
                // here is what makes the on delete cascade clauses written by createTable and
                // addColumn delete child rows.
                db.setForeignKeyConstraintsEnabled(true);
                db.setLocale(Locale.US);
            }
        };
        // This single connection is kept for the object's lifetime and used by every method.
        database = openHelper.getWritableDatabase();
    }

    /**
     * Only Long and String values are copied, and a value of any other type is left out of the
     * row. A null becomes an explicit SQL NULL, so a null field overwrites its column on update.
     */
    private ContentValues toContentValues(EntityBase entity) {
        try {
            ContentValues contentValues = new ContentValues();
            Map<String, Object> map = entity.createMap();
            for (String key : map.keySet()) {
                Object value = map.get(key);
                if (value != null) {
                    if (value instanceof Long) {
                        contentValues.put(key, (Long) value);
                    } else if (value instanceof String) {
                        contentValues.put(key, (String) value);
                    }
                } else {
                    contentValues.putNull(key);
                }
            }
            return contentValues;
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean tableExists(String tableName) {
        // Compares lower-cased names, so asking for "Bytes" also finds a table created as "BYTES".
        Cursor cursor = database.rawQuery("select tbl_name from sqlite_master where lower(tbl_name) = ?", new String[]{tableName.toLowerCase(Locale.US)});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void createTable(String tableName, String parentTableName) {
        // For example, createTable("Child", "Parent") runs create table Child (id integer not null
        // primary key references Parent (id) on delete cascade), so deleting a Parent row removes
        // the Child row with the same id.
        String sql = "create table " + tableName + " (id integer not null primary key";
        if (parentTableName != null) {
            sql += " references " + parentTableName + " (id) on delete cascade)";
        } else {
            sql += ")";
        }

        database.execSQL(sql);
    }

    @Override
    public void createIndex(String tableName, String indexName, String indexColumns) {
        // indexColumns is placed verbatim inside the parentheses, so "a, b" gives a two-column
        // index.
        String sql = "create index " + indexName + " on " + tableName + " (" + indexColumns + ")";
        database.execSQL(sql);
    }

    @Override
    public void addColumn(String tableName, String columnName, ColumnType columnType, String referenceTable) {
        String sqlType;
        // LONG maps to integer, BLOB to blob, and every other ColumnType to text.
        switch (columnType) {
            case LONG:
                sqlType = "integer";
                break;
            case BLOB:
                sqlType = "blob";
                break;
            default:
                sqlType = "text";
        }
        String sql = "alter table " + tableName + " add column " + columnName + " " + sqlType;
        if (referenceTable != null) {
            sql += " references " + referenceTable + " (id) on delete cascade";
        }
        try {
            database.execSQL(sql);
        } catch (SQLiteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean columnExists(String tableName, String columnName) {
        // LIMIT 0 fetches no rows, but the cursor still carries the column names, which is all
        // getColumnIndex needs; it returns -1 for an absent column.
        Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        try {
            int index = cursor.getColumnIndex(columnName);
            return index != -1;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void insertRow(EntityBase entity) {
        ContentValues cv = toContentValues(entity);
        // The table name comes from the base class's getTableName for the entity's class.
        String tableName = getTableName(entity.getClass());
        database.insert(tableName, null, cv);
    }

    @Override
    protected void executeSql(String sql) {
        database.execSQL(sql);
    }

    @Override
    protected <T> List<T> queryList(Class<T> entityClass, String sql) {
        Cursor cursor = database.rawQuery(sql, null);
        try {
            List<T> result = new LinkedList<>();
            // An empty result leaves moveToFirst false and returns an empty list. The reader reads
            // the live cursor, so readEntity must take everything it needs before moveToNext
            // advances it.
            if (cursor.moveToFirst()) {
                do {
                    T entity = readEntity(entityClass, new CursorRowReader(cursor));
                    result.add(entity);
                } while (cursor.moveToNext());
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void store(EntityBase entity) {
        ContentValues cv = toContentValues(entity);
        // Updates the row whose id equals entity.id, in the table named after the class's simple
        // name.
        String tableName = entity.getClass().getSimpleName();
        database.update(tableName, cv, "id = ?", new String[]{String.valueOf(entity.id)});
    }

    @Override
    protected void executeStatement(Statement statement) {
        try {
            // Changes commit only if run returns normally; a RuntimeException is logged as a crash
            // and rethrown, and endTransaction then rolls the work back.
            database.beginTransaction();
            statement.run();
            database.setTransactionSuccessful();
        } catch (RuntimeException e) {
            AppLog.logCrash(e);
            throw e;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    protected long insertBytes(byte[] byteArray) {
        ContentValues cv = new ContentValues();
        cv.put("data", byteArray);
        cv.put("createTimestamp", System.currentTimeMillis());
        // Returns the new row id, which loadBytes takes as its key.
        return database.insert("Bytes", null, cv);
    }

    @Override
    protected byte[] loadBytes(long value) {
        Cursor cursor = database.query("Bytes", null, "id = ?", new String[]{String.valueOf(value)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("data");
                return cursor.getBlob(index);
            }
            // Returns null when no row has that id.
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the columns of whichever row the wrapped cursor currently points at.
     */
    private final class CursorRowReader implements PropertyReader {

        private final Cursor cursor;

        private CursorRowReader(Cursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public Object getValue(String columnName) {
            int index = cursor.getColumnIndex(columnName);
            // Returns the column's text form whatever type it is stored as.
            return cursor.getString(index);
        }

        @Override
        public Long getLong(String columnName) {
            int index = cursor.getColumnIndex(columnName);
            return cursor.getLong(index);
        }

        @Override
        public boolean isNull(String columnName) {
            int index = cursor.getColumnIndex(columnName);
            return cursor.isNull(index);
        }
    }

}
