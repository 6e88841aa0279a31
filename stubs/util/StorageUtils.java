// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package util;

import java.io.File;

/** Free space where the blackbox saves its files (the SDK's folder). */
public final class StorageUtils {
    /** Less than this (50 MB) free: no file is saved. */
    private static final long MIN_FREE = 50L * 1024 * 1024;

    private StorageUtils() {
    }

    public static long getAvailableSpace() {
        String dir = i.f.a.NaviUtil.KNGetAppDefaultDirPath();
        File file = new File(dir.isEmpty() ? "/" : dir);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        return file == null ? 0 : file.getUsableSpace();
    }

    public static boolean availableSaveFile() {
        return getAvailableSpace() >= MIN_FREE;
    }
}
