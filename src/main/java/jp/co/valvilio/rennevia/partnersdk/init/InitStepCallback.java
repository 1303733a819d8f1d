/*
 * Continues after a session refresh by running the presenter's checkInitState on success or error,
 * so a failed refresh still proceeds on the current login state.
 */
package jp.co.valvilio.rennevia.partnersdk.init;

import session.SessionManager;

class InitStepCallback implements SessionManager.SessionCallback<Void> {
    final InitPresenterImpl presenter;

    public InitStepCallback(InitPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Exception exc) {
        InitPresenterImpl.runCheckInitState(this.presenter);
    }

    @Override
    public void onSuccess(Void result) {
        InitPresenterImpl.runCheckInitState(this.presenter);
    }
}
