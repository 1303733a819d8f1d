/*
 * Keeps one random UUID string in preferences. getUUID returns the stored value, or creates and
 * saves one on first use, and resetUUID blanks the key and immediately makes a new one.
 */
package jp.obralia.pointtown.app.model;

import android.text.TextUtils;

import java.util.UUID;

import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;

public class UUIDManager {
    private static final String KEY = "keyUUID";

    private UUIDManager() {
        // UtilsやHelperはStaticのみにして、manager以外からはインスタンス化できないようにします。
    }

    /**
     * UUIDを返す。存在しなければ生成して保存しておく
     *
     * @return UUID を返す
     */
    public static String getUUID() {
        String uuid = Preference.getString(KEY);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            Preference.putString(KEY, uuid);
        }
        PtLogger.d("", "UUID:" + uuid);
        return uuid;
    }

    /**
     * UUID を再度初めから設定するように、一度削除する
     */
    public static void resetUUID() {
        // Writing null leaves the key with no usable value, so the getUUID call below stores a
        // fresh random UUID instead of returning the old one.
        Preference.putString(KEY, null);
        getUUID();
    }
}
