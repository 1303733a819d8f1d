package analytics;

/**
 * Send state of AnalyticsManager. Each state is an IndexedTracker whose index is the delay in
 * seconds before queued events are sent: IDLE lets events gather first, READY sends at once.
 */
class HttpStackWrapper {
    static final HttpStackWrapper IDLE = new IndexedTracker(3);
    static final HttpStackWrapper READY = new IndexedTracker(0);
}
