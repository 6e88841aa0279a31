// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package tf;

import i.f.a.a.b.NaviTypes;
import i.f.a.a.b.RouteDestination;

/** The options of a guidance to start: its mode and its start place. */
public class RouteOptions {
    public NaviTypes.NaviMode mode = NaviTypes.NaviMode.kNNaviMode_Drive;
    public RouteDestination start = new RouteDestination();
}
