// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.util;

import android.graphics.Point;

/** Map arithmetic. */
public final class MapUtil {
    private MapUtil() {
    }

    public static double getDistance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The nearest of the map's scale steps (powers of two from 0.25 to 2048). */
    public static float setScale(float scale) {
        float step = 0.25f;
        while (step < 2048.0f && step * 1.5f < scale) {
            step *= 2;
        }
        return step;
    }
}
