/*
 * Holds one action that shows the soft keyboard; which constructor built the object decides how
 * the keyboard is shown.
 */
package views;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import services.ServiceLocator;

/**
 * Shows the soft keyboard: through the window's insets controller on API 30 and newer, else through
 * InputMethodManager for the view.
 */
public final class InsetsControllerWrapper {
    public interface Controller {
        void show();
    }

    public final Controller controller;

    public InsetsControllerWrapper(Window window, View view) {
        // The InputMethodManager is looked up from the view's context on each show, and the
        // keyboard's input goes to that view.
        controller = () -> ServiceLocator.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 0);
    }

    public InsetsControllerWrapper(WindowInsetsController insetsController) {
        // Shows the IME inset type through the window's controller.
        controller = () -> insetsController.show(WindowInsets.Type.ime());
    }
}
