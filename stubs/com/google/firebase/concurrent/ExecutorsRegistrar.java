/*
 * Stand-in for a Firebase internal (Firebase is not served): only the members the loose pieces under
 * app/ and firebase/ call; nothing is built or contacted.
 */
package com.google.firebase.concurrent;

import com.google.firebase.components.ComponentContainer;

public class ExecutorsRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }
    public static Object e(ComponentContainer container) {
        return null;
    }
    public static Object f(ComponentContainer container) {
        return null;
    }
    public static Object h(ComponentContainer container) {
        return null;
    }
}
