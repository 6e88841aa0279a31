// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

/** A point of interest of the base map that was tapped. */
public final class Poi {
    private final String poiId;
    private final String name;
    public Poi(String poiId, String name) { this.poiId = poiId; this.name = name; }
    public String getPoiId() { return poiId; }
    public String getName() { return name; }
    /** Whether the tap hit a base-map point of interest (an empty map tap carries no id). */
    public boolean isPoi() { return poiId != null && !poiId.isEmpty(); }
}
