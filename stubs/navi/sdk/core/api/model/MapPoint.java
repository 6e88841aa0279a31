// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.api.model;

/** A map position (KATEC). */
public class MapPoint {
    public int x;
    public int y;

    public MapPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
