/*
 * Static helpers for emptiness checks, camelCase to snake_case conversion and MD5 hex digests.
 */
package jp.obralia.pointtown.app.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    /**
     * "tPointMobileTCardSettings" → "t_point_mobile_t_card_settings".
     */
    public static String convertCamelToSnake(String camel) {
        // The first pass splits a lower-case letter or digit from a following capital. The second
        // splits a capital from a following capital-then-lower pair, so "TCard" becomes "T_Card"
        // before lower-casing.
        return camel.replaceAll("([a-z0-9])([A-Z])", "$1_$2")
                .replaceAll("([A-Z])([A-Z][a-z])", "$1_$2")
                .toLowerCase();
    }

    /**
     * 32-digit lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String getMd5HashCode(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032x pads leading zeros so a digest
            // starting with a zero byte still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
