// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

import java.util.Arrays;
import java.util.List;

public class LabelStyles {
    private final List<LabelStyle> styles;
    private LabelStyles(List<LabelStyle> styles) { this.styles = styles; }
    public static LabelStyles from(LabelStyle... styles) { return new LabelStyles(Arrays.asList(styles)); }
    public static LabelStyles from(List<LabelStyle> styles) { return new LabelStyles(styles); }
    public List<LabelStyle> getStyles() { return styles; }
}
