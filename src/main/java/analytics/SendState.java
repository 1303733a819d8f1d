package analytics;

/**
 * Send state of AnalyticsManager. Each state is a DelayedSendState whose delaySeconds is the delay
 * in seconds before queued events are sent: IDLE lets events gather first, READY sends at once.
 */
class SendState {
    static final SendState IDLE = new DelayedSendState(3);
    static final SendState READY = new DelayedSendState(0);
}
