// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package kg;

/** A safety item on the route (camera, speed limit, ...), by its code. */
public class PinScene {
    protected int code;

    public int getCode() {
        return code;
    }
}
