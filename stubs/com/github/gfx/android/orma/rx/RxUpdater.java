// Stand-in for Orma's rx.RxUpdater (Orma is not served): UPDATE of the set columns with bound values and conditions.
package com.github.gfx.android.orma.rx;

import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConditionBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class RxUpdater<Model, U extends RxUpdater<Model, ?>> extends OrmaConditionBase<Model, U> {
    private final Map<String, Object> contents = new LinkedHashMap<>();

    public RxUpdater(RxOrmaConnection conn) {
        super(conn);
    }

    protected U set(ColumnDef<Model, ?> column, Object value) {
        contents.put(column.getEscapedName(), value);
        return (U) this;
    }

    /** @return the number of rows updated */
    public int execute() {
        List<Object> args = new ArrayList<>(contents.values());
        args.addAll(bindArgs);
        return conn.executeUpdateDelete("UPDATE " + getSchema().getEscapedTableName() + " SET "
                + String.join(" = ?, ", contents.keySet()) + " = ?" + getWhereClause(), args.toArray());
    }
}
