// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import java.util.Arrays;
import java.util.List;

public class PolylineStylesSet {
    private final List<PolylineStyles> stylesList;
    private PolylineStylesSet(List<PolylineStyles> stylesList) { this.stylesList = stylesList; }
    public static PolylineStylesSet from(PolylineStyles... styles) { return new PolylineStylesSet(Arrays.asList(styles)); }
    public List<PolylineStyles> getStylesList() { return stylesList; }
}
