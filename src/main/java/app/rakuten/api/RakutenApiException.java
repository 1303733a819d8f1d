/*
 * VolleyError carrying a server error code and description; getMessage returns the description
 * given here rather than a message held by the superclass, and toString appends the code.
 */
package app.rakuten.api;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class RakutenApiException extends VolleyError {
  private final String code;
  private final String message;

  public RakutenApiException(String code, String message,
                             @Nullable Request<?> request,
                             @Nullable NetworkResponse response,
                             @Nullable Throwable throwable) {
    // Only the response is handed to VolleyError, which exposes it as networkResponse.
    super(response);
    this.code = code;
    this.message = message;
    // initCause may be called at most once, so it is skipped for a null throwable, leaving the
    // cause settable later.
    if (throwable != null) {
      initCause(throwable);
    }
  }

  public String getCode() {
    return code;
  }

  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return super.toString() + ", Code: " + code;
  }

}
