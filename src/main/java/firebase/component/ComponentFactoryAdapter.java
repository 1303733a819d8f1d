/*
 * Firebase component factory that chooses its create call by index. Indices 0 and 1 pass the
 * stored value and the container to two Component helpers; any other index casts the value to
 * CrashlyticsRegistrar.
 */
package firebase.component;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;

public final class ComponentFactoryAdapter implements ComponentFactory {
    public final int index;
    public final Object value;

    public ComponentFactoryAdapter(Object object, int n) {
        this.index = n;
        this.value = object;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // In the default branch, a value that is not a CrashlyticsRegistrar throws
        // ClassCastException.
        switch (this.index) {
            default: {
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar)this.value, componentContainer);
            }
            case 1: {
                return Component.b(this.value, componentContainer);
            }
            case 0: {
                return Component.a(this.value, componentContainer);
            }
        }
    }
}
