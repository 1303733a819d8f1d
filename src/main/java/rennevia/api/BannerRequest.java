/*
 * Volley request that fetches banner data and turns the JSON body into a BannerResponse; the
 * constructor fixes the method and URL, and parseResponse converts the text body.
 */
package rennevia.api;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.rennevia.partnersdk.api.model.BannerResponse;

class BannerRequest extends jp.co.valvilio.api.core.ApiRequest {

    BannerRequest(final int method, final String url, final Response.Listener<BannerResponse> listener, final Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setUrl(url);
        setMethod(method);
    }

    @Override
    public Object parseResponse(final String response) throws Exception {
        // Parsing into a JsonObject first makes a body that is not a JSON object fail here with an
        // exception, before Gson maps it.
        final JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
        return new GsonBuilder()
                .registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory())
                .create()
                .fromJson(jsonObject, BannerResponse.class);
    }
}
