/*
 * Asks the framework to send window insets to the view again.
 */
package views;

import android.view.View;

public abstract class ViewInsets {
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
