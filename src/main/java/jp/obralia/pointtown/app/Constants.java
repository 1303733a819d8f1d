package jp.obralia.pointtown.app;

/**
 * App-wide constants.
 */
public final class Constants {

    /**
     * Appended to the WebView and API User-Agent so the server can tell the app from a browser.
     * Starts with a space because it is appended straight after the default agent.
     */
    public static final String CUSTOM_USER_AGENT = " PointTownApp/Android";

    private Constants() {
    }
}
