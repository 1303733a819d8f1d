/*
 * Stand-in for a Firebase internal (Firebase is not served): only the members the loose pieces under
 * app/ and firebase/ call; nothing is built or contacted.
 */
package com.google.firebase.crashlytics;

import com.google.firebase.components.ComponentContainer;

public class CrashlyticsRegistrar {
    public static Object a(CrashlyticsRegistrar registrar, ComponentContainer container) {
        return null;
    }
}
