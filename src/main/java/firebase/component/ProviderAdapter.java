/*
 * Firebase Provider whose get chooses one of three calls by index. Each call casts the stored
 * value to the type it needs: a String for 0, a ComponentRegistrar for 1, and a FirebaseApp for
 * any other index.
 */
package firebase.component;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class ProviderAdapter implements Provider {
    public final int index;
    public final Object value;

    public ProviderAdapter(Object object, int n) {
        this.index = n;
        this.value = object;
    }

    @Override
    public final Object get() {
        // A value of the wrong type for its index fails with ClassCastException when get is
        // called, not at construction.
        switch (this.index) {
            default: {
                return FirebaseInstallations.a((FirebaseApp)this.value);
            }
            case 1: {
                return ComponentRuntime.Builder.a((ComponentRegistrar)this.value);
            }
            case 0: {
                return ComponentDiscovery.a((String)this.value);
            }
        }
    }
}
