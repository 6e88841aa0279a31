/*
 * Text element for the map GUI holding a string, a font size and a font color. equals compares all
 * three after the base check, and toJson writes them after the base view fields.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.IGuiJsonBuilder;

import java.io.IOException;

public class GuiText extends GuiView {

    private static final String type = "text";

    private int fontSize;
    /**
     * Starts as an empty string, so toJson writes textValue even when no text was set;
     * setTextValue can still store null.
     */
    private String textValue = "";
    private GuiColor fontColor; // 텍스트 색 설정

    public GuiText() {
        super(type);
    }

    public GuiText(String text) {
        super(type);
        this.textValue = text;
    }

    @Override
    protected boolean equals(GuiView dst) {
        if (!super.equals(dst)) {
            return false;
        }

        if (dst == null) {
            return false;
        }

        if (GuiText.class != dst.getClass()) {
            return false;
        }

        GuiText dstView = (GuiText) dst;

        if (fontSize != dstView.fontSize) {
            return false;
        }

        // Null-safe comparisons: two nulls match, and a null and a set value do not.
        if (textValue == null ? dstView.textValue != null : !textValue.equals(dstView.textValue)) {
            return false;
        }

        if (fontColor == null ? dstView.fontColor != null : !fontColor.equals(dstView.fontColor)) {
            return false;
        }

        return true;
    }

    public void setFontColor(GuiColor color) {
        this.fontColor = color;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setTextValue(String text) {
        this.textValue = text;
    }

    @Override
    public void toJson(IGuiJsonBuilder builder) throws IOException {
        super.toJson(builder);

        builder.addValue("textValue", this.textValue);

        // A font size of 0, the default, or a negative value is left out.
        if (this.fontSize > 0)
            builder.addValue("fontSize", this.fontSize);

        if (this.fontColor != null) {
            builder.addName("fontColor");
            builder.beginObject();
            this.fontColor.toJson(builder);
            builder.endObject();
        }
    }
}
