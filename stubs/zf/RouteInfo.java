// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package zf;

/** A piece of the route between two places (its start place). */
public class RouteInfo {
    public RouteLocation fromLocation;
}
