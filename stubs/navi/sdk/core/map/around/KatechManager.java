// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.map.around;

import android.graphics.Point;

/**
 * The base position of the main map (KATEC) and the range of places around it that are shown
 * (within 20 km of the base; any place while no base is set).
 */
public final class KatechManager {
    /** Categories of places on the main map. */
    public enum PoiCategoryCode {
        KNCategoryPoiCode_None,
        KNCategoryPoiCode_OilSt,
        KNCategoryPoiCode_GasSt,
        KNCategoryPoiCode_PowSt,
        KNCategoryPoiCode_ChargeSt
    }

    private static final KatechManager INSTANCE = new KatechManager();
    private static final double RANGE = 20000;
    private Point basePos;

    private KatechManager() {
    }

    public static KatechManager getInstance() {
        return INSTANCE;
    }

    public void setBaseKatecPos(Point pos) {
        this.basePos = pos == null ? null : new Point(pos);
    }

    public Point getBaseKatecPos() {
        return basePos == null ? new Point() : new Point(basePos);
    }

    public void clearRange() {
        basePos = null;
    }

    public boolean isInRange(Point pos) {
        return basePos == null || pos == null || Math.hypot(pos.x - basePos.x, pos.y - basePos.y) <= RANGE;
    }
}
