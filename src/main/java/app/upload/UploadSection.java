/*
 * Wraps one Uploader and its transport context so that a synchronization guard can run one of two
 * static Uploader steps inside its critical section. The step is picked by a selector fixed at
 * construction.
 */
package app.upload;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadSection implements SynchronizationGuard.CriticalSection {
    // Picks which Uploader step runs inside the guard.
    public final int selector;
    public final Uploader uploader;
    public final TransportContext context;

    public UploadSection(Uploader uploader, TransportContext transportContext, int selector) {
        this.selector = selector;
        this.uploader = uploader;
        this.context = transportContext;
    }

    @Override
    public final Object execute() {
        int selector = this.selector;
        TransportContext transportContext = this.context;
        Uploader uploader = this.uploader;
        // Selector 0 runs Uploader.b. Any other value, such as 1 or -1, runs Uploader.d.
        switch (selector) {
            case 0:
                return Uploader.b(uploader, transportContext);
            default:
                return Uploader.d(uploader, transportContext);
        }
    }
}
