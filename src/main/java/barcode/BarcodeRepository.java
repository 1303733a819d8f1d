/*
 * BarcodeRepository holds the current barcode number, issue time, renewal time and points flag
 * under a cache key from BarcodeStore.getId. The constructor fills that state from CacheStore, or
 * migrates it once from BarcodeStore. fetch() asks BarcodeManager.INSTANCE for a new barcode. On a
 * SUCCESS result it updates the fields, saves them to the cache and calls onShown; otherwise it
 * reports onServerError or onStatusError. Each callback is cast to BarcodeFragment, so the object
 * passed to fetch must be one.
 */
package barcode;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.barcode.BarcodeStore;
import jp.co.valvilio.rennevia.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.rennevia.partnersdk.BarcodeFragment;

public class BarcodeRepository {

  public interface BarcodeCallback {
    void onServerError(String message);

    void onStatusError(VolleyError error);
  }

  private String barcodeNumber;
  private long issueTime;
  private long renewAfter;
  private boolean pointsUsable;
  /**
   * Set by the latest fetch. A later fetch replaces it, so answers to an earlier request reach the
   * newer callback.
   */
  private BarcodeCallback manager;

  private final CacheStore cache;
  private final String cacheKey;

  /**
   * Throws IllegalStateException when the manager has not been built, because the base INSTANCE
   * rejects fetchBarcode.
   */
  public Request fetch(BarcodeCallback manager) {
    this.manager = manager;
    return BarcodeManager.INSTANCE.fetchBarcode(new Response.Listener<OTBNumberInfo>() {
      @Override
      public void onResponse(OTBNumberInfo response) {
        applyResponse(response);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        ((BarcodeFragment) getManager()).onStatusError(error);
      }
    });
  }

  private BarcodeCallback getManager() {
    return manager;
  }

  /**
   * Clears every key in the cache file, not only this repository's key, and zeroes the fields. It
   * does not stop a fetch that is still running.
   */
  public void reset() {
    cache.clear();
    this.barcodeNumber = null;
    this.issueTime = 0;
    this.renewAfter = 0;
    this.pointsUsable = false;
  }

  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.JAPAN);

  private void applyResponse(OTBNumberInfo response) {
    // A null response or a null status counts as an error and reports a null message. A status
    // other than SUCCESS reports the result detail instead.
    boolean isError = response == null || response.getResultStatus() == null;
    if (!isError && "SUCCESS".equals(response.getResultStatus().getValue())) {
      this.barcodeNumber = response.getBarcodeNumber();
      String issueAt = response.getIssueAt();
      long issueTime = 0;
      // A missing, empty or unparseable timestamp leaves 0, so 0 means the time is unknown.
      if (!TextUtils.isEmpty(issueAt)) {
        try {
          issueTime = DATE_FORMAT.parse(issueAt).getTime();
        } catch (ParseException e) {
        }
      }
      this.issueTime = issueTime;

      String renewAfter = response.getRenewAfter();
      long renewAfterMillis = 0l;
      if (!TextUtils.isEmpty(renewAfter)) {
        try {
          renewAfterMillis = DATE_FORMAT.parse(renewAfter).getTime();
        } catch (ParseException e) {
        }
      }
      this.renewAfter = renewAfterMillis;

      // Only exactly 1 counts as usable; values such as 0 or 2 give false.
      this.pointsUsable = response.getPointsUsable() == 1;
      // Note the constructor's argument order: renewAfter comes before pointsUsable, and issueTime
      // is last.
      CacheEntry entry = new CacheEntry(
          barcodeNumber, this.renewAfter, pointsUsable, issueTime
      );
      // Saved under the key fixed at construction.
      cache.save(cacheKey, entry);
      ((BarcodeFragment) getManager())
          .onShown();
    } else {
      ((BarcodeFragment) getManager())
          .onServerError(isError ? null : response.getResultDetail().getValue());
    }
  }

  public BarcodeRepository(Context context) {
    this.cache = new CacheStore(context);
    // The key is read once. A repository keeps using the same key for its whole lifetime.
    this.cacheKey = BarcodeStore.getId(context);

    // load returns null both when the key is missing and when the stored data cannot be read.
    CacheEntry entry = this.cache.load(cacheKey);
    if (entry != null) {
      this.barcodeNumber = entry.getBarcodeNumber();
      this.issueTime = entry.getIssueTime();
      this.renewAfter = entry.getRenewAfter();
      this.pointsUsable = entry.getPointsUsable();

    } else {
      // Migrates from the old cache storage
      String barcodeNumber = BarcodeStore.getNumber(context);
      // When the old store has no number, nothing is saved, so the migration is tried again on the
      // next construction. After a successful copy the old store is cleared, so it runs only once.
      this.barcodeNumber = barcodeNumber;
      if (barcodeNumber != null) {
        this.issueTime = BarcodeStore.getIssuedTime(context);
        this.renewAfter = BarcodeStore.getRenewTime(context);
        this.pointsUsable = BarcodeStore.isUsable(context);
        CacheEntry newEntry = new CacheEntry(
            barcodeNumber, renewAfter, pointsUsable, issueTime
        );
        this.cache.save(cacheKey, newEntry);
        BarcodeStore.clear(context);
      }
    }
  }

  /**
   * Null when neither cache held a number, or after reset.
   */
  @Nullable
  public String getBarcodeNumber() {
    return barcodeNumber;
  }

  /**
   * Milliseconds since the epoch, or 0 when unknown.
   */
  public long getIssueTime() {
    return issueTime;
  }

  public boolean isPointsUsable() {
    return pointsUsable;
  }

  public long getRenewAfter() {
    return renewAfter;
  }
}
