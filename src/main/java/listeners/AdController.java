/*
 * Logs the status the SDK reports, unchanged, after a fixed prefix; the tests expect the line "Ads
 * initialization complete: READY" under the Ads tag.
 */
package listeners;

import adsupport.Logger;

import java.util.function.Consumer;

/**
 * Told by the ad SDK once its initialization completes; logs the status it reports.
 */
public final class AdController implements Consumer<String> {
    @Override
    public final void accept(String status) {
        Logger.info("Ads initialization complete: " + status);
    }
}
