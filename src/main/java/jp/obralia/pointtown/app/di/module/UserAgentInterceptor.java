/*
 * Adds a User-Agent header to every request that passes through this interceptor.
 * StatusMessageFormatter builds its value from the http.agent system property and
 * Constants.CUSTOM_USER_AGENT.
 */
package jp.obralia.pointtown.app.di.module;

import text.StatusMessageFormatter;

import androidx.annotation.NonNull;

import java.io.IOException;

import jp.obralia.pointtown.app.Constants;

import okhttp3.Interceptor;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        String defaultUserAgent = System.getProperty("http.agent");
        // addHeader appends rather than replaces, so a User-Agent already on the request stays
        // alongside this one.
        return chain.proceed(chain.request().newBuilder()
                .addHeader("User-Agent",
                        StatusMessageFormatter.begin(defaultUserAgent)
                                .append(Constants.CUSTOM_USER_AGENT)
                                .toString())
                .build());
    }
}
