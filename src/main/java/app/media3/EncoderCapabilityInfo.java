/*
 * A single static wrapper returns an encoder's quality range, the values valid for
 * constant-quality bitrate mode, straight from the platform.
 */
package app.media3;

import android.media.MediaCodecInfo;
import android.util.Range;

import androidx.annotation.NonNull;

public final class EncoderCapabilityInfo
{
    /**
     * MediaCodecInfo.EncoderCapabilities.getQualityRange()を呼び出すメソッド
     */
    @NonNull
    public static Range<Integer> getQualityRange(@NonNull MediaCodecInfo.EncoderCapabilities encoderCapabilities)
    {
        return encoderCapabilities.getQualityRange();
    }
}
