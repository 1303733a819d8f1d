/*
 * CompatibilityRepository fetches a compatibility status and message through
 * BarcodeManager.INSTANCE. It keeps the last successful result, with its time of receipt, in the
 * preferences file named after the package. getStatus and getMessage return the stored values only
 * within 24 hours of that time; after that they give -1 and "". Each callback is cast to
 * BarcodeFragment.
 */
package barcode;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.rennevia.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.rennevia.partnersdk.BarcodeFragment;

public class CompatibilityRepository {

  public interface CompatibilityCallback {
    void onCompatibilityCallback(int status, String message);

    void onNetworkError(VolleyError error);
  }

  private final Context context;
  /**
   * Replaced by each fetch; responses go to the latest one.
   */
  private CompatibilityCallback callback;

  public Request fetch(CompatibilityCallback callback) {
    this.callback = callback;
    return BarcodeManager.INSTANCE.fetchCompatibility(new Response.Listener<CompatibilityResponse>() {
      @Override
      public void onResponse(CompatibilityResponse response) {
        applyResponse(response);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        notifyError(error);
      }
    });
  }

  /**
   * Also -1 when no status has ever been stored.
   */
  public int getStatus() {
    if (isExpired(context)) {
      return -1;
    } else {
      SharedPreferences prefs = context.getSharedPreferences(
          context.getPackageName(),
          Context.MODE_PRIVATE
      );
      return prefs.getInt("rpc.barcode.dc.status", -1);
    }
  }

  private void applyResponse(@Nullable CompatibilityResponse response) {
    // Unlike BarcodeRepository, the result status here is compared to "SUCCESS" directly as a
    // string.
    boolean isError = response == null || !"SUCCESS".equals(response.getResultStatus());
    if (!isError) {
      int status = response.getCompatibilityStatus();
      // A status of -1 stores nothing and is reported as onNetworkError(null), the same as a
      // failed response.
      if (status != -1) {
        String message = response.getCompatibilityMessage();
        context.getSharedPreferences(
            context.getPackageName(),
            Context.MODE_PRIVATE
        ).edit()
            .putInt("rpc.barcode.dc.status", status)
            .apply();
        context.getSharedPreferences(
            context.getPackageName(),
            Context.MODE_PRIVATE
        ).edit()
            .putString("rpc.barcode.dc.message", message)
            .apply();

        // The device clock at receipt starts the 24-hour window, and it is written after the
        // status and message.
        long time = System.currentTimeMillis();
        context.getSharedPreferences(
            context.getPackageName(),
            Context.MODE_PRIVATE
        ).edit()
            .putLong("rpc.barcode.dc.time", time)
            .apply();

        ((BarcodeFragment) this.callback).onCompatibilityCallback(status, message);
        return;
      }
    }
    ((BarcodeFragment) this.callback).onNetworkError(null);
  }

  /**
   * Passes the Volley error through; applyResponse reports its own failures with null instead.
   */
  private void notifyError(VolleyError error) {
    ((BarcodeFragment) this.callback).onNetworkError(error);
  }

  public String getMessage() {
    if (isExpired(context)) {
      return "";
    } else {
      SharedPreferences prefs = context.getSharedPreferences(
          context.getPackageName(),
          Context.MODE_PRIVATE
      );
      return prefs.getString("rpc.barcode.dc.message", "");
    }
  }

  private static boolean isExpired(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(
        context.getPackageName(),
        Context.MODE_PRIVATE
    );
    long time = prefs.getLong("rpc.barcode.dc.time", 0);
    long now = System.currentTimeMillis();
    // One day is 86,400,000 ms. With no time saved, time is 0, so tomorrow is 86,400,000, far
    // below now, and the result is expired. With the time saved at T, it is still valid at
    // T+86,399,999 and expired from T+86,400,000.
    long tomorrow = time + 1000 * 60 * 60 * 24;
    return tomorrow <= now;
  }

  public CompatibilityRepository(Context context) {
    this.context = context;
  }
}
