// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.b.b;

import i.f.a.a.b.NaviTypes;

/** The running route guidance: its route option. */
public final class RouteGuidanceManager {
    private static final RouteGuidanceManager INSTANCE = new RouteGuidanceManager();
    /** The guided route. */
    public RgrpContainer rgrpContainer = new RgrpContainer();
    private NaviTypes.RouteOption rpOption = NaviTypes.RouteOption.KNNaviRPOption_Recommend_1;

    private RouteGuidanceManager() {
    }

    public static RouteGuidanceManager getInstance() {
        return INSTANCE;
    }

    public NaviTypes.RouteOption getRpOption() {
        return rpOption;
    }

    public void setRpOption(NaviTypes.RouteOption option) {
        this.rpOption = option;
    }

    /** Night colours for the guidance views (set by the view container). */
    public boolean isNight;
}
