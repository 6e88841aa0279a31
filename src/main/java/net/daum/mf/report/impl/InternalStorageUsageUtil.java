/*
 * Reports free and total space of the data partition in GiB from StatFs block counts, and free
 * space as a percentage of total.
 */
package net.daum.mf.report.impl;

import android.os.Environment;
import android.os.StatFs;

public final class InternalStorageUsageUtil {
    public static double getAvailableStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The long product is divided by 2^30. For example, 4096-byte blocks × 262144 available
        // blocks = 1.0 GiB.
        return (blockSize * availableBlocks) / (double)(1024*1024*1024);
    }

    public static double getTotalStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return (blockSize * totalBlocks) / (double)(1024*1024*1024);
    }
    
    public static double getAvailableStoragePercent() {
        return (getAvailableStorageSize() / getTotalStorageSize()) * 100;
    }
}
