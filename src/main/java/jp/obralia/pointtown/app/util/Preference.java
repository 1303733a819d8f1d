/*
 * Reads and writes app settings in one private SharedPreferences file named "preferences", through
 * static typed getters and setters keyed by the KEY_ constants. The file is opened from CTX on
 * every call; CTX is taken from the Application context when the class loads, and setContext
 * replaces it for all later reads and writes. Every write uses apply(), so the in-memory value
 * changes at once and the disk write happens in the background.
 */
package jp.obralia.pointtown.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import jp.obralia.pointtown.app.Application;

public class Preference {
	private static final String SHARED_PREFERENCES = "preferences";
	private static Context CTX = Application.getContext();

	//キー値を設定すること
	public static final String KEY_USER_INFO = "keyUserInfo";
	public static final String KEY_IS_SETTLED_LOGIN = "keyIsSettledLogin";
	public static final String KEY_USER_AGENT = "user_agent";
	public static final String KEY_UUID = "keyUUID";
	public static final String KEY_WEBVIEW_VISIBLE = "webview_visible";
	/**
	 * The stored key string differs from the constant name; changing the string would lose values
	 * already saved under the old key.
	 */
	public static final String KEY_FCM_TOKEN = "gcmRegId";
	public static final String KEY_PEDOMETER_WORKER_LAST_DATE = "pedometer_worker_last_date";
	public static final String KEY_PEDOMETER_WORKER_LAST_STEPS = "pedometer_worker_last_steps";
	public static final String KEY_SHOW_RENEWAL_PEDOMETER = "show_renewal_pedometer";
	// 端末でアプリが初回起動かを管理する値です。
	public static final String KEY_FIRST_RUN_FLG = "firstRun";
	public static final String KEY_FINISHED_TUTORIAL = "keyFinishedTutorial";
	public static final String KEY_IS_DENIED_NOTIFICATION = "is_denied_notification";
	/**
	 * Also stored under a key string unlike its name, so the string must stay as it is to keep
	 * saved tokens readable.
	 */
	public static final String KEY_APP_TOKEN = "userInfoKey";
	public static final String KEY_AUTH_CODE_VERIFIER = "auth_code_verifier";
	public static final String KEY_AUTH_TEMPORARY_APP_TOKEN = "auth_temporary_app_token";
	public static final String KEY_TUTORIAL_STATUS = "tutorial_status";


	public static SharedPreferences getPrefs() {
		return CTX.getSharedPreferences(SHARED_PREFERENCES, Application.MODE_PRIVATE);
	}

	public static void setContext(Context context) {
		CTX = context;
	}

	public static void putBoolean(String key, Boolean value) {
		getPrefs().edit().putBoolean(key, value).apply();
	}

	/**
	 * def is unboxed, so it must not be null; the same holds for getLong and for the values passed
	 * to the put methods.
	 */
	public static Boolean getBoolean(String key, Boolean def) {
		return getPrefs().getBoolean(key, def);
	}

	public static void putLong(String key, Long value) {
		getPrefs().edit().putLong(key, value).apply();
	}

	public static Long getLong(String key, Long def) {
		return getPrefs().getLong(key, def);
	}

	public static void putString(String key, String value) {
		getPrefs().edit().putString(key, value).apply();
	}

	public static String getString(String key) {
		// A missing key and a stored empty string both give "", so use containsKey to tell them
		// apart.
		return getPrefs().getString(key, "");
	}

	public static void putInt(String key, int value) {
		getPrefs().edit().putInt(key, value).apply();
	}

	public static int getInt(String key, int def) {
		return getPrefs().getInt(key, def);
	}

	public static void putFloat(String key, float value) {
		getPrefs().edit().putFloat(key, value).apply();
	}

	public static float getFloat(String key, float def) {
		return getPrefs().getFloat(key, def);
	}

	public static void remove(String key) {
		getPrefs().edit().remove(key).apply();
	}

	/**
	 * 全プリファレンスを削除します
	 */
	public static void removeAll() {
		// clear() drops every key in this file, including the first-run flag and the stored
		// tokens.
		getPrefs().edit().clear().apply();
	}

	public static Boolean containsKey(String key) {
		return getPrefs().contains(key);
	}
}
