/*
 * Keeps string values in a private preferences file, each encrypted with AES-GCM under one 256-bit
 * key that secretKey makes on first use and stores in the same file. put stores a fresh 12-byte IV
 * followed by the ciphertext and tag, Base64 encoded, and get splits that layout back apart.
 */
package app.barcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A private preferences file whose values are stored AES-GCM encrypted under a random key made for
 * the file on first use. A value that does not decrypt reads as missing.
 */
public class EncryptedPrefs {
    private static final String KEY_NAME = "__key";
    private final SharedPreferences prefs;

    public EncryptedPrefs(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key, String defaultValue) {
        String stored = prefs.getString(String.valueOf(key), null);
        if (stored == null) {
            return defaultValue;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV and the rest is ciphertext plus the 128-bit tag, so
            // "abc" is stored as 12+3+16=31 bytes, or 44 Base64 characters.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(128, data, 0, 12));
            return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A wrong key, altered bytes or bad Base64 all read as missing.
            return defaultValue;
        }
    }

    public void put(String key, String value) {
        try {
            byte[] iv = new byte[12];
            // Each write gets a new IV, as GCM needs a distinct IV for every encryption under one
            // key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(), new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] data = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, data, 0, iv.length);
            System.arraycopy(encrypted, 0, data, iv.length, encrypted.length);
            prefs.edit().putString(String.valueOf(key), Base64.encodeToString(data, Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // A null value fails inside the try and is reported here too.
            throw new IllegalStateException("Unable to encrypt value", e);
        }
    }

    /** Removes every value; the key stays for later values. */
    public void clear() {
        String key = prefs.getString(KEY_NAME, null);
        // An editor applies clear before its puts, so the key written back here survives.
        prefs.edit().clear().putString(KEY_NAME, key).apply();
    }

    private synchronized SecretKeySpec secretKey() {
        String key = prefs.getString(KEY_NAME, null);
        if (key == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            // commit stores the key at once, and synchronized keeps two threads from making
            // different keys.
            prefs.edit().putString(KEY_NAME, key).commit();
        }
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }
}
