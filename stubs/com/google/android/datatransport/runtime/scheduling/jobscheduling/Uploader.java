/*
 * Stand-in for a Google transport-runtime internal (datatransport is not served): only the members
 * the loose pieces under app/upload call; nothing is uploaded.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public class Uploader {
    public static Object b(Uploader uploader, TransportContext context) {
        return null;
    }
    public static Object d(Uploader uploader, TransportContext context) {
        return null;
    }
    public static Object e(Uploader uploader, Iterable events, TransportContext context, long backendTime) {
        return null;
    }
}
