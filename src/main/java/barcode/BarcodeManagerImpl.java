/*
 * BarcodeManagerImpl is the implementation that build() installs in INSTANCE. It copies the
 * configuration once at construction. Each fetch builds a new BarcodeClient from those copies,
 * queues the request on one shared Volley queue and returns the resulting Request. Repositories
 * are cached behind weak references, so callers share one instance while anyone holds it.
 * saveBarcodeId drops both references and stores the id.
 */
package barcode;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.lang.ref.WeakReference;

import jp.co.valvilio.rennevia.barcode.api.io.BarcodeClient;
import jp.co.valvilio.rennevia.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.rennevia.barcode.api.model.MailMagazineResponse;
import jp.co.valvilio.rennevia.barcode.api.model.OTBNumberInfo;

class BarcodeManagerImpl extends BarcodeManager {

  private final Context context;
  private final RequestQueue requestQueue;

  private boolean staging;
  private String domain;
  private String appId;
  private String appKey;
  private final String clientType;
  private final String installationIdSource;
  private WeakReference<BarcodeRepository> barcodeRepositoryRef = new WeakReference<>(null);
  private WeakReference<CompatibilityRepository> compatibilityRepositoryRef = new WeakReference<>(null);

  public BarcodeManagerImpl(Configuration builder) {
    this.context = builder.applicationContext;
    // Without a supplied queue, Volley.newRequestQueue creates and starts one on the application
    // context.
    this.requestQueue = builder.requestQueue == null
        ? Volley.newRequestQueue(context)
        : builder.requestQueue;
    this.staging = builder.staging;
    this.domain = builder.domain;
    this.appId = builder.appId;
    this.appKey = builder.appKey;
    // Derived from staging: true gives "Test" and false gives "AndroidNative".
    this.clientType = staging ? "Test" : "AndroidNative";
    // This holds the device's ANDROID_ID value, read once from Settings.Secure.
    this.installationIdSource =
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * A new client is built for every request from the stored fields. The access token is always
   * null and the app version is always 0.
   */
  private BarcodeClient buildClient() {
    return BarcodeClient.builder()
        .staging(staging)
        .domain(domain)
        .accessToken(null)
        .appId(appId)
        .appKey(appKey)
        .clientType(clientType)
        .appVersion(0)
        .appInstallationId(installationIdSource)
        .build();
  }

  @Override
  public Request fetchBarcode(
      Response.Listener<OTBNumberInfo> success,
      Response.ErrorListener error
  ) {
    // Returns the value of queue(requestQueue), so the caller can keep the Request for its own
    // use.
    return buildClient().getBarcodeNumber(success, error).queue(requestQueue);
  }

  @Override
  public Request fetchCompatibility(
      Response.Listener<CompatibilityResponse> success,
      Response.ErrorListener error
  ) {
    // The compatibility call is the only one that also receives the context.
    return buildClient().getCompatibility(context, success, error).queue(requestQueue);
  }

  @Override
  public Request fetchMailMagazine(
      Response.Listener<MailMagazineResponse> success,
      Response.ErrorListener error
  ) {
    return buildClient().getMailMagazine(success, error).queue(requestQueue);
  }

  @NonNull
  @Override
  public BarcodeRepository getBarcodeRepository() {
    // Returns the existing repository while something still holds it strongly. Otherwise it builds
    // a new one, which reloads its state from the cache.
    BarcodeRepository repository = barcodeRepositoryRef.get();
    if (repository == null) {
      repository = new BarcodeRepository(context);
      barcodeRepositoryRef = new WeakReference<>(repository);
    }
    return repository;
  }

  @NonNull
  @Override
  public CompatibilityRepository getCompatibilityRepository() {
    CompatibilityRepository repository = compatibilityRepositoryRef.get();
    if (repository == null) {
      repository = new CompatibilityRepository(context);
      compatibilityRepositoryRef = new WeakReference<>(repository);
    }
    return repository;
  }

  @Override
  public void saveBarcodeId(String id) {
    // Clearing the references makes the next get call build fresh repositories. Objects already
    // handed out keep working with their old state.
    barcodeRepositoryRef.clear();
    compatibilityRepositoryRef.clear();
    // apply() writes asynchronously to the preferences file named after the package.
    // CompatibilityRepository keeps its values in the same file.
    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
        .edit()
        .putString("rpc.barcode.id", id)
        .apply();
  }
}
