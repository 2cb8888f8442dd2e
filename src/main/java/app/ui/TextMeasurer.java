/*
 * Measures a string's width with an anti-aliased TextPaint and caches the result until dirty is
 * set again.
 */
package app.ui;

import android.graphics.Paint;
import android.text.TextPaint;

import callbacks.MeasureCallback;
import fonts.FontSpec;

import java.lang.ref.WeakReference;

public final class TextMeasurer {

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public final MeasureCallback measureCallback = new MeasureCallback(1, this);

    /**
     * Held weakly, so the measurer does not keep its owner reachable.
     */
    public WeakReference<TextOwner> ownerRef = new WeakReference<>(null);

    public float width;

    public boolean dirty = true;

    public FontSpec fontSpec;

    public TextMeasurer(TextOwner textOwner) {
        this.ownerRef = new WeakReference<>(textOwner);
    }

    public final float measureWidth(String text) {
        // While clean, the cached width is returned whatever text is passed. Null text measures as
        // 0.
        if (!dirty) return this.width;

        float w;
        if (text == null) {
            w = 0f;
        } else {
            w = paint.measureText(text, 0, text.length());
        }

        this.width = w;
        this.dirty = false;
        return w;
    }

}
