// Stand-in for Orma's rx.RxSelector (Orma is not served): SELECT with bound conditions, ordering and limit.
package com.github.gfx.android.orma.rx;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.github.gfx.android.orma.OrderSpec;
import com.github.gfx.android.orma.OrmaConditionBase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class RxSelector<Model, S extends RxSelector<Model, ?>> extends OrmaConditionBase<Model, S> implements Cloneable {
    private final List<String> orderBy = new ArrayList<>();
    private long limit = -1;

    public RxSelector(RxOrmaConnection conn) {
        super(conn);
    }

    public RxSelector(RxSelector<Model, ?> other) {
        super(other);
        orderBy.addAll(other.orderBy);
        limit = other.limit;
    }

    public RxSelector(RxRelation<Model, ?> relation) {
        super(relation.conn);
    }

    @Override
    public abstract S clone();

    public S orderBy(OrderSpec<Model> orderSpec) {
        orderBy.add(orderSpec.toString());
        return (S) this;
    }

    public S limit(long limit) {
        this.limit = limit;
        return (S) this;
    }

    public Cursor executeWithColumns(String... columns) {
        String sql = "SELECT " + String.join(", ", columns) + " FROM " + getSchema().getSelectFromTableClause() + getWhereClause()
                + (orderBy.isEmpty() ? "" : " ORDER BY " + String.join(", ", orderBy))
                + (limit >= 0 ? " LIMIT " + limit : "");
        return conn.rawQuery(sql, bindArgs.toArray());
    }

    public Cursor execute() {
        return executeWithColumns(getSchema().getDefaultResultColumns());
    }

    public List<Model> toList() {
        List<Model> list = new ArrayList<>();
        try (Cursor cursor = execute()) {
            while (cursor.moveToNext()) {
                list.add(getSchema().newModelFromCursor(conn, cursor, 0));
            }
        }
        return list;
    }

    @Nullable
    public Model valueOrNull() {
        List<Model> list = clone().limit(1).toList();
        return list.isEmpty() ? null : list.get(0);
    }

    public Observable<Model> executeAsObservable() {
        return Observable.defer(() -> Observable.fromIterable(toList()));
    }
}
