/*
 * Builds UPDATE statements for DailyStepRecord on the given connection. idEq limits the update to
 * a row id and logged sets the logged column. Both return the builder so calls can be chained.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import androidx.annotation.NonNull;

import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxUpdater;

/**
 * UPDATE builder for DailyStepRecord: conditions and column setters through the RxUpdater base.
 */
public class DailyStepRecord_Updater extends RxUpdater<DailyStepRecord, DailyStepRecord_Updater> {

    final DailyStepRecord_Schema schema;

    public DailyStepRecord_Updater(RxOrmaConnection conn, DailyStepRecord_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    @NonNull
    @Override
    public DailyStepRecord_Schema getSchema() {
        return schema;
    }

    public DailyStepRecord_Updater idEq(long value) {
        return where(schema.id, "=", value);
    }

    public DailyStepRecord_Updater logged(boolean logged) {
        // Sets the column's new value; which rows change depends only on the where conditions
        // added, such as idEq.
        return set(schema.logged, logged);
    }
}
