/*
 * Runnable fired when the measured text's font changes; only action 1 has work, marking the
 * TextMeasurer dirty so its cached width is measured again, and any other action does nothing.
 */
package callbacks;

import app.ui.TextMeasurer;

/**
 * Run when the measured text's font changes. The action picks what it does.
 */
public final class MeasureCallback implements Runnable {
    public final int action;
    public final TextMeasurer measurer;

    public MeasureCallback(int action, TextMeasurer measurer) {
        this.action = action;
        this.measurer = measurer;
    }

    @Override
    public final void run() {
        if (action == 1) {
            // The next measureWidth call measures again with the new font.
            measurer.dirty = true;
        }
    }
}
