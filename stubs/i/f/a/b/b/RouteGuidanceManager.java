// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.b.b;

import i.f.a.a.b.NaviTypes;
import i.f.a.a.b.RouteDestination;
import naviengine.internal.core.api.listener.CompletionListener;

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

    /** Why a route is searched again. */
    public enum RetryType {
        KNRetryType_AddViaType
    }

    /**
     * Searches the route again without a voice message. No engine here: the route container
     * already holds the new via points, so the search is done at once and succeeds.
     */
    public void reRouteNoMentWithRetryType(RetryType type, CompletionListener completion) {
        if (completion != null) completion.Completion(null);
    }

    /**
     * Restarts guidance toward destination as the new goal: the via points are dropped. No engine
     * here, so it succeeds at once.
     */
    public void reStartWithCompletion(RouteDestination destination, Object guideListener, CompletionListener completion) {
        if (rgrpContainer != null) {
            rgrpContainer.getGuideViaPoi().clear();
            rgrpContainer.goal = destination;
        }
        if (completion != null) completion.Completion(null);
    }
}
