// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.map.render;

import navi.sdk.core.map.around.KatechManager;
import java.util.ArrayList;

/** What one main-map frame shows: its type, the place category and the pins. */
public class MapData {
    public int mapType;
    public KatechManager.PoiCategoryCode categoryPoiCode = KatechManager.PoiCategoryCode.KNCategoryPoiCode_None;
    public ArrayList<?> aroundPinList;

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void clearMapData() {
        categoryPoiCode = KatechManager.PoiCategoryCode.KNCategoryPoiCode_None;
        aroundPinList = null;
    }

    public void setCategoryPoiCode(KatechManager.PoiCategoryCode code) {
        this.categoryPoiCode = code;
    }

    public void setAroundPinList(ArrayList<?> pins) {
        this.aroundPinList = pins;
    }
}
