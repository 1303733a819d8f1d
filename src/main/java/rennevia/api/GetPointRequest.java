/*
 * GET request for a member's point balance: the path is joined to the domain that PointApiRequest
 * takes from the client, and parseResponse checks the JSON for API errors before mapping it to
 * GetPointResult.
 */
package rennevia.api;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.rennevia.partnersdk.api.model.GetPointResult;

class GetPointRequest extends PointApiRequest {

    @Override
    public Object parseResponse(final String response) throws Exception {

        final JsonObject object = new JsonParser().parse(response).getAsJsonObject();
        // Throws PointApiException on an error body or a non-zero result_code, so such a response
        // never reaches Gson.
        ResponseChecker.checkForErrors(object);

        return new GsonBuilder().registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory())
                                .create()
                                .fromJson(object, GetPointResult.class);
    }

    public GetPointRequest(PointApiClient client,
                           Response.Listener<GetPointResult> listener,
                           Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        setMethod(Method.GET);
        setUrlPath("engine/api/MemberInformation/GetPoint/20160519");
    }
}
