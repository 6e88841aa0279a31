package camera.compat;

import quirk.QuirkRegistry;
import quirk.TruncatedJpegQuirk;

import androidx.annotation.NonNull;

/**
 * Workaround for truncated JPEGs.
 */
public class TruncatedJpegWorkaround {
    private final boolean hasTruncatedJpegQuirk;

    public TruncatedJpegWorkaround() {
        hasTruncatedJpegQuirk = QuirkRegistry.get(TruncatedJpegQuirk.class) != null;
    }

    /**
     * Returns the correct jpeg data length.
     */
    public int getValidDataLength(@NonNull byte[] data) {
        // Without the quirk, the whole buffer counts as image data.
        if (!hasTruncatedJpegQuirk) {
            return data.length;
        }

        // Start reading at the first marker code (2 bytes) after the start of the JPEG
        int index = 2;
        // Each pass needs 4 bytes: the 2-byte marker and the 2-byte length. Index 2 skips the
        // leading 2-byte SOI marker.
        while (index + 4 <= data.length) {
            //Marker code
            byte markBegin = data[index];

            // Stop reading through segments if no marker code is found
            if (markBegin != (byte) 0xFF) {
                break;
            }

            // Segment length follows the marker code
            // (2 length bytes with most significant byte first, least significant byte second)
            int scanIndex = index + 2;
            // For example, length bytes 0x00 0x10 give 16. The length counts its own two bytes, so
            // the next marker is at index + 18.
            int length = ((data[scanIndex] & 0xff) << 8) | (data[index + 3] & 0xff);

            // At the start of scan (SOS), find the EOI for the true size of the image.
            if (data[index + 1] == (byte) 0xDA) {
                // The search starts at the SOS length bytes and takes the first FF D9 pair found.
                // If none is found, the full buffer length is kept.
                while (scanIndex + 2 <= data.length) {
                    if (data[scanIndex] == (byte) 0xFF && data[scanIndex + 1] == (byte) 0xD9) {
                        // The true size of image ends after the EOI marker
                        return scanIndex + 2;
                    }
                    scanIndex++;
                }
                return data.length;
            }
            // Move to the next marker (total length consumed by segment is = length of segment
            // + 2 byte marker code)
            index += (length + 2);
        }
        return data.length;
    }
}
