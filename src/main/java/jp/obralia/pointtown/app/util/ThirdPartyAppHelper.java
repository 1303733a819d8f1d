package jp.obralia.pointtown.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens partner apps named by the "third-party-app" deep link: the app itself when installed,
 * otherwise its store page.
 */
public final class ThirdPartyAppHelper {

    /**
     * Deep-link names upper-cased with "-" as "_" (rakuten-pay → RAKUTEN_PAY).
     */
    public enum Application {
        /**
         * The package name builds the launch intent and both store URLs.
         */
        RAKUTEN_PAY("jp.co.rakuten.pay");

        public final String packageName;

        Application(String packageName) {
            this.packageName = packageName;
        }
    }

    private ThirdPartyAppHelper() {
    }

    public static void openApplication(Activity activity, Application application) {
        // Null when the package is not installed or has no launcher activity.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(application.packageName);
        if (launch != null) {
            activity.startActivity(launch);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + application.packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + application.packageName)));
        }
    }
}
