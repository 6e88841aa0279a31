// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

import i.f.a.a.b.RouteDestination;

/** Told what the user picks on the nearby-place card of the guidance. */
public interface AroundInfoListener {
    void naviAroundInfoViewNeedsToSetAsGoal(RouteDestination destination);

    void naviAroundInfoViewNeedsToSetAs(RouteDestination destination);

    void naviAroundInfoViewNeedsToClose();
}
