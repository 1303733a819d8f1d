/*
 * Sets up process-wide state in onCreate: the static context and instance, then the dependency
 * graph, then the tracking and rating helpers. The static getters read these fields, so they
 * return null until onCreate has run. Version name and code come from the package manager and fall
 * back to the build-time values when the package lookup fails.
 */
package jp.obralia.pointtown.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import jp.obralia.pointtown.BuildConfig;
import jp.obralia.pointtown.app.di.component.AppComponent;
import jp.obralia.pointtown.app.di.component.DaggerAppComponent;
import jp.obralia.pointtown.app.di.module.AppModule;
import jp.obralia.pointtown.app.ui.BaseActivity;
import jp.obralia.pointtown.app.util.AdjustUtil;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.RatingHelper;

/**
 * The app's Application. Holds the static context and instance that the code reads, the
 * resumed activity, and the dependency graph.
 */
public class Application extends android.app.Application implements Configuration.Provider {

    private static Context context;

    private static Application instance;

    /**
     * Set from outside through setCurrentActivity; this class never clears it, so it holds
     * whatever was last set.
     */
    private static BaseActivity currentActivity;

    private AppComponent appComponent;

    public static Context getContext() {
        return context;
    }

    public static Application getInstance() {
        return instance;
    }

    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        // A failed lookup or a missing versionName gives BuildConfig.VERSION_NAME.
        return info != null && info.versionName != null ? info.versionName : BuildConfig.VERSION_NAME;
    }

    public static long getAppVersionCode() {
        PackageInfo info = packageInfo();
        // getLongVersionCode returns the full 64-bit code; a failed lookup gives the build-time
        // code.
        return info != null ? info.getLongVersionCode() : BuildConfig.VERSION_CODE;
    }

    private static PackageInfo packageInfo() {
        try {
            // Reads the static context, so this needs onCreate to have run first.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PtLogger.e(Application.class, e);
            return null;
        }
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /** WorkManager's default set-up, for hosts that start it before its startup provider runs. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static fields are filled before the component is built and the helpers are
        // configured, so code those steps run can already use getContext and getInstance.
        context = getApplicationContext();
        instance = this;
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        AdjustUtil.getInstance().configure(this);
        RatingHelper.configure(this);
    }
}
