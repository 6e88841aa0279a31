// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.guidance;

/** A safety spot on the route: its code (hump, camera...) and its position. */
public class SafetyInfo {
    /** A position on the route and its index along it. */
    public static class Pos {
        public int x;
        public int y;
        public int idx;
    }

    private final int code;
    private final Pos pos;

    public SafetyInfo(int code, Pos pos) {
        this.code = code;
        this.pos = pos;
    }

    public int getCode() {
        return code;
    }

    public Pos getPos() {
        return pos;
    }
}
