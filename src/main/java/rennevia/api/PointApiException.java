/*
 * Volley error carrying an API error code and message, built by ResponseChecker and then rebuilt
 * by the request classes with the request, the network response and the original exception as
 * cause.
 */
package rennevia.api;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

class PointApiException extends VolleyError {

    private final String code;
    private final String message;

    public PointApiException(final String code, final String message, @Nullable final Request<?> request,
                             @Nullable final NetworkResponse response, @Nullable final Throwable cause) {
        super(response);

        this.code = code;
        this.message = message;

        if (cause != null) {
            initCause(cause);
        }
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Appends the code, so logged errors show it beside the class name and message.
     */
    @Override
    public String toString() {
        return super.toString() + ", Code: " + code;
    }
}
