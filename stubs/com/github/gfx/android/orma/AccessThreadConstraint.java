// Stand-in for Orma's AccessThreadConstraint (Orma is not served): what a database access on the main thread does.
package com.github.gfx.android.orma;

public enum AccessThreadConstraint {
    NONE,
    WARNING,
    FATAL
}
