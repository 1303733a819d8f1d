package jp.co.valvilio.rennevia.barcode.api.io;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * An error answer of the point partner API: its error code and description, with the request and
 * the response (whose status code the screens read) attached.
 */
public class RPCSDKException extends VolleyError {
    private final String errorCode;
    private final String message;

    public RPCSDKException(String errorCode, String message, @Nullable Request<?> request,
                           @Nullable NetworkResponse response, @Nullable Throwable cause) {
        super(response);
        this.errorCode = errorCode;
        this.message = message;
        if (cause != null) {
            initCause(cause);
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return super.toString() + ", Code: " + errorCode;
    }
}
