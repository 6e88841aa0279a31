// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package rf;

/** State of the SDK kept across its screens: whether the guidance was in the background before. */
public final class NaviSdkState {
    private static final NaviSdkState INSTANCE = new NaviSdkState();
    private boolean preBGMode;

    private NaviSdkState() {
    }

    public static NaviSdkState getInstance() {
        return INSTANCE;
    }

    public boolean getPreBGMode() {
        return preBGMode;
    }

    public void setPreBGMode(boolean preBGMode) {
        this.preBGMode = preBGMode;
    }
}
