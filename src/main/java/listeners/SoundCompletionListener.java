/*
 * Frees the finished MediaPlayer at once, which puts it in its end state, as the click test
 * checks, so it cannot be started again.
 */
package listeners;

import android.media.MediaPlayer;

/**
 * Releases each click sound's player once it has played.
 */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer player) {
        player.release();
    }
}
