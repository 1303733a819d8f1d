package rennevia.api;

import com.android.volley.Request;
import com.android.volley.Response;

import app.banner.request.BannerListRequest;
import jp.co.valvilio.rennevia.partnersdk.api.model.BannerResponse;

/**
 * Both fields are fixed at build time. The builder has no domain setter, so every client gets the
 * same domain.
 */
public class BannerClient {

    private final String domain;

    private final boolean staging;

    private BannerClient(final BannerClientBuilder builder) {
        this.domain = builder.domain;
        this.staging = builder.staging;
    }

    /**
     * Creates a builder with default values.
     *
     * @return A builder initialized with default values.
     */
    public static BannerClientBuilder builder() {
        return new BannerClientBuilder();
    }


    /**
     * Obtains a banner request which can be queued to a
     * {@link com.android.volley.RequestQueue
     * RequestQueue}.
     *
     * @param listener Called with the result if the request call is successful.
     * @param errorListener Called with an error if the request call is
     *     unsuccessful.
     * @return A configured banner request instance.
     */
    public jp.co.valvilio.api.core.ApiRequest newBannerRequest(Response.Listener<BannerResponse> listener,
                                  Response.ErrorListener errorListener) {
        // Staging builds the request through the factory, passing this client so its domain can be
        // used. Otherwise a fixed URL is requested and the domain is ignored.
        if (staging) {
            return new BannerListRequest.BannerListRequestFactory().createRequest(this, listener, errorListener);
        } else {
            return new BannerRequest(Request.Method.GET, System.getProperty("server.url", "https://info.example") + "/sp/inc/app_sdk/rennevia_psdk_information.json", listener, errorListener);
        }
    }

    /**
     * Obtains the domain used by the client.
     *
     * @return The domain used by the client.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * A builder for configuring
     * {@link BannerClient
     * BannerClient} instances.
     */
    public static class BannerClientBuilder {

        // The client always uses the staging domain.
        private final String domain = "https://stg.points.example";

        /**
         * Off by default, so builders that never call setStaging produce clients that use the
         * fixed URL.
         */
        private boolean staging = false;

        private BannerClientBuilder() {
        }

        /**
         * Sets whether the client requests banners from the staging environment.
         *
         * @param staging Whether the staging environment is used.
         * @return This builder instance.
         */
        public BannerClientBuilder setStaging(final boolean staging) {
            this.staging = staging;
            return this;
        }

        /**
         * Creates a
         * {@link BannerClient
         * BannerClient} instance using the current builder configuration.
         *
         * @return A configured
         *     {@link BannerClient
         *     BannerClient} instance.
         */
        public BannerClient build() {
            return new BannerClient(this);
        }
    }
}
