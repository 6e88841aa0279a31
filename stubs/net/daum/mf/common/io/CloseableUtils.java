/* Stand-in for part of the Daum mobile-framework SDK, which no registry serves (details in the class comment). */
package net.daum.mf.common.io;

import java.io.Closeable;

/**
 * Stand-in for the I/O helper of the Daum mobile-framework SDK (net.daum.mf.common.io.CloseableUtils),
 * which no registry serves: closes a stream or reader, ignoring null and any failure.
 */
public final class CloseableUtils {

    private CloseableUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
            // closing quietly
        }
    }
}
