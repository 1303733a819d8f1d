/*
 * Inspects a parsed API response and throws PointApiException when it reports an error, which
 * needs both error and error_description or a bad result_code; otherwise it returns normally, so
 * callers run it before mapping the body.
 */
package rennevia.api;

import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import text.StatusMessageFormatter;

abstract class ResponseChecker {

    public static void checkForErrors(final JsonObject jsonObject) throws VolleyError {
        //handle error response
        if (jsonObject.has("error") && jsonObject.has("error_description"))
            throw new PointApiException(jsonObject.get("error").getAsString(),
                    jsonObject.get("error_description").getAsString(), null, null, null);

        //handle invalid result code
        if (jsonObject.has("data") && jsonObject.get("data").isJsonArray() && jsonObject.getAsJsonArray("data").size() != 0) {
            // Only the first element of a non-empty data array is checked; later elements and an
            // empty array pass.
            final JsonElement dataElement = jsonObject.getAsJsonArray("data").get(0);

            if (dataElement.isJsonObject() && dataElement.getAsJsonObject().has("result_code")) {
                final String resultCode = dataElement.getAsJsonObject().get("result_code").getAsString();
                // Any result_code other than the string "0" fails, for example 0 passes and 101
                // throws with code "101".
                if (!"0".equals(resultCode)) {
                    throw new PointApiException(resultCode, StatusMessageFormatter.format("PointAPI invalid result code: ", resultCode), null, null, null);
                }
            }
        }
    }
}
