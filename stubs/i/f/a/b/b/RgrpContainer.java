// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.b.b;

import i.f.a.a.b.RouteDestination;
import java.util.ArrayList;

/** The guided route's points: its via points, in order. */
public class RgrpContainer {
    private final ArrayList<RouteDestination> guideViaPoi = new ArrayList<>();

    public ArrayList<RouteDestination> getGuideViaPoi() {
        return guideViaPoi;
    }
}
