/*
 * Stand-in for a Firebase internal (Firebase is not served): only the members the loose pieces under
 * app/ and firebase/ call; nothing is built or contacted.
 */
package com.google.firebase.crashlytics.internal;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    public static void b(String sessionId, String generator, long startedAt, StaticSessionData sessionData, Provider provider) {
    }
}
