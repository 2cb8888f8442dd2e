/*
 * Robolectric tests for the UI helpers: where the foreground drawable is placed, showing the
 * keyboard, cached text measuring, insets requested on attach, and the insets builder wrappers.
 * Each test builds its views on the application context and checks the results through Android
 * APIs or Robolectric shadows.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.window.insets.InsetsApiHelper;
import app.window.insets.WindowInsetsBuilderHelper;

import com.valrolio.phoneledlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {
    final Context context = RuntimeEnvironment.getApplication();

    static class Card extends ForegroundLayout {
        Card(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * Gives the view 10 px padding on each side in a 100 by 50 frame and draws it once, so the
     * foreground's bounds are set from that layout.
     */
    static Rect drawnBounds(ForegroundLayout layout) {
        layout.setPadding(10, 10, 10, 10);
        layout.layout(0, 0, 100, 50);
        layout.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        return layout.getForeground().getBounds();
    }

    @Test
    public void foregroundIsPlacedByGravityInsideOrOverThePadding() {
        // The foreground drawable, its gravity and its placement come in as XML-style attributes,
        // the way inflation would pass them.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "@drawable/on")
                .addAttribute(android.R.attr.foregroundGravity, "bottom|right")
                .addAttribute(R.attr.foregroundInsidePadding, "false").build();
        // The 16 px drawable sits in the corner of the padded area (10, 10, 90, 40).
        assertEquals(new Rect(74, 24, 90, 40), drawnBounds(new Card(context, attrs)));

        // With no attributes and a drawable set in code, the foreground covers the whole view,
        // padding included.
        Card plain = new Card(context, Robolectric.buildAttributeSet().build());
        plain.setForeground(context.getDrawable(R.drawable.off));
        assertEquals(new Rect(0, 0, 100, 50), drawnBounds(plain));
    }

    @Test
    public void keyboardShowerShowsTheSoftKeyboard() {
        EditText editText = new EditText(context);
        // Checked through the shadow InputMethodManager, which records whether soft input was
        // shown.
        new KeyboardShower(editText).run();
        assertTrue(shadowOf(context.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void measuredWidthIsCachedUntilDirty() {
        // The first width is cached, so a longer string measures the same until dirty is set, as
        // MeasureCallback action 1 does; the next call then measures again.
        TextMeasurer measurer = new TextMeasurer(null);
        float hello = measurer.measureWidth("Hello");
        assertEquals(hello, measurer.measureWidth("Hello, world"), 0f);
        measurer.dirty = true;
        assertTrue(measurer.measureWidth("Hello, world") > hello);
    }

    @Test
    public void attachListenerRequestsInsetsOnTheFirstAttachOnly() {
        int[] requests = {0};
        View view = new View(context) {
            @Override
            public void requestApplyInsets() {
                requests[0]++;
            }
        };
        view.addOnAttachStateChangeListener(new AttachListener());
        // Adding the view to a live activity's content root attaches it to a window, which
        // triggers the first request.
        ViewGroup root = Robolectric.buildActivity(Activity.class).setup().get().findViewById(android.R.id.content);
        root.addView(view);
        assertEquals(1, requests[0]);
        // Detaching and attaching again must not ask for insets a second time.
        root.removeView(view);
        root.addView(view);
        assertEquals(1, requests[0]);
    }

    @Test
    public void insetsHelpersBuildWhatTheyAreGiven() {
        Insets insets = Insets.of(1, 2, 3, 4);
        // Insets of 1, 2, 3 and 4 px, set as both system window and stable insets, must come back
        // unchanged, and the 9 px IME bottom must survive copying the built insets into a new
        // builder.
        WindowInsets.Builder builder = WindowInsetsBuilderHelper.newBuilder();
        WindowInsetsBuilderHelper.setSystemWindowInsets(builder, insets);
        WindowInsetsBuilderHelper.setStableInsets(builder, insets);
        InsetsApiHelper.setInsets(builder, WindowInsets.Type.ime(), Insets.of(0, 0, 0, 9));
        WindowInsets built = builder.build();
        assertEquals(insets, built.getSystemWindowInsets());
        assertEquals(insets, built.getStableInsets());
        assertEquals(Insets.of(0, 0, 0, 9), WindowInsetsBuilderHelper.newBuilderFrom(built).build().getInsets(WindowInsets.Type.ime()));

        // The interpolator is null here; only the type mask and the 200 ms duration are checked,
        // and the bounds' upper limit must be the insets passed last.
        WindowInsetsAnimation animation = InsetsApiHelper.createAnimation(WindowInsets.Type.ime(), null, 200);
        assertEquals(WindowInsets.Type.ime(), animation.getTypeMask());
        assertEquals(200, animation.getDurationMillis());
        assertEquals(insets, InsetsApiHelper.createBounds(Insets.NONE, insets).getUpperBound());
    }
}
