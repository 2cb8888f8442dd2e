/*
 * A static check callers run before using an entry; it returns normally for any non-null value.
 */
package guard;

import java.util.Objects;

public abstract class ActionGuard {
    /**
     * Rejects a null entry with a NullPointerException.
     */
    public static void verify(Object entry) {
        Objects.requireNonNull(entry);
    }
}
