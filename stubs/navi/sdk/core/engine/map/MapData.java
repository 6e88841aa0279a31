// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.map;

import navi.sdk.core.api.model.YugoPoi;
import navi.sdk.core.engine.map.route.line.RouteLine;
import navi.sdk.core.engine.poi.category.PoiCategoryCode;
import i.f.a.a.b.PoiItem;
import java.util.ArrayList;

/** What one map frame shows: its type (0 drive, 1 select), the routes, the place category and the incidents. */
public class MapData {
    public int mapType;
    public ArrayList<RouteLine> routes;
    public PoiCategoryCode categoryPoiCode = PoiCategoryCode.KNCategoryPoiCode_None;
    public ArrayList<YugoPoi> yugoList;
    public ArrayList<PoiItem> aroundDataList;

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void clearMapData() {
        routes = null;
        yugoList = null;
        aroundDataList = null;
        categoryPoiCode = PoiCategoryCode.KNCategoryPoiCode_None;
    }

    public void setRoute(ArrayList<RouteLine> routes) {
        this.routes = routes;
    }

    public void setCategoryPoiCode(PoiCategoryCode code) {
        this.categoryPoiCode = code;
    }

    public void setAroundDataList(ArrayList<PoiItem> list) {
        this.aroundDataList = list;
    }

    public void setYugoList(ArrayList<YugoPoi> yugoList) {
        this.yugoList = yugoList;
    }
}
