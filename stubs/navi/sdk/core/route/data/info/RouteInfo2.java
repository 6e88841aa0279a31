// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.route.data.info;

import android.os.Bundle;
import i.f.a.a.b.RouteDestination;
import navi.sdk.core.engine.map.route.line.MultiRouteInfo;
import navi.sdk.core.engine.map.route.line.RouteLine;
import navi.sdk.core.engine.route.info.YugoGroup;
import navi.sdk.core.util.CameraInfo;
import navi.sdk.core.util.RouteGeometry;
import java.util.ArrayList;

/**
 * Summary of the guided route and its alternative: totals and the sections (gugan) of each, as
 * bundles.
 */
public class RouteInfo2 {
    /** One route's line and the junctions where it parts from the other. */
    public static class Route {
        public RouteGeometry route = new RouteGeometry();
        public ArrayList<MultiRouteInfo> multiRouteInfos;
    }

    public RouteDestination start;
    public RouteDestination goal;
    public ArrayList<RouteDestination> viaPois;
    public ArrayList<CameraInfo> posCams;
    public ArrayList<CameraInfo> posSpeedCams;
    public ArrayList<CameraInfo> posMoveCams;
    public ArrayList<CameraInfo> posInfoCams;
    public ArrayList<CameraInfo> posHumps;
    public ArrayList<CameraInfo> posUTurns;
    public ArrayList<YugoGroup> posYugos;
    public Route route_primary = new Route();
    public Route route_secondary;
    public ArrayList<RouteLine> routes_primary;
    public ArrayList<RouteLine> routes_secondary;
    public Object rgrpSecondary;
    public int totalTime_primary;
    public int totalTime_secondary;
    public int totalDist_primary;
    public int totalDist_secondary;
    public int totalCost_primary;
    public int totalCost_secondary;
    private int currentIdx;
    private final ArrayList<ArrayList<Bundle>> primary = new ArrayList<>();
    private final ArrayList<ArrayList<Bundle>> secondary = new ArrayList<>();

    public int getCurrentIdx() {
        return currentIdx;
    }

    public ArrayList<Bundle> guganInfosPrimary(int index) {
        return index < primary.size() ? primary.get(index) : new ArrayList<Bundle>();
    }

    public ArrayList<Bundle> guganInfosSecondary(int index) {
        return index < secondary.size() ? secondary.get(index) : new ArrayList<Bundle>();
    }
}
