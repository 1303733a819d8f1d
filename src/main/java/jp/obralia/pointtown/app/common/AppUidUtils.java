/*
 * Blowfish encryption helpers plus query-string handling for an app_uid parameter. The
 * one-argument encrypto and decrypto use a key made from the constant pass phrase via MD5 and
 * exchange Base64 text, logging cipher errors and returning null. setAppUid builds the parameter
 * by encrypting the id joined with the current time through the two-argument encrypto and its own
 * key, URL-encodes it, and appends it unless the URL already has a non-empty app_uid.
 */
package jp.obralia.pointtown.app.common;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.StringUtil;

/**
 * Blowfish による暗号化・復号と app_uid の付与に必要なメソッドをまとめたもの.
 */
public class AppUidUtils {

    private static final String key_algorithm = "Blowfish";
    /**
     * PKCS5 padding fills the input up to whole 8-byte Blowfish blocks, so 5 bytes of text become
     * 8 bytes of ciphertext and exactly 8 bytes become 16.
     */
    private static final String ci_algorithm = "Blowfish/ECB/PKCS5Padding";

    private static final String pass = "PASS_PHRASE_PLACEHOLDER";    // このパスは定数で持っておく.
    private static final String hashAlgo = "MD5";

    private AppUidUtils() {}

    /**
     * 暗号化アルゴリズムから Cipher を取る.
     * @return Cipher. 取れなければ null.
     */
    private static Cipher getCipher() {
        // Failures are logged and yield null instead of throwing.
        Cipher cipher = null;

        try {
            cipher = Cipher.getInstance(ci_algorithm);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
            PtLogger.e(AppUidUtils.class, e);
        }
        return cipher;
    }

    private static Key getKey() {
        // The key is the 16-byte MD5 digest of pass, recomputed on each call.
        return new SecretKeySpec(hash(pass), key_algorithm);
    }

    /**
     * 文字列をKeyバイト配列にハッシュ化する.
     * @param pass パスワード.
     * @return Keyバイト配列.
     */
    private static byte[] hash(String pass) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(hashAlgo);
            // getBytes uses the platform default charset, UTF-8 on Android, so the digest depends
            // on that encoding.
            messageDigest.update(pass.getBytes());

            return messageDigest.digest();
        } catch (NoSuchAlgorithmException nsAlgoEx) {
            PtLogger.e(AppUidUtils.class, nsAlgoEx);
            return null;
        }
    }

    /**
     * 暗号化する.
     * @param text 暗号化するテキスト.
     * @param key キー.
     * @return 暗号化テキスト.
     */
    public static String encrypto(String text, String key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Unlike the one-argument overload, every cipher exception reaches the caller, and the raw
        // bytes of key form the Blowfish key, so their length must suit Blowfish or init throws
        // InvalidKeyException.
        Cipher cipher = Cipher.getInstance(ci_algorithm);
        SecretKeySpec sksSpec = new SecretKeySpec(key.getBytes(), key_algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, sksSpec);
        byte[] input = text.getBytes();
        // 暗号化.
        input = cipher.doFinal(input);

        // Base64.DEFAULT inserts a newline every 76 characters and at the end, so the result
        // carries a trailing newline.
        byte[] output = Base64.encode(input, Base64.DEFAULT);
        return new String(output);
    }

    public static String encrypto(String value) {
        Cipher cipher = getCipher();
        try {
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
        } catch (InvalidKeyException e) {
            PtLogger.e(AppUidUtils.class, e);
        }
        String encryptStr = null;
        try {
            encryptStr = new String(Base64.encode(cipher.doFinal((value).getBytes()), Base64.DEFAULT));
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            PtLogger.e(AppUidUtils.class, e);
        }
        return encryptStr;
    }

    /**
     * 復号する.
     * @param value 暗号の値.
     * @return 平文.
     */
    public static String decrypto(String value) {
        Cipher cipher = getCipher();
        try {
            cipher.init(Cipher.DECRYPT_MODE, getKey());
        } catch (InvalidKeyException e) {
            PtLogger.e(AppUidUtils.class, e);
        }
        try {
            // Expects Base64 text from the one-argument encrypto; a different key or damaged input
            // usually ends in BadPaddingException, which is logged and returned as null.
            byte[] decryptText = cipher.doFinal(Base64.decode(value.getBytes(), Base64.DEFAULT));

            return new String(decryptText);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            PtLogger.e(AppUidUtils.class, e);
            return null;
        }
    }

    private static String generateAppUid(Number id) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, InvalidKeyException, IllegalBlockSizeException {

        // The plain text is the id, an underscore and the epoch milliseconds, so id 42 gives 42_
        // followed by the current millisecond count and each call yields a new value.
        Calendar calendar = Calendar.getInstance();
        // The Base64 alphabet is ASCII, so the EUC-JP choice changes nothing; only +, /, = and the
        // newlines are escaped, as %2B, %2F, %3D and %0A.
        return URLEncoder.encode(
                AppUidUtils.encrypto(id.toString() + "_" + calendar.getTimeInMillis(), "APP_UID_KEY_PLACEHOLDER"),
                "euc-jp"
        );
    }

    public static String setAppUid(String url, Number id) {
        try {
            // Keeps the URL as is only when app_uid already has a value; a bare app_uid= with
            // nothing after it still gets a new parameter appended.
            if (url.contains("app_uid") && StringUtil.isNotEmpty(getURLParameter(url, "app_uid"))) {
                return url;
            }
            StringBuilder strBuf = new StringBuilder(url);
            // Uses & when a query already exists, so a.html becomes a.html?app_uid=... and
            // a.html?x=1 becomes a.html?x=1&app_uid=....
            strBuf.append((strBuf.indexOf("?") != -1) ? "&" : "?");
            strBuf.append("app_uid");
            strBuf.append("=");
            strBuf.append(generateAppUid(id));

            return strBuf.toString();

        } catch (Exception e) {
            // Any failure, including a null url or id, is logged and the original url is returned.
            PtLogger.e(AppUidUtils.class, e);
            return url;
        }
    }

    public static String getURLParameter(String URL, String param) {
        // Stays empty, never null, when either argument is empty or the parameter is absent.
        String strResult = "";
        if (!TextUtils.isEmpty(URL) && !TextUtils.isEmpty(param)) {
            String strParam = "?" + param + "=";

            // Matches the name only right after ? or &, so asking for uid in ?app_uid=5 finds
            // nothing; the ? form is used when both occur.
            if (URL.contains(strParam) || URL.contains("&" + param + "=")) {
                if (!URL.contains(strParam)) {
                    strParam = "&" + param + "=";
                }
                int stridx = URL.indexOf(strParam);

                // Takes the text after name= up to the next & or #, e.g. ?a=1&b=2#top with b gives
                // 2; the value is returned still URL-encoded.
                strResult = URL.substring(stridx + strParam.length());
                if (strResult.contains("&")) {
                    strResult = strResult.substring(0, strResult.indexOf("&"));
                }
                if (strResult.contains("#")) {
                    strResult = strResult.substring(0, strResult.indexOf("#"));
                }
            }
        }
        return strResult;
    }
}
