// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.util;

import android.graphics.Point;
import android.graphics.Rect;

/** Map arithmetic of the main map. */
public final class MapUtils {
    private MapUtils() {
    }

    public static float setScale(float scale) {
        return MapUtil.setScale(scale);
    }

    public static boolean isPointInRect(Point point, Rect rect) {
        return point != null && rect != null && rect.contains(point.x, point.y);
    }

    public static boolean isPinOverlapping(Rect a, Rect b) {
        return a != null && b != null && Rect.intersects(a, b);
    }
}
