/*
 * Deletes up to limit consecutive event ids, starting at the first id the database reports. It
 * returns TRUE when it ran and FALSE when the table was empty.
 */
package analytics;

import java.util.concurrent.Callable;

class ClearEventsTask implements Callable {

    final AnalyticsManager tracker;
    final int limit;

    @Override
    public Object call() throws Exception {
        AnalyticsDatabase database = AnalyticsDatabase.getInstance(AnalyticsManager.getContext(tracker));
        int firstEventId = database.getFirstEventId();
        if (firstEventId < 0) {
            return Boolean.FALSE;
        }
        // With first id 5 and limit 3 it deletes ids 5, 6 and 7; ids in that range that have no
        // row remove nothing.
        for (int i = firstEventId; i < firstEventId + limit; i++) {
            database.deleteEvent(i);
        }
        return Boolean.TRUE;
    }

    public ClearEventsTask(AnalyticsManager tracker, int limit) {
        this.tracker = tracker;
        this.limit = limit;
    }
}
