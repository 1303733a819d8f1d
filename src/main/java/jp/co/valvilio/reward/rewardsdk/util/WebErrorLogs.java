/*
 * Turns a web page load failure into one JSON string with type, code, description, URL and SDK
 * version. The three create overloads feed one private builder. The code-and-URL form and the
 * WebResourceError form tag the entry "error", while the WebResourceResponse form tags it "http"
 * with the HTTP status and reason phrase.
 */
package jp.co.valvilio.reward.rewardsdk.util;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

/**
 * A web screen's load error as the JSON string given to RakutenRewardWebErrorListener.
 */
public class WebErrorLogs {
  private WebErrorLogs() {
  }

  public static String create(int errorCode, String description, String failingUrl)
      throws JSONException {
    return log("error", errorCode, description, failingUrl);
  }

  public static String create(WebResourceRequest request, WebResourceError error)
      throws JSONException {
    // String.valueOf turns a null description into the text "null", so the description key is
    // still written.
    return log("error", error.getErrorCode(), String.valueOf(error.getDescription()),
        request.getUrl().toString());
  }

  public static String create(WebResourceRequest request, WebResourceResponse response)
      throws JSONException {
    // A null reason phrase drops the description key, since JSONObject.put with a null value
    // removes the name.
    return log("http", response.getStatusCode(), response.getReasonPhrase(),
        request.getUrl().toString());
  }

  private static String log(String type, int code, String description, String url)
      throws JSONException {
    return new JSONObject()
        .put("type", type)
        .put("code", code)
        .put("description", description)
        .put("url", url)
        .put("sdkVersion", RakutenReward.getInstance().getVersion())
        .toString();
  }
}
