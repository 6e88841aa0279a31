// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.util;

/** A box of map positions. */
public class MapBounds {
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;
}
