// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package util;

import android.os.Environment;
import android.os.StatFs;

/** Free memory of the device's storage. */
public final class MemoryUtils {
    private MemoryUtils() {
    }

    /** Bytes free on the internal storage. */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
