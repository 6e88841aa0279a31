package camera.compat;

import quirks.QuirkLookup;

import quirk.JpegConverter;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Workaround for incorrect JPEG meta data.
 */
public class JpegMetadataWorkaround {
    private final JpegConverter jpegConverter;

    public JpegMetadataWorkaround(@NonNull QuirkLookup lookup) {
        // A null converter means the device lacks the quirk. This is fixed at construction.
        jpegConverter = lookup.get(JpegConverter.class);
    }

    /**
     * Converts the JPEG format {@link ImageProxy} to a JPEG byte array.
     *
     * <p>If the device has the {@link JpegConverter} quirk, the conversion is delegated to it
     * so that the JPEG meta data can be corrected.
     *
     * <p>If the device doesn't have the {@link JpegConverter} quirk, it directly
     * returns the data of the first plane of the {@link ImageProxy}.
     */
    @NonNull
    public byte[] jpegImageToJpegByteArray(@NonNull ImageProxy image) {
        if (jpegConverter == null) {
            // Only plane 0 is read. A JPEG ImageProxy carries its compressed data there.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            // The array is sized to capacity, not to remaining bytes. The rewind makes the copy
            // start at position 0 regardless of earlier reads.
            byte[] imageBytes = new byte[buffer.capacity()];
            ((Buffer) buffer).rewind();
            // After this copy, the buffer's position has moved past the copied bytes.
            buffer.get(imageBytes);
            return imageBytes;
        } else {
            return jpegConverter.jpegImageToJpegByteArray(image);
        }
    }

    /**
     * Indicates that we may need to correct JPEG meta data.
     *
     * <p>Returns {@code true} if the device has {@link JpegConverter} quirk.
     * Otherwise, returns {@code false}.
     */
    public boolean needCorrectJpegMetadata() {
        return jpegConverter != null;
    }
}
