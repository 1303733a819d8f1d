// Stand-in for Orma's migration.ManualStepMigration (Orma is not served): steps keyed by version that run when an
// existing database is opened by a newer app version.
package com.github.gfx.android.orma.migration;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

public class ManualStepMigration {
    private final TreeMap<Integer, ChangeStep> steps = new TreeMap<>();

    public void addStep(int version, ChangeStep step) {
        steps.put(version, step);
    }

    /** Runs each step whose version is above oldVersion and at most newVersion, in version order. */
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Map.Entry<Integer, ChangeStep> e : steps.subMap(oldVersion, false, newVersion, true).entrySet()) {
            e.getValue().change(new Helper(db, e.getKey()));
        }
    }

    public abstract static class ChangeStep {
        public abstract void change(@NonNull Helper helper);
    }

    public static class Helper {
        public final SQLiteDatabase db;
        public final int version;

        public Helper(SQLiteDatabase db, int version) {
            this.db = db;
            this.version = version;
        }

        public void execSQL(String sql) {
            db.execSQL(sql);
        }
    }
}
