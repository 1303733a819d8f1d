// Stand-in for Orma's OrmaDatabaseBuilderBase (Orma is not served): the settings a database is opened with.
package com.github.gfx.android.orma;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.github.gfx.android.orma.migration.ManualStepMigration;

@SuppressWarnings("unchecked")
public abstract class OrmaDatabaseBuilderBase<T extends OrmaDatabaseBuilderBase<?>> {
    final Context context;
    String name;
    int version;
    final ManualStepMigration manualStepMigration = new ManualStepMigration();
    AccessThreadConstraint readOnMainThread = AccessThreadConstraint.NONE;
    AccessThreadConstraint writeOnMainThread = AccessThreadConstraint.NONE;

    public OrmaDatabaseBuilderBase(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @NonNull
    public abstract String getSchemaHash();

    public T name(String name) {
        this.name = name;
        return (T) this;
    }

    public T migrationStep(int version, @NonNull ManualStepMigration.ChangeStep step) {
        manualStepMigration.addStep(version, step);
        return (T) this;
    }

    public T readOnMainThread(AccessThreadConstraint constraint) {
        readOnMainThread = constraint;
        return (T) this;
    }

    public T writeOnMainThread(AccessThreadConstraint constraint) {
        writeOnMainThread = constraint;
        return (T) this;
    }

    /** The database version is the app's versionCode; the default file name follows the package. */
    protected T fillDefaults() {
        if (name == null) {
            name = context.getPackageName() + ".orma.db";
        }
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            version = 1;
        }
        version = Math.max(version, 1);
        return (T) this;
    }
}
