package analytics;

/**
 * Adds only a fixed index to SendState, set once at construction.
 */
class DelayedSendState extends SendState {
	final int index;

	public DelayedSendState(int index) {
		super();
		this.index = index;
	}
}
