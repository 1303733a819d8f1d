/*
 * Keeps the login flag and the user id in a private SharedPreferences file, and writes each value
 * synchronously with commit.
 */
package login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

class LoginStatePrefs implements LoginState {

    final SharedPreferences preferences;

    public LoginStatePrefs(final Context context) {
        preferences = context.getSharedPreferences("jp.co.valvilio.sdtd.user.login_state", Context.MODE_PRIVATE);
    }

    @SuppressLint("CommitPrefEdits")
    public void setUserId(final String userId) {
        preferences.edit().putString("userId", userId).commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void setLoggedIn(final boolean isLoggedIn) {
        // LoginServiceImpl.logout writes the same "loggedIn" key directly, so the key names must
        // stay in step with it.
        preferences.edit().putBoolean("loggedIn", isLoggedIn).commit();
    }

    public boolean isLoggedIn() {
        // Defaults to false when nothing has been stored yet.
        return preferences.getBoolean("loggedIn", false);
    }

}
