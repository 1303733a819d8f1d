/*
 * Session callback that resumes the barcode activity's flow whether the session call succeeds or
 * fails; the error itself is not inspected.
 */
package jp.co.valvilio.rennevia.partnersdk;

import session.SessionManager;

class BarcodeActivityListener implements SessionManager.SessionCallback {
    final RPCBarcodeActivity activity;

    public BarcodeActivityListener(RPCBarcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        RPCBarcodeActivity.resumeFlow(activity);
    }

    @Override
    public void onError(Exception e) {
        RPCBarcodeActivity.resumeFlow(activity);
    }
}
