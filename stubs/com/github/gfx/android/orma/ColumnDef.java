// Stand-in for Orma's ColumnDef (Orma is not served): one column of a schema, as the generated schema classes declare it.
package com.github.gfx.android.orma;

import android.database.Cursor;

import androidx.annotation.NonNull;

public abstract class ColumnDef<Model, T> {
    public static final int PRIMARY_KEY = 1;
    public static final int AUTO_VALUE = 1 << 1;
    public static final int AUTOINCREMENT = 1 << 2;
    public static final int NULLABLE = 1 << 3;
    public static final int INDEXED = 1 << 4;

    public final Schema<Model> schema;
    public final String name;
    public final Class<?> type;
    public final String storageType;
    public final int flags;

    public ColumnDef(Schema<Model> schema, String name, Class<?> type, String storageType, int flags) {
        this.schema = schema;
        this.name = name;
        this.type = type;
        this.storageType = storageType;
        this.flags = flags;
    }

    public abstract T getFromCursor(@NonNull OrmaConnection connection, @NonNull Cursor cursor, int columnIndex);

    public abstract T get(@NonNull Model model);

    public abstract Object getSerialized(@NonNull Model model);

    public String getEscapedName() {
        return "`" + name + "`";
    }

    public String getQualifiedName() {
        String table = schema.getEscapedTableAlias() != null ? schema.getEscapedTableAlias() : schema.getEscapedTableName();
        return table + "." + getEscapedName();
    }

    public OrderSpec<Model> orderInAscending() {
        return new OrderSpec<>(this, "ASC");
    }

    public OrderSpec<Model> orderInDescending() {
        return new OrderSpec<>(this, "DESC");
    }

    public String buildCallExpr(String function) {
        return function + "(" + getQualifiedName() + ")";
    }
}
