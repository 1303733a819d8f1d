package text;

/**
 * String joining as its callers use it: each method puts the string forms of its parts one after
 * another ("null" for a null part), the way the + operator does.
 */
public final class StatusMessageFormatter {

    private StatusMessageFormatter() {
    }

    /** Starts a builder with the given text, to which the caller appends. */
    public static StringBuilder begin(String first) {
        return new StringBuilder().append(first);
    }

    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat(String prefix, Object value) {
        return join(prefix, value);
    }

    public static String format(String prefix, Object value) {
        return join(prefix, value);
    }

    public static String message(String prefix, Object value) {
        return join(prefix, value);
    }

    public static String withPrefix(String prefix, String value) {
        return join(prefix, value);
    }
}
