package jp.obralia.pointtown.app.util.login;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import jp.obralia.pointtown.BuildConfig;
import jp.obralia.pointtown.app.model.login.SocialLogin;
import jp.obralia.pointtown.app.util.Preference;

/**
 * Web login with PKCE: the login page is opened with the S256 challenge of a fresh code verifier,
 * the site hands a temporary app token back through the "auth" deep link, and the app exchanges
 * token and verifier for its app token.
 */
public final class SocialLoginHelper {

    private static final String LOGIN_PATH = "/pointtown/app/login";

    private SocialLoginHelper() {
    }

    /**
     * Makes and stores a new code verifier and returns the login page URI carrying its challenge.
     */
    public static Uri generateLoginUri(SocialLogin socialLogin) {
        byte[] random = new byte[32];
        new SecureRandom().nextBytes(random);
        String codeVerifier = base64Url(random);
        Preference.putString(Preference.KEY_AUTH_CODE_VERIFIER, codeVerifier);

        String base = System.getProperty("server.url", "https://" + BuildConfig.WEBSITE_HOST);
        return Uri.parse(base + LOGIN_PATH).buildUpon()
                .appendQueryParameter("ex", socialLogin.ex())
                .appendQueryParameter("code_challenge", codeChallenge(codeVerifier))
                .appendQueryParameter("code_challenge_method", "S256")
                .build();
    }

    public static void storeTemporaryAppToken(String temporaryAppToken) {
        Preference.putString(Preference.KEY_AUTH_TEMPORARY_APP_TOKEN, temporaryAppToken);
    }

    public static String storedTemporaryAppToken() {
        return Preference.getString(Preference.KEY_AUTH_TEMPORARY_APP_TOKEN);
    }

    public static String storedCodeVerifier() {
        return Preference.getString(Preference.KEY_AUTH_CODE_VERIFIER);
    }

    public static void removePreferenceAuthKey() {
        Preference.remove(Preference.KEY_AUTH_TEMPORARY_APP_TOKEN);
        Preference.remove(Preference.KEY_AUTH_CODE_VERIFIER);
    }

    private static String codeChallenge(String codeVerifier) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            return base64Url(sha256.digest(codeVerifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
