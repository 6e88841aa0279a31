// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.map;

import navi.sdk.core.api.listener.DrawReadyListener;

/** The map renderer's scale levels and its draw-ready listener. */
public final class MapConfig {
    private static final MapConfig INSTANCE = new MapConfig();
    public final float MIN_SCALE = 0.25f;
    public final float MAX_SCALE = 2048.0f;
    public final float LEVEL_1_SCALE = 0.5f;
    public final float LEVEL_2_SCALE = 1.0f;
    public final float LEVEL_3_SCALE = 2.0f;
    private DrawReadyListener listener;

    private MapConfig() {
    }

    public static MapConfig getInstance() {
        return INSTANCE;
    }

    public void setListener(DrawReadyListener listener) {
        this.listener = listener;
    }

    public DrawReadyListener getListener() {
        return listener;
    }
}
