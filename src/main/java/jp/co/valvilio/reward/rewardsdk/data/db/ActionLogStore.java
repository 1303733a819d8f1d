/*
 * Static helpers on the action_log table. Each call opens its own helper and database and closes
 * it before returning, so no connection is held between calls. Entries come back in _id order with
 * the app code stamped at insert time. isValid compares that code with the one currently stored,
 * so entries logged under an older app code fail it.
 */
package jp.co.valvilio.reward.rewardsdk.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.reward.rewardsdk.data.db.entity.ActionLogEntry;
import jp.co.valvilio.reward.rewardsdk.preferences.SessionPreferences;

/**
 * The offline action log: actions logged while the SDK was not online, replayed once it is.
 */
public class ActionLogStore {
  private static final String TABLE = RewardDatabaseHelper.TABLE;

  private ActionLogStore() {
  }

  public static long getCount(Context context) {
    SQLiteDatabase db = new RewardDatabaseHelper(context).getReadableDatabase();
    try {
      // Counts every row, valid or not.
      return DatabaseUtils.queryNumEntries(db, TABLE);
    } finally {
      db.close();
    }
  }

  public static List<ActionLogEntry> getAll(Context context) {
    List<ActionLogEntry> entries = new ArrayList<>();
    SQLiteDatabase db = new RewardDatabaseHelper(context).getReadableDatabase();
    // Ordering by _id returns rows oldest insert first, because AUTOINCREMENT ids only grow.
    try (Cursor c = db.query(TABLE, new String[] {"_id", "action", "app_code", "logged_at"},
        null, null, null, null, "_id")) {
      while (c.moveToNext()) {
        // logged_at holds epoch milliseconds, as written by insert from Date.getTime.
        entries.add(new ActionLogEntry(c.getLong(0), c.getString(1), c.getString(2),
            new Date(c.getLong(3))));
      }
    } finally {
      db.close();
    }
    return entries;
  }

  /** An entry is valid when it was logged under the current app code. */
  public static boolean isValid(Context context, ActionLogEntry entry) {
    String appCode = SessionPreferences.getAppCode(context);
    // A null current app code or a null action makes the entry invalid, and so does a row stored
    // with a null app_code.
    return entry.getAction() != null && appCode != null && appCode.equals(entry.getAppCode());
  }

  public static void delete(Context context, long id) {
    SQLiteDatabase db = new RewardDatabaseHelper(context).getWritableDatabase();
    try {
      db.delete(TABLE, "_id = ?", new String[] {String.valueOf(id)});
    } finally {
      db.close();
    }
  }

  public static void clear(Context context) {
    SQLiteDatabase db = new RewardDatabaseHelper(context).getWritableDatabase();
    try {
      // A null where clause deletes every row.
      db.delete(TABLE, null, null);
    } finally {
      db.close();
    }
  }

  /**
   * SQLiteDatabase.insert returns -1 rather than throwing when a constraint fails, for example a
   * null action against the NOT NULL column.
   */
  public static void insert(Context context, ActionLogEntry entry) {
    ContentValues values = new ContentValues();
    values.put("action", entry.getAction());
    values.put("app_code", entry.getAppCode());
    // A null date throws NullPointerException here.
    values.put("logged_at", entry.getDate().getTime());
    SQLiteDatabase db = new RewardDatabaseHelper(context).getWritableDatabase();
    try {
      db.insert(TABLE, null, values);
    } finally {
      db.close();
    }
  }

  public static ActionLogEntry createEntry(Context context, String action, Date date) {
    // insert never writes the id, so this 0 is not stored and the database assigns _id.
    return new ActionLogEntry(0, action, SessionPreferences.getAppCode(context), date);
  }
}
