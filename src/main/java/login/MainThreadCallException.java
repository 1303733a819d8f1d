package login;

/**
 * Thrown by LoginSupport.checkNotMainThread when a blocking login call is made on the main
 * thread.
 */
public class MainThreadCallException extends IllegalStateException {
    public MainThreadCallException() {
        super("Must not be called from the main thread");
    }
}
