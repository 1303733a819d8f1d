package auth.rakuten;

import java.util.Set;
import java.util.TreeSet;

/**
 * Joins scopes for the token key. Sorted, so the same scopes always give the same key whatever
 * order the set keeps.
 */
abstract class ScopeJoiner {
    static String join(Set<String> scopes) {
        StringBuilder builder = new StringBuilder();
        for (String scope : new TreeSet<>(scopes)) {
            if (builder.length() > 0) builder.append(',');
            builder.append(scope);
        }
        return builder.toString();
    }
}
