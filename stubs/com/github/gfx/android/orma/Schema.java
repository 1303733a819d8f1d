// Stand-in for Orma's Schema (Orma is not served): what a generated schema class tells about its table.
package com.github.gfx.android.orma;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gfx.android.orma.core.DatabaseStatement;

import java.util.List;

public interface Schema<Model> {
    @NonNull Class<Model> getModelClass();

    @NonNull String getTableName();

    @NonNull String getEscapedTableName();

    @Nullable String getTableAlias();

    @Nullable String getEscapedTableAlias();

    @NonNull String getSelectFromTableClause();

    @NonNull ColumnDef<Model, ?> getPrimaryKey();

    @NonNull List<ColumnDef<Model, ?>> getColumns();

    @NonNull String[] getDefaultResultColumns();

    @NonNull String getCreateTableStatement();

    @NonNull List<String> getCreateIndexStatements();

    @NonNull String getDropTableStatement();

    @NonNull String getInsertStatement(int onConflictAlgorithm, boolean withoutAutoId);

    void bindArgs(@NonNull OrmaConnection conn, @NonNull DatabaseStatement statement, @NonNull Model model, boolean withoutAutoId);

    @NonNull Object[] convertToArgs(@NonNull OrmaConnection conn, @NonNull Model model, boolean withoutAutoId);

    @NonNull ContentValues convertToContentValues(@NonNull OrmaConnection conn, @NonNull Model model, boolean withoutAutoId);

    @NonNull Model newModelFromCursor(@NonNull OrmaConnection conn, @NonNull Cursor cursor, int offset);
}
