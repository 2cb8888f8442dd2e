/*
 * Shows the soft keyboard for an EditText as a Runnable, so it can be posted to run once the view
 * is ready. When useInsetsController is set, run first looks for an insets controller and shows
 * the keyboard through it if one is found. Before R it finds the controller by walking the
 * ContextWrapper chain to the hosting Activity's window. Otherwise run falls back to
 * InputMethodManager.showSoftInput with SHOW_IMPLICIT.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import services.ServiceLocator;
import views.InsetsControllerWrapper;
import views.WindowInsetsHelper;

public final class KeyboardShower implements Runnable {
    public final View view;
    public final boolean useInsetsController;

    public KeyboardShower(EditText view) {
        this.view = view;
        this.useInsetsController = false;
    }

    @Override
    public final void run() {
        InsetsControllerWrapper controllerCompat = null;
        if (useInsetsController) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                Context context = view.getContext();
                // Stops at the first Activity in the chain; a null window leaves controllerCompat
                // null, so the fallback runs.
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        Window window = ((Activity) context).getWindow();
                        if (window != null) {
                            controllerCompat = new InsetsControllerWrapper(window, this.view);
                            break;
                        }
                        break;
                    } else {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                }
            } else {
                controllerCompat = WindowInsetsHelper.getInsetsController(this.view);
            }
        }
        if (controllerCompat != null) {
            controllerCompat.controller.show();
            return;
        }
        ServiceLocator.getSystemService(this.view.getContext(), InputMethodManager.class).showSoftInput(this.view, InputMethodManager.SHOW_IMPLICIT);
    }
}
