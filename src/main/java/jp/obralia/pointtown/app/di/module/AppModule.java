/*
 * Provides app-wide objects: the context, the Firebase messaging and remote config default
 * instances, the local Orma database and a RemoteConfig wrapper bound to the application.
 */
package jp.obralia.pointtown.app.di.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.github.gfx.android.orma.AccessThreadConstraint;
import com.github.gfx.android.orma.migration.ManualStepMigration;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.util.RemoteConfig;

/**
 * アプリの依存関係生成を行うモジュールクラス
 */
public class AppModule {
    private final Application mApplication;
    private static final String DB_NAME = "pt.db";

    /**
     * Reads the context from Application's static accessor, not from the application passed to the
     * constructor.
     */
    public Context provideContext() {
        return Application.getContext();
    }

    public FirebaseMessaging provideFireBaseMessaging() {
        return FirebaseMessaging.getInstance();
    }

    public FirebaseRemoteConfig provideFirebaseRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    public OrmaDatabase provideOrmaDatabase(Context context) {

        // Each call builds a new OrmaDatabase over the file named by DB_NAME. Reads and writes on
        // the main thread only log a warning instead of throwing.
        return OrmaDatabase.builder(context)
                .name(DB_NAME)
                .migrationStep(6, new ManualStepMigration.ChangeStep() {
                    @Override
                    public void change(@NonNull ManualStepMigration.Helper helper) {
                        // The step registered for schema version 6 drops two tables. IF EXISTS
                        // keeps the step from failing where the tables were never created.
                        helper.execSQL("DROP TABLE IF EXISTS ConsecutiveLoginModel");
                        helper.execSQL("DROP TABLE IF EXISTS CpiValues");
                    }
                })
                .readOnMainThread(AccessThreadConstraint.WARNING)
                .writeOnMainThread(AccessThreadConstraint.WARNING)
                .build();
    }

    public RemoteConfig provideRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        return new RemoteConfig(mApplication, remoteConfig);
    }

    //コンストラクタ
    public AppModule(Application application) {
        mApplication = application;
    }
}
