package analytics;

/**
 * Adds only a fixed delay in seconds, delaySeconds, to SendState, set once at construction.
 */
class DelayedSendState extends SendState {
	final int delaySeconds;

	public DelayedSendState(int delaySeconds) {
		super();
		this.delaySeconds = delaySeconds;
	}
}
