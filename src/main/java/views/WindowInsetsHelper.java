/*
 * Wraps a view's window insets controller in an InsetsControllerWrapper so the keyboard can be
 * shown through it.
 */
package views;

import android.view.View;
import android.view.WindowInsetsController;

/**
 * Needs API 30 or newer.
 */
public abstract class WindowInsetsHelper {
    /**
     * Null while the view has no window.
     */
    public static InsetsControllerWrapper getInsetsController(View view) {
        WindowInsetsController controller = view.getWindowInsetsController();
        return controller == null ? null : new InsetsControllerWrapper(controller);
    }
}
