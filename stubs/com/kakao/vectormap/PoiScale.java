// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

/** Size of the map's own POI icons and names. */
public enum PoiScale { SMALL, REGULAR, LARGE, XLARGE }
