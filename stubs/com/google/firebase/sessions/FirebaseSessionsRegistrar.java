/*
 * Stand-in for a Firebase internal (Firebase is not served): only the members the loose pieces under
 * app/ and firebase/ call; nothing is built or contacted.
 */
package com.google.firebase.sessions;

import com.google.firebase.components.ComponentContainer;

public class FirebaseSessionsRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }
    public static Object b(ComponentContainer container) {
        return null;
    }
    public static Object c(ComponentContainer container) {
        return null;
    }
    public static Object d(ComponentContainer container) {
        return null;
    }
    public static Object e(ComponentContainer container) {
        return null;
    }
    public static Object f(ComponentContainer container) {
        return null;
    }
}
