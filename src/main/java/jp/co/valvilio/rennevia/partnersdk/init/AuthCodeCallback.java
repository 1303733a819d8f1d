/*
 * Passes the result of the login-with-code session call to the activity's presenter:
 * onSessionChecked(true) on success, onSessionChecked(false) on error. The presenter is fetched
 * from the activity on each call.
 */
package jp.co.valvilio.rennevia.partnersdk.init;

import session.SessionManager;

class AuthCodeCallback implements SessionManager.SessionCallback<Void> {
    final RPCInitActivity activity;

    public AuthCodeCallback(RPCInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception exc) {
        ((InitPresenterImpl) RPCInitActivity.getPresenter(this.activity)).onSessionChecked(false);
    }

    @Override
    public void onSuccess(Void result) {
        ((InitPresenterImpl) RPCInitActivity.getPresenter(this.activity)).onSessionChecked(true);
    }
}
