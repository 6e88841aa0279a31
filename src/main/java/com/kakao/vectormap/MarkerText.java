/*
 * Holds one styled line of marker text: the string, font size, text and stroke colors as Android
 * ARGB ints, and stroke thickness. The one-argument constructor fills in defaults of size 20,
 * opaque black text and no stroke. Setters return the same object for chaining, and both stroke
 * setters turn hasStroke on.
 */
package com.kakao.vectormap;

public final class MarkerText {
    /**
     * Defaults used by the one-argument constructor; 0xFF000000 is opaque black as an Android ARGB
     * color int.
     */
    final static int TEXT_FONT_SIZE = 20;
    final static int TEXT_STROKE_COLOR = 0;
    final static int TEXT_STROKE_THICKNESS = 0;
    final static int TEXT_COLOR = 0xFF000000;

    String text;
    int fontSize;
    int strokeColor;
    int strokeThickness;
    int textColor;
    /**
     * Starts false on construction and becomes true only through setStrokeColor or
     * setStrokeThickness.
     */
    boolean hasStroke;

    public MarkerText(String text) {
        this(text, TEXT_FONT_SIZE, TEXT_COLOR, TEXT_STROKE_COLOR, TEXT_STROKE_THICKNESS);
    }

    public MarkerText(String text, int fontSize, int textColor, int strokeColor, int strokeThickness) {
        this.text = text;
        this.fontSize = fontSize;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeThickness = strokeThickness;
        this.hasStroke = false;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeThickness() {
        return strokeThickness;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean hasStroke() {
        return hasStroke;
    }

    /**
     * Copies text, size, colors and thickness from another instance into this one, while hasStroke
     * keeps its current value.
     */
    void set(MarkerText markerText) {
        this.text = markerText.text;
        this.fontSize = markerText.fontSize;
        this.textColor = markerText.textColor;
        this.strokeColor = markerText.strokeColor;
        this.strokeThickness = markerText.strokeThickness;
    }

    public MarkerText setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    /**
     * Setting a stroke color while thickness is still the default 0 raises it to 1. For example,
     * new MarkerText("A").setStrokeColor(0xFFFFFFFF) ends with thickness 1. A thickness set
     * earlier is kept.
     */
    public MarkerText setStrokeColor(int strokeColor) {
        this.hasStroke = true;
        this.strokeColor = strokeColor;
        if (this.strokeThickness == 0) {
            this.strokeThickness = 1;
        }
        return this;
    }

    public MarkerText setStrokeThickness(int strokeThickness) {
        this.hasStroke = true;
        this.strokeThickness = strokeThickness;
        return this;
    }

    public MarkerText setText(String text) {
        this.text = text;
        return this;
    }

    public MarkerText setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

}
