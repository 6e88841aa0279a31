// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

import navi.sdk.core.route.data.info.RouteInfo2;

/** Told when the guided route changes or the car leaves it. */
public interface RouteChangeListener {
    void routeChanged(RouteInfo2 route);

    void rgrpWillChanged();

    void rgrpBrokenAway();
}
