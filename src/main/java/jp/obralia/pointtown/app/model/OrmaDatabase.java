/*
 * Wraps an Orma RxOrmaConnection for a database whose only table is DailyStepRecord. Builder fills
 * in Orma's default options and passes in the schema list and hash. The resulting connection is
 * then shared by every selector, updater, deleter, relation and inserter this class creates.
 * Methods marked WorkerThread touch the database directly, while the Single and Completable
 * variants do nothing until someone subscribes. migrate opens the writable database, so schema
 * setup happens at a moment the caller chooses.
 */
package jp.obralia.pointtown.app.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.github.gfx.android.orma.ModelFactory;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.OrmaDatabaseBuilderBase;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.rx.RxInserter;
import com.github.gfx.android.orma.rx.RxOrmaConnection;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord;
import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord_Deleter;
import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord_Relation;
import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord_Schema;
import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord_Selector;
import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord_Updater;

public class OrmaDatabase {

    private final RxOrmaConnection connection;

    /**
     * Returned by Builder.getSchemaHash as the identity of the SCHEMAS list below.
     */
    public static String SCHEMA_HASH = "A7FDE2B4FF1CE74B44FA46EE0471AF3A9A58D17534BBADDF03FF15015B6F6F8E";

    /**
     * Holds exactly one schema, DailyStepRecord; the builder and getSchemas both use this same
     * list.
     */
    public static final List<Schema<?>> SCHEMAS = Arrays.asList(DailyStepRecord_Schema.INSTANCE);


    public OrmaDatabase(@NonNull RxOrmaConnection connection) {
        this.connection = connection;
    }

    public static Builder builder(@NonNull Context context) {
        return new Builder(context);
    }




    /**
     * Creates a new mapped model from a Cursor<br>
     *
     * This method is mainly used by a cursor API.
     */
    @NonNull
    public DailyStepRecord newDailyStepRecordFromCursor(@NonNull Cursor cursor) {
        // Reads columns starting at cursor index 0, so the cursor's columns must follow the
        // schema's order from the first column.
        return DailyStepRecord_Schema.INSTANCE.newModelFromCursor(connection, cursor, 0);
    }

    @NonNull
    public DailyStepRecord_Relation relationOfDailyStepRecord() {
        // Each call returns a new relation bound to the shared connection; the selector, updater
        // and deleter methods below do the same for their kinds of query.
        return new DailyStepRecord_Relation(connection, DailyStepRecord_Schema.INSTANCE);
    }

    /**
     * Inserts a new record synchronously.
     * @return row id
     */
    @WorkerThread
    public long insertIntoDailyStepRecord(@NonNull DailyStepRecord model) {
        // Prepares a one-shot inserter with the default settings, runs it for this model, closes
        // it and returns the row id; for many rows, preparing one inserter and reusing it avoids
        // repeating this setup.
        return prepareInsertIntoDailyStepRecord().executeAndClose(model);
    }

    /**
     * Creates a new model with a model factory.
     *
     * @return the created model
     */
    @NonNull
    @WorkerThread
    public DailyStepRecord createDailyStepRecord(@NonNull ModelFactory<DailyStepRecord> factory) {
        // The factory builds the model and the connection inserts it, so the returned model is the
        // one that was stored.
        return connection.createModel(DailyStepRecord_Schema.INSTANCE, factory);
    }

    @WorkerThread
    public RxInserter<DailyStepRecord> prepareInsertIntoDailyStepRecord() {
        // 0 is SQLiteDatabase.CONFLICT_NONE, and true leaves the auto-incremented key out so the
        // database assigns it; all overloads end in the two-argument form.
        return prepareInsertIntoDailyStepRecord(0, true);
    }

    /**
     * Returns an inserter object.
     *
     * @param onConflictAlgorithm the conflict algorithm of the INSERT statement
     */
    @WorkerThread
    public RxInserter<DailyStepRecord> prepareInsertIntoDailyStepRecord(int onConflictAlgorithm) {
        return prepareInsertIntoDailyStepRecord(onConflictAlgorithm, true);
    }

    /**
     * Returns an inserter object.
     *
     * @param onConflictAlgorithm the conflict algorithm of the INSERT statement
     * @param withoutAutoId whether the auto-incremented primary key is left out of the INSERT
     */
    @WorkerThread
    public RxInserter<DailyStepRecord> prepareInsertIntoDailyStepRecord(int onConflictAlgorithm, boolean withoutAutoId) {
        return new RxInserter<>(connection, DailyStepRecord_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
    }

    @NonNull
    public DailyStepRecord_Selector selectFromDailyStepRecord() {
        return new DailyStepRecord_Selector(connection, DailyStepRecord_Schema.INSTANCE);
    }

    @NonNull
    @WorkerThread
    public DailyStepRecord_Updater updateDailyStepRecord() {
        return new DailyStepRecord_Updater(connection, DailyStepRecord_Schema.INSTANCE);
    }

    @NonNull
    @WorkerThread
    public DailyStepRecord_Deleter deleteFromDailyStepRecord() {
        return new DailyStepRecord_Deleter(connection, DailyStepRecord_Schema.INSTANCE);
    }

    @CheckResult
    public Single<RxInserter<DailyStepRecord>> prepareInsertIntoDailyStepRecordAsSingle() {
        return prepareInsertIntoDailyStepRecordAsSingle(0, true);
    }

    /**
     * Returns an inserter object lazily.
     *
     * @param onConflictAlgorithm the conflict algorithm of the INSERT statement
     */
    @CheckResult
    public Single<RxInserter<DailyStepRecord>> prepareInsertIntoDailyStepRecordAsSingle(final int onConflictAlgorithm) {
        return prepareInsertIntoDailyStepRecordAsSingle(onConflictAlgorithm, true);
    }

    /**
     * Returns an inserter object lazily.
     *
     * @param onConflictAlgorithm the conflict algorithm of the INSERT statement
     * @param withoutAutoId whether the auto-incremented primary key is left out of the INSERT
     */
    @CheckResult
    public Single<RxInserter<DailyStepRecord>> prepareInsertIntoDailyStepRecordAsSingle(final int onConflictAlgorithm, final boolean withoutAutoId) {
        // Single.fromCallable delays building the inserter until subscription, so the work runs on
        // whatever scheduler the subscriber picks; without a subscriber nothing happens, which is
        // why the result must be checked.
        return Single.fromCallable(new Callable<RxInserter<DailyStepRecord>>() {
            @Override
            public RxInserter<DailyStepRecord> call() throws Exception {
                return new RxInserter<>(connection, DailyStepRecord_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
            }
        });
    }



    public void migrate() throws SQLiteConstraintException {
        // The returned handle is discarded; opening the writable database is the step that runs
        // any pending schema creation or migration, and that is where the declared
        // SQLiteConstraintException can come from.
        connection.getWritableDatabase();
    }

    public void deleteAll() {
        // Delegates to the connection, which removes the rows of every table it manages.
        connection.deleteAll();
    }

    @CheckResult
    public Completable transactionAsCompletable(@NonNull final Runnable task) {
        // Like the deferred inserter, this transaction runs only when subscribed, through
        // transactionSync; transactionNonExclusiveAsCompletable below does the same with a
        // non-exclusive transaction.
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                transactionSync(task);
            }
        });
    }

    @CheckResult
    public Completable transactionNonExclusiveAsCompletable(@NonNull final Runnable task) {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                transactionNonExclusiveSync(task);
            }
        });
    }

    @WorkerThread
    public void transactionSync(@NonNull Runnable task) {
        // Runs the whole task inside one exclusive transaction on the shared connection; the
        // method below asks for a non-exclusive transaction instead.
        connection.transactionSync(task);
    }

    public void transactionNonExclusiveSync(@NonNull Runnable task) {
        connection.transactionNonExclusiveSync(task);
    }

    @NonNull
    public List<Schema<?>> getSchemas() {
        return SCHEMAS;
    }

    @NonNull
    public OrmaConnection getConnection() {
        // Returns the same connection object as getRxConnection, typed as its OrmaConnection base.
        return getRxConnection();
    }

    @NonNull
    public RxOrmaConnection getRxConnection() {
        return connection;
    }




    /**
     * A builder for {@link OrmaDatabase}.
     */
    public static class Builder extends OrmaDatabaseBuilderBase<Builder> {

        public Builder(@NonNull Context context) {
            super(context);
        }

        @Override
        @NonNull
        public String getSchemaHash() {
            // Supplies SCHEMA_HASH to the base builder as the identity of this database's schema.
            return OrmaDatabase.SCHEMA_HASH;
        }

        public OrmaDatabase build() {
            // fillDefaults completes any options left unset on the builder, and the connection is
            // then built from them together with SCHEMAS.
            return new OrmaDatabase(new RxOrmaConnection(fillDefaults(), OrmaDatabase.SCHEMAS));
        }
    }
}
