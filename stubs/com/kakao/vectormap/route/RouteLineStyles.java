// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.route;

import java.util.Arrays;
import java.util.List;

public class RouteLineStyles {
    private final List<RouteLineStyle> styles;
    private RouteLineStyles(List<RouteLineStyle> styles) { this.styles = styles; }
    public static RouteLineStyles from(RouteLineStyle... styles) { return new RouteLineStyles(Arrays.asList(styles)); }
    public List<RouteLineStyle> getStyles() { return styles; }
}
