/*
 * Factory that returns a new SQLite-backed store on each call, all sharing one DbHelper.
 */
package app.token;

import android.content.Context;

public abstract class TokenStoreKt {

  public static TokenStore createTokenStore(Context context) {
    return new SqliteTokenStore(context);
  }
}
