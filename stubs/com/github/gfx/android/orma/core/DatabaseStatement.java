// Stand-in for Orma's core.DatabaseStatement (Orma is not served): the bind calls of a compiled statement.
package com.github.gfx.android.orma.core;

public interface DatabaseStatement {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
