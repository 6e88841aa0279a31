// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package bg;

import android.graphics.Point;

/** One position fix of the SDK's GPS manager: its KATEC position. */
public class GpsData {
    public Point pos;

    public GpsData(Point pos) {
        this.pos = pos;
    }
}
