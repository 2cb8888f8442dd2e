/*
 * Carries out deferred activity work that the action picks; only action 19 has any, which creates
 * the ad banner.
 */
package tasks;

import adview.AdHost;

import com.valrolio.phoneledlight.PhoneLedLight;

/**
 * Work posted to run after onCreate. The action picks the work.
 */
public final class DelayedRunnable implements Runnable {
    public final int action;
    public final PhoneLedLight activity;

    public DelayedRunnable(int action, PhoneLedLight activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (action == 19) {
            // Sets up the banner in its container and asks it to load.
            activity.adView = new AdHost(activity);
            // The banner is attached before it starts loading, so the tests find it as the
            // container's first child.
            activity.adContainer.addView(activity.adView);
            activity.adView.loadAd();
        }
    }
}
