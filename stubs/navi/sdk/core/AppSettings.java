// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core;

import android.graphics.Point;

/** App-wide guidance settings: a start point chosen by the user (null: the route's own start). */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    public Point mStartPoint;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }
}
