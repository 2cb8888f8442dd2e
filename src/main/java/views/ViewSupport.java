package views;

import java.lang.reflect.Field;

public abstract class ViewSupport {
    /**
     * Read by its callers and never looked up, so it stays null.
     */
    public static Field reflectedField;
}
