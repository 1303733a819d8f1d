/*
 * Closes the activity once a session call returns, on success or error alike; used after logout
 * when the terms are declined.
 */
package jp.co.valvilio.rennevia.partnersdk.init;

import session.SessionManager;

class FinishCallback implements SessionManager.SessionCallback<Void> {
    final RPCInitActivity activity;

    public FinishCallback(RPCInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception exc) {
        this.activity.finish();
    }

    @Override
    public void onSuccess(Void result) {
        this.activity.finish();
    }
}
