// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.map.route.line;

import android.graphics.Point;

/** A route line on the map: which route it is and the car position along it. */
public class RouteLine {
    public int routeIdx;
    public Point pos;
}
