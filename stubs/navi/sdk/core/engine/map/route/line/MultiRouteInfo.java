// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.map.route.line;

import android.graphics.Point;

/** Where two candidate routes part: the junction position. */
public class MultiRouteInfo {
    public Point jcPos;
}
