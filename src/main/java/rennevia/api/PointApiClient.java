package rennevia.api;

import androidx.annotation.CheckResult;

import com.android.volley.Response;

import jp.co.valvilio.rennevia.partnersdk.api.model.GetPointResult;

/**
 * Immutable once built, so the domain is fixed for every request this client creates.
 */
public class PointApiClient {

    private final String domain;

    private PointApiClient(final PointApiClientBuilder builder) {
        this.domain = builder.domain;
    }

    /**
     * Creates a builder with default values.
     *
     * @return A builder initialized with default values.
     */
    public static PointApiClientBuilder builder() {
        // Each call returns a fresh builder, so settings never carry over between clients.
        return new PointApiClientBuilder();
    }

    /**
     * Obtains a
     * {@link GetPointRequest
     * GetPointRequest} which can be queued to a
     * {@link com.android.volley.RequestQueue
     * RequestQueue}.
     *
     * @param listener Called with the result if the request call is successful.
     * @param errorListener Called with an error if the request call is
     *     unsuccessful.
     * @return A configured GetPointRequest instance.
     */
    @CheckResult(suggest = "#queue(com.android.volley.RequestQueue)")
    public jp.co.valvilio.api.core.ApiRequest<GetPointResult> newGetPointRequest(Response.Listener<GetPointResult> listener,
                                                         Response.ErrorListener errorListener) {

        // The request is only created, not sent. The caller must add it to a RequestQueue.
        return new GetPointRequest(this, listener, errorListener);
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
     * {@link PointApiClient
     * PointApiClient} instances.
     */
    public static class PointApiClientBuilder {

        private String domain = "https://points.example";

        private PointApiClientBuilder() {
        }

        /**
         * Sets the domain used by the client.
         *
         * @param domain The domain used by the API client.
         * @return This builder instance.
         */
        public PointApiClientBuilder setDomain(final String domain) {
            // Null is accepted here but rejected later by build().
            this.domain = domain;
            return this;
        }

        /**
         * Creates a
         * {@link PointApiClient
         * PointApiClient} instance using the current builder configuration.
         *
         * @return A configured
         *     {@link PointApiClient
         *     PointApiClient} instance.
         */
        public PointApiClient build() {
            // Only null is rejected. An empty or malformed domain passes.
            if (domain == null) {
                throw new IllegalArgumentException("Domain not set");
            }

            return new PointApiClient(this);
        }
    }
}
