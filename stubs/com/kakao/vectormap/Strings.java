// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

/** String checks used across the map files. */
final class Strings {
    private Strings() {
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
