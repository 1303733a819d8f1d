package analytics;

/**
 * A tracker AnalyticsTracker hands every event to; true when it took the event.
 */
interface EventSink {
    boolean track(AnalyticsTracker.TrackEvent trackEvent, AnalyticsTracker.Event event);
}
