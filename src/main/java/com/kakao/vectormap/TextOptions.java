package com.kakao.vectormap;

/**
 * Plain option holder. Values are stored without range checks, and setters return this.
 */
public final class TextOptions {
	public int textSize;
	public int textColor;
	public int strokeWidth;
	public int strokeColor;

	/** Methods */
	public TextOptions() {
		textSize = 20;
		// ARGB, so 0xFF000000 is opaque black.
		textColor = 0xFF000000;
		strokeWidth = 0;
		// 0 in ARGB is fully transparent, so a nonzero width with the default color gives a
		// transparent stroke.
		strokeColor = 0;
	}

	public static TextOptions create() {
		return new TextOptions();
	}

	/**
	 * Sets stroke color. default value is 0.
	 * 
	 * @param strokeColor
	 *            stroke color in argb32 format.
	 * @return TextOptions this object
	 */
	public TextOptions setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	/**
	 * Sets text stroke width. 0 disables stroke drawing and is default value.
	 * 
	 * @param strokeWidth
	 *            width in pixel.
	 * @return TextOptions this object
	 */
	public TextOptions setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	/**
	 * Sets text color. default color is BLACK.
	 * 
	 * @param textColor
	 *            text color in argb32 format.
	 * @return TextOptions this object
	 */
	public TextOptions setTextColor(int textColor) {
		this.textColor = textColor;
		return this;
	}

	/**
	 * Sets text size in dip. 20 is default size.
	 * 
	 * @param textSize
	 *            size in dip unit.
	 * @return TextOptions this object
	 */
	public TextOptions setTextSize(int textSize) {
		this.textSize = textSize;
		return this;
	}
}
