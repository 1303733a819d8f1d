// Stand-in for Orma's OrmaConnection (Orma is not served): the SQLite file, its schema/version migration on first
// open, and the statements the relations, selectors, updaters and deleters run, always with bound parameters.
package com.github.gfx.android.orma;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.github.gfx.android.orma.core.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;

public class OrmaConnection {
    private static final String TAG = "Orma";

    private final Context context;
    private final String name;
    private final int version;
    private final String schemaHash;
    private final OrmaDatabaseBuilderBase<?> builder;
    private final List<Schema<?>> schemas;
    private SQLiteDatabase db;

    public OrmaConnection(@NonNull OrmaDatabaseBuilderBase<?> builder, @NonNull List<Schema<?>> schemas) {
        this.builder = builder;
        this.context = builder.context;
        this.name = builder.name;
        this.version = builder.version;
        this.schemaHash = builder.getSchemaHash();
        this.schemas = schemas;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (db == null) {
            SQLiteDatabase opened = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            migrate(opened);
            db = opened;
        }
        return db;
    }

    private void migrate(SQLiteDatabase database) {
        int oldVersion = database.getVersion();
        database.beginTransaction();
        try {
            if (oldVersion != 0 && oldVersion < version) {
                builder.manualStepMigration.upgrade(database, oldVersion, version);
            }
            for (Schema<?> schema : schemas) {
                migrateSchema(database, schema);
            }
            if (oldVersion < version) {
                database.setVersion(version);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Creates a missing table; a table whose CREATE statement differs is rebuilt keeping the shared columns. */
    private void migrateSchema(SQLiteDatabase database, Schema<?> schema) {
        String existing = null;
        try (Cursor c = database.rawQuery("SELECT sql FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{schema.getTableName()})) {
            if (c.moveToFirst()) {
                existing = c.getString(0);
            }
        }
        if (schema.getCreateTableStatement().equals(existing)) {
            return;
        }
        String temp = "`__temp_" + schema.getTableName() + "`";
        List<String> common = new ArrayList<>();
        if (existing != null) {
            List<String> oldColumns = new ArrayList<>();
            try (Cursor c = database.rawQuery("PRAGMA table_info(" + schema.getEscapedTableName() + ")", null)) {
                while (c.moveToNext()) {
                    oldColumns.add(c.getString(c.getColumnIndexOrThrow("name")));
                }
            }
            for (ColumnDef<?, ?> column : schema.getColumns()) {
                if (oldColumns.contains(column.name)) {
                    common.add(column.getEscapedName());
                }
            }
            database.execSQL("ALTER TABLE " + schema.getEscapedTableName() + " RENAME TO " + temp);
        }
        database.execSQL(schema.getCreateTableStatement());
        for (String index : schema.getCreateIndexStatements()) {
            database.execSQL(index.replace("CREATE INDEX `", "CREATE INDEX IF NOT EXISTS `"));
        }
        if (existing != null) {
            if (!common.isEmpty()) {
                String columns = String.join(", ", common);
                database.execSQL("INSERT INTO " + schema.getEscapedTableName() + " (" + columns + ") SELECT " + columns + " FROM " + temp);
            }
            database.execSQL("DROP TABLE " + temp);
        }
        Log.i(TAG, "schema of " + schema.getTableName() + " migrated (" + schemaHash + ")");
    }

    void checkThread(boolean write) {
        AccessThreadConstraint constraint = write ? builder.writeOnMainThread : builder.readOnMainThread;
        if (constraint == AccessThreadConstraint.NONE || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        String message = (write ? "write" : "read") + " on the main thread";
        if (constraint == AccessThreadConstraint.FATAL) {
            throw new IllegalStateException(message);
        }
        Log.w(TAG, message);
    }

    public Cursor rawQuery(String sql, Object[] args) {
        checkThread(false);
        String[] stringArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            stringArgs[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return getWritableDatabase().rawQuery(sql, stringArgs);
    }

    public int executeUpdateDelete(String sql, Object[] args) {
        checkThread(true);
        try (SQLiteStatement statement = getWritableDatabase().compileStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                bind(statement, i + 1, args[i]);
            }
            return statement.executeUpdateDelete();
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object arg) {
        if (arg == null) {
            statement.bindNull(index);
        } else if (arg instanceof Boolean) {
            statement.bindLong(index, (Boolean) arg ? 1 : 0);
        } else if (arg instanceof Float || arg instanceof Double) {
            statement.bindDouble(index, ((Number) arg).doubleValue());
        } else if (arg instanceof Number) {
            statement.bindLong(index, ((Number) arg).longValue());
        } else if (arg instanceof byte[]) {
            statement.bindBlob(index, (byte[]) arg);
        } else {
            statement.bindString(index, arg.toString());
        }
    }

    /** Inserts the model with the schema's own INSERT statement; returns the row id. */
    public <Model> long insert(Schema<Model> schema, Model model, int onConflictAlgorithm, boolean withoutAutoId) {
        checkThread(true);
        try (SQLiteStatement statement = getWritableDatabase().compileStatement(schema.getInsertStatement(onConflictAlgorithm, withoutAutoId))) {
            schema.bindArgs(this, wrap(statement), model, withoutAutoId);
            return statement.executeInsert();
        }
    }

    /** Updates the row with the model's primary key, or inserts the model when no such row exists. */
    public <Model> Model upsert(Schema<Model> schema, Model model) {
        Object key = schema.getPrimaryKey().get(model);
        boolean hasKey = key instanceof Number ? ((Number) key).longValue() != 0 : key != null;
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            long rowId;
            int updated = 0;
            if (hasKey) {
                checkThread(true);
                updated = database.update(schema.getEscapedTableName(), schema.convertToContentValues(this, model, true),
                        schema.getPrimaryKey().getEscapedName() + " = ?", new String[]{String.valueOf(key)});
            }
            rowId = updated > 0 ? ((Number) key).longValue() : insert(schema, model, 0, !hasKey);
            database.setTransactionSuccessful();
            return findByRowId(schema, rowId);
        } finally {
            database.endTransaction();
        }
    }

    public <Model> Model createModel(Schema<Model> schema, ModelFactory<Model> factory) {
        return findByRowId(schema, insert(schema, factory.call(), 0, true));
    }

    private <Model> Model findByRowId(Schema<Model> schema, long rowId) {
        try (Cursor c = rawQuery("SELECT " + String.join(", ", schema.getDefaultResultColumns()) + " FROM "
                + schema.getSelectFromTableClause() + " WHERE _rowid_ = ?", new Object[]{rowId})) {
            return c.moveToFirst() ? schema.newModelFromCursor(this, c, 0) : null;
        }
    }

    public void deleteAll() {
        transactionSync(() -> {
            for (Schema<?> schema : schemas) {
                executeUpdateDelete("DELETE FROM " + schema.getEscapedTableName(), new Object[0]);
            }
        });
    }

    public void transactionSync(@NonNull Runnable task) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            task.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void transactionNonExclusiveSync(@NonNull Runnable task) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            task.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private static DatabaseStatement wrap(SQLiteStatement statement) {
        return new DatabaseStatement() {
            @Override public void bindNull(int index) { statement.bindNull(index); }
            @Override public void bindLong(int index, long value) { statement.bindLong(index, value); }
            @Override public void bindDouble(int index, double value) { statement.bindDouble(index, value); }
            @Override public void bindString(int index, String value) { statement.bindString(index, value); }
            @Override public void bindBlob(int index, byte[] value) { statement.bindBlob(index, value); }
        };
    }
}
