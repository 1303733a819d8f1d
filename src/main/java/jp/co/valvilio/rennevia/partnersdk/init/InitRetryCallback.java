/*
 * Restarts the init flow through the presenter's startInit once a session call returns, on success
 * or error alike. checkInitState uses it after logging out a user who has not accepted the terms.
 */
package jp.co.valvilio.rennevia.partnersdk.init;

import session.SessionManager;

class InitRetryCallback implements SessionManager.SessionCallback<Void> {
    final RPCInitActivity activity;

    public InitRetryCallback(RPCInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception exc) {
        ((InitPresenterImpl) RPCInitActivity.getPresenter(this.activity)).startInit();
    }

    @Override
    public void onSuccess(Void result) {
        ((InitPresenterImpl) RPCInitActivity.getPresenter(this.activity)).startInit();
    }
}
