/*
 * Stand-in for a Firebase components internal (Firebase is not served): only the members the loose
 * pieces under firebase/ call.
 */
package com.google.firebase.components;

public final class Qualified<T> {
    private final Class<T> type;

    private Qualified(Class<T> type) {
        this.type = type;
    }

    public static <T> Qualified<T> unqualified(Class<T> type) {
        return new Qualified<>(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Qualified && ((Qualified<?>) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
