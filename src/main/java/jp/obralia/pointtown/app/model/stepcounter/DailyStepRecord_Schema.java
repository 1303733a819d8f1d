/*
 * Maps DailyStepRecord objects to the DailyStepRecord SQLite table for Orma: the constructor
 * builds one ColumnDef per column that reads its value from a Cursor or from the model, and the
 * other methods return the table's SQL text and convert whole rows. An insert pairs
 * getInsertStatement with bindArgs, using the same choice about the id, or uses convertToArgs or
 * convertToContentValues; a read goes through newModelFromCursor over the columns of
 * getDefaultResultColumns. All of these hold one fixed column order, StepDate, StepCount, Pushed,
 * Logged, CreateTime, StepByHours, id, so a column added or moved must be changed in every one of
 * them together.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.core.DatabaseStatement;
import com.github.gfx.android.orma.internal.Aliases;
import com.github.gfx.android.orma.internal.Schemas;

import java.util.Arrays;
import java.util.List;

/**
 * The public final ColumnDef fields are how selectors name columns, e.g. schema.stepDate in a
 * where call; they are set once in the constructor and never reassigned.
 */
public class DailyStepRecord_Schema implements Schema<DailyStepRecord> {
    /**
     * Created once during class initialisation and stored as whatever Schemas.register returns.
     */
    @NonNull
    public static final DailyStepRecord_Schema INSTANCE = Schemas.register(new DailyStepRecord_Schema());

    /**
     * Fixed at null, so getSelectFromTableClause adds no AS clause and getEscapedTableAlias
     * returns null.
     */
    @Nullable
    private final String alias = null;

    /**
     * Primary key marked AUTO_VALUE and AUTOINCREMENT, so inserts may omit it and let SQLite
     * assign it; it is the last column in every column list and array built here.
     */
    public final ColumnDef<DailyStepRecord, Long> id;

    /**
     * Nullable and indexed TEXT column; a Java null is stored as SQL NULL.
     */
    public final ColumnDef<DailyStepRecord, String> stepDate;

    /**
     * INTEGER NOT NULL column held as a Java int.
     */
    public final ColumnDef<DailyStepRecord, Integer> stepCount;

    /**
     * Stored as 1 or 0 in a BOOLEAN NOT NULL column; logged below uses the same encoding.
     */
    public final ColumnDef<DailyStepRecord, Boolean> pushed;

    public final ColumnDef<DailyStepRecord, Boolean> logged;

    /**
     * Indexed INTEGER NOT NULL column held as a Java long.
     */
    public final ColumnDef<DailyStepRecord, Long> createTime;

    /**
     * Nullable TEXT column with no index.
     */
    public final ColumnDef<DailyStepRecord, String> stepByHours;

    /**
     * Built once in the constructor and returned as the same array on every call to
     * getDefaultResultColumns.
     */
    @NonNull
    private final String[] defaultResultColumns;

    /**
     * Delegates with a null column path.
     */
    public DailyStepRecord_Schema() {
        this(null);
    }

    public DailyStepRecord_Schema(@Nullable Aliases.ColumnPath columnPath) {
        this.id = new ColumnDef<DailyStepRecord, Long>(this, "id", long.class, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE | ColumnDef.AUTOINCREMENT) {
            @NonNull
            @Override
            public Long getFromCursor(@NonNull OrmaConnection connection, @NonNull Cursor cursor, int columnIndex) {
                // No null check: the column is the INTEGER PRIMARY KEY and cannot hold NULL.
                return cursor.getLong(columnIndex);
            }

            @NonNull
            @Override
            public Long get(@NonNull DailyStepRecord object) {
                return object.id;
            }

            @NonNull
            @Override
            public Long getSerialized(@NonNull DailyStepRecord object) {
                return object.id;
            }
        };
        this.stepDate = new ColumnDef<DailyStepRecord, String>(this, "StepDate", String.class, "TEXT", ColumnDef.NULLABLE | ColumnDef.INDEXED) {
            @Nullable
            @Override
            public String getFromCursor(@NonNull OrmaConnection connection, @NonNull Cursor cursor, int columnIndex) {
                // Android leaves getString's behaviour on a NULL value implementation-defined, so
                // isNull is checked first to return null reliably.
                return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
            }

            @Nullable
            @Override
            public String get(@NonNull DailyStepRecord object) {
                return object.stepDate;
            }

            @Nullable
            @Override
            public String getSerialized(@NonNull DailyStepRecord object) {
                return object.stepDate;
            }
        };
        // Flags of 0 mean no NULLABLE flag, which is why StepCount, Pushed and Logged carry NOT
        // NULL in the create statement.
        this.stepCount = new ColumnDef<DailyStepRecord, Integer>(this, "StepCount", int.class, "INTEGER", 0) {
            @NonNull
            @Override
            public Integer getFromCursor(@NonNull OrmaConnection connection, @NonNull Cursor cursor, int columnIndex) {
                return cursor.getInt(columnIndex);
            }

            @NonNull
            @Override
            public Integer get(@NonNull DailyStepRecord object) {
                return object.stepCount;
            }

            @NonNull
            @Override
            public Integer getSerialized(@NonNull DailyStepRecord object) {
                return object.stepCount;
            }
        };
        this.pushed = new ColumnDef<DailyStepRecord, Boolean>(this, "Pushed", boolean.class, "BOOLEAN", 0) {
            @NonNull
            @Override
            public Boolean getFromCursor(@NonNull OrmaConnection connection, @NonNull Cursor cursor, int columnIndex) {
                // Any nonzero stored value reads as true: 1 and 2 both give true and only 0 gives
                // false.
                return cursor.getLong(columnIndex) != 0;
            }

            @NonNull
            @Override
            public Boolean get(@NonNull DailyStepRecord object) {
                return object.pushed;
            }

            @NonNull
            @Override
            public Boolean getSerialized(@NonNull DailyStepRecord object) {
                return object.pushed;
            }
        };
        this.logged = new ColumnDef<DailyStepRecord, Boolean>(this, "Logged", boolean.class, "BOOLEAN", 0) {
            @NonNull
            @Override
            public Boolean getFromCursor(@NonNull OrmaConnection connection, @NonNull Cursor cursor, int columnIndex) {
                return cursor.getLong(columnIndex) != 0;
            }

            @NonNull
            @Override
            public Boolean get(@NonNull DailyStepRecord object) {
                return object.logged;
            }

            @NonNull
            @Override
            public Boolean getSerialized(@NonNull DailyStepRecord object) {
                return object.logged;
            }
        };
        this.createTime = new ColumnDef<DailyStepRecord, Long>(this, "CreateTime", long.class, "INTEGER", ColumnDef.INDEXED) {
            @NonNull
            @Override
            public Long getFromCursor(@NonNull OrmaConnection connection, @NonNull Cursor cursor, int columnIndex) {
                return cursor.getLong(columnIndex);
            }

            @NonNull
            @Override
            public Long get(@NonNull DailyStepRecord object) {
                return object.createTime;
            }

            @NonNull
            @Override
            public Long getSerialized(@NonNull DailyStepRecord object) {
                return object.createTime;
            }
        };
        this.stepByHours = new ColumnDef<DailyStepRecord, String>(this, "StepByHours", String.class, "TEXT", ColumnDef.NULLABLE) {
            @Nullable
            @Override
            public String getFromCursor(@NonNull OrmaConnection connection, @NonNull Cursor cursor, int columnIndex) {
                return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
            }

            @Nullable
            @Override
            public String get(@NonNull DailyStepRecord object) {
                return object.stepByHours;
            }

            @Nullable
            @Override
            public String getSerialized(@NonNull DailyStepRecord object) {
                return object.stepByHours;
            }
        };
        // Positions here must match the offsets in newModelFromCursor: StepDate is read at offset
        // 0 and id at offset 6, so moving an entry without changing both would shift every field
        // read.
        this.defaultResultColumns = new String[]{
                stepDate.getQualifiedName(),
                stepCount.getQualifiedName(),
                pushed.getQualifiedName(),
                logged.getQualifiedName(),
                createTime.getQualifiedName(),
                stepByHours.getQualifiedName(),
                id.getQualifiedName()
        };
    }

    @Override
    @NonNull
    public List<String> getCreateIndexStatements() {
        // One index per INDEXED column, StepDate and CreateTime, matching the INDEXED flags set in
        // the constructor.
        return Arrays.asList(
                "CREATE INDEX `index_StepDate_on_DailyStepRecord` ON `DailyStepRecord` (`StepDate`)",
                "CREATE INDEX `index_CreateTime_on_DailyStepRecord` ON `DailyStepRecord` (`CreateTime`)"
        );
    }

    @NonNull
    public String getDropTableStatement() {
        // IF EXISTS lets the drop succeed when the table is absent.
        return "DROP TABLE IF EXISTS `DailyStepRecord`";
    }

    @Override
    @NonNull
    public String getCreateTableStatement() {
        // Only StepDate and StepByHours accept NULL; id as INTEGER PRIMARY KEY AUTOINCREMENT is
        // the rowid, and AUTOINCREMENT keeps values of deleted rows from being handed out again.
        return "CREATE TABLE `DailyStepRecord` (`StepDate` TEXT , `StepCount` INTEGER NOT NULL, `Pushed` BOOLEAN NOT NULL, `Logged` BOOLEAN NOT NULL, `CreateTime` INTEGER NOT NULL, `StepByHours` TEXT , `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    @Override
    @NonNull
    public String getInsertStatement(int onConflict, boolean excludeAutoIncrementColumn) {
        // For onConflict 4 with excludeAutoIncrementColumn true the result is INSERT OR IGNORE
        // INTO `DailyStepRecord` with six columns and six placeholders, while 6 or -1 throws
        // IllegalArgumentException before any SQL is returned.
        StringBuilder sb = new StringBuilder("INSERT");
        // 0 = no conflict clause, 1..5 = ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
        switch (onConflict) {
            case 1:
                sb.append(" OR ROLLBACK");
                break;
            case 2:
                sb.append(" OR ABORT");
                break;
            case 3:
                sb.append(" OR FAIL");
                break;
            case 4:
                sb.append(" OR IGNORE");
                break;
            case 5:
                sb.append(" OR REPLACE");
                break;
            case 0:
                break;
            default:
                throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
        }
        // The placeholder count must match bindArgs: with six placeholders bindArgs needs
        // excludeId true, or it would bind a seventh parameter the statement lacks.
        if (excludeAutoIncrementColumn) {
            sb.append(" INTO `DailyStepRecord` (`StepDate`,`StepCount`,`Pushed`,`Logged`,`CreateTime`,`StepByHours`) VALUES (?,?,?,?,?,?)");
        } else {
            sb.append(" INTO `DailyStepRecord` (`StepDate`,`StepCount`,`Pushed`,`Logged`,`CreateTime`,`StepByHours`,`id`) VALUES (?,?,?,?,?,?,?)");
        }
        return sb.toString();
    }

    @Override
    public void bindArgs(@NonNull OrmaConnection conn, @NonNull DatabaseStatement statement, @NonNull DailyStepRecord model, boolean excludeId) {
        // Indexes are 1-based and follow the insert column order; null strings are bound as SQL
        // NULL explicitly.
        if (model.stepDate != null) {
            statement.bindString(1, model.stepDate);
        } else {
            statement.bindNull(1);
        }
        statement.bindLong(2, model.stepCount);
        // Booleans are bound as 1 or 0, matching the nonzero test used when reading them back.
        statement.bindLong(3, model.pushed ? 1 : 0);
        statement.bindLong(4, model.logged ? 1 : 0);
        statement.bindLong(5, model.createTime);
        if (model.stepByHours != null) {
            statement.bindString(6, model.stepByHours);
        } else {
            statement.bindNull(6);
        }
        // The id is bound only for the seven-placeholder insert; otherwise SQLite assigns it.
        if (!excludeId) {
            statement.bindLong(7, model.id);
        }
    }

    @NonNull
    @Override
    public Object[] convertToArgs(@NonNull OrmaConnection conn, @NonNull DailyStepRecord model, boolean excludeId) {
        // Same order as bindArgs but 0-based: length 6 without id, 7 with it.
        Object[] result = new Object[excludeId ? 6 : 7];
        // A null string needs no else branch because the slot already holds null.
        if (model.stepDate != null) {
            result[0] = model.stepDate;
        }
        result[1] = model.stepCount;
        // Same 1 or 0 encoding as bindArgs, as Integer objects.
        result[2] = model.pushed ? 1 : 0;
        result[3] = model.logged ? 1 : 0;
        result[4] = model.createTime;
        if (model.stepByHours != null) {
            result[5] = model.stepByHours;
        }
        if (!excludeId) {
            result[6] = model.id;
        }
        return result;
    }

    @NonNull
    @Override
    public DailyStepRecord newModelFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int offset) {
        // Reads seven consecutive columns from offset, so the model can be taken from a wider row:
        // with offset 3, StepDate is index 3 and id index 9.
        DailyStepRecord model = new DailyStepRecord();
        model.stepDate = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        model.stepCount = cursor.getInt(offset + 1);
        model.pushed = cursor.getLong(offset + 2) != 0;
        model.logged = cursor.getLong(offset + 3) != 0;
        model.createTime = cursor.getLong(offset + 4);
        model.stepByHours = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        model.id = cursor.getLong(offset + 6);
        return model;
    }

    @NonNull
    @Override
    public ContentValues convertToContentValues(@NonNull OrmaConnection conn, @NonNull DailyStepRecord model, boolean excludeId) {
        // Keys are unescaped column names; pushed and logged go in as Boolean objects here, not as
        // the 1 or 0 used by bindArgs and convertToArgs.
        ContentValues values = new ContentValues();
        if (model.stepDate != null) {
            values.put("StepDate", model.stepDate);
        } else {
            // putNull keeps the key present so the column is set to NULL rather than left out.
            values.putNull("StepDate");
        }
        values.put("StepCount", model.stepCount);
        values.put("Pushed", model.pushed);
        values.put("Logged", model.logged);
        values.put("CreateTime", model.createTime);
        if (model.stepByHours != null) {
            values.put("StepByHours", model.stepByHours);
        } else {
            values.putNull("StepByHours");
        }
        // With excludeId true no id key is added at all.
        if (!excludeId) {
            values.put("id", model.id);
        }
        return values;
    }

    @Override
    @NonNull
    public Class<DailyStepRecord> getModelClass() {
        return DailyStepRecord.class;
    }

    @NonNull
    @Override
    public String getEscapedTableName() {
        return "`DailyStepRecord`";
    }

    @Override
    @NonNull
    public String getSelectFromTableClause() {
        // With alias null this is just the escaped table name, `DailyStepRecord`, with no AS part.
        StringBuilder sb = new StringBuilder().append("`DailyStepRecord`");
        if (alias != null) {
            sb.append(" AS `").append(alias).append('`');
        }
        return sb.toString();
    }

    @Nullable
    public String getTableAlias() {
        return alias;
    }

    @Nullable
    @Override
    public String getEscapedTableAlias() {
        // Wraps the alias in backticks, or returns null when there is none.
        return alias != null ? "`" + alias + '`' : null;
    }

    @Override
    @NonNull
    public String getTableName() {
        return "DailyStepRecord";
    }

    @Override
    @NonNull
    public ColumnDef<DailyStepRecord, Long> getPrimaryKey() {
        // Returns the id column, the only column flagged PRIMARY_KEY.
        return id;
    }

    @NonNull
    public List<ColumnDef<DailyStepRecord, ?>> getColumns() {
        // Same order as the create statement and defaultResultColumns, with id last.
        return Arrays.asList(stepDate, stepCount, pushed, logged, createTime, stepByHours, id);
    }

    @NonNull
    @Override
    public String[] getDefaultResultColumns() {
        return defaultResultColumns;
    }
}
