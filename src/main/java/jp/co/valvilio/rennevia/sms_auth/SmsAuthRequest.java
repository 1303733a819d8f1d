/*
 * Base for the SMS-authentication API calls: the constructor sets the domain, authorization
 * header, shared body fields and a single-attempt retry policy, and subclasses then add method,
 * path and their own field. Replies pass through parseResponse, which builds a UserAuthState with
 * a custom deserializer, then deliverResponse; transport failures go to deliverError, and both
 * report problems through SmsAuthManager's shared error reporter.
 */
package jp.co.valvilio.rennevia.sms_auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import jp.co.valvilio.api.core.ApiRequest;
import jp.co.valvilio.api.core.TokenableRequest;
import app.auth.UserAuthState;

/**
 * 実際にAPIリクエストを発行するクラスです。<br/>
 */
abstract class SmsAuthRequest extends ApiRequest implements TokenableRequest {


    @Override
    public void deliverResponse(Object object) {
        // The cast relies on parseResponse producing a UserAuthState or null.
        UserAuthState response = (UserAuthState) object;
        super.deliverResponse(object);

        // The listener is notified first; a response whose status is missing (null) or anything
        // other than SUCCESS is then reported along with the request URL.
        if (response != null && !"SUCCESS".equals(response.getResultStatus())) {
            SmsAuthManager.instance.getErrorReporter().trackApiError(getUrl(), response.getResultStatus());
        }
    }
    /**
     * Maps the reply by hand: result_status arrives as an object holding a value field,
     * auth_status stays null when absent or empty, and lock_type becomes an empty string when
     * absent.
     */
    private JsonDeserializer<UserAuthState> responseDeserializer = new JsonDeserializer<UserAuthState>() {
        @Override
        public UserAuthState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            UserAuthState myRes = new UserAuthState();

            if (jsonObject.has("result_status")) {
                JsonObject jsonStatusObject = jsonObject.getAsJsonObject("result_status");
                myRes.setResultStatus(jsonStatusObject.has("value") ? jsonStatusObject.get("value").getAsString() : null);
            }
            if (jsonObject.has("result_detail")) {
                JsonObject jsonDetailObject = jsonObject.getAsJsonObject("result_detail");
                // read but not stored
                if (jsonDetailObject.has("value")) {
                    jsonDetailObject.get("value").getAsString();
                }
            }

            myRes.setAuthStatus(null);
            if (jsonObject.has("auth_status") && !jsonObject.get("auth_status").getAsString().isEmpty()) {
                myRes.setAuthStatus(jsonObject.get("auth_status").getAsString());
            }

            // read but not stored
            if (jsonObject.has("lock_countdown")) {
                jsonObject.get("lock_countdown").getAsInt();
            }
            myRes.setLockType(jsonObject.has("lock_type") ? jsonObject.get("lock_type").getAsString() : "");

            return myRes;
        }
    };

    @Override
    public Object parseResponse(String json) throws Exception {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(UserAuthState.class, responseDeserializer);

        Gson gson = gsonBuilder.create();
        return gson.fromJson(json, UserAuthState.class);
    }

    public SmsAuthRequest(@NonNull SmsAuthConfig config, @Nullable Response.Listener<UserAuthState> listener, @Nullable Response.ErrorListener errorListener) {
        super(listener, errorListener);

        this.setDomain(config.getDomain());
        // Goes through the overridden setToken, so the Authorization header becomes OAuth2
        // followed by the config's optional value.
        this.setToken(config.getOptionalValue());
        this.setBodyParam("app_id", config.getAppId());
        this.setBodyParam("app_key", config.getAppKey());
        this.setBodyParam("app_ver", config.getMode());
        this.setBodyParam("device_id", config.getDeviceId());
        // A 5000 ms timeout, zero retries and a backoff multiplier of 1.0 mean each request is
        // tried once and fails after five seconds.
        this.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));

    }

    @Override
    public void deliverError(VolleyError volleyError) {

        // Callers receive the error before it is reported as a network error together with the
        // URL.
        super.deliverError(volleyError);
        SmsAuthManager.instance.getErrorReporter().trackNetworkError(getUrl(), volleyError);
    }

    @Override
    public void setToken(Object object) {
        setHeader("Authorization", "OAuth2 " + object);
    }
}
