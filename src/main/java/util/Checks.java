/*
 * Throws NullPointerException with the given message when a value is null.
 */
package util;

public final class Checks {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
