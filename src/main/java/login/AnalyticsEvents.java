package login;

/**
 * Thrown by LoginSupport.checkNotMainThread when a blocking login call is made on the main
 * thread.
 */
public class AnalyticsEvents extends IllegalStateException {
    public AnalyticsEvents() {
        super("Must not be called from the main thread");
    }
}
