// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package zf;

/** A place on the route: its distance from the start in metres. */
public class RouteLocation {
    public int distFromS;
}
