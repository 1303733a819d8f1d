/*
 * Decrypts AES-CBC data with PKCS5 padding and returns it as UTF-8 text, or an empty string if any
 * step throws. The first argument is decoded as Base64 ciphertext. The second is decoded as Base64
 * bytes whose first 16 form the key and whose next 16 form the IV.
 */
package app.banner.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesDecryptor {
    public static String decrypt(String key, String data) {
        try {
            byte[] encryptedData = Base64.decode(key.getBytes("UTF-8"), Base64.NO_WRAP | Base64.NO_PADDING);
            byte[] aesKeyIv = Base64.decode(data.getBytes("UTF-8"), Base64.NO_WRAP | Base64.NO_PADDING);
            byte[] aesKey = Arrays.copyOfRange(aesKeyIv, 0, 16);
            byte[] iv = Arrays.copyOfRange(aesKeyIv, 16, 32);

            IvParameterSpec IV = new IvParameterSpec(iv);
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, IV);

            // getOutputSize gives only an upper bound, so the result is cut to the bytes that
            // update and doFinal actually wrote.
            byte[] resultData = new byte[cipher.getOutputSize(encryptedData.length)];
            int processedBytes = cipher.update(encryptedData, 0, encryptedData.length, resultData, 0);
            processedBytes += cipher.doFinal(resultData, processedBytes);
            return new String(Arrays.copyOf(resultData, processedBytes), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
