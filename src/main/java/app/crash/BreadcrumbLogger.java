/*
 * Forwards every breadcrumb message passed to the handler method a straight into the
 * CrashlyticsCore log given at construction.
 */
package app.crash;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class BreadcrumbLogger implements BreadcrumbHandler {
    public BreadcrumbLogger(CrashlyticsCore crashlyticsCore) {
        this.crashlyticsCore = crashlyticsCore;
    }

    public final void a(String message) {
        this.crashlyticsCore.log(message);
    }

    public final CrashlyticsCore crashlyticsCore;
}
