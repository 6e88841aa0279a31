// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.b.b;

import i.f.a.a.b.RouteDestination;
import java.util.ArrayList;

/** The guided route: its line, where the position matches it, and its via points, in order. */
public class RgrpContainer {
    /** Where the position matches the primary route: metres from the start. */
    public static class MapMatching {
        public int distFromS;
    }

    public RgImageUtils rgrpPrimary = new RgImageUtils();
    public MapMatching mapMatchingPrimary = new MapMatching();
    private final ArrayList<RouteDestination> guideViaPoi = new ArrayList<>();

    public ArrayList<RouteDestination> getGuideViaPoi() {
        return guideViaPoi;
    }

    /** The via point last added from the around info; it joins the guide via points. */
    public RouteDestination aroundViaAdd;

    public void setAroundViaAdd(RouteDestination destination) {
        aroundViaAdd = destination;
        if (destination != null) guideViaPoi.add(destination);
    }

    /** The goal the guidance was last restarted toward. */
    public RouteDestination goal;
}
