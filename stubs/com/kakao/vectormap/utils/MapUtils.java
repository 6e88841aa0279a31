// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.utils;

import java.util.concurrent.atomic.AtomicInteger;

public final class MapUtils {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private MapUtils() {}
    public static String getUniqueId() { return String.valueOf(NEXT_ID.incrementAndGet()); }
}
