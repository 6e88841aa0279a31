// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.api.model;

import navi.sdk.core.engine.route.info.YugoData;
import java.util.ArrayList;

/** A traffic incident shown on the map: its points (KATEC), each with the screen box where it was drawn. */
public class YugoPoi {
    public ArrayList<YugoData.YugoPoint> yugo_point = new ArrayList<>();

    /** The incident's id on the traffic server. */
    public String yugo_id;
}
