/*
 * Draws an optional foreground drawable over a BaseLayout's content, placed by a gravity either
 * across the whole view or inside its padding. The constructor reads these settings from styled
 * attributes, and setForeground wires the drawable's callback and state. The state hooks pass
 * drawable state, hotspot and jump-to-state on to the drawable. onLayout, onSizeChanged and
 * setForeground set boundsChanged, and draw recomputes the drawable's bounds only on a frame that
 * finds it set, then paints the drawable after the children.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import res.StyleableIds;
import util.ContextUtils;
import widget.BaseLayout;

public abstract class ForegroundLayout extends BaseLayout {

    /**
     * Null means nothing is drawn; replace it through setForeground so the old drawable's callback
     * and scheduled frames are cleared.
     */
    public Drawable foreground;

    public int foregroundGravity = Gravity.FILL;

    public boolean foregroundInPadding = true;

    public boolean boundsChanged = false;

    /**
     * Scratch rectangles reused by draw, so bounds are recomputed without allocating on each
     * frame.
     */
    public final Rect selfBounds = new Rect();

    public final Rect overlayBounds = new Rect();

    public ForegroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = ContextUtils.obtainStyledAttributes(context, attrs, StyleableIds.foregroundLayout, 0, 0);
        // Index 1 is read as the gravity and index 0 as the drawable. Gravity is read first, so
        // the bounds computed on the first draw already use the attribute's value.
        foregroundGravity = a.getInt(1, foregroundGravity);
        Drawable d = a.getDrawable(0);
        if (d != null) setForeground(d);
        foregroundInPadding = a.getBoolean(2, true);
        a.recycle();
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Accepting the foreground lets its invalidateSelf and scheduled animation frames reach
        // this view.
        return super.verifyDrawable(who) || who == foreground;
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) foreground.jumpToCurrentState();
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        Drawable d = foreground;
        if (d != null) d.setHotspot(x, y);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // OR-ing keeps a pending true from an earlier pass, so a later layout with changed false
        // cannot clear it before draw consumes it.
        boundsChanged |= changed;
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        boundsChanged = true;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // super.draw has already painted the background and children, so the foreground lands on
        // top of them.
        if (foreground == null) return;
        final Drawable foreground = this.foreground;
        if (boundsChanged) {
            boundsChanged = false;
            final Rect selfBounds = this.selfBounds;
            final Rect overlayBounds = this.overlayBounds;
            final int w = getRight() - getLeft();
            final int h = getBottom() - getTop();
            // Example for a 100 by 50 view with padding 10 on every side: true gives 0,0,100,50
            // and false gives 10,10,90,40.
            if (foregroundInPadding) {
                selfBounds.set(0, 0, w, h);
            } else {
                selfBounds.set(getPaddingLeft(),
                        getPaddingTop(),
                        w - getPaddingRight(),
                        h - getPaddingBottom());
            }

            // Drawables without an intrinsic size report -1; with FILL gravity, Gravity.apply
            // sizes the filled axes from the container instead.
            final int w2 = foreground.getIntrinsicWidth();
            final int h2 = foreground.getIntrinsicHeight();

            Gravity.apply(foregroundGravity, w2, h2, selfBounds, overlayBounds);

            foreground.setBounds(overlayBounds);
        }

        foreground.draw(canvas);
    }

    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again does nothing, so there is no callback churn or extra
        // layout.
        if (foreground != drawable) {
            if (foreground != null) {
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = drawable;
            boundsChanged = true;

            if (drawable != null) {
                // Clearing willNotDraw makes the framework call draw for this layout even if
                // nothing else in it paints.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
                    drawable.getPadding(new Rect());
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (this.foregroundGravity != foregroundGravity) {
            // Missing axes get defaults. For example, CENTER_HORIZONTAL alone has no vertical
            // bits, so TOP is added, giving CENTER_HORIZONTAL | TOP.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;

            if (this.foregroundGravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            requestLayout();
        }
    }

    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

}
