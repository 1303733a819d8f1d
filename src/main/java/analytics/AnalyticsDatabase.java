/*
 * Stores queued analytics events as text rows in one SQLite table and hands them back for sending.
 * A single shared instance, made through getInstance, picks a staging or production database file,
 * creates the table itself if the file is missing, and then keeps one writable connection for
 * every insert, query and delete. Readers take rows in whatever order the unordered query returns
 * them, and callers later delete by the _id values those reads expose.
 */
package analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import java.util.ArrayList;

class AnalyticsDatabase extends SQLiteOpenHelper {

    private static final String EVENT_TABLE = "rakuten_analytics";
    private static final String EVENT_PARAMS = "parameters";
    private static AnalyticsDatabase instance;
    private Context context;
    private SQLiteDatabase database;
    private String databaseName;

    /**
     * Returns the new row id. SQLiteDatabase.insert gives -1 when the row cannot be written, while
     * a thrown SQLException yields 0. The lock is an interned string literal, so it is shared with
     * any other code synchronizing on the same literal.
     */
    public long insertEvent(String event) {
        synchronized ("dblock") {
            ContentValues contentValues = new ContentValues();
            contentValues.put(EVENT_PARAMS, event);
            try {
                return database.insert(EVENT_TABLE, null, contentValues);
            } catch (SQLException e) {
                return 0;
            }
        }
    }

    private String getColumnValue(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * Only the first call's context and the staging flag read at that moment matter; later calls
     * return the same instance and ignore their argument.
     */
    public static AnalyticsDatabase getInstance(Context context){
        synchronized (AnalyticsDatabase.class) {
            if (instance == null) {
                instance = new AnalyticsDatabase(context, EventLog.config.staging ?  "database_analytics_stg" : "database_analytics");
            }
        }

        return instance;
    }

    /**
     * An id with no row deletes nothing, and errors are swallowed, so the caller gets no signal
     * either way.
     */
    public void deleteEvent(int eventId) {
        try {
            database.delete(EVENT_TABLE, "_id=" + eventId, null);
        } catch (SQLException e) {
        }
    }

    /**
     * The table is created by createDatabaseIfNeeded before the helper opens the file, so neither
     * helper callback has work to do at version 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs only when the database file does not exist yet. The connection opened here is closed at
     * once, and openWritableDatabase then reopens the same file through the helper.
     */
    private void createDatabaseIfNeeded() {
        if (!context.getDatabasePath(databaseName).exists()) {
            database = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS rakuten_analytics (_id INTEGER PRIMARY KEY, parameters VARCHAR);");
            database.close();
        }
    }

    private AnalyticsDatabase(Context context, String databaseName) {
        super(context, databaseName, null, 1);
        this.context = context;
        this.databaseName = databaseName;
        createDatabaseIfNeeded();
        openWritableDatabase();
    }

    /**
     * On a first SQLException it closes any connection already held and tries once more; a second
     * failure propagates out of the constructor.
     */
    private void openWritableDatabase() throws SQLException {
        try {
            this.database = super.getWritableDatabase();
        } catch (SQLException e) {
            if (this.database != null) {
                this.database.close();
            }
            this.database = super.getWritableDatabase();
        }
    }

    /**
     * Reads the _id of the first row the unordered query returns, or -1 when the table is empty or
     * the query fails.
     */
    public int getFirstEventId() {
        Cursor cursor;
        int i = -1;
        try {
            cursor = database.query(EVENT_TABLE, null, null, null, null, null, null);
        } catch (SQLException e) {
            return i;
        }
        if (cursor.moveToFirst()) {
            i = Integer.parseInt(getColumnValue(cursor, "_id"));
        }
        cursor.close();
        return i;
    }

    @Nullable
    public ArrayList<String> getEvents() {
        Cursor cursor;
         ArrayList<String> events = new ArrayList<>();
        try {
            cursor = this.database.query(EVENT_TABLE, null, null, null, null, null, null);
        } catch (SQLException e) {
            return null;
        }
        // With 20 rows the loop adds positions 0 through 15 and returns 16 strings. With 5 rows
        // the next branch returns all 5. With 0 rows, or when the query fails, the result is null
        // rather than an empty list.
        if (cursor.getCount() > 16) {
            // return at most the first 16 events
            while (cursor.moveToNext()) {
                String params = getColumnValue(cursor, EVENT_PARAMS);
                events.add(params);
                if (cursor.getPosition() >= 15) {
                    cursor.close();
                    return events;
                }
            }
        } else if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                events.add(getColumnValue(cursor, EVENT_PARAMS));
            }
            cursor.close();
            return events;
        }
        cursor.close();
        return null;
    }

    /**
     * Counts by opening a cursor over every row; a failed query reports 0.
     */
    public int getEventCount() {
        Cursor cursor;
        try {
            cursor = database.query(EVENT_TABLE, null, null, null, null, null, null);
        } catch (SQLException e) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
