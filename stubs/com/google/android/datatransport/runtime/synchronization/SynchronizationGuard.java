/*
 * Stand-in for a Google transport-runtime internal (datatransport is not served): only the members
 * the loose pieces under app/upload call; nothing is uploaded.
 */
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
