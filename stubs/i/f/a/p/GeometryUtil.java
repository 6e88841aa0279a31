// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.p;

import android.graphics.Point;

/** Plane geometry on map positions. */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    /** The straight distance between two positions, rounded. */
    public static int GetDistPtToPt1(Point a, Point b) {
        return (int) Math.round(Math.hypot(a.x - b.x, a.y - b.y));
    }
}
