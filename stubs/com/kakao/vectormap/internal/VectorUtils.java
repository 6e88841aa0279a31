// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.internal;

public final class VectorUtils {
    private VectorUtils() {}
    public static boolean isEmpty(CharSequence text) { return text == null || text.length() == 0; }
    public static boolean isNotEmpty(CharSequence text) { return !isEmpty(text); }
}
