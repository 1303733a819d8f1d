/*
 * Reads barcode data from the preferences file named after the app's package, all under fixed
 * "rpc.barcode" keys. Each getter opens the file afresh and falls back to a default when its key
 * is absent, and clear drops the old barcode entries.
 */
package app.barcode;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * The barcode id of the logged-in user (BarcodeManager.saveBarcodeId writes it), and the barcode
 * kept by earlier versions in the app's preferences, which BarcodeRepository moves to its cache
 * once.
 */
public abstract class BarcodeStore {
    private static final String KEY_NUMBER = "rpc.barcode.number";
    private static final String KEY_ISSUED = "rpc.barcode.issued";
    private static final String KEY_RENEW = "rpc.barcode.renew";
    private static final String KEY_USABLE = "rpc.barcode.usable";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Nullable
    public static String getId(Context context) {
        // The id key is not among the keys clear removes, so the id survives when the old barcode
        // is dropped.
        return prefs(context).getString("rpc.barcode.id", null);
    }

    @Nullable
    public static String getNumber(Context context) {
        return prefs(context).getString(KEY_NUMBER, null);
    }

    public static long getIssuedTime(Context context) {
        // 0 stands for a time that was never stored.
        return prefs(context).getLong(KEY_ISSUED, 0);
    }

    public static long getRenewTime(Context context) {
        return prefs(context).getLong(KEY_RENEW, 0);
    }

    public static boolean isUsable(Context context) {
        // A missing flag reads as false, so an entry that was never written is not usable.
        return prefs(context).getBoolean(KEY_USABLE, false);
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY_NUMBER).remove(KEY_ISSUED).remove(KEY_RENEW).remove(KEY_USABLE).apply();
    }
}
