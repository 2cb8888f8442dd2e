// Stand-in for the ad SDK (outside code, not rebuilt here): the banner, a plain grey View that
// records what it was asked to do.
package adview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class AdHost extends View {
    public boolean loading, paused, destroyed;

    public AdHost(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd() {
        loading = true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
