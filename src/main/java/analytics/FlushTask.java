/*
 * Timer task that marks the manager as fetching and clears its initialized flag on each run,
 * dispatching SendState.IDLE until it cancels its own timer.
 */
package analytics;

import java.util.Timer;
import java.util.TimerTask;

class FlushTask extends TimerTask {

    final AnalyticsManager tracker;
    private int count = 0;
    final Timer timer;

    public FlushTask(AnalyticsManager tracker, Timer timer) {
        this.tracker = tracker;
        this.timer = timer;
    }

    @Override
    public void run() {
        AnalyticsManager.setFetching(tracker, true);
        // stop after the fourth attempt or once the manager is busy
        if (AnalyticsManager.isBusy(tracker) || ++count == 4) {
            timer.cancel();
            AnalyticsManager.setFetching(tracker, false);
            AnalyticsManager.setInitialized(tracker, false);
            return;
        }
        AnalyticsManager.setInitialized(tracker, false);
        AnalyticsManager.dispatchState(tracker, SendState.IDLE);
    }
}
