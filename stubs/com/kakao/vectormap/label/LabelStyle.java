// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

import android.graphics.Bitmap;

/** How a label draws: its icon (a drawable or bitmap), anchor and transitions. */
public class LabelStyle {
    private final int resourceId;
    private Bitmap bitmap;
    private boolean applyDpScale = true;
    private int zoomLevel;
    /** The icon part of the style; its bitmap can be released once the style is replaced. */
    public final IconStyle iconStyle = new IconStyle();
    private float anchorX = 0.5f, anchorY = 1f;
    private LabelTransition iconTransition, textTransition;
    private int textSize, textColor, strokeThickness, strokeColor;

    private LabelStyle(int resourceId, Bitmap bitmap) { this.resourceId = resourceId; this.bitmap = bitmap; }

    public static LabelStyle from(int resourceId) { return new LabelStyle(resourceId, null); }
    public static LabelStyle from(Bitmap bitmap) { return new LabelStyle(0, bitmap); }

    public LabelStyle setAnchorPoint(float x, float y) { anchorX = x; anchorY = y; return this; }
    public LabelStyle setAnchorPoint(android.graphics.PointF point) { return setAnchorPoint(point.x, point.y); }
    public LabelStyle setApplyDpScale(boolean applyDpScale) { this.applyDpScale = applyDpScale; return this; }
    public LabelStyle setZoomLevel(int zoomLevel) { this.zoomLevel = zoomLevel; return this; }
    public LabelStyle setIconTransition(LabelTransition transition) { iconTransition = transition; return this; }
    public LabelStyle setTextTransition(LabelTransition transition) { textTransition = transition; return this; }

    public LabelStyle setTextStyles(int fontSize, int fontColor, int strokeThickness, int strokeColor) {
        this.textSize = fontSize; this.textColor = fontColor; this.strokeThickness = strokeThickness; this.strokeColor = strokeColor; return this;
    }

    public int getResourceId() { return resourceId; }
    public Bitmap getBitmap() { return bitmap; }
    public LabelTransition getIconTransition() { return iconTransition; }
    public int getZoomLevel() { return zoomLevel; }

    public final class IconStyle {
        public Bitmap getBitmap() { return bitmap; }
        public void setBitmap(Bitmap value) { bitmap = value; }
    }
}
