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

    /** How the shown route was chosen. */
    public tf.CommonRefer.RouteSelectedType routeSelected_type = tf.CommonRefer.RouteSelectedType.KNRGRPContainerRouteSelectedType_None;
    /** Whether the user picked one of the routes shown. */
    public boolean routeSelected;
    /** Further route requests wait while set (an error dialog is open). */
    public boolean mRequestHold;
    /** Traffic incident re-routes are off. */
    public boolean mYugoDisabled;
    /** The route search option. */
    public i.f.a.a.b.NaviTypes.RouteOption rpOption = i.f.a.a.b.NaviTypes.RouteOption.KNNaviRPOption_Recommend_1;
    /** The route's summary: start, goal, vias. */
    public navi.sdk.core.route.data.info.RouteInfo2 routeInfo = new navi.sdk.core.route.data.info.RouteInfo2();
    /** The station last added as a via point, and its kind. */
    public RouteDestination oilPoi;
    public int oilPoiType;

    public RgrpContainer() {
    }

    public RgrpContainer(RouteDestination start, RouteDestination goal, ArrayList<RouteDestination> vias) {
        this.goal = goal;
        routeInfo.start = start;
        routeInfo.goal = goal;
        routeInfo.viaPois = vias;
        if (vias != null) guideViaPoi.addAll(vias);
    }

    public navi.sdk.core.route.data.info.RouteInfo2 routeInfo() {
        return routeInfo;
    }

    /** Switches to the route the user picked (the primary one: one route here). */
    public void changeRoute() {
        routeSelected = false;
    }

    /** Readies the container for guidance (nothing to ready without an engine). */
    public void prepareForNavi() {
    }

    /**
     * Searches the route from the current position to the goal. No engine here: the route is the
     * container's start and goal, found at once.
     */
    public void reqRgrpUsingCurPos(boolean reSearch, boolean noMent, uf.RgrpCompletion completion) {
        if (completion != null) completion.Completion(null, new RgImageUtils.RgrpResult(rgrpPrimary));
    }

    /** Adds a fuel/charging station as a via point. */
    public void setOilWithPoi(RouteDestination poi, int type) {
        oilPoi = poi;
        oilPoiType = type;
        if (poi != null) guideViaPoi.add(poi);
    }
}
