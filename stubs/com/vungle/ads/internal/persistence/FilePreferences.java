/*
 * Stand-in for the Vungle SDK (not served): only the members the loose pieces under app/ call; they
 * do nothing.
 */
package com.vungle.ads.internal.persistence;

import java.io.Serializable;

public class FilePreferences {
    public static void a(FilePreferences preferences, Serializable value) {
    }
}
