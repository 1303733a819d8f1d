/*
 * Stand-in for the IronSource SDK (not served): only the members the loose pieces under app/ and ad/
 * call; they do nothing.
 */
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;

public class TestSuiteActivity extends Activity {
    public static void c(TestSuiteActivity activity) {
    }
    public static void d(TestSuiteActivity activity) {
    }
}
