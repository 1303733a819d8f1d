/*
 * Stand-in for a Firebase components internal (Firebase is not served): only the members the loose
 * pieces under firebase/ call.
 */
package com.google.firebase.components;

public class ComponentRuntime {
    public static class Builder {
        public static Object a(ComponentRegistrar registrar) {
            return null;
        }
    }
}
