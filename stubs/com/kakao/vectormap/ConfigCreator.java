// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

/** Hands one view's config to the map engine (none here: nothing is created). */
final class ConfigCreator {
    private ConfigCreator() {
    }

    static void createConfig(long engine, String appKey, String sdkVersion, String configName, String viewName,
                             int left, int top, int width, int height, int type, double x, double y, String mapUrl) {
    }
}
