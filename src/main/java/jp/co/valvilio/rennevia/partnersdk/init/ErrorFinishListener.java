/*
 * On a failed request, completes init anyway: terms and user guide are marked done and the
 * activity finishes. The register-permission flag stays set.
 */
package jp.co.valvilio.rennevia.partnersdk.init;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorFinishListener implements Response.ErrorListener {
    final InitPresenterImpl presenter;

    public ErrorFinishListener(InitPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        InitPresenterImpl.runCompleteAndFinish(this.presenter);
    }
}
