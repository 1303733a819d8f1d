// Stand-in for Orma's OrmaConditionBase (Orma is not served): the WHERE clause, with its bound arguments, shared by
// selectors, updaters and deleters.
package com.github.gfx.android.orma;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class OrmaConditionBase<Model, C extends OrmaConditionBase<Model, ?>> {
    protected final OrmaConnection conn;
    protected final List<String> conditions = new ArrayList<>();
    protected final List<Object> bindArgs = new ArrayList<>();

    public OrmaConditionBase(OrmaConnection conn) {
        this.conn = conn;
    }

    public OrmaConditionBase(OrmaConditionBase<Model, ?> other) {
        this.conn = other.conn;
        conditions.addAll(other.conditions);
        bindArgs.addAll(other.bindArgs);
    }

    @NonNull
    public abstract Schema<Model> getSchema();

    protected C where(ColumnDef<Model, ?> column, String operator, Object value) {
        conditions.add(column.getEscapedName() + " " + operator + " ?");
        bindArgs.add(value);
        return (C) this;
    }

    protected C where(ColumnDef<Model, ?> column, String operatorWithoutValue) {
        conditions.add(column.getEscapedName() + operatorWithoutValue);
        return (C) this;
    }

    protected C whereBetween(ColumnDef<Model, ?> column, Object from, Object to) {
        conditions.add(column.getEscapedName() + " BETWEEN ? AND ?");
        bindArgs.add(from);
        bindArgs.add(to);
        return (C) this;
    }

    protected C in(boolean not, ColumnDef<Model, ?> column, Collection<?> values) {
        StringBuilder sb = new StringBuilder(column.getEscapedName()).append(not ? " NOT IN (" : " IN (");
        int i = 0;
        for (Object value : values) {
            sb.append(i++ == 0 ? "?" : ",?");
            bindArgs.add(value);
        }
        conditions.add(sb.append(')').toString());
        return (C) this;
    }

    protected String getWhereClause() {
        return conditions.isEmpty() ? "" : " WHERE (" + String.join(") AND (", conditions) + ")";
    }
}
