// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.api.model;

import android.graphics.PointF;

/** A safety spot drawn on the map: its icon name, position and distance from the start. */
public class SafetyPoint {
    public String mName;
    public PointF mPos;
    public int mDistFromS;
}
