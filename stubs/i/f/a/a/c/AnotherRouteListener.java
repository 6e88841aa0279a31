// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.c;

import i.f.a.a.b.NaviTypes;

/** Choosing another route. */
public interface AnotherRouteListener {
    void changeAnotherRoute(NaviTypes.RouteOption option);

    void selectedAnotherRoute();

    void selectingAnotherRoute();
}
