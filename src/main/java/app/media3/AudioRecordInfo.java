/*
 * Stateless static helpers forward directly to Android recording APIs; arguments and results pass
 * through unchanged and exceptions propagate to the caller.
 */
package app.media3;

import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.AudioTimestamp;

import androidx.annotation.NonNull;

public final class AudioRecordInfo
{
    /**
     * AudioRecordingConfiguration.getClientAudioSessionId()を呼び出すメソッド
     */
    public static int getClientAudioSessionId(@NonNull AudioRecordingConfiguration audioRecordingConfiguration)
    {
        return audioRecordingConfiguration.getClientAudioSessionId();
    }

    /**
     * AudioRecord.getTimestamp(AudioTimestamp, int)を呼び出すメソッド
     */
    public static int getTimestamp(@NonNull AudioRecord audioRecord, @NonNull AudioTimestamp audioTimestamp, int timebase)
    {
        // The AudioTimestamp argument is filled in place, and the int returned is the platform
        // status code, so check it before reading the timestamp.
        return audioRecord.getTimestamp(audioTimestamp, timebase);
    }
}
