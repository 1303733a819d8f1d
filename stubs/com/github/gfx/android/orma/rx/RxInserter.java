// Stand-in for Orma's rx.RxInserter (Orma is not served): inserts models with the schema's INSERT statement.
package com.github.gfx.android.orma.rx;

import androidx.annotation.NonNull;

import com.github.gfx.android.orma.Schema;

import io.reactivex.Single;

public class RxInserter<Model> {
    private final RxOrmaConnection conn;
    private final Schema<Model> schema;
    private final int onConflictAlgorithm;
    private final boolean withoutAutoId;

    public RxInserter(RxOrmaConnection conn, Schema<Model> schema, int onConflictAlgorithm, boolean withoutAutoId) {
        this.conn = conn;
        this.schema = schema;
        this.onConflictAlgorithm = onConflictAlgorithm;
        this.withoutAutoId = withoutAutoId;
    }

    /** @return the row id */
    public long execute(@NonNull Model model) {
        return conn.insert(schema, model, onConflictAlgorithm, withoutAutoId);
    }

    /**
     * Unlike Orma, which closes its compiled insert statement afterwards, this stub only calls
     * execute.
     */
    public long executeAndClose(@NonNull Model model) {
        return execute(model);
    }

    public Single<Long> executeAsSingle(@NonNull Model model) {
        return Single.fromCallable(() -> execute(model));
    }
}
