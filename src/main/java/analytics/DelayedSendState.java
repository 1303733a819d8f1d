package analytics;

/**
 * Adds only a fixed index to HttpStackWrapper, set once at construction.
 */
class IndexedTracker extends HttpStackWrapper {
	final int index;

	public IndexedTracker(int index) {
		super();
		this.index = index;
	}
}
