/*
 * BarcodeManager is a process-wide entry point reached through the static INSTANCE field. Until a
 * Configuration is built, INSTANCE is a plain BarcodeManager, and each of its public operations
 * throws IllegalStateException. A caller gets a Configuration from builder(context), sets
 * credentials, domain, staging and an optional Volley queue, then calls build(). build() replaces
 * INSTANCE with a BarcodeManagerImpl made from those settings. Repositories and fetch calls
 * afterwards go through INSTANCE.
 */
package barcode;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import jp.co.valvilio.rennevia.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.rennevia.barcode.api.model.MailMagazineResponse;
import jp.co.valvilio.rennevia.barcode.api.model.OTBNumberInfo;

public class BarcodeManager {

  /**
   * Collects settings for BarcodeManagerImpl, which reads these package-private fields directly.
   * None of them takes effect until build() is called.
   */
  public static class Configuration {

    String appId;
    String appKey;
    /**
     * Defaults to false, which gives the "AndroidNative" client type in BarcodeManagerImpl.
     */
    boolean staging = false;
    String domain;
    /**
     * Null means BarcodeManagerImpl creates its own Volley queue.
     */
    @Nullable RequestQueue requestQueue = null;
    final Context applicationContext;

    private Configuration(Context context) {
      // Stores the application context rather than the caller's, so the manager kept in the static
      // INSTANCE is not tied to the caller's component.
      this.applicationContext = context.getApplicationContext();
    }

    @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.BarcodeManager.Configuration#apply()")
    public Configuration setRequestQueue(RequestQueue requestQueue) {
      this.requestQueue = requestQueue;
      return this;
    }

    public Configuration setDomain(String domain) {
      this.domain = domain;
      return this;
    }

    @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.BarcodeManager.Configuration#apply()")
    public Configuration setCredentials(String partnerKey, String serviceId) {
      this.appId = partnerKey;
      this.appKey = serviceId;
      return this;
    }

    @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.BarcodeManager.Configuration#apply()")
    public Configuration setStaging(boolean staging) {
      this.staging = staging;
      return this;
    }

    /**
     * A second build fails, because INSTANCE is then already an implementation. Being
     * synchronized, two threads building at once cannot both pass the check.
     */
    public synchronized BarcodeManager build() {
      if (INSTANCE instanceof BarcodeManagerImpl) {
        throw new IllegalStateException("LoginManager already initialized!");
      }
      INSTANCE = new BarcodeManagerImpl(this);
      return INSTANCE;
    }
  }

  /**
   * In the base class this and each operation below always throw, so their return null is never
   * reached.
   */
  @NonNull
  public BarcodeRepository getBarcodeRepository() {
    throwNotInitialized();
    return null;
  }

  @NonNull
  public CompatibilityRepository getCompatibilityRepository() {
    throwNotInitialized();
    return null;
  }

  public void saveBarcodeId(String id) {
    throwNotInitialized();
  }

  private void throwNotInitialized() {
    throw new IllegalStateException("Not initialized! Forgot to call "
        + BarcodeManager.class.getName() + ".initialize(...) and .apply()?");
  }

  public Request fetchBarcode(Response.Listener<OTBNumberInfo> success, Response.ErrorListener error) {
    throwNotInitialized();
    return null;
  }

  public Request fetchCompatibility(Response.Listener<CompatibilityResponse> success, Response.ErrorListener error) {
    throwNotInitialized();
    return null;
  }

  public Request fetchMailMagazine(Response.Listener<MailMagazineResponse> success, Response.ErrorListener error) {
    throwNotInitialized();
    return null;
  }

  /**
   * Starts as the uninitialized base object. It is volatile so that the instance assigned in
   * build() is seen by every thread.
   */
  public static volatile BarcodeManager INSTANCE = new BarcodeManager();

  @CheckResult(suggest = "jp.co.valvilio.sdtd.pointcard.barcode.BarcodeManager.Configuration#apply()")
  public static BarcodeManager.Configuration builder(Context context) {
    return new Configuration(context);
  }
}
