/*
 * Adapts one BaseApiHelper to the stream library's Consumer and Function, so one object can both
 * report a Throwable and turn an error body into the helper's error data.
 */
package jp.obralia.pointtown.app.api;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;

import okhttp3.ResponseBody;

/**
 * {@link BaseApiHelper} の {@link Consumer} と {@link Function} のコールバック.
 */
public final class ApiHelperCallbacks implements Consumer, Function {

    public final BaseApiHelper helper;

    public ApiHelperCallbacks(BaseApiHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void accept(Object arg0) {
        helper.sendException((Throwable) arg0);
    }

    @Override
    public final Object apply(Object arg0) {
        // Wraps the body in a status-400 error response so the helper's HttpException parsing can
        // be reused; an empty result becomes null.
        return helper.getErrorDataOptional(new retrofit2.HttpException(retrofit2.Response.error(400, (ResponseBody) arg0))).orElse(null);
    }
}
