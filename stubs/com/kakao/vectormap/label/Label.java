// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

import com.kakao.vectormap.LatLng;

/** A marker on the map: where it stands, its styles, rank and whether it shows. */
public class Label {
    private final LabelLayer layer;
    private final String labelId;
    private LatLng position;
    private LabelStyles styles;
    private long rank;
    private float rotation;
    private boolean visible;
    private boolean clickable = true;
    private Object tag;
    private final java.util.List<Label> shared = new java.util.ArrayList<>();
    private final java.util.List<com.kakao.vectormap.shape.Polygon> sharedPolygons = new java.util.ArrayList<>();

    Label(LabelLayer layer, LabelOptions options) {
        this.layer = layer;
        this.labelId = options.getLabelId();
        this.position = options.getPosition();
        this.styles = options.getStyles();
        this.rank = options.getRank();
        this.visible = options.isVisible();
        this.clickable = options.isClickable();
        this.tag = options.getTag();
    }

    public String getLabelId() { return labelId; }
    public String getLayerId() { return layer.getLayerId(); }
    public LatLng getPosition() { return position; }
    public LabelStyles getStyles() { return styles; }
    public long getRank() { return rank; }
    public float getRotation() { return rotation; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public boolean isShow() { return visible; }
    public void show() { visible = true; }
    public void hide() { visible = false; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void moveTo(LatLng position) {
        this.position = position;
        for (Label other : shared) other.position = position;
        for (com.kakao.vectormap.shape.Polygon polygon : sharedPolygons) polygon.setPosition(position);
    }
    public void moveTo(LatLng position, int duration) { moveTo(position); }
    public void changeRank(long rank) { this.rank = rank; }
    public void changeStyles(LabelStyles styles) { this.styles = styles; }
    public void setStyles(LabelStyles styles) { changeStyles(styles); }
    public void setStyles(LabelStyle... styles) { changeStyles(LabelStyles.from(styles)); }
    public void setStyles(android.graphics.Bitmap bitmap) { changeStyles(LabelStyles.from(LabelStyle.from(bitmap))); }
    private int invalidations;
    /** Asks for the label to be drawn again (the stand-in counts the requests). */
    public void invalidate(boolean withTransition) { invalidations++; }
    public void invalidate() { invalidate(false); }
    public void rotateTo(float angle) { this.rotation = angle; }
    public void rotateTo(float angle, int duration) { this.rotation = angle; }
    /** Links another label so that it follows this one's moves. */
    public void addShareTransform(Label other) { if (other != null && !shared.contains(other)) shared.add(other); }
    public void removeShareTransform(Label other) { shared.remove(other); }
    /** Links a shape so that it follows this label's moves. */
    public void addShareTransform(com.kakao.vectormap.shape.Polygon polygon) {
        if (polygon != null && !sharedPolygons.contains(polygon)) sharedPolygons.add(polygon);
    }
    public void remove() { layer.remove(this); }
}
