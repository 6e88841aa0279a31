/*
 * Static pass-through wrappers cover an AudioRecord's recording-callback registration and its
 * active recording configuration; nothing is cached, so each call reaches the platform object
 * directly.
 */
package app.media3;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class AudioRecordingCompat
{
    /**
     * AudioRecord.unregisterAudioRecordingCallback()を呼び出すメソッド
     */
    public static void unregisterAudioRecordingCallback(@NonNull AudioRecord audio, @NonNull AudioManager.AudioRecordingCallback cb)
    {
        // Should receive the same callback object that was registered, so registration and removal
        // pair up.
        audio.unregisterAudioRecordingCallback(cb);
    }

    /**
     * AudioRecord.registerAudioRecordingCallback()を呼び出すメソッド
     */
    public static void registerAudioRecordingCallback(@NonNull AudioRecord audio, @NonNull Executor executor, @NonNull AudioManager.AudioRecordingCallback cb)
    {
        // Callbacks run on the given executor, not on the caller's thread.
        audio.registerAudioRecordingCallback(executor, cb);
    }

    /**
     * AudioRecordingConfiguration.isClientSilenced()を呼び出すメソッド
     */
    public static boolean isClientSilenced(@NonNull AudioRecordingConfiguration audioRecordingConfiguration)
    {
        return audioRecordingConfiguration.isClientSilenced();
    }

    /**
     * AudioRecord.getActiveRecordingConfiguration()を呼び出すメソッド
     */
    public static AudioRecordingConfiguration getActiveRecordingConfiguration(@NonNull AudioRecord audioRecord)
    {
        // May return null when the record is not currently recording, so check the result before
        // passing it to isClientSilenced.
        return audioRecord.getActiveRecordingConfiguration();
    }
}
