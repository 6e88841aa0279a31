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

    /** State of the drive guidance. */
    public enum GuidanceState {
        KNDGuidanceState_None,
        KNDGuidanceState_Guiding,
        KNDGuidanceState_EndGuide
    }

    /** How far the guidance got (check-in), in order. */
    public enum GuidanceCheckInSt {
        KNDGuidanceCheckInSt_None(0),
        KNDGuidanceCheckInSt_Start(1),
        KNDGuidanceCheckInSt_Arrived(2),
        KNDGuidanceCheckInSt_CancelGuide(3),
        KNDGuidanceCheckInSt_CancelRoute(4);

        private final int value;

        GuidanceCheckInSt(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Whether a drive guidance runs. */
    public boolean nowGuiding;
    public GuidanceCheckInSt checkInSt = GuidanceCheckInSt.KNDGuidanceCheckInSt_None;
    /** Uploads traffic probes while guiding (null: none). */
    public yf.TrafficUploader trafficUploader;
    private uf.GuideListener guideReceiver;
    private uf.NavigationListener navigationListener;
    private boolean driveView;
    private boolean aroundView;
    private boolean drivingResultShown;

    /** Starts the drive guidance on the container's route; the receiver is told its updates. */
    public void startGuideWithRGRPContainer(RgrpContainer container, uf.GuideListener receiver) {
        if (container != null) rgrpContainer = container;
        guideReceiver = receiver;
        nowGuiding = true;
        checkInSt = GuidanceCheckInSt.KNDGuidanceCheckInSt_Start;
    }

    /** Stops the guidance, recording how it ended. */
    public void stopGuideWithCheckSt(GuidanceCheckInSt st) {
        checkIn(false);
        checkInSt = st;
        nowGuiding = false;
        guideReceiver = null;
    }

    /**
     * Ends the guidance for good (the screen closes): the SDK's engine ends its guidance, so the
     * host hears the end (arrived when the check-in says so).
     */
    public void sendGuideFinish() {
        nowGuiding = false;
        guideReceiver = null;
        com.kakao.KakaoNaviSDK.KakaoNaviSdk.getInstance().finishGuide(checkInSt == GuidanceCheckInSt.KNDGuidanceCheckInSt_Arrived);
    }

    /** Sends the guidance's check-in (its state) to the server: no server here. */
    public void checkIn(boolean inBackground) {
    }

    /** One update of the running drive guidance (the engine's position on the route), told to the receiver. */
    public void sendGuideInfo(zf.GuideInfo info) {
        if (nowGuiding && guideReceiver != null) guideReceiver.guideChanged(info, GuidanceState.KNDGuidanceState_Guiding);
    }

    public void setDGuideReceiver(uf.GuideListener receiver) {
        guideReceiver = receiver;
    }

    /** Starts the traffic probe upload for the guidance (kept in memory here). */
    public void setGpsUploader() {
        if (trafficUploader == null) trafficUploader = new yf.TrafficUploader();
    }

    public void setNavigationListener(uf.NavigationListener listener) {
        navigationListener = listener;
    }

    public uf.NavigationListener getNavigationListener() {
        return navigationListener;
    }

    /** Whether the driving view (not the full route) is shown. */
    public void isDriveView(boolean drive) {
        driveView = drive;
    }

    /** Whether the around view is shown. */
    public void isAroundView(boolean shown) {
        aroundView = shown;
    }

    /** Whether the driving result is shown. */
    public void drivingResultVisible(boolean shown) {
        drivingResultShown = shown;
    }

    /** Switches to the route the user picked. */
    public void changeRoute() {
        if (rgrpContainer != null) rgrpContainer.changeRoute();
    }

    /** Searches the route again. No engine here: it succeeds at once on the same route. */
    public void reRouteWithCompletion(CompletionListener completion) {
        if (completion != null) completion.Completion(null);
    }

    /** Searches the route again with another option. No engine here: the option is kept and it succeeds at once. */
    public void anotherRouteWithCompletion(NaviTypes.RouteOption option, CompletionListener completion) {
        rpOption = option;
        if (rgrpContainer != null) rgrpContainer.rpOption = option;
        if (completion != null) completion.Completion(null);
    }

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
