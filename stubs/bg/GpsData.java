// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package bg;

import android.graphics.Point;

/** One position fix of the SDK's GPS manager: its KATEC position. */
public class GpsData {
    public Point pos;
    /** Heading in degrees. */
    public int angle;
    /** Whether the fix is valid. */
    public boolean valid = true;
    /** Speed in km/h. */
    public int speed;

    public GpsData(Point pos) {
        this.pos = pos;
    }
}
