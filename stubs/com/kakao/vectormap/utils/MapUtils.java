// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.utils;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

public final class MapUtils {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private MapUtils() {}
    public static String getUniqueId() { return String.valueOf(NEXT_ID.incrementAndGet()); }

    private static String hex(String algorithm, String source) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Lowercase hex MD5 of the string (config keys of the map files). */
    public static String getMD5Hash(String source) { return hex("MD5", source); }

    /** Lowercase hex SHA-256 of the string (the form of the SDK's package codes). */
    public static String encrypt(String source) { return hex("SHA-256", source); }
}
