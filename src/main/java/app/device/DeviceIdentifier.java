/*
 * Resolves one identifier for the device at construction and exposes it only as a hex MD5 digest.
 * resolveDeviceId tries its sources in a fixed order and stops at the first non-null value: the
 * hardware serial on older Android, a Wi-Fi MAC, the Bluetooth address, ANDROID_ID, and then the
 * ro.serialno system property. Sources that need a permission are skipped when the app lacks it,
 * and the placeholder MAC address counts as no value.
 */
package app.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdentifier {
    private String deviceId;

    /**
     * Returns null when no source produced an id; otherwise returns a 32-character lowercase hex
     * string. The id is converted to bytes with the platform default charset.
     */
    public String getHashedId() {
        if (deviceId == null) {
            return null;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(deviceId.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer MD5Hash = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Integer.toHexString drops the leading zero, so byte 0x0A becomes a and is padded
                // to 0a, which keeps every byte at two digits.
                while (h.length() < 2)
                    h = "0" + h;
                MD5Hash.append(h);
            }
            return MD5Hash.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.d("DeviceInformation", e.toString());
        }
        return null;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String resolveDeviceId(Context context) {

        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        String deviceId = null;
        // Android 9 (Pie) 未満では HW Serial を使う
        if (Build.VERSION.SDK_INT < 28 && !Build.UNKNOWN.equals(Build.SERIAL)) {
            deviceId = Build.SERIAL;
        }

        // ネットワーク接続中はMACアドレス（Wi-Fi接続の場合）を返す
        if (deviceId == null) {
            ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo[] nInfos = conn.getAllNetworkInfo();
                for (NetworkInfo nInfo : nInfos) {
                    // Only Wi-Fi entries are checked, and only when ACCESS_WIFI_STATE is granted.
                    // The loop stops at the first entry that yields an address.
                    if (nInfo.getType() == ConnectivityManager.TYPE_WIFI &&
                            packageManager.checkPermission("android.permission.ACCESS_WIFI_STATE", packageName) == PackageManager.PERMISSION_GRANTED) {
                        WifiManager wManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                        deviceId = nullIfPlaceholderMac(wManager.getConnectionInfo().getMacAddress());
                    }

                    if (deviceId != null) {
                        break;
                    }
                }
            }
        }

        // BTアドレスが利用可能な場合はそのアドレスを返す
        if (deviceId == null) {
            if (packageManager.checkPermission("android.permission.BLUETOOTH", packageName) ==
                    PackageManager.PERMISSION_GRANTED) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                deviceId = (bluetoothAdapter != null) ? nullIfPlaceholderMac(bluetoothAdapter.getAddress()) : null;
            }
        }

        // 上記のネットワーク情報が取得できない場合、ANDROID_IDを返す
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // ro.serialnoの内容を返す
        if (deviceId == null) {
            deviceId = System.getProperty("ro.serialno");
        }

        return deviceId;
    }

    /**
     * Maps the fixed placeholder MAC, which Android returns in place of a real address, to null so
     * that the next source in the chain is tried.
     */
    private static String nullIfPlaceholderMac(String address) {
        return "02:00:00:00:00:00".equals(address) ? null : address;
    }

    public DeviceIdentifier(Context context) {
        this.deviceId = resolveDeviceId(context);
    }
}
