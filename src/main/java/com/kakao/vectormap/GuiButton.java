/*
 * Button element for the map GUI. It holds one child view plus an optional background image or
 * color, a pressed image or tint, and a disabled tint. equals compares these style fields after
 * the base comparison. toJson writes each one that is set as a named nested object, followed by
 * the child.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.IGuiJsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuiButton extends GuiViewGroup {

    private static final String type = "button";

    private GuiImage bgImage; // 배경 이미지 설정
    private GuiImage bgPressedImage; // 눌러졌을 때의 배경 이미지 설정
    private GuiColor bgColor; // 배경 색상 설정
    private GuiColor pressedTint; // 눌러졌을 때의 틴트 색 지정
    private GuiColor disabledTint;  // disable시의 color 지정

    public GuiButton() {
        super(type);
    }

    /**
     * Replaces rather than appends: the list is cleared before adding, so after this call it holds
     * only this child, which getChild and toJson rely on.
     */
    public void addChild(GuiView child) {
        if (this.children == null) {
            this.children = new ArrayList<GuiView>();
        }

        this.children.clear();
        this.children.add(child);
    }

    @Override
    protected boolean equals(GuiView dst) {
        if (!super.equals(dst)) {
            return false;
        }

        if (dst == null) {
            return false;
        }

        // Requires an exact class match, so a subclass of GuiButton is never equal to a plain
        // GuiButton.
        if (GuiButton.class != dst.getClass()) {
            return false;
        }

        GuiButton dstView = (GuiButton) dst;

        // Each style field is compared null-safely: two nulls match, one null and one set value do
        // not, and otherwise the field's own equals decides.
        if (bgImage == null ? dstView.bgImage != null : !bgImage.equals(dstView.bgImage)) {
            return false;
        }

        if (bgPressedImage == null ? dstView.bgPressedImage != null
                : !bgPressedImage.equals(dstView.bgPressedImage)) {
            return false;
        }

        if (bgColor == null ? dstView.bgColor != null : !bgColor.equals(dstView.bgColor)) {
            return false;
        }

        if (pressedTint == null ? dstView.pressedTint != null
                : !pressedTint.equals(dstView.pressedTint)) {
            return false;
        }

        if (disabledTint == null ? dstView.disabledTint != null
                : !disabledTint.equals(dstView.disabledTint)) {
            return false;
        }

        return true;
    }

    public GuiView getChild() {
        GuiView child = null;
        // Returns null when no child was ever added or the list doesn't hold exactly one view.
        if (this.children != null && this.children.size() == 1) {
            child = this.children.get(0);
        }
        return child;
    }

    /**
     * Background color and image exclude each other: setting one clears the other, so after these
     * setters toJson writes at most one of bgImage and bgColor.
     */
    public void setBackground(GuiColor bgColor) {
        if (this.bgImage != null)
            this.bgImage = null;

        this.bgColor = bgColor;
    }

    public void setBackground(GuiImage bgImage) {
        if (this.bgColor != null)
            this.bgColor = null;

        this.bgImage = bgImage;
    }

    public void setDisabledColor(GuiColor disabledTint) {
        this.disabledTint = disabledTint;
    }

    /**
     * Clears any pressed background image so only the tint is used for the pressed state.
     */
    public void setPressedBackground(GuiColor pressedTint) {
        if (this.bgPressedImage != null)
            this.bgPressedImage = null;

        this.pressedTint = pressedTint;
    }

    @Override
    public void toJson(IGuiJsonBuilder builder) throws IOException {
        super.toJson(builder);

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

        if (this.bgPressedImage != null) {
            builder.addName("bgPressedImage");
            builder.beginObject();
            this.bgPressedImage.toJson(builder);
            builder.endObject();
        }

        if (this.pressedTint != null) {
            builder.addName("pressedTint");
            builder.beginObject();
            this.pressedTint.toJson(builder);
            builder.endObject();
        }

        if (this.disabledTint != null) {
            builder.addName("disabledTint");
            builder.beginObject();
            this.disabledTint.toJson(builder);
            builder.endObject();
        }


        // The child is written from the first list element under the name child.
        if (this.children != null) {
            builder.addName("child");
            builder.beginObject();
            this.children.get(0).toJson(builder);
            builder.endObject();
        }
    }
}
