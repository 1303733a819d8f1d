/*
 * Stand-in for AndroidX ProfileInstaller's profile writer (the library is not in the build): only the
 * member the loose piece androidx/profileinstaller/a_2 calls; it writes nothing.
 */
package androidx.profileinstaller;

public class DeviceProfileWriter {
    public static void a(DeviceProfileWriter writer, int code, Object data) {
    }
}
