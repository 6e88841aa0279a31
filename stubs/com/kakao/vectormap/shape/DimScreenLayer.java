// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

/** A dimmed cover over the map with polygons cut out of it. */
public class DimScreenLayer extends ShapeLayer {
    private DimScreenCover cover = DimScreenCover.Map;

    DimScreenLayer() { super("dim_screen"); setVisible(false); }

    public void setDimScreenCover(DimScreenCover cover) { this.cover = cover; }
    public DimScreenCover getDimScreenCover() { return cover; }
}
