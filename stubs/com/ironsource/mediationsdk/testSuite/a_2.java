/*
 * Stand-in for an obfuscated internal of the IronSource SDK (not served): only the members the loose
 * pieces under app/ call; they do nothing.
 */
package com.ironsource.mediationsdk.testSuite;

public class a_2 {
    public static void c(a_2 target, TestSuiteActivity activity) {
    }
}
