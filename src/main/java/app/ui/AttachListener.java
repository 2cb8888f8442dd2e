/*
 * On its first attach to a window, unregisters itself and asks ViewInsets to reapply window insets
 * to that view.
 */
package app.ui;

import android.view.View;

import views.ViewInsets;

public final class AttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewInsets.requestApplyInsets(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
