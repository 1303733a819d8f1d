/*
 * Base for Volley requests that keeps the URL, query and body parameters, headers and caching
 * choices in mutable fields, and builds what Volley asks for from them when the request is sent.
 * Callers configure a request through the setters, several of which return this for chaining, and
 * then queue() it. Volley later calls getUrl, getHeaders, getBody and getCacheKey, and finally
 * parseNetworkResponse. That method decodes the body with the response charset, hands the string
 * to the subclass's parseResponse and attaches a cache entry from parseCache. Parse failures are
 * turned into error responses rather than thrown.
 */
package jp.co.valvilio.api.core;

import text.StatusMessageFormatter;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public abstract class ApiRequest<T> extends Request<T> {
    /**
     * Durations in seconds, the unit setCachingTtl expects; for example setCachingTtl(HOUR) keeps
     * an entry for 3600 seconds.
     */
    public static final long DAY = TimeUnit.DAYS.toSeconds(1);
    public static final long HOUR = TimeUnit.HOURS.toSeconds(1);
    public static final long MIN = TimeUnit.MINUTES.toSeconds(1);
    /**
     * Log tag taken from the concrete subclass's simple name, so log messages show which request
     * type failed.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Built once by getCacheKey and then reused, unless replaced through setCacheKey.
     */
    private String mCacheKey;
    private String mCacheKeySuffix = "";
    /**
     * SERVER by default, so Expires or Cache-Control headers are honoured when present; setting a
     * TTL or an ETag switches this to MANUAL.
     */
    private CachingStrategy mCachingStrategy = CachingStrategy.SERVER;
    private Map<String, String> mHeaderParams = new HashMap();
    @Nullable
    private final Response.Listener<T> mListener;
    /**
     * A list rather than a map, so the same name may appear more than once and insertion order is
     * kept in the URL.
     */
    private List<Param> mQueryParams = new ArrayList();
    /**
     * When set, getUrl returns this instead of the URL built from mUrl and the query parameters.
     */
    private String mRedirectUrl = null;
    private int mMethod;

    private Priority mPriority = Priority.NORMAL;
    private String mETag = null;
    /**
     * Both TTLs are in seconds and are added to the current time in parseCache; zero means unset.
     */
    private long mSoftTtl = 0;
    private long mTtl = 0;
    private Uri mUrl = Uri.EMPTY;
    private List<Param> mBodyParams = new ArrayList();

    public enum CachingStrategy {
        NEVER,
        SERVER,
        MANUAL
    }

    /**
     * Name and value pair, already converted to String; the private constructor means only this
     * class creates them.
     */
    public static class Param {
        private final String name;
        private final String value;

        private Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * A null url becomes Uri.EMPTY, so later builder calls on mUrl always have a Uri to work on.
     */
    public ApiRequest(int method, String url, @Nullable Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.mMethod = method;
        this.mUrl = url == null ? Uri.EMPTY : Uri.parse(url);
    }

    /**
     * Method 0 is Volley's GET; the URL starts empty and is filled in later through setUrl, or
     * through setDomain and setUrlPath.
     */
    public ApiRequest(@Nullable Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener) {
        this(0, "", listener, errorListener);
    }

    /**
     * Form-encodes each pair as name=value followed by '&'. For example, a=1 and b=2 give a=1&b=2&
     * with a trailing separator. An unknown encoding name is rethrown as a RuntimeException.
     */
    private static byte[] encodeParameters(List<Param> params, String encoding) {
        java.lang.StringBuilder builder = new java.lang.StringBuilder();

        try {
            Iterator<Param> iterator = params.iterator();

            while (iterator.hasNext()) {
                Param param = iterator.next();
                builder.append(URLEncoder.encode(param.name, encoding));
                builder.append('=');
                builder.append(URLEncoder.encode(param.value, encoding));
                builder.append('&');
            }

            return builder.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(StatusMessageFormatter.concat("Encoding not supported: ", encoding), e);
        }
    }

    /**
     * Decodes the raw bytes with the charset from getResponseCharset before handing the text to
     * the abstract string overload; any failure propagates to parseNetworkResponse.
     */
    public T parseResponse(NetworkResponse response) throws Exception {
        return parseResponse(new String(response.data, this.getResponseCharset(response).name()));
    }

    /**
     * Uses the same value for hard and soft expiry, in seconds.
     */
    public ApiRequest<T> setCachingTtl(long ttl) {
        this.setCachingTtl(ttl, ttl);
        return this;
    }

    /**
     * Switches to MANUAL, so parseCache builds its own entry from these values even when the
     * server sends cache headers.
     */
    public ApiRequest<T> setCachingTtl(long ttl, long softTtl) {
        this.mTtl = ttl;
        this.mSoftTtl = softTtl;
        this.setCachingStrategy(CachingStrategy.MANUAL);
        return this;
    }

    /**
     * These overrides narrow Volley's return types so chained calls keep the ApiRequest type.
     */
    public ApiRequest<?> setRetryPolicy(RetryPolicy retryPolicy) {
        return (ApiRequest<?>) super.setRetryPolicy(retryPolicy);
    }

    public ApiRequest<T> setTag(Object tag) {
        return (ApiRequest<T>) super.setTag(tag);
    }

    /**
     * Removes every entry with that name, going through the iterator so the list can shrink while
     * it is walked.
     */
    private static void removeParam(List<Param> params, String name) {
        Iterator<Param> iterator = params.iterator();

        while (iterator.hasNext()) {
            Param param = iterator.next();
            if (param.name.equals(name)) {
                iterator.remove();
            }
        }
    }

    /**
     * Duplicates are allowed, so appending the same name twice sends it twice; the value is stored
     * through String.valueOf.
     */
    public void appendBodyParam(String name, Object value) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        } else if (value == null) {
            throw new IllegalArgumentException("Value cannot be null");
        } else {
            this.mBodyParams.add(new Param(name, String.valueOf(value)));
        }
    }

    /**
     * Same rules as appendBodyParam, for the parameters that getOriginUrl adds to the URL.
     */
    public void appendQueryParam(String name, Object value) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        } else if (value == null) {
            throw new IllegalArgumentException("Value cannot be null");
        } else {
            this.mQueryParams.add(new Param(name, String.valueOf(value)));
        }
    }

    /**
     * Called by Volley with the parsed result; a request built without a listener drops the
     * result.
     */
    public void deliverResponse(T response) {
        Response.Listener<T> listener = this.mListener;
        if (listener != null) {
            listener.onResponse(response);
        }

    }

    /**
     * Returns null when there are no body parameters, so Volley sends no body; otherwise the
     * parameters are encoded with Volley's params encoding.
     */
    public byte[] getBody() {
        return this.mBodyParams.isEmpty() ? null : encodeParameters(this.mBodyParams, this.getParamsEncoding());
    }

    /**
     * Memoised and synchronized, so the first call fixes the key. For method 0 the key is
     * 0:<origin url with query>:<suffix>, and later changes to the URL, query parameters, method
     * or suffix do not alter it.
     */
    public synchronized String getCacheKey() {
        if (this.mCacheKey == null) {
            this.mCacheKey = this.mMethod + ":" + this.getOriginUrl() + ":" + this.mCacheKeySuffix;
        }

        return this.mCacheKey;
    }

    /**
     * Read-only view, so headers change only through setHeader and removeHeader.
     */
    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(this.mHeaderParams);
    }

    public int getMethod() {
        return this.mMethod;
    }

    /**
     * Appends the query parameters to mUrl in insertion order; it ignores mRedirectUrl and is what
     * the cache key is built from.
     */
    public String getOriginUrl() {
        Uri.Builder builder = this.mUrl.buildUpon();
        Iterator<Param> iterator = this.mQueryParams.iterator();

        while (iterator.hasNext()) {
            Param param = iterator.next();
            builder.appendQueryParameter(param.name, param.value);
        }

        return builder.build().toString();
    }

    /**
     * getBody is overridden, so Volley's getParams route for building bodies is not used here, and
     * calling this method throws.
     */
    public Map<String, String> getParams() {
        throw new UnsupportedOperationException("Not supported");
    }

    public Priority getPriority() {
        return this.mPriority;
    }

    /**
     * Reads the charset parameter of Content-Type; for example, text/html; charset=ISO-8859-1
     * yields ISO-8859-1, with any double quotes removed. An invalid or unsupported name is logged
     * and the search continues. A missing header or no usable charset falls back to UTF-8.
     */
    public Charset getResponseCharset(NetworkResponse response) {
        String contentType = response.headers.get("Content-Type");
        if (contentType != null) {
            String[] parts = contentType.split(";");

            // The first part is the media type, the charset may follow as a parameter
            for (int i = 1; i < parts.length; ++i) {
                // The key match is case-sensitive, and a parameter containing a second '=' splits
                // into three parts and is skipped.
                String[] pair = parts[i].trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    StringBuilder message;
                    String reason;
                    String tag;
                    try {
                        return Charset.forName(pair[1].replaceAll("\"", ""));
                    } catch (IllegalCharsetNameException e) {
                        tag = this.TAG;
                        message = new StringBuilder();
                        message.append("Provided charset ");
                        message.append(pair[1]);
                        reason = " is invalid.";
                    } catch (UnsupportedCharsetException e) {
                        tag = this.TAG;
                        message = new StringBuilder();
                        message.append("Provided charset ");
                        message.append(pair[1]);
                        reason = " is not supported.";
                    }

                    // Reached only after one of the catches; the loop then moves on to the next
                    // parameter.
                    message.append(reason);
                    Log.e(tag, message.toString());
                }
            }
        }

        return Charset.forName("UTF-8");
    }

    /**
     * Volley sends the request to this URL; a redirect URL, once set, replaces the built one.
     */
    public String getUrl() {
        return this.mRedirectUrl == null ? this.getOriginUrl() : this.mRedirectUrl;
    }

    /**
     * NEVER stores nothing, and SERVER with Expires or Cache-Control uses Volley's header parser.
     * Otherwise an entry is built only if a TTL or an ETag was set. For example, setCachingTtl(5 *
     * MIN) at time t gives ttl and softTtl of t + 300000 ms.
     */
    public Cache.Entry parseCache(NetworkResponse response) {
        if (this.mCachingStrategy == CachingStrategy.NEVER) {
            return null;
        } else if (this.mCachingStrategy == CachingStrategy.SERVER && (response.headers.get("Expires") != null || response.headers.get("Cache-Control") != null)) {
            return HttpHeaderParser.parseCacheHeaders(response);
        } else if (this.mTtl == 0L && this.mSoftTtl == 0L && this.mETag == null) {
            return null;
        } else {
            long now = System.currentTimeMillis();
            Cache.Entry entry = new Cache.Entry();
            entry.data = response.data;
            entry.etag = this.mETag;
            // TTLs are kept in seconds and converted to milliseconds here.
            entry.softTtl = now + this.mSoftTtl * 1000L;
            entry.ttl = now + this.mTtl * 1000L;
            entry.serverDate = 0L;
            entry.responseHeaders = response.headers;
            return entry;
        }
    }

    public abstract T parseResponse(String body) throws Exception;

    /**
     * Final, so subclasses customise parsing only through parseResponse(String); every failure
     * becomes an error Response instead of escaping to Volley. JSON and encoding problems become a
     * ParseError, a VolleyError from the subclass passes through unchanged, and any other
     * exception or an OutOfMemoryError is wrapped in a plain VolleyError.
     */
    public final Response<T> parseNetworkResponse(NetworkResponse response) {
        StringBuilder message;
        try {
            return Response.success(this.parseResponse(response), this.parseCache(response));
        } catch (JsonSyntaxException e) {
            Log.e(this.TAG, "Json Exception", e);
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            Log.e(this.TAG, "Json Exception", e);
            return Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
            Log.e(this.TAG, "Encoding Exception", e);
            return Response.error(new ParseError(e));
        } catch (VolleyError e) {
            Log.e(this.TAG, e.toString());
            return Response.error(e);
        } catch (Exception e) {
            message = new StringBuilder();
            message.append("Uncaught exception: ");
            message.append(e.toString());
            Log.e(TAG, message.toString());
            return Response.error(new VolleyError(e));
        } catch (OutOfMemoryError e) {
            Log.e(TAG, e.toString());
            return Response.error(new VolleyError(e));
        }
    }

    /**
     * Adds this request to the given queue and returns it for chaining.
     */
    public ApiRequest<T> queue(RequestQueue queue) {
        queue.add(this);
        return this;
    }

    public void removeBodyParam(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        } else {
            removeParam(this.mBodyParams, name);
        }
    }

    public void removeHeader(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        } else {
            this.mHeaderParams.remove(name);
        }
    }

    public void removeQueryParam(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        } else {
            removeParam(this.mQueryParams, name);
        }
    }

    /**
     * Replaces all earlier values under the name with one new value; a null value only removes
     * them.
     */
    public void setBodyParam(String name, @Nullable Object value) {
        this.removeBodyParam(name);
        if (value != null) {
            this.appendBodyParam(name, String.valueOf(value));
        }

    }

    /**
     * getClass() throws NullPointerException on a null key; the given key overrides the one
     * getCacheKey would build.
     */
    public ApiRequest<T> setCacheKey(String cacheKey) {
        cacheKey.getClass();
        this.mCacheKey = cacheKey;
        return this;
    }

    /**
     * Affects the key only if set before getCacheKey first runs.
     */
    public ApiRequest<T> setCacheKeySuffix(String cacheKeySuffix) {
        this.mCacheKeySuffix = cacheKeySuffix;
        return this;
    }

    /**
     * Switches to MANUAL, so this ETag is stored even when both TTLs stay zero.
     */
    public ApiRequest<T> setCachingETag(String mETag) {
        this.mETag = mETag;
        this.setCachingStrategy(CachingStrategy.MANUAL);
        return this;
    }

    public ApiRequest<T> setCachingStrategy(CachingStrategy cachingStrategy) {
        this.mCachingStrategy = cachingStrategy;
        return this;
    }

    /**
     * Takes only the scheme and authority of url, keeping the path, query and fragment already in
     * mUrl.
     */
    public void setDomain(String url) {
        Uri oldUrl = this.mUrl;

        this.mUrl = oldUrl.buildUpon()
                .scheme(Uri.parse(url).getScheme())
                .encodedAuthority(Uri.parse(url).getEncodedAuthority())
                .build();
    }

    /**
     * A null value removes the header instead of storing null.
     */
    public void setHeader(String name, @Nullable String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        } else if (value == null) {
            this.removeHeader(name);
        } else {
            this.mHeaderParams.put(name, value);
        }
    }

    /**
     * Changes the method reported to Volley, and the one used in a cache key that has not yet been
     * built.
     */
    public void setMethod(int method) {
        this.mMethod = method;
    }

    public ApiRequest<T> setPriority(Priority priority) {
        this.mPriority = priority;
        return this;
    }

    /**
     * Same replace-or-remove rule as setBodyParam, for query parameters.
     */
    public void setQueryParam(String name, @Nullable Object value) {
        this.removeQueryParam(name);
        if (value != null) {
            this.appendQueryParam(name, String.valueOf(value));
        }

    }

    /**
     * Overrides only getUrl; the cache key still comes from getOriginUrl.
     */
    public void setRedirectUrl(String redirectUrl) {
        this.mRedirectUrl = redirectUrl;
    }

    /**
     * Replaces the whole base URL, while parameters in mQueryParams are still appended by
     * getOriginUrl.
     */
    public void setUrl(String url) {
        this.mUrl = Uri.parse(url);
    }

    /**
     * Replaces only the path, keeping the scheme, authority and query of mUrl.
     */
    public void setUrlPath(String path) {
        Uri oldUrl = this.mUrl;
        this.mUrl = oldUrl.buildUpon().path(path).build();
    }
}
