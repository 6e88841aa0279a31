/*
 * Container element that lays out child views in a row or a column, with an optional split line
 * and a background color or image. The orientation is stored as the view's type string, and
 * getOrientation parses that string back through Orientation.getEnum. toJson writes the split-line
 * and background settings after the base view fields.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.IGuiJsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuiLayout extends GuiViewGroup {
    public enum Orientation {
        HORIZONTAL("horizontalLayout"),
        VERTICAL("verticalLayout");

        private final String value;

        Orientation(String value) {
            this.value = value;
        }

        /**
         * Reverse of getValue: the two type strings map back to their constants, and any other
         * string throws IllegalArgumentException. A null value throws NullPointerException on the
         * equals call.
         */
        public static Orientation getEnum(String value) {
            if (value.equals(HORIZONTAL.getValue())) {
                return HORIZONTAL;
            } else if (value.equals(VERTICAL.getValue())) {
                return VERTICAL;
            }

            throw new IllegalArgumentException("No Enum specified for this value.");
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return getValue();
        }
    }

    private boolean showSplitLine;
    private GuiColor splitLineColor;//구분선 색 설정

    private GuiImage bgImage;
    private GuiColor bgColor;

   /*
   horizontalLayout :  좌 -> 우로 자식을 가로로 배치한다.
   verticalLayout :  위 -> 아래로 자식을 세로로 배치한다.
   */

    public GuiLayout() {
        super(Orientation.HORIZONTAL.getValue());
    }

    public GuiLayout(Orientation orientation) {
        super(orientation.getValue());

        this.type = orientation.getValue();
    }

    /**
     * Appends to the existing children, creating the list on first use; unlike GuiButton.addChild,
     * nothing is replaced.
     */
    public void addChildren(GuiView... children) {
        if (this.children == null) {
            this.children = new ArrayList<GuiView>();
        }
        Collections.addAll(this.children, children);
    }

    public GuiColor getBackgroundColor() {
        return bgColor;
    }

    public GuiImage getBackgroundImage() {
        return bgImage;
    }

    public Orientation getOrientation() {
        // Throws IllegalArgumentException if type holds any string other than the two orientation
        // values.
        return Orientation.getEnum(this.type);
    }

    public GuiColor getSplitLineColor() {
        return splitLineColor;
    }

    public boolean isShowSplitLine() {
        return showSplitLine;
    }

    public void removeChild(GuiView view) {
        // Both removal methods do nothing while no child list exists.
        if (this.children != null)
            this.children.remove(view);
    }

    public void removeChildren() {
        if (this.children != null)
            this.children.clear();
    }

    /**
     * Background color and image exclude each other: setting one clears the other.
     */
    public void setBackground(GuiColor bgColor) {
        if (bgImage != null)
            bgImage = null;

        this.bgColor = bgColor;
    }

    public void setBackground(GuiImage bgImage) {
        if (bgColor != null)
            bgColor = null;

        this.bgImage = bgImage;
    }

    public void setOrientation(Orientation orientation) {
        this.type = orientation.getValue();
    }

    public void setSplitLineColor(GuiColor color) {
        this.splitLineColor = color;
    }

    public void showSplitLine(boolean show) {
        this.showSplitLine = show;
    }

    @Override
    public void toJson(IGuiJsonBuilder builder) throws IOException {
        super.toJson(builder);

        // showSplitLine is always written, false by default, while the color and background
        // objects are written only when set.
        builder.addValue("showSplitLine", this.showSplitLine);

        if (this.splitLineColor != null) {
            builder.addName("splitLineColor");
            builder.beginObject();
            this.splitLineColor.toJson(builder);
            builder.endObject();
        }

        if (this.bgImage != null) {
            builder.addName("bgImage");
            builder.beginObject();
            this.bgImage.toJson(builder);
            builder.endObject();
        }

        if (this.bgColor != null) {
            builder.addName("bgColor");
            builder.beginObject();
            this.bgColor.toJson(builder);
            builder.endObject();
        }
    }
}
