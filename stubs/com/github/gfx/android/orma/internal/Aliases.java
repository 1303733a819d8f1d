// Stand-in for Orma's internal.Aliases (Orma is not served): only the ColumnPath type a schema constructor takes.
package com.github.gfx.android.orma.internal;

public class Aliases {
    public static class ColumnPath {
    }
}
