// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.util;

/** A camera (or hump, U-turn) on the route: its position. */
public class CameraInfo {
    public int x;
    public int y;
}
