// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package navi.sdk.core.engine.poi.category;

/** Categories of places shown around the route. */
public enum PoiCategoryCode {
    KNCategoryPoiCode_None,
    KNCategoryPoiCode_Tag,
    KNCategoryPoiCode_GasSt,
    KNCategoryPoiCode_OilSt,
    KNCategoryPoiCode_PowSt,
    KNCategoryPoiCode_ChargeSt,
    KNCategoryPoiCode_Parking,
    KNCategoryPoiCode_Food,
    KNCategoryPoiCode_Convenience,
    KNCategoryPoiCode_Travel
}
