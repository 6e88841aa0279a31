// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.route.data.info;

import android.os.Bundle;
import java.util.ArrayList;

/**
 * Summary of the guided route and its alternative: totals and the sections (gugan) of each, as
 * bundles.
 */
public class RouteInfo2 {
    public Object rgrpSecondary;
    public int totalTime_primary;
    public int totalTime_secondary;
    public int totalDist_primary;
    public int totalDist_secondary;
    public int totalCost_primary;
    public int totalCost_secondary;
    private int currentIdx;
    private final ArrayList<ArrayList<Bundle>> primary = new ArrayList<>();
    private final ArrayList<ArrayList<Bundle>> secondary = new ArrayList<>();

    public int getCurrentIdx() {
        return currentIdx;
    }

    public ArrayList<Bundle> guganInfosPrimary(int index) {
        return index < primary.size() ? primary.get(index) : new ArrayList<Bundle>();
    }

    public ArrayList<Bundle> guganInfosSecondary(int index) {
        return index < secondary.size() ? secondary.get(index) : new ArrayList<Bundle>();
    }
}
