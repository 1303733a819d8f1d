package jp.co.valvilio.rennevia.partnersdk;

/**
 * Thrown by the RPCManager calls that need a logged-in user when there is none.
 */
public class RPCNotLoggedInException extends Exception {
    public RPCNotLoggedInException() {
        super("Not logged in.");
    }
}
