/*
 * Builds and runs SELECT queries over the DailyStepRecord table on top of Orma's RxSelector. Each
 * filter and ordering method hands a column from the shared DailyStepRecord_Schema and an SQL
 * operator to where, whereBetween, in or orderBy and returns a selector, so calls chain; filters
 * exist only for id, stepDate and createTime. The aggregate methods run whatever query has been
 * built with a single SUM, AVG, MAX or MIN over createTime or stepCount, read the one value back
 * and close the cursor.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxSelector;

import java.util.Arrays;
import java.util.Collection;

@SuppressWarnings({"RedundantCast", "SimplifiableIfStatement"})
public class DailyStepRecord_Selector extends RxSelector<DailyStepRecord, DailyStepRecord_Selector> {

    // Source of every column passed to where, in and orderBy; the copy and relation constructors
    // take it from their source.
    final DailyStepRecord_Schema schema;

    public DailyStepRecord_Selector(RxOrmaConnection conn, DailyStepRecord_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    public DailyStepRecord_Selector(DailyStepRecord_Selector other) {
        super(other);
        this.schema = (DailyStepRecord_Schema) other.getSchema();
    }

    // Takes the schema from the relation, cast to DailyStepRecord_Schema so the typed column
    // fields are reachable.
    public DailyStepRecord_Selector(DailyStepRecord_Relation relation) {
        super(relation);
        this.schema = (DailyStepRecord_Schema) relation.getSchema();
    }

    @NonNull
    @Override
    public DailyStepRecord_Schema getSchema() {
        return this.schema;
    }

    // Goes through the copy constructor instead of Object.clone, so the schema field is set
    // explicitly on the copy.
    @Override
    public DailyStepRecord_Selector clone() {
        return new DailyStepRecord_Selector(this);
    }

    // Each id method adds one condition on the primary key with the named operator; idGt(10), for
    // instance, keeps rows whose id is above 10.
    public DailyStepRecord_Selector idEq(long value) {
        return where(schema.id, "=", value);
    }

    public DailyStepRecord_Selector idNotEq(long value) {
        return where(schema.id, "<>", value);
    }

    public DailyStepRecord_Selector idGt(long value) {
        return where(schema.id, ">", value);
    }

    public DailyStepRecord_Selector idGe(long value) {
        return where(schema.id, ">=", value);
    }

    public DailyStepRecord_Selector idLt(long value) {
        return where(schema.id, "<", value);
    }

    public DailyStepRecord_Selector idLe(long value) {
        return where(schema.id, "<=", value);
    }

    public DailyStepRecord_Selector idBetween(long from, long to) {
        return whereBetween(schema.id, from, to);
    }

    // The boolean chooses the form: false builds IN over the values, true builds NOT IN as in
    // idNotIn below.
    public DailyStepRecord_Selector idIn(@NonNull Collection<Long> collection) {
        return in(false, schema.id, collection);
    }

    // The varargs overload wraps the array with Arrays.asList and delegates to the Collection
    // form.
    public final DailyStepRecord_Selector idIn(@NonNull Long... idArray) {
        return idIn(Arrays.asList(idArray));
    }

    public DailyStepRecord_Selector idNotIn(@NonNull Collection<Long> collection) {
        return in(true, schema.id, collection);
    }

    public final DailyStepRecord_Selector idNotIn(@NonNull Long... idArray) {
        return idNotIn(Arrays.asList(idArray));
    }

    public DailyStepRecord_Selector orderByIdAsc() {
        return orderBy(schema.id.orderInAscending());
    }

    public DailyStepRecord_Selector orderByIdDesc() {
        return orderBy(schema.id.orderInDescending());
    }

    // These take no value and are the only methods here that match a NULL StepDate, since =, <>,
    // the range comparisons, LIKE, GLOB and NOT IN never match NULL in SQL.
    public DailyStepRecord_Selector stepDateIsNull() {
        return where(schema.stepDate, " IS NULL");
    }

    public DailyStepRecord_Selector stepDateIsNotNull() {
        return where(schema.stepDate, " IS NOT NULL");
    }

    public DailyStepRecord_Selector stepDateEq(@NonNull String value) {
        return where(schema.stepDate, "=", value);
    }

    public DailyStepRecord_Selector stepDateNotEq(@NonNull String value) {
        return where(schema.stepDate, "<>", value);
    }

    // StepDate is TEXT, so Gt, Ge, Lt and Le compare strings, not numbers: "10" sorts before "9".
    public DailyStepRecord_Selector stepDateGt(@NonNull String value) {
        return where(schema.stepDate, ">", value);
    }

    public DailyStepRecord_Selector stepDateGe(@NonNull String value) {
        return where(schema.stepDate, ">=", value);
    }

    public DailyStepRecord_Selector stepDateLt(@NonNull String value) {
        return where(schema.stepDate, "<", value);
    }

    public DailyStepRecord_Selector stepDateLe(@NonNull String value) {
        return where(schema.stepDate, "<=", value);
    }

    // GLOB uses * and ? as wildcards and is case-sensitive in SQLite.
    public DailyStepRecord_Selector stepDateGlob(@NonNull String value) {
        return where(schema.stepDate, "GLOB", value);
    }

    public DailyStepRecord_Selector stepDateNotGlob(@NonNull String value) {
        return where(schema.stepDate, "NOT GLOB", value);
    }

    // LIKE uses % and _ as wildcards and, in SQLite by default, ignores case for ASCII letters.
    public DailyStepRecord_Selector stepDateLike(@NonNull String value) {
        return where(schema.stepDate, "LIKE", value);
    }

    public DailyStepRecord_Selector stepDateNotLike(@NonNull String value) {
        return where(schema.stepDate, "NOT LIKE", value);
    }

    public DailyStepRecord_Selector stepDateIn(@NonNull Collection<String> collection) {
        return in(false, schema.stepDate, collection);
    }

    public final DailyStepRecord_Selector stepDateIn(@NonNull String... stepDateArray) {
        return stepDateIn(Arrays.asList(stepDateArray));
    }

    public DailyStepRecord_Selector stepDateNotIn(@NonNull Collection<String> collection) {
        return in(true, schema.stepDate, collection);
    }

    public final DailyStepRecord_Selector stepDateNotIn(@NonNull String... stepDateArray) {
        return stepDateNotIn(Arrays.asList(stepDateArray));
    }

    // Ordering is textual too, and SQLite places rows with a NULL StepDate first in ascending
    // order.
    public DailyStepRecord_Selector orderByStepDateAsc() {
        return orderBy(schema.stepDate.orderInAscending());
    }

    public DailyStepRecord_Selector orderByStepDateDesc() {
        return orderBy(schema.stepDate.orderInDescending());
    }

    // CreateTime conditions compare the stored long values numerically.
    public DailyStepRecord_Selector createTimeEq(long value) {
        return where(schema.createTime, "=", value);
    }

    public DailyStepRecord_Selector createTimeNotEq(long value) {
        return where(schema.createTime, "<>", value);
    }

    public DailyStepRecord_Selector createTimeGt(long value) {
        return where(schema.createTime, ">", value);
    }

    public DailyStepRecord_Selector createTimeGe(long value) {
        return where(schema.createTime, ">=", value);
    }

    public DailyStepRecord_Selector createTimeLt(long value) {
        return where(schema.createTime, "<", value);
    }

    public DailyStepRecord_Selector createTimeLe(long value) {
        return where(schema.createTime, "<=", value);
    }

    public DailyStepRecord_Selector createTimeBetween(long from, long to) {
        return whereBetween(schema.createTime, from, to);
    }

    public DailyStepRecord_Selector createTimeIn(@NonNull Collection<Long> collection) {
        return in(false, schema.createTime, collection);
    }

    public final DailyStepRecord_Selector createTimeIn(@NonNull Long... createTimeArray) {
        return createTimeIn(Arrays.asList(createTimeArray));
    }

    public DailyStepRecord_Selector createTimeNotIn(@NonNull Collection<Long> collection) {
        return in(true, schema.createTime, collection);
    }

    public final DailyStepRecord_Selector createTimeNotIn(@NonNull Long... createTimeArray) {
        return createTimeNotIn(Arrays.asList(createTimeArray));
    }

    public DailyStepRecord_Selector orderByCreateTimeAsc() {
        return orderBy(schema.createTime.orderInAscending());
    }

    public DailyStepRecord_Selector orderByCreateTimeDesc() {
        return orderBy(schema.createTime.orderInDescending());
    }

    // The query built so far is run with SUM as its only column; an aggregate without GROUP BY
    // returns exactly one row, so moveToFirst is not checked, and with no matching rows SUM is
    // NULL and null is returned.
    @Nullable
    public Long sumByCreateTime() {
        Cursor cursor = executeWithColumns(schema.createTime.buildCallExpr("SUM"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
        } finally {
            // Closing in finally releases the cursor even if reading the value throws.
            cursor.close();
        }
    }

    // SQLite's AVG is always a floating value, hence getDouble: createTime values 10 and 11 give
    // 10.5, and no matching rows give null.
    @Nullable
    public Double avgByCreateTime() {
        Cursor cursor = executeWithColumns(schema.createTime.buildCallExpr("AVG"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : Double.valueOf(cursor.getDouble(0));
        } finally {
            cursor.close();
        }
    }

    // MAX and MIN read through the column's getFromCursor, so the result keeps the column's Java
    // type, Long here and Integer for stepCount.
    @Nullable
    public Long maxByCreateTime() {
        Cursor cursor = executeWithColumns(schema.createTime.buildCallExpr("MAX"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.createTime.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }

    @Nullable
    public Long minByCreateTime() {
        Cursor cursor = executeWithColumns(schema.createTime.buildCallExpr("MIN"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.createTime.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }

    // The sum is a Long though the column is int, so totals beyond Integer.MAX_VALUE fit: three
    // rows of 2,000,000,000 give 6,000,000,000.
    @Nullable
    public Long sumByStepCount() {
        Cursor cursor = executeWithColumns(schema.stepCount.buildCallExpr("SUM"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
        } finally {
            cursor.close();
        }
    }

    // Counts 3 and 4 average to 3.5; no matching rows give null.
    @Nullable
    public Double avgByStepCount() {
        Cursor cursor = executeWithColumns(schema.stepCount.buildCallExpr("AVG"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : Double.valueOf(cursor.getDouble(0));
        } finally {
            cursor.close();
        }
    }

    // Read with the column's getInt, so the result is an Integer; null when no rows match.
    @Nullable
    public Integer maxByStepCount() {
        Cursor cursor = executeWithColumns(schema.stepCount.buildCallExpr("MAX"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.stepCount.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }

    @Nullable
    public Integer minByStepCount() {
        Cursor cursor = executeWithColumns(schema.stepCount.buildCallExpr("MIN"));
        try {
            cursor.moveToFirst();
            return cursor.isNull(0) ? null : schema.stepCount.getFromCursor(conn, cursor, 0);
        } finally {
            cursor.close();
        }
    }
}
