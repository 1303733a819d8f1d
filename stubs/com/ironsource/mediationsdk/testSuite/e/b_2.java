/*
 * Stand-in for an obfuscated internal of the IronSource SDK (not served): only the members the loose
 * pieces under app/ call; they do nothing.
 */
package com.ironsource.mediationsdk.testSuite.e;

public class b_2 {
    public static void d(b_2 target, String value) {
    }
}
