// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.label;

import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.utils.MapUtils;

public class LabelOptions {
    private final String labelId;
    private final LatLng position;
    private LabelStyles styles = LabelStyles.from();
    private long rank;
    private boolean visible = true;
    private boolean clickable;
    private Object tag;
    /**
     * This stub keeps transform and texts but never reads them, so a Label built from these
     * options has no text or transform; the SDK draws both.
     */
    private TransformMethod transform;
    private LabelTextBuilder texts;

    private LabelOptions(String labelId, LatLng position) { this.labelId = labelId; this.position = position; }

    public static LabelOptions from(LatLng position) { return new LabelOptions("label_" + MapUtils.getUniqueId(), position); }
    public static LabelOptions from(String labelId, LatLng position) { return new LabelOptions(labelId, position); }

    public LabelOptions setStyles(LabelStyles styles) { this.styles = styles; return this; }
    public LabelOptions setStyles(LabelStyle... styles) { this.styles = LabelStyles.from(styles); return this; }
    public LabelOptions setStyles(android.graphics.Bitmap bitmap) { return setStyles(LabelStyle.from(bitmap)); }
    public LabelOptions setRank(long rank) { this.rank = rank; return this; }
    public LabelOptions setVisible(boolean visible) { this.visible = visible; return this; }
    public LabelOptions setClickable(boolean clickable) { this.clickable = clickable; return this; }
    public LabelOptions setTexts(LabelTextBuilder texts) { this.texts = texts; return this; }
    public LabelOptions setTexts(String... texts) { return setTexts(new LabelTextBuilder().setTexts(texts)); }
    public LabelOptions setTag(Object tag) { this.tag = tag; return this; }
    public LabelOptions setTransform(TransformMethod transform) { this.transform = transform; return this; }

    public String getLabelId() { return labelId; }
    public LatLng getPosition() { return position; }
    public LabelStyles getStyles() { return styles; }
    public long getRank() { return rank; }
    public boolean isVisible() { return visible; }
    public boolean isClickable() { return clickable; }
    public Object getTag() { return tag; }
}
