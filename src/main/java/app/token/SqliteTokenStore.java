/*
 * Persists TokenData records behind the TokenStore interface, in one SQLite table keyed by a
 * unique tokenId. Every public method is synchronized on this store and opens the database through
 * the shared DbHelper. It works inside a transaction, then in its finally block ends the
 * transaction and closes the helper, so no connection stays open between calls. Exceptions are
 * logged through UserLog and swallowed: writes then have no effect, get returns null, and getAll
 * returns the rows read before the failure.
 */
package app.token;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import login.UserLog;

class SqliteTokenStore implements TokenStore {
  private final SQLiteOpenHelper helper;

  @Override
  public synchronized void save(TokenData tokenData) {
    SQLiteDatabase db = null;
    try {
      db = helper.getWritableDatabase();
      // Changes are committed only if setTransactionSuccessful is reached; an exception skips it,
      // so endTransaction rolls back.
      db.beginTransaction();
      // Because tokenId is declared UNIQUE ON CONFLICT REPLACE, saving an existing id removes the
      // old row and inserts a new one instead of updating it.
      db.insert("user__tokencache", null, toValues(tokenData));
      db.setTransactionSuccessful();
    } catch (Exception e) {
      UserLog.logError("TokenCacheDb", "Failed to save cache token: " + e.getMessage(), e);
    } finally {
      // db stays null when opening the database threw, and then there is no transaction to end.
      if (db != null) {
        db.endTransaction();
        helper.close();
      }
    }
  }

  @Override
  public synchronized TokenData get(String tokenId) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = helper.getReadableDatabase();
      // This read transaction is never marked successful, so endTransaction rolls it back, which
      // discards nothing because nothing was written.
      db.beginTransaction();
      cursor = db.query("user__tokencache",
          new String[]{"tokenId", "token", "tokenData", "validUntil"},
          "tokenId = ?", new String[]{tokenId}, null, null, null, "1");
      if (cursor.moveToFirst()) {
        // The return still runs the finally block, so the cursor is closed only after readToken
        // has copied its values.
        return readToken(cursor);
      }
    } catch (Exception e) {
      UserLog.logError("TokenCacheDb", "Failed to read cached token: " + e.getMessage(), e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.endTransaction();
        helper.close();
      }
    }
    // Reached when no row matches or when the query or row parsing threw.
    return null;
  }

  @Override
  public synchronized List<TokenData> getAll() {
    List<TokenData> tokens = new ArrayList<>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = helper.getReadableDatabase();
      db.beginTransaction();
      cursor = db.query("user__tokencache",
          new String[]{"tokenId", "token", "tokenData", "validUntil"},
          null, new String[0], null, null, null, null);

      // A fresh cursor sits before the first row, so the first moveToNext lands on row one; an
      // empty table adds nothing.
      while (cursor.moveToNext()) {
        tokens.add(readToken(cursor));
      }
    } catch (Exception e) {
      UserLog.logError("TokenCacheDb", "Failed to read all cached tokens: " + e.getMessage(), e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.endTransaction();
        helper.close();
      }
    }
    return tokens;
  }

  @Override
  public synchronized void delete(String tokenId) {
    SQLiteDatabase db = null;
    try {
      db = helper.getWritableDatabase();
      db.beginTransaction();
      db.delete("user__tokencache", "tokenId = ?", new String[]{tokenId});
      db.setTransactionSuccessful();
    } catch (Exception e) {
      UserLog.logError("TokenCacheDb", "Failed to delete cached token: " + e.getMessage(), e);
    } finally {
      if (db != null) {
        db.endTransaction();
        helper.close();
      }
    }
  }

  @Override
  public synchronized void clear() {
    SQLiteDatabase db = null;
    try {
      db = helper.getWritableDatabase();
      db.beginTransaction();
      // With a null where clause, every row is deleted.
      db.delete("user__tokencache", null, new String[0]);
      db.setTransactionSuccessful();
    } catch (Exception e) {
      UserLog.logError("TokenCacheDb", "Failed to delete all cached token: " + e.getMessage(), e);
    } finally {
      if (db != null) {
        db.endTransaction();
        helper.close();
      }
    }
  }

  /**
   * These keys must match the column names created in onCreate.
   */
  private ContentValues toValues(TokenData tokenData) {
    ContentValues values = new ContentValues();
    values.put("tokenId", tokenData.getTokenId());
    values.put("token", tokenData.getToken());
    values.put("tokenData", tokenData.getTokenData());
    values.put("validUntil", tokenData.getValidUntil());
    return values;
  }

  private TokenData readToken(Cursor cursor) {
    // Each lookup throws IllegalArgumentException if its column is absent, and the calling
    // method's catch block handles it.
    int iTokenId = cursor.getColumnIndexOrThrow("tokenId");
    int iToken = cursor.getColumnIndexOrThrow("token");
    int iTokenData = cursor.getColumnIndexOrThrow("tokenData");
    int iValidUntil = cursor.getColumnIndexOrThrow("validUntil");
    // A NULL text column comes back as null and makes the TokenData constructor throw
    // NullPointerException, which the callers catch and log.
    return new TokenData(cursor.getString(iTokenId), cursor.getString(iToken),
        cursor.getString(iTokenData), cursor.getLong(iValidUntil));
  }

  public SqliteTokenStore(Context context) {
    helper = DbHelper.getInstance(context);
  }

  /**
   * A single lazily created instance is shared by every store, so all of them use the same
   * database file, whose name equals the table name.
   */
  public static final class DbHelper extends SQLiteOpenHelper {
    static DbHelper instance;

    public static synchronized DbHelper getInstance(Context context) {
      if (instance == null) {
        instance = new DbHelper(context);
      }
      return instance;
    }

    private DbHelper(Context context) {
      super(context, "user__tokencache", null, 1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      db.beginTransaction();
      try {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("user__tokencache");
        sb.append(
            " (_id INTEGER PRIMARY KEY AUTOINCREMENT, tokenId TEXT UNIQUE ON CONFLICT REPLACE, ");
        sb.append("token TEXT, ");
        sb.append("tokenData TEXT, ");
        // Holds the long from getValidUntil.
        sb.append("validUntil BIGINT");
        sb.append(");");
        db.execSQL(sb.toString());
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }

  }
}
