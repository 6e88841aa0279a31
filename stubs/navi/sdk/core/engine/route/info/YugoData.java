// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.route.info;

import android.graphics.Point;
import android.graphics.Rect;

/** A traffic incident on the route: its points, each with the screen box where it was drawn. */
public class YugoData {
    public static class YugoPoint extends Point {
        public Rect rect;
    }

    public YugoPoint[] point = new YugoPoint[0];

    /** What the incident is (title, description, times), as the incident card shows it. */
    public lib.navi.sdk.engine.model.traffic.YugoData info;
}
