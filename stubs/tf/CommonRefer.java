// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package tf;

import android.graphics.Point;

import java.util.ArrayList;

import i.f.a.a.b.RouteDestination;
import navi.sdk.core.route.data.info.RouteInfo2;

/** State the SDK's screens hand to each other (the route shown, the via list, the points picked on the map). */
public class CommonRefer {
    /** How a fixed route was chosen. */
    public enum RouteSelectedType {
        KNRGRPContainerRouteSelectedType_None,
        KNRGRPContainerRouteSelectedType_FullRouteSelcected,
        KNRGRPContainerRouteSelectedType_TouchRouteSelected
    }

    public RouteInfo2 routeInfo;
    public ArrayList<RouteDestination> viaList;
    public boolean emptyMesgeFinish;
    public boolean IsFixRoute;
    public RouteSelectedType IsFixRouteType = RouteSelectedType.KNRGRPContainerRouteSelectedType_None;
    public boolean routeActivityFinish;
    public boolean routeChange;
    public Point savePoint;
    public Point viaPoint;
    public Point guidePoint;
    /** Whether the SDK's guidance screen has been started. */
    public boolean IsStartActivity;
    /** The options of the guidance to start. */
    public RouteOptions naviProperty = new RouteOptions();

    public RouteOptions getNaviProperty() {
        return naviProperty;
    }
}
