/*
 * A LinearLayout whose only constructor takes a Context and an AttributeSet, as layout inflation
 * calls it.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseLayout extends LinearLayout {
    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
