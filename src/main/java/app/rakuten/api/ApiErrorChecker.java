/*
 * Turns a JSON body carrying both an error and an error_description member into a thrown
 * RakutenApiException with no request or response attached; a body with only one of the two, or
 * neither, passes through silently.
 */
package app.rakuten.api;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;

/* default */ abstract class ApiErrorChecker {

  public static void checkErrorResponse(JsonObject jsonObject) throws VolleyError {
    if (jsonObject.has("error") && jsonObject.has("error_description")) {
      String error = jsonObject.get("error").getAsString();
      String errorDescription = jsonObject.get("error_description").getAsString();
      throw new RakutenApiException(error, errorDescription, null, null, null);
    }
  }
}
