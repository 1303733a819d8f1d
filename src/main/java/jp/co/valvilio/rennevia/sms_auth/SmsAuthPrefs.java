/*
 * Keeps an audit-lock flag and a fallback device identifier in the app's private SharedPreferences
 * file, named after the package, which every method here opens by that same name.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.UUID;

/**
 * SharedPreferencesを参照・更新するクラスです。<br/>
 */
public abstract class SmsAuthPrefs {

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean isAuditLocked (Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("user_audit_locked", false);
    }

    public static void clearAuditLock (Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("user_audit_locked", false);
        // apply writes to disk in the background but updates the in-memory copy at once, so an
        // immediate isAuditLocked call already sees false.
        editor.apply();
    }

    public static String getDeviceId(@NonNull Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
        // The stored id is consulted only when ANDROID_ID is null or empty.
        if (TextUtils.isEmpty(deviceId)) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            deviceId = prefs.getString("device_id", "");
            if (TextUtils.isEmpty(deviceId)) {
                // Generated once and persisted, so later calls without ANDROID_ID return the same
                // value.
                deviceId = "rkt" + UUID.randomUUID().toString();

                SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
                editor.putString("device_id", deviceId);
                editor.apply();
            }
        }
        return deviceId;
    }
}
