/*
 * Firebase component factory that maps an int index, fixed at construction, to one static creation
 * call on a Firebase registrar class, passing the container through. It holds no other state, so
 * one instance can serve repeated create calls for its index.
 */
package firebase.registrar;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory {
    public final int index;

    public RegistrarComponentFactory(int n) {
        this.index = n;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Indices 1 to 14 each have their own case. Index 0 falls out of the switch to the
        // AbtRegistrar call. Any other value, negative or above 14, takes the default
        // FirebaseSessionsRegistrar branch.
        switch (this.index) {
            default: {
                return FirebaseSessionsRegistrar.a(componentContainer);
            }
            // Indices 10 to 14 and the default all go to FirebaseSessionsRegistrar, each to a
            // different method.
            case 14: {
                return FirebaseSessionsRegistrar.c(componentContainer);
            }
            case 13: {
                return FirebaseSessionsRegistrar.f(componentContainer);
            }
            case 12: {
                return FirebaseSessionsRegistrar.d(componentContainer);
            }
            case 11: {
                return FirebaseSessionsRegistrar.b(componentContainer);
            }
            case 10: {
                return FirebaseSessionsRegistrar.e(componentContainer);
            }
            case 9: {
                return DefaultUserAgentPublisher.a(componentContainer);
            }
            case 8: {
                return FirebaseMessagingRegistrar.a(componentContainer);
            }
            case 7: {
                return FirebaseInstallationsRegistrar.a(componentContainer);
            }
            case 6: {
                return FirebaseDynamicLinkRegistrar.a(componentContainer);
            }
            case 5: {
                return TransportRegistrar.a(componentContainer);
            }
            // Indices 1 to 4 all go to ExecutorsRegistrar, each to a different method.
            case 4: {
                return ExecutorsRegistrar.e(componentContainer);
            }
            case 3: {
                return ExecutorsRegistrar.f(componentContainer);
            }
            case 2: {
                return ExecutorsRegistrar.a(componentContainer);
            }
            case 1: {
                return ExecutorsRegistrar.h(componentContainer);
            }
            case 0: 
        }
        // Reached only by index 0, since every other case returns inside the switch.
        return AbtRegistrar.a(componentContainer);
    }
}
