// Stand-in for Orma's rx.RxDeleter (Orma is not served): DELETE with bound conditions.
package com.github.gfx.android.orma.rx;

import com.github.gfx.android.orma.OrmaConditionBase;

public abstract class RxDeleter<Model, D extends RxDeleter<Model, ?>> extends OrmaConditionBase<Model, D> {
    public RxDeleter(RxOrmaConnection conn) {
        super(conn);
    }

    /** @return the number of rows deleted */
    public int execute() {
        return conn.executeUpdateDelete("DELETE FROM " + getSchema().getEscapedTableName() + getWhereClause(), bindArgs.toArray());
    }
}
