// Stand-in for the UpdateChecker library (not served). The library compares the installed
// version with the store's listing and offers an update; no store can be reached here, so a
// check finds no newer version and shows nothing.
package com.rampo.updatechecker;

import android.app.Activity;

public class UpdateChecker {

    private final Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /** Runs the check: with no store listing to read, there is never an update to offer. */
    public void start() {
    }
}
