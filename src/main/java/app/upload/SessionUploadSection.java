/*
 * Holds four values in Object-typed fields so that one object can serve either as a datatransport
 * critical section that runs an Uploader step, or as a deferred handler that passes session data
 * to the native component proxy once a provider arrives. Each callback casts the fields back to
 * the types it needs.
 */
package app.upload;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

// Shared by two call sites; the constructor used decides which interface method applies.
public final class SessionUploadSection implements SynchronizationGuard.CriticalSection, Deferred.DeferredHandler {

    public SessionUploadSection(String primary, String secondary, long timestamp, StaticSessionData sessionData) {
        this.primary = primary;
        this.secondary = secondary;
        this.timestamp = timestamp;
        this.tertiary = sessionData;
    }

    @Override
    public final Object execute() {
        // These casts hold only when the Uploader constructor filled the fields. After the String
        // constructor, they throw ClassCastException.
        return Uploader.e((Uploader) this.primary, (Iterable) this.secondary, (TransportContext) this.tertiary, this.timestamp);
    }

    @Override
    public final void handle(Provider provider) {
        // This works only after the String constructor. Here primary and secondary are the two
        // strings and tertiary is the StaticSessionData.
        CrashlyticsNativeComponentDeferredProxy.b((String) this.primary, (String) this.secondary, this.timestamp, (StaticSessionData) this.tertiary, provider);
    }

    public SessionUploadSection(Uploader uploader, Iterable iterable, TransportContext transportContext, long timestamp) {
        this.primary = uploader;
        this.secondary = iterable;
        this.tertiary = transportContext;
        this.timestamp = timestamp;
    }

    /**
     * Both constructors set the timestamp, and it is passed unchanged as the long argument to
     * whichever callback runs.
     */
    public final long timestamp;
    public final Object tertiary;
    public final Object primary;
    public final Object secondary;
}
