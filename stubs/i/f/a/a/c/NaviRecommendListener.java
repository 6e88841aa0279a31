// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

import i.f.a.a.b.RouteDestination;

/** Told when the user picks a recommended place on the route as a via point. */
public interface NaviRecommendListener {
    void naviRecommendInfoViewNeedsToSetAs(RouteDestination destination, int linkIdx);
}
