/*
 * Base for the views that make up an information window's content, holding the settings every view
 * shares: a type string, an optional id, a caller tag, four margins and horizontal and vertical
 * alignment. Subclasses pass their type to a constructor and extend equals and toJson. toJson
 * writes these fields into an IGuiJsonBuilder. getId fills in an id on first use when none was
 * given, so serializing a view also fixes its id.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.IGuiJsonBuilder;
import com.kakao.vectormap.internal.VectorUtils;

import java.io.IOException;

/**
 * Base class of the views that make up the content of an information window.
 */
public abstract class GuiView {
    /**
     * Each constant carries the lowercase string that toJson writes under "halign".
     */
    public enum HorizontalAlign {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right");

        private final String value;

        private HorizontalAlign(String value) {
            this.value = value;
        }

        /**
         * Matching is exact and case-sensitive: "center" gives CENTER, but "Center" or any unknown
         * text throws IllegalArgumentException. A null value throws NullPointerException at
         * value.equals.
         */
        public static HorizontalAlign getEnum(String value) {
            if (value.equals(LEFT.getValue())) {
                return LEFT;
            } else if (value.equals(CENTER.getValue())) {
                return CENTER;
            } else if (value.equals(RIGHT.getValue())) {
                return RIGHT;
            }
            throw new IllegalArgumentException("No Enum specified for this value");
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return getValue();
        }
    }

    /**
     * Each constant carries the lowercase string that toJson writes under "valign".
     */
    public enum VerticalAlign {
        TOP("top"),
        MIDDLE("middle"),
        BOTTOM("bottom");

        private final String value;

        private VerticalAlign(String value) {
            this.value = value;
        }

        /**
         * Same exact, case-sensitive matching as HorizontalAlign.getEnum; any unknown string
         * throws IllegalArgumentException.
         */
        public static VerticalAlign getEnum(String value) {
            if (value.equals(TOP.getValue())) {
                return TOP;
            } else if (value.equals(MIDDLE.getValue())) {
                return MIDDLE;
            } else if (value.equals(BOTTOM.getValue())) {
                return BOTTOM;
            }
            throw new IllegalArgumentException("No Enum specified for this value");
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return getValue();
        }
    }

    private HorizontalAlign horizontalAlign; // 수평 배열

    /**
     * Held only for the caller; neither equals nor toJson reads it.
     */
    private Object tag;

    private int marginBottom; // 하단 여백

    private int marginLeft; // 좌측 여백

    private int marginRight; // 우측 여백

    private int marginTop; // 상단 여백

    private VerticalAlign verticalAlign; // 수직 배열

    /**
     * May stay null or empty until getId assigns a value.
     */
    protected String id;

    protected String type;

    /**
     * The defaults set here (zero margins, TOP, LEFT) are the values toJson leaves out, so an
     * unchanged view writes only type and id.
     */
    public GuiView(String type) {
        this.marginLeft = this.marginTop = this.marginRight = this.marginBottom = 0;
        this.verticalAlign = VerticalAlign.TOP;
        this.horizontalAlign = HorizontalAlign.LEFT;

        this.type = type;
    }

    public GuiView(String type, String id) {
        this.marginLeft = this.marginTop = this.marginRight = this.marginBottom = 0;
        this.verticalAlign = VerticalAlign.TOP;
        this.horizontalAlign = HorizontalAlign.LEFT;

        this.type = type;
        this.id = id;
    }

    /**
     * Compares type, the four margins and both alignments, and requires the same runtime class; id
     * and tag are ignored, so two views with different ids can still be equal.
     */
    protected boolean equals(GuiView other) {
        if (other == null) {
            return false;
        }
        if (this.getClass() != other.getClass()) {
            return false;
        }

        return this.type.equals(other.type) && this.marginLeft == other.marginLeft && this.marginTop == other.marginTop
                && this.marginRight == other.marginRight && this.marginBottom == other.marginBottom
                && this.horizontalAlign == other.horizontalAlign && this.verticalAlign == other.verticalAlign;
    }

    public HorizontalAlign getHorizontalAlign() {
        return horizontalAlign;
    }

    /**
     * When VectorUtils.isEmpty reports the id as empty, stores the hash code as a string. Later
     * calls return that stored value, so the id stays fixed after the first call.
     */
    public String getId() {
        if (VectorUtils.isEmpty(id)) {
            id = String.valueOf(this.hashCode());
        }
        return id;
    }

    public Object getTag() {
        return tag;
    }

    public VerticalAlign getVerticalAlign() {
        return verticalAlign;
    }

    public void setHorizontalAlign(HorizontalAlign align) {
        this.horizontalAlign = align;
    }

    /**
     * Values are stored as given with no range check; a negative margin is nonzero and so is still
     * written by toJson.
     */
    public void setMargin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setVerticalAlign(VerticalAlign align) {
        this.verticalAlign = align;
    }

    /**
     * Adds name/value pairs to whatever object the builder currently has open; the caller opens
     * and closes it, as GuiViewGroup does for each child. Defaults are skipped. For example,
     * setMargin(4, 0, 0, 2) with CENTER alignment writes type, id, marginLeft 4, marginBottom 2
     * and halign "center".
     */
    public void toJson(IGuiJsonBuilder jsonBuilder) throws IOException
    {
        if (jsonBuilder == null) {
            throw new RuntimeException("GuiJsonBuilder is invalid.");
        }

        jsonBuilder.addValue("type", type);
        jsonBuilder.addValue("id", getId());

        if (marginLeft != 0) {
            jsonBuilder.addValue("marginLeft", marginLeft);
        }
        if (marginTop != 0) {
            jsonBuilder.addValue("marginTop", marginTop);
        }
        if (marginRight != 0) {
            jsonBuilder.addValue("marginRight", marginRight);
        }
        if (marginBottom != 0) {
            jsonBuilder.addValue("marginBottom", marginBottom);
        }
        if (horizontalAlign != HorizontalAlign.LEFT) {
            jsonBuilder.addValue("halign", horizontalAlign.getValue());
        }
        if (verticalAlign != VerticalAlign.TOP) {
            jsonBuilder.addValue("valign", verticalAlign.getValue());
        }
    }
}
