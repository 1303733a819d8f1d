/*
 * Static shortcuts over a Firebase ComponentContainer. The methods that take a Class wrap it with
 * Qualified.unqualified before the lookup; the others take a Qualified directly.
 */
package firebase.component;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public abstract class ComponentHelper {
    
    /**
     * Returns null when the container has no provider for the key; otherwise it returns the
     * provider's current value.
     */
    public static Object getOptional(ComponentContainer componentContainer, Qualified qualified) {
        Provider object = componentContainer.getProvider(qualified);
        if (object != null) {
            return object.get();
        }
        return null;
    }
    
    public static Object get(ComponentContainer componentContainer, Class clazz) {
        return componentContainer.get(Qualified.unqualified(clazz));
    }

    public static Deferred getDeferred(ComponentContainer componentContainer, Class clazz) {
        return componentContainer.getDeferred(Qualified.unqualified(clazz));
    }

    public static Provider getProvider(ComponentContainer componentContainer, Class clazz) {
        return componentContainer.getProvider(Qualified.unqualified(clazz));
    }

    /**
     * Resolves the set provider at once, so the caller gets the set as it stands at call time
     * rather than a provider.
     */
    public static Set getSetProvided(ComponentContainer componentContainer, Qualified qualified) {
        return (Set)componentContainer.setOfProvider(qualified).get();
    }

    public static Set getSet(ComponentContainer componentContainer, Class clazz) {
        return componentContainer.setOf(Qualified.unqualified(clazz));
    }
}
