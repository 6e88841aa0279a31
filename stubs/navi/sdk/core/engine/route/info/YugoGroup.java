// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.route.info;

import java.util.ArrayList;

/** Incidents of the route grouped by place. */
public class YugoGroup {
    public ArrayList<YugoData> itemList = new ArrayList<>();
}
