// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package kg;

import uf.GuideListener;
import uf.NavigationListener;

/**
 * The safe-driving guidance (no route: speed cameras and the like around the position). No engine
 * here: it keeps whether it runs, its receiver and the host's listener, and tells no updates.
 */
public final class SafetyGuideManager {
    private static final SafetyGuideManager INSTANCE = new SafetyGuideManager();

    /** State of the safety guidance. */
    public enum State {
        KNSGuidanceState_None,
        KNSGuidanceState_Guiding,
        KNSGuidanceState_End
    }

    /** Why the safety guidance was started. */
    public enum GuidanceOrigin {
        KNSGuidanceOrigin_CurrentPos,
        KNSGuidanceOrigin_DG_End,
        KNSGuidanceOrigin_DG_Cancel
    }

    private GuideListener receiver;
    private NavigationListener navigationListener;
    private GuidanceOrigin origin;
    public boolean nowGuiding;

    private SafetyGuideManager() {
    }

    public static SafetyGuideManager getInstance() {
        return INSTANCE;
    }

    public void startGuideWithReceiver(GuideListener receiver, GuidanceOrigin origin) {
        this.receiver = receiver;
        this.origin = origin;
        this.nowGuiding = true;
    }

    public void stopGuide() {
        nowGuiding = false;
        receiver = null;
    }

    /** Ends the safety guidance for good (the screen closes). */
    public void sendGuideFinish() {
        stopGuide();
    }

    public void setNavigationListener(NavigationListener listener) {
        this.navigationListener = listener;
    }

    public NavigationListener getNavigationListener() {
        return navigationListener;
    }

    public GuidanceOrigin getOrigin() {
        return origin;
    }
}
