/*
 * On a successful mail magazine response, clears the register-permission flag so later starts skip
 * the fetch, then completes and finishes init; the response body is not read.
 */
package jp.co.valvilio.rennevia.partnersdk.init;

import com.android.volley.Response;

import jp.co.valvilio.rennevia.barcode.api.model.MailMagazineResponse;

class MailMagazineListener implements Response.Listener<MailMagazineResponse> {
    final InitPresenterImpl presenter;

    public MailMagazineListener(InitPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(MailMagazineResponse mailMagazineResponse) {
        InitPresenterImpl.getPreferences(this.presenter).setRegisterPermission(false);
        InitPresenterImpl.runCompleteAndFinish(this.presenter);
    }
}
