/*
 * Opens the rewardsdk.db SQLite file at schema version 1 and creates its single action_log table
 * on first open.
 */
package jp.co.valvilio.reward.rewardsdk.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: the offline action log.
 */
public class RewardDatabaseHelper extends SQLiteOpenHelper {
  static final String TABLE = "action_log";

  public RewardDatabaseHelper(Context context) {
    super(context, "rewardsdk.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // AUTOINCREMENT never reuses ids of deleted rows, so _id order stays insert order.
    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
        + " action TEXT NOT NULL, app_code TEXT, logged_at INTEGER NOT NULL)");
  }

  /**
   * Called only when the constructor's version exceeds the stored one; at version 1 it does not
   * run.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
