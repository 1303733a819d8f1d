/*
 * Builds the banner-list call and decodes its reply. The factory fixes the path, domain and
 * content id, and the constructor applies them through the SdkRequest setters and adds the content
 * id as a body parameter. parseResponse reads the content_data entry stored under that same id.
 */
package app.banner.request;

import text.StatusMessageFormatter;

import android.accounts.NetworkErrorException;

import androidx.annotation.NonNull;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import rennevia.api.BannerClient;
import rennevia.api.SdkRequest;

import jp.co.valvilio.rennevia.partnersdk.api.model.BannerResponse;

public class BannerListRequest extends SdkRequest {
    private final String contentId;

    public static class BannerListRequestFactory {
        @NonNull
        public BannerListRequest createRequest(BannerClient bannerClient, Response.Listener<BannerResponse> bannerResponseListener, Response.ErrorListener errorListener) {
            return new BannerListRequest(bannerClient, 1, "/engine/api/PointPartner/ListContent/20180525", "https://staging.banner-service.example", "psdk_banner", bannerResponseListener, errorListener);
        }
    }

    private BannerListRequest(BannerClient bannerClient, int method, String urlPath, String domain,
                              String contentId,
                              Response.Listener<BannerResponse> bannerResponseListener, Response.ErrorListener errorListener) {
        super(bannerClient, bannerResponseListener, errorListener);

        setUrlPath(urlPath);
        setDomain(domain);
        setMethod(method);
        setBodyParam("content_id", contentId);
        this.contentId = contentId;
        // Volley's DefaultRetryPolicy here means a 5000 ms timeout, zero retries and a backoff
        // multiplier of 1, so the request gets exactly one attempt.
        setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
    }

    @Override
    public void setToken(Object token) {
        // The token's string form follows the "OAuth2 " scheme prefix.
        setHeader("Authorization", "OAuth2 " + token);
    }

    @Override
    public Object parseResponse(String response) throws Exception
    {
        JsonObject root = new JsonParser().parse(response).getAsJsonObject();
        JsonObject content = root.getAsJsonObject("content_data").getAsJsonObject(contentId);
        int code = root.get("status").getAsInt();

        // Any status other than 0 fails the parse with a NetworkErrorException. For example,
        // status 3 gives a message built from "Status code: " and 3.
        if (code != 0) {
            throw new NetworkErrorException(StatusMessageFormatter.concat("Status code: ", code));
        }

        // The json field holds JSON text rather than an object, so it is parsed a second time into
        // a BannerResponse.
        String jsonData = content.get("json").getAsString();

        GsonBuilder gsonBuilder = new GsonBuilder();
        AutoParcelGsonTypeAdapterFactory typeAdapterFactory = new AutoParcelGsonTypeAdapterFactory();
        gsonBuilder.registerTypeAdapterFactory(typeAdapterFactory);

        return gsonBuilder
            .create()
            .fromJson(jsonData, BannerResponse.class);
    }
}
