// Stand-in for Play services App Invites (discontinued, not served): the API key the app adds to
// its GoogleApiClient and an invitation lookup that finds no invitation.
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppInvite {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppInvite.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {}, new Api.ClientKey<>());

    public static final AppInviteApi AppInviteApi = new AppInviteApi();

    public static final class AppInviteApi {
        /** No invitation service: nothing is looked up and no deep link is launched. */
        public void getInvitation(GoogleApiClient client, Activity currentActivity, boolean launchDeepLink) {
        }
    }

    private AppInvite() {
    }
}
