/*
 * Returns the extension version that SdkExtensions reports for extension number 30.
 */
package app.crash;

import android.os.ext.SdkExtensions;

public abstract class SdkExtensionVersion {
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }
}
