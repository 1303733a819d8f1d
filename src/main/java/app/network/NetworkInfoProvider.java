/*
 * Shared network-status helper: one eagerly created instance backed by static state. getInstance
 * with a non-null context refreshes the stored context, the ACCESS_NETWORK_STATE permission result
 * and the ConnectivityManager. That call must therefore come before isConnected or getNetworkType
 * can use them.
 */
package app.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkInfoProvider
        implements ConnectivityReceiver.Listener {

    private static NetworkInfoProvider instance = new NetworkInfoProvider();
    private static Context context;
    private static ConnectivityManager connectivityManager;
    /**
     * Starts at -1, which never equals PERMISSION_GRANTED, so getNetworkType returns -1 until
     * getInstance has been called with a context.
     */
    private static int permissionState = -1;

    /**
     * Asks for a fresh ConnectivityManager from the stored context and reports true only for an
     * active network that is connected or connecting.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * A null context returns the instance with whatever state an earlier call stored. When no
     * ConnectivityManager is available, the call returns null instead of the instance.
     */
    public static NetworkInfoProvider getInstance(Context newContext) {
        if (newContext != null) {
            context = newContext;
            permissionState =
                    context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE",
                            NetworkInfoProvider.context.getPackageName());
            connectivityManager = (ConnectivityManager) NetworkInfoProvider.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return null;
            }
        }
        return instance;
    }

    public int getNetworkType() {
        NetworkInfo networkInfo = null;

        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        int i = -1;

        if (networkInfo == null) {
            return i;
        }
        // Type 1 matches ConnectivityManager.TYPE_WIFI and gives 1. Type 0, TYPE_MOBILE, is split
        // by subtype below. Any other type stays -1.
        if (networkInfo.getType() == 1) {
            i = 1;
        }
        else if (networkInfo.getType() == 0) {
            // map mobile subtypes to 2 or 3
            switch (networkInfo.getSubtype()) {
                // Subtype 8 falls into the second group and gives 3, while an unlisted subtype
                // such as 13 leaves the result at -1.
                case 1:
                case 2:
                case 4:
                case 7: {
                    i = 2;
                    break;
                }
                case 8:
                case 9:
                case 10:
                case 6:
                case 5:
                case 3:
                    i = 3;
            }
        }

        return i;
    }
}
