/*
 * Issues a GET to a fixed API path and decodes the JSON body into GetEncryptedEasyIdResult, after
 * first letting ApiErrorChecker throw if the body carries an error pair.
 */
package app.rakuten.api;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.rae.idinformation.model.GetEncryptedEasyIdResult;

class EncryptedEasyIdRequest extends BaseRakutenRequest<GetEncryptedEasyIdResult> {

  @Override
  public GetEncryptedEasyIdResult parseResponse(String jsonString) throws Exception {
    JsonElement jsonTree = new JsonParser().parse(jsonString);
    JsonObject jsonObject = jsonTree.getAsJsonObject();
    // Checked before decoding so an error body surfaces as RakutenApiException instead of being
    // mapped onto the result type.
    ApiErrorChecker.checkErrorResponse(jsonObject);
    // A new Gson is built on every parse, but the factory's adapter cache is static, so the
    // generated adapter for the result type is located only once per type token.
    return new GsonBuilder().registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory()).create().fromJson(jsonObject,
        GetEncryptedEasyIdResult.class);
  }

  public EncryptedEasyIdRequest(RakutenApiClient apiClient, Response.Listener<GetEncryptedEasyIdResult> listener,
      Response.ErrorListener errorListener) {
    super(apiClient, listener, errorListener);
    setMethod(Request.Method.GET);
    setUrlPath("engine/api/IdInformation/GetEncryptedEasyId/20140617");
  }
}
