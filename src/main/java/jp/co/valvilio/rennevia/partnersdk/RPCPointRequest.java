package jp.co.valvilio.rennevia.partnersdk;

/**
 * A running point request from {@link RPCManager#getPointInformation}; its result arrives at the
 * listener on the main thread.
 */
public interface RPCPointRequest {

    /** Stops the request; the listener then hears nothing. */
    void cancel();

    interface OnPointListener {
        void onSuccess(int points);

        void onError();
    }
}
