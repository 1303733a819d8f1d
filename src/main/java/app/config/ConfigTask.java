/*
 * Wraps two operands and a selector so that one of three static calls can run later through
 * Callable.call(). The constructor stores both operands as plain Objects, and call() casts them to
 * the types the chosen branch expects. A mismatched pair therefore fails with ClassCastException
 * only when call() runs, not at construction.
 */
package app.config;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * A {@link Callable} that runs one of several deferred Firebase tasks, chosen by {@code kind}.
 */
public final class ConfigTask implements Callable {

  public final Object first;
  public final Object second;
  public final int kind;

  public ConfigTask(Object object, Object object2, int paramInt) {
    kind = paramInt;
    first = object;
    second = object2;
  }

  @Override
  public final Object call() {
    int kind = this.kind;
    Object second = this.second;
    Object first = this.first;

    // Only 0 and 1 are matched exactly, so any other value, including negatives, takes the default
    // branch.
    switch (kind) {
      case 0:
        return UserMetadata.b((UserMetadata)first, (List) second);
      case 1:
        return FirebaseRemoteConfig.b((FirebaseRemoteConfig)first, (FirebaseRemoteConfigSettings) second);
      default:
        return ConfigCacheClient.a((ConfigCacheClient)first, (ConfigContainer) second);
    }
  }
}
