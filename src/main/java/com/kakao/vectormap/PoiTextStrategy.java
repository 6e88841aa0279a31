/*
 * Text settings for a POI: animation and animator, padding, zoom range, maximum width, visibility
 * and layouts. create supplies the defaults: Pop animation, a new animator, padding 1 on each
 * axis, levels 0 to 14, width 512 and visible text. layouts stays null until setTextLayout is
 * called. Setters return this for chaining.
 */
package com.kakao.vectormap;

public final class PoiTextStrategy {
	public PoiAnimator poiAnimator;
	public PoiAnimation poiAnimation;

	public float paddingX;
	public float paddingY;

	public int showMinLevel;
	public int showMaxLevel;

	public int maxWidth;

	public boolean visible;

	public PoiTextLayout[] layouts;

	PoiTextStrategy(PoiAnimation poiAnimation, PoiAnimator poiAnimator,
			float paddingX, float paddingY, int showMinLevel, int showMaxLevel,
			int maxWidth, boolean visible) {
		this.poiAnimator = poiAnimator;
		this.poiAnimation = poiAnimation;
		this.paddingX = paddingX;
		this.paddingY = paddingY;
		this.showMinLevel = showMinLevel;
		this.showMaxLevel = showMaxLevel;
		this.maxWidth = maxWidth;
		this.visible = visible;
	}

	public static PoiTextStrategy create() {
		return new PoiTextStrategy(PoiAnimation.Pop, PoiAnimator.create(), 1.f,
				1.f, 0, 14, 512, true);
	}

	public PoiTextStrategy setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
		return this;
	}

	public PoiTextStrategy setPadding(float paddingX, float paddingY) {
		this.paddingX = paddingX;
		this.paddingY = paddingY;
		return this;
	}

	public PoiTextStrategy setPoiAnimation(PoiAnimation poiAnimation) {
		this.poiAnimation = poiAnimation;
		return this;
	}

	public PoiTextStrategy setPoiAnimator(PoiAnimator animator) {
		poiAnimator = animator;
		return this;
	}

	public PoiTextStrategy setShowLevel(int minZoomLevel, int maxZoomLevel) {
		this.showMinLevel = minZoomLevel;
		this.showMaxLevel = maxZoomLevel;
		return this;
	}

	/**
	 * Keeps the array itself, so a caller who passes an existing array shares it with this object.
	 */
	public PoiTextStrategy setTextLayout(PoiTextLayout... layouts) {
		this.layouts = layouts;
		return this;
	}

	public PoiTextStrategy setVisible(boolean value) {
		this.visible = value;
		return this;
	}

	/**
	 * Leaves out animator and layouts, and throws NullPointerException when poiAnimation is null.
	 */
	@Override
	public String toString() {
		return "PoiTextStrategy{" + "PoiAnimation2=" + this.poiAnimation.toString()
				+ ", paddingX=" + this.paddingX + ", paddingY=" + this.paddingY
				+ ", showMinLevel=" + this.showMinLevel + ", showMaxLevel="
				+ this.showMaxLevel + ", maxWidth=" + this.maxWidth
				+ ", visible=" + this.visible + '}';
	}
}
