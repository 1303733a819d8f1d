/*
 * Stand-in for a Firebase components internal (Firebase is not served): only the members the loose
 * pieces under firebase/ call.
 */
package com.google.firebase.components;

public class Component {
    public static Object a(Object value, ComponentContainer container) {
        return null;
    }
    public static Object b(Object value, ComponentContainer container) {
        return null;
    }
}
