// Stand-in for Orma's rx.RxRelation (Orma is not served): a table's entry point for selecting, inserting and upserting.
package com.github.gfx.android.orma.rx;

import androidx.annotation.NonNull;

import com.github.gfx.android.orma.Schema;

public abstract class RxRelation<Model, R extends RxRelation<Model, ?>> {
    protected final RxOrmaConnection conn;

    public RxRelation(RxOrmaConnection conn) {
        this.conn = conn;
    }

    public RxRelation(RxRelation<Model, ?> relation) {
        this.conn = relation.conn;
    }

    @NonNull
    public abstract Schema<Model> getSchema();

    @NonNull
    public abstract RxSelector<Model, ?> selector();

    public RxInserter<Model> inserter() {
        return new RxInserter<>(conn, getSchema(), 0, true);
    }

    public Upserter upserter() {
        return new Upserter();
    }

    /** Updates the stored row with the model's id, or inserts the model; returns the stored row. */
    public class Upserter {
        public Model execute(@NonNull Model model) {
            return conn.upsert(getSchema(), model);
        }
    }
}
