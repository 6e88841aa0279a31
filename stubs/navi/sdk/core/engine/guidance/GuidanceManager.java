// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.guidance;

/** The running guidance: whether it is guiding now. */
public final class GuidanceManager {
    private static final GuidanceManager INSTANCE = new GuidanceManager();
    public boolean nowGuiding;

    private GuidanceManager() {
    }

    public static GuidanceManager getInstance() {
        return INSTANCE;
    }
}
