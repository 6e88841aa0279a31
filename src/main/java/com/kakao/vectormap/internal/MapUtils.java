/*
 * Static helpers: a package name with dots replaced by underscores and fixed fallbacks, an MD5 hex
 * digest of a string, and total and free memory read from /proc/meminfo.
 */
package com.kakao.vectormap.internal;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MapUtils {
    public static String getPackageName(Context context) {
        // The two fallback strings tell a null context apart from an empty package name.
        if (context == null) return "Unknown_package_1";

        String packageName = context.getPackageName();
        if (VectorUtils.isEmpty(packageName)) return "Unknown_package_2";

        try {
            // The regex escapes the dot, so "com.example.app" becomes "com_example_app".
            packageName = packageName.replaceAll("\\.", "_");
        }
        catch (Exception e) {
            Log.e("K3fAApi", e.getLocalizedMessage());
        }
        return packageName;
    }

    public static String getMD5Hash(String source) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Gives 32 lowercase hex characters, or "" if MD5 is unavailable. The bytes come from
            // the platform default charset.
            md.update(source.getBytes());
            byte[] digest = md.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++)
                hexString.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static MemorySize getMemorySize() {
        // Matches "Key: number" lines such as "MemTotal: 2048".
        Pattern compile = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)");
        MemorySize size = new MemorySize();
        try {
            RandomAccessFile file = new RandomAccessFile("/proc/meminfo", "r");
            String line;
            while ((line = file.readLine()) != null) {
                Matcher matcher = compile.matcher(line);
                if (matcher.find()) {
                    String key = matcher.group(1);
                    String value = matcher.group(2);
                    if (key.equalsIgnoreCase("MemTotal")) {
                        size.total = Long.parseLong(value);
                    } else if (key.equalsIgnoreCase("MemFree") ||
                               key.equalsIgnoreCase("Buffers") ||
                               key.equalsIgnoreCase("Cached") ||
                               key.equalsIgnoreCase("SwapFree")) {
                        // Free memory is the sum of four entries. For example, MemFree 100,
                        // Buffers 20, Cached 300 and SwapFree 0 give 420.
                        size.free += Long.parseLong(value);
                    }
                }
            }

            file.close();

            // meminfo values are in kB, so multiplying by 1024 gives bytes: 420 kB becomes 430080.
            // If an IOException interrupts reading, this scaling is skipped.
            size.total *= 1024;
            size.free *= 1024;

        }
        catch (IOException ex) {
            ex.printStackTrace();
        }

        return size;
    }

    /**
     * Both fields start at zero, so a total of zero means no MemTotal line was parsed.
     */
    public static class MemorySize {
        public long total;
        public long free;

        public MemorySize() {
            this.total = 0;
            this.free = 0;
        }
    }
}
