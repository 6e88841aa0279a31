// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.b.b;

/** Turn-by-turn images of the guidance, and one guided route's line, links and nearby places. */
public final class RgImageUtils {
    /** A link of the route: its first and last point in the route line. */
    public static class Link {
        public int startIdx;
        public int endIdx;
    }

    public android.graphics.Point[] routePoly = new android.graphics.Point[0];
    public Link[] links = new Link[0];
    /** Metres from the start at each point of the route line. */
    public int[] routeDist = new int[0];
    public int totalDist;
    public int mLinkAroundInfoCnt;
    public i.f.a.b.b.j.LinkAroundInfo[] mLinkAroundInfo = new i.f.a.b.b.j.LinkAroundInfo[0];

    public RgImageUtils() {
    }

    /** The result of a route search: the route found. */
    public static class RgrpResult {
        public RgImageUtils rgrp;

        public RgrpResult(RgImageUtils rgrp) {
            this.rgrp = rgrp;
        }
    }

    /** Index of the turn image of a guidance type (the type code itself here). */
    public static int GetRgImgIdxWithRgType(int rgType) {
        return rgType;
    }
}
