/*
 * Ties the DailyStepRecord schema to a connection and hands out query builders over that table.
 * The schema is passed in once and shared with everything built here.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import androidx.annotation.NonNull;

import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxRelation;

/**
 * Entry point for the DailyStepRecord table: selector, inserter and upserter over the schema.
 */
public class DailyStepRecord_Relation extends RxRelation<DailyStepRecord, DailyStepRecord_Relation> {

    final DailyStepRecord_Schema schema;

    public DailyStepRecord_Relation(RxOrmaConnection conn, DailyStepRecord_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    @NonNull
    @Override
    public DailyStepRecord_Schema getSchema() {
        return schema;
    }

    @NonNull
    @Override
    public DailyStepRecord_Selector selector() {
        // A new selector on each call, so conditions added to one selector do not carry over into
        // the next.
        return new DailyStepRecord_Selector(this);
    }
}
