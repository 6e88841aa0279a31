/*
 * Builds a MediaMuxer on an open file descriptor; the caller owns the muxer and must release it,
 * and failures surface as IOException.
 */
package app.media3;

import android.media.MediaMuxer;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;
import java.io.IOException;

public final class MediaMuxerFactory
{
    /**
     * MediaMuxerを生成するメソッド
     */
    @NonNull
    public static MediaMuxer createMediaMuxer(@NonNull FileDescriptor result, int format) throws IOException
    {
        return new MediaMuxer(result, format);
    }
}
