// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package uf;

/** Told by the route info screen when its analytics session starts/ends and which screen is shown next. */
public interface RouteInfoDelegate {
    void reqKinsight(boolean start);

    void reqKinsightTagScreen(String screen);

    void reqKinsightSetNextScreen(String screen);

    /** Where a link of the SDK was opened from. */
    enum LaunchSource {
        CHECKIN_AD
    }
}
