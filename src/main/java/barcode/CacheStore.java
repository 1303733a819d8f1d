/*
 * CacheStore keeps CacheEntry values in the EncryptedPrefs file "rpc_barcode_cache". Each value is
 * stored as a JSON array of four strings in a fixed order: number, issue time, renewal time,
 * points flag. save and load must keep that same order. Any failure while reading yields null.
 */
package barcode;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import app.barcode.EncryptedPrefs;

final class CacheStore {
  private static final Type LIST_TYPE = new TypeToken<List<String>>() {
  }.getType();

  private final EncryptedPrefs prefs;

  public CacheEntry load(String key) {
    String cached = prefs.get(key, null);
    if (cached != null) {
      try {
        List<String> list = new Gson().fromJson(cached, LIST_TYPE);
        ListIterator<String> it = list.listIterator();
        String barcodeNumber = it.next();
        // For example, ["N","1000","2000","true"] loads with issue time 1000 and renewal 2000. A
        // list shorter than four makes next() throw, and the exception is caught as null.
        long issueTime = Long.valueOf(it.next());
        long renewAfter = Long.valueOf(it.next());
        // Any text other than "true" (in any case) gives false.
        boolean pointsUsable = Boolean.valueOf(it.next());
        return new CacheEntry(barcodeNumber, renewAfter, pointsUsable, issueTime);

      } catch (Exception e) {
        // If not found or broken, treated as not found
        return null;
      }

    } else {
      return null;
    }
  }

  /**
   * Removes every key in the file.
   */
  public void clear() {
    prefs.clear();
  }

  public void save(String key, CacheEntry entry) {
    List<String> list = Arrays.asList(
        entry.getBarcodeNumber(),
        Long.toString(entry.getIssueTime()),
        Long.toString(entry.getRenewAfter()),
        Boolean.toString(entry.getPointsUsable())
    );

    Gson gson = new Gson();
    String json = gson.toJson(list);

    prefs.put(key, json);
  }

  public CacheStore(Context context) {
    this.prefs = new EncryptedPrefs(context, "rpc_barcode_cache");
  }
}
