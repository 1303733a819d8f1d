package login;

/**
 * Thrown when a call needs a logged-in user and there is none, or when the stored account can no
 * longer be used and the user has to log in again.
 */
public class NotLoggedInException extends Exception {
    public NotLoggedInException() {
        super();
    }

    public NotLoggedInException(String message) {
        super(message);
    }
}
