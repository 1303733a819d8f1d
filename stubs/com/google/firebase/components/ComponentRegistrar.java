/*
 * Stand-in for a Firebase components internal (Firebase is not served): only the members the loose
 * pieces under firebase/ call.
 */
package com.google.firebase.components;

public interface ComponentRegistrar {
}
