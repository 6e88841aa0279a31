// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import java.util.Arrays;
import java.util.List;

public class PolygonStylesSet {
    private final List<PolygonStyles> stylesList;
    private PolygonStylesSet(List<PolygonStyles> stylesList) { this.stylesList = stylesList; }
    public static PolygonStylesSet from(PolygonStyles... styles) { return new PolygonStylesSet(Arrays.asList(styles)); }
    public List<PolygonStyles> getStylesList() { return stylesList; }
}
