/*
 * Reads and updates a private preferences file of launch statistics once, when constructed. It
 * tracks the first launch date, the date the app version last changed, the previous launch date,
 * the stored version name and how many launches that version has had. The fields keep the values
 * read before this launch's updates, except that a missing stored version is filled with the
 * current one. So the getters describe history, while the preferences already hold the new counts
 * and dates.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Date;

class LaunchTracker {
    public enum LaunchKey {
        INITIAL_LAUNCH_DATE("initialLaunchDate"),
        LAST_UPDATE_DATE("lastUpdateDate"),
        LAST_LAUNCH_DATE("lastLaunchDate"),
        LAST_VERSION("lastVersion"),
        LAST_VERSION_LAUNCHES("lastVersionLaunches");
        private final String entry;

        LaunchKey(final String text) {
            this.entry = text;
        }

        @Override
        public String toString() {
            return entry;
        }
    }

    /**
     * Loaded by recordLaunch and not refreshed afterwards, so lastLaunchDate is the previous
     * launch and lastVersionLaunches excludes the current one.
     */
    private Date initialLaunchDate;
    private Date lastUpdateDate;
    private Date lastLaunchDate;
    private String lastVersion;
    private int lastVersionLaunches;

    /**
     * True only when no initial launch date had been stored before this launch.
     */
    private boolean firstLaunch;

    private Activity activity;

    private Context context;

    private boolean tracked = false;
    private boolean ready = false;
    private boolean versionChanged = false;

    public Activity getActivity() {
        return activity;
    }

    /**
     * A stored -1, or a missing key, returns the default as the very same object, which
     * recordLaunch relies on; any other stored value, including 0, becomes a new Date.
     */
    private Date readDate(LaunchKey key, final Date defaultDate) {
        long milliseconds = getLaunchPrefs().getLong(key.toString(), -1);
        if (-1 == milliseconds) {
            return defaultDate;
        } else {
            return new Date(milliseconds);
        }
    }

    /**
     * Each call counts one launch. Example: a stored version of 1.0 with 3 launches and a current
     * version of 1.1 sets versionChanged and stores version 1.1, launch count 1 and an update date
     * of now. Had the version stayed 1.0, the count would become 4.
     */
    private void recordLaunch() {
        String curVer = null;
        Date currentDate = new Date();
        initialLaunchDate = readDate(LaunchKey.INITIAL_LAUNCH_DATE, currentDate);
        lastUpdateDate = readDate(LaunchKey.LAST_UPDATE_DATE, currentDate);
        lastLaunchDate = readDate(LaunchKey.LAST_LAUNCH_DATE, currentDate);
        lastVersion = getLaunchPrefs().getString(LaunchKey.LAST_VERSION.toString(), null);
        lastVersionLaunches = getLaunchPrefs().getInt(LaunchKey.LAST_VERSION_LAUNCHES.toString(), 0);
        SharedPreferences.Editor launchPrefs = getLaunchPrefs().edit();
        // readDate hands back the very same object only when nothing was stored yet
        if (initialLaunchDate == currentDate) {
            launchPrefs.putLong(LaunchKey.INITIAL_LAUNCH_DATE.toString(), currentDate.getTime());
            firstLaunch = true;
        } else {
            firstLaunch = false;
        }
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            curVer = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("h", "Package name not found: " + e);
        }

        // On a first run, the current version is adopted as the last version, so the comparison
        // below finds them equal and the count goes from 0 to 1 without a version change.
        if (lastVersion == null) {
            lastVersion = curVer;
            launchPrefs.putString(LaunchKey.LAST_VERSION.toString(), lastVersion);
        }

        // Null-safe comparison: if the package lookup failed, curVer is null, and a stored version
        // then counts as a change; both null counts as unchanged.
        if (lastVersion == null ? curVer != null : !lastVersion.equals(curVer)) {
            this.versionChanged = true;
            launchPrefs.putString(LaunchKey.LAST_VERSION.toString(), curVer)
                    .putLong(LaunchKey.LAST_UPDATE_DATE.toString(), currentDate.getTime())
                    .putInt(LaunchKey.LAST_VERSION_LAUNCHES.toString(), 1);
        } else {
            launchPrefs.putInt(LaunchKey.LAST_VERSION_LAUNCHES.toString(), lastVersionLaunches + 1);
        }

        // The stored last launch date always becomes now, while the field keeps the previous
        // value; apply saves all queued puts together asynchronously.
        launchPrefs.putLong(LaunchKey.LAST_LAUNCH_DATE.toString(), currentDate.getTime());
        launchPrefs.apply();
    }

    private SharedPreferences getLaunchPrefs() {
        return context.getSharedPreferences("com.rakuten.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE);
    }

    /**
     * Construction records a launch immediately, so every new instance increments the stored
     * launch count again.
     */
    public LaunchTracker(Context context) {
        this.context = context;
        recordLaunch();
    }

    public Date getInitialLaunchDate() {
        return initialLaunchDate;
    }

    public Date getLastLaunchDate() {
        return lastLaunchDate;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public int getLastVersionLaunches() {
        return lastVersionLaunches;
    }

    public boolean isTracked() {
        return tracked;
    }
}
