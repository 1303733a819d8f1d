/*
 * Builds DELETE statements for DailyStepRecord rows on the given connection. The schema held here
 * supplies the column objects that where needs. stepDateLt is its only condition helper and
 * selects rows whose stepDate sorts before the given string.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import androidx.annotation.NonNull;

import com.github.gfx.android.orma.rx.RxDeleter;
import com.github.gfx.android.orma.rx.RxOrmaConnection;

/**
 * DELETE builder for DailyStepRecord. StepDate is TEXT, so stepDateLt compares yyyy-MM-dd strings.
 */
public class DailyStepRecord_Deleter extends RxDeleter<DailyStepRecord, DailyStepRecord_Deleter> {

    final DailyStepRecord_Schema schema;

    public DailyStepRecord_Deleter(RxOrmaConnection conn, DailyStepRecord_Schema schema) {
        super(conn);
        this.schema = schema;
    }

    @NonNull
    @Override
    public DailyStepRecord_Schema getSchema() {
        return schema;
    }

    public DailyStepRecord_Deleter stepDateLt(@NonNull String value) {
        // Returns the builder, so more conditions can be chained before the delete runs.
        return where(schema.stepDate, "<", value);
    }
}
