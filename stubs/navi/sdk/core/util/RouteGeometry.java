// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.util;

import android.graphics.PointF;

/** The points of a route line and their count. */
public class RouteGeometry {
    public PointF[] points = new PointF[0];
    public int cnt;
}
