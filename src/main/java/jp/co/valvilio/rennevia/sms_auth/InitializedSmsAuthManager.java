/*
 * Working manager installed by Configuration.apply, answering the calls that the base
 * SmsAuthManager rejects. It copies the configuration once and reads the device id from
 * SmsAuthPrefs. Each getApiClient call builds a fresh SmsAuthConfig and client over the one shared
 * request queue, and checkStatus goes through such a client.
 */
package jp.co.valvilio.rennevia.sms_auth;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

class InitializedSmsAuthManager extends SmsAuthManager
{
    private final String noticeUrl;

    private final app.analytics.AuthTracker tracker;

    private final RequestQueue requestQueue;

    private final String domain;

    private final String appId;

    private final String appKey;

    private final String deviceId;

    private final boolean enabled;

    public InitializedSmsAuthManager(Configuration configuration)
    {
        RequestQueue queue = configuration.requestQueue;
        // A caller-supplied queue is reused as is; otherwise a new one is made from the
        // application context held by Configuration.
        if (queue == null)
        {
            queue = Volley.newRequestQueue(configuration.context);
        }
        requestQueue = queue;
        domain = configuration.domain;
        appId = configuration.appId;
        appKey = configuration.appKey;
        deviceId = SmsAuthPrefs.getDeviceId(configuration.context);
        enabled = configuration.enabled;
        String url = configuration.noticeUrl;
        // When no notice URL was configured, a built-in default is used.
        if (url == null) {
            url = "https://notice.example/info/app_notice/?scid=app_notice";
        }
        noticeUrl = url;
        tracker = new app.analytics.AuthTracker(configuration.context);
    }

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public String getNoticeUrl()
    {
        return noticeUrl;
    }

    @Override
    public app.analytics.AuthTracker getTracker()
    {
        return tracker;
    }

    @Override
    public AuthService getApiClient()
    {
        // The system property server.url, when set, overrides the configured domain, and mode is
        // fixed at 0. build throws IllegalArgumentException if the domain, app id, app key or
        // device id is null.
        SmsAuthConfig smsAuthConfig = new SmsAuthConfig.Builder().setDomain(System.getProperty("server.url", domain)).setOptionalValue(null).setAppId(appId).setAppKey(appKey).setMode(0).setDeviceId(deviceId).build();
        return new SmsAuthApiClient(smsAuthConfig, requestQueue);
    }

    @Override
    public void checkStatus(AuthService.AuthCallback callback)
    {
        getApiClient().checkStatus(callback);
    }
}
