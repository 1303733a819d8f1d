/*
 * Runs one of two static calls on a TestSuiteActivity when run as a Runnable. Mode 0 calls d with
 * the stored activity, and any other mode calls c with it.
 */
package app.testsuite;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class TestSuiteActivityTask implements Runnable {
    public final int mode;
    public final TestSuiteActivity activity;

    public TestSuiteActivityTask(TestSuiteActivity testSuiteActivity, int i) {
        this.mode = i;
        this.activity = testSuiteActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        TestSuiteActivity target = this.activity;
        switch (i) {
            case 0:
                TestSuiteActivity.d(target);
                return;
            default:
                TestSuiteActivity.c(target);
                return;
        }
    }
}
