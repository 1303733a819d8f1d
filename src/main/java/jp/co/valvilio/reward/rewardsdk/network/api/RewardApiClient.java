/*
 * Every request goes through call. The caller's thread reads the host's cookies, a cached thread
 * pool runs request over HttpURLConnection, and the Set-Cookie values and the callback are posted
 * together to the main looper. request form-encodes the parameters, maps a status of 400 or above
 * to RequestException with that status, and maps I/O or JSON failures to status 0. The register
 * and update helpers send POSTs whose callback only logs failures.
 */
package jp.co.valvilio.reward.rewardsdk.network.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.exception.InvalidUrlException;
import jp.co.valvilio.reward.rewardsdk.exception.RequestException;
import jp.co.valvilio.reward.rewardsdk.network.cookie.CookieHelper;
import jp.co.valvilio.reward.rewardsdk.network.request.HttpMethod;
import jp.co.valvilio.reward.rewardsdk.network.url.UrlBuilder;
import jp.co.valvilio.reward.rewardsdk.util.RequestHeaders;
import jp.co.valvilio.reward.rewardsdk.web.ActionManager;

/**
 * HTTP client of the SDK's API on the reward host. Requests run on a background thread and answer
 * on the main thread. They carry the host's cookies (app code, session) and keep the cookies the
 * host sets, as the web screens do. Whether the host answered the last request is remembered per
 * host (isHostReachable).
 */
public class RewardApiClient {
  /**
   * A cached pool starts threads as needed and reuses idle ones, so concurrent requests do not
   * wait for each other.
   */
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  /**
   * Written on worker threads and read from any thread, hence the concurrent map; keys are host
   * names taken from request URLs.
   */
  private static final Map<String, Boolean> REACHABLE = new ConcurrentHashMap<>();

  public interface Callback {
    void onResponse(JSONObject json);

    void onError(RequestException e);
  }

  private RewardApiClient() {
  }

  /**
   * Runs the request in the background; the callback runs on the main thread. The cookie store is
   * read and written on the calling (main) thread only.
   */
  public static void call(final HttpMethod method, final String url,
      final Map<String, String> params, final Callback callback) {
    // Cookies are read here, before the hand-off, so the worker thread never touches the cookie
    // store.
    final String cookieUrl = CookieHelper.cookieUrl(Uri.parse(url).getHost());
    final String cookies = CookieHelper.getCookieManager().getCookie(cookieUrl);
    EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        // request fills this list before it checks the status, so cookies set by an error reply
        // are still stored.
        final List<String> setCookies = new ArrayList<>();
        try {
          final JSONObject json = request(method, url, params, cookies, setCookies);
          MAIN.post(new Runnable() {
            @Override
            public void run() {
              // Storing before the callback lets any request made in the callback send the new
              // cookies.
              storeCookies(cookieUrl, setCookies);
              callback.onResponse(json);
            }
          });
        } catch (final RequestException e) {
          MAIN.post(new Runnable() {
            @Override
            public void run() {
              storeCookies(cookieUrl, setCookies);
              callback.onError(e);
            }
          });
        }
      }
    });
  }

  private static void storeCookies(String cookieUrl, List<String> setCookies) {
    CookieManager cm = CookieHelper.getCookieManager();
    for (String setCookie : setCookies) {
      cm.setCookie(cookieUrl, setCookie);
    }
  }

  /** The URL of a path key of the config table on the reward host. */
  public static String apiUrl(String host, String pathKey) throws InvalidUrlException {
    LocalizedStrings strings = LocalizedStrings.getInstance();
    return new UrlBuilder().host(host).port(strings.get("rewardapiport"))
        .path(strings.get(pathKey)).build();
  }

  private static JSONObject request(HttpMethod method, String url, Map<String, String> params,
      String cookies, List<String> setCookies) throws RequestException {
    HttpURLConnection connection = null;
    String host = null;
    try {
      String query = encode(params);
      // GET appends "?query" only when the query is not empty; POST sends the same string as the
      // body instead.
      URL target = new URL(method == HttpMethod.GET && !query.isEmpty() ? url + "?" + query : url);
      host = target.getHost();
      connection = (HttpURLConnection) target.openConnection();
      // Connect and read time out separately after 10 seconds each.
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      connection.setRequestMethod(method.name());
      for (Map.Entry<String, String> header : RequestHeaders.getHeaders().entrySet()) {
        connection.setRequestProperty(header.getKey(), header.getValue());
      }
      // CookieManager.getCookie gives null when the host has no cookies; then no Cookie header is
      // sent.
      if (cookies != null) {
        connection.setRequestProperty("Cookie", cookies);
      }
      if (method == HttpMethod.POST) {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
          out.write(query.getBytes(StandardCharsets.UTF_8));
        }
      }
      int status = connection.getResponseCode();
      for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
        if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
          setCookies.addAll(header.getValue());
        }
      }
      // Set once any status comes back, even an error status, so a 500 reply still marks the host
      // reachable.
      REACHABLE.put(host, true);
      // For an error status the body comes from getErrorStream, which can be null; a null stream
      // reads as an empty body.
      InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
      String body = in == null ? "" : read(in);
      if (status >= 400) {
        throw new RequestException(status, body);
      }
      // An empty body becomes an empty object; a body that is not a JSON object, such as an array,
      // throws JSONException.
      return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    } catch (IOException e) {
      // host is null only if the URL could not be built (MalformedURLException, or the
      // UnsupportedEncodingException from encode, are both IOExceptions), so such a failure marks
      // no host.
      if (host != null) {
        REACHABLE.put(host, false);
      }
      throw new RequestException(0, String.valueOf(e));
    } catch (JSONException e) {
      // The host already answered, so it stays marked reachable.
      throw new RequestException(0, "Response is not JSON");
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
    StringBuilder sb = new StringBuilder();
    if (params != null) {
      for (Map.Entry<String, String> e : params.entrySet()) {
        // Null values are left out entirely: {"date": null} sends no date key at all.
        if (e.getValue() == null) {
          continue;
        }
        if (sb.length() > 0) {
          sb.append('&');
        }
        // Form encoding turns spaces into '+', so {"a": "x y"} gives "a=x+y"; HashMap parameters
        // come out in no fixed order.
        sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
      }
    }
    return sb.toString();
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int n;
    while ((n = in.read(buffer)) != -1) {
      out.write(buffer, 0, n);
    }
    in.close();
    // Decoded as UTF-8 whatever charset the reply declares.
    return out.toString("UTF-8");
  }

  /** Whether the host answered the last request sent to it (false before any). */
  public static boolean isHostReachable(String host) {
    Boolean reachable = REACHABLE.get(host);
    // A host never requested has no entry, which reads as false.
    return reachable != null && reachable;
  }

  public static String getDeviceId() {
    return ActionManager.getInstance().getDeviceId();
  }

  /** Registers this device with the reward host. */
  public static void registerAppCode(String host, String deviceId) {
    try {
      Map<String, String> params = new HashMap<>();
      params.put("deviceid", deviceId);
      // Sent with a callback that only logs failures.
      call(HttpMethod.POST, apiUrl(host, "rewardappcoderegister"), params, logOnly("register"));
    } catch (InvalidUrlException e) {
      Log.w("RewardApiClient", "App code register URL is wrong");
    }
  }

  /** Tells the reward host which app code this device runs under since the date. */
  public static void updateAppCode(String host, String appCode, String date, String deviceId)
      throws UnsupportedEncodingException {
    // A null app code throws before any request is built.
    if (appCode == null) {
      throw new UnsupportedEncodingException("No app code");
    }
    try {
      Map<String, String> params = new HashMap<>();
      params.put("appcode", appCode);
      params.put("date", date);
      params.put("deviceid", deviceId);
      call(HttpMethod.POST, apiUrl(host, "rewardappcodeupdate"), params, logOnly("update"));
    } catch (InvalidUrlException e) {
      Log.w("RewardApiClient", "App code update URL is wrong");
    }
  }

  /**
   * Ignores responses and logs only the status of a failure, which is 0 when no answer came.
   */
  private static Callback logOnly(final String what) {
    return new Callback() {
      @Override
      public void onResponse(JSONObject json) {
      }

      @Override
      public void onError(RequestException e) {
        Log.w("RewardApiClient", "App code " + what + " failed: " + e.getStatusCode());
      }
    };
  }
}
