/*
 * Adapts an AnalyticsDeferredProxy to three Firebase Crashlytics callback interfaces, so one
 * object can serve as breadcrumb source, analytics event logger and deferred-provider handler.
 * Each callback passes its arguments, together with the held proxy, to a static method on
 * AnalyticsDeferredProxy. The bridge keeps no state beyond that proxy.
 */
package app.crashlytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class AnalyticsBridge
  implements BreadcrumbSource, AnalyticsEventLogger, Deferred.DeferredHandler
{
  public final AnalyticsDeferredProxy proxy;

  public AnalyticsBridge(AnalyticsDeferredProxy proxy)
  {
    this.proxy = proxy;
  }

  @Override
  public final void handle(Provider provider) {
    AnalyticsDeferredProxy.a(this.proxy, provider);
  }

  @Override
  public final void logEvent(String name, Bundle params) {
    AnalyticsDeferredProxy.b(this.proxy, name, params);
  }

  @Override
  public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
    AnalyticsDeferredProxy.c(this.proxy, handler);
  }
}
