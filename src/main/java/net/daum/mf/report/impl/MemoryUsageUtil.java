/*
 * Gives available RAM in MiB from ActivityManager and total RAM in MiB from the first line of
 * /proc/meminfo. It also gives their ratio as a percentage. Each size method returns -1 when it
 * catches a failure.
 */
package net.daum.mf.report.impl;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUsageUtil {
    public static double getAvailableMemorySize(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            // availMem is in bytes, and two divisions by 1024 give MiB.
            return mi.availMem / 1024.0 / 1024.0;
        } catch (Throwable e) {
        }

        return -1;
    }

    public static double getTotalMemorySize() {
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String memoryInfo = localBufferedReader.readLine();
            // The first line splits into label, number and unit. Token 1 is the size in kB, so
            // ×1024 gives bytes. For example, 2048 kB becomes 2097152 bytes, which is 2.0 MiB at
            // the return.
            String arrayOfString[] = memoryInfo.split("\\s+");
            double totalMemory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
            localBufferedReader.close();
            return totalMemory / 1024.0 / 1024.0;
        } catch (IOException e) {
        }

        return -1;
    }

    public static double getAvailableMemoryPercent(Context context) {
        // If either size method returned -1, the result is negative and not a real percentage.
        return getAvailableMemorySize(context) / getTotalMemorySize() * 100;
    }
}
