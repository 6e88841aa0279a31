/*
 * Declares what a player needs from its audio side: applying playback parameters and silence
 * skipping, supplying the processor chain, and converting playout duration to media duration.
 */
package media.audio;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.audio.AudioProcessor;

public interface AudioPlaybackController {
    PlaybackParameters applyPlaybackParameters(PlaybackParameters playbackParameters);

    boolean applySkipSilenceEnabled(boolean skipSilenceEnabled);

    AudioProcessor[] getAudioProcessors();

    long getMediaDuration(long playoutDuration);

    long getSkippedOutputFrameCount();
}
