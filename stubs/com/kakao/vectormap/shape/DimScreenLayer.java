// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

/** A dimmed cover over the map with polygons cut out of it. */
public class DimScreenLayer extends ShapeLayer {
    private DimScreenCover cover = DimScreenCover.Map;

    DimScreenLayer() { super("dim_screen"); setVisible(false); }

    public void setDimScreenCover(DimScreenCover cover) { this.cover = cover; }
    public DimScreenCover getDimScreenCover() { return cover; }

    /** Called once the polygons of one addMapPointPolygons call are on the layer. */
    public interface OnPolygonCreateCallback { void onPolygonCreated(DimScreenLayer layer, Polygon[] polygons); }

    private int color;

    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }

    public void addMapPointPolygons(PolygonOptions[] options, OnPolygonCreateCallback callback) {
        Polygon[] created = new Polygon[options.length];
        for (int i = 0; i < options.length; i++) created[i] = addPolygon(options[i]);
        if (callback != null) callback.onPolygonCreated(this, created);
    }
}
