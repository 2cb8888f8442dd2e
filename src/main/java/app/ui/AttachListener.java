package app.ui;

import android.view.View;

import java.lang.reflect.Field;

import views.ViewInsets;
import views.ViewSupport;

public final class AttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        // Removes itself so insets are requested once, on the first attach, when the request can
        // take effect.
        view.removeOnAttachStateChangeListener(this);
        Field field = ViewSupport.reflectedField;
        ViewInsets.requestApplyInsets(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
