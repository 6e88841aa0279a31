package com.kakao.vectormap;

/**
 * POI Icon 표시 옵션
 */
public final class PoiIconStrategy {

    /**
     * 화면 표시 애니메이션 설정 옵션
     */
    public PoiAnimator poiAnimator;

    /**
     * 기본 Icon 관련 애니메이션
     */
    public PoiAnimation poiAnimation;

    /**
     * Icon x 방향 여백
     */
    public float paddingX;

    /**
     * Icon y 방향 여백
     */
    public float paddingY;

    /**
     * 해당 레벨에서 Icon이 출력될 최소 줌 레벨
     */
    public int showMinLevel;

    /**
     * 해당 레벨에서 Icon이 출력될 최대 줌 레벨
     */
    public int showMaxLevel;

    /**
     * Package-private; callers use create().
     */
    PoiIconStrategy(PoiAnimation animation, PoiAnimator poiAnimator, float paddingX, float paddingY, int showMinLevel, int showMaxLevel) {
        this.poiAnimator = poiAnimator;
        this.poiAnimation = animation;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        this.showMinLevel = showMinLevel;
        this.showMaxLevel = showMaxLevel;
    }

    /**
     * Poi Icon 화면 표시 전략를 생성한다.
     */
    public static PoiIconStrategy create() {
        // Defaults are the Pop animation, a fresh animator, padding 1.0 in both directions, and
        // levels 0 to 14.
        return new PoiIconStrategy(PoiAnimation.Pop, PoiAnimator.create(), 1.0f, 1.0f, 0, 14);
    }


    /**
     * Icon 이미지에 대한 Padding 값 설정
     */
    public PoiIconStrategy setPadding(float paddingX, float paddingY) {
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        return this;
    }

    /**
     * 기본 Icon 표시 Animation 설정 옵션
     */
    public PoiIconStrategy setPoiAnimation(PoiAnimation poiAnimation) {
        this.poiAnimation = poiAnimation;
        return this;
    }

    /**
     * Icon 화면 표시 Animator 옵션 설정
     */
    public PoiIconStrategy setPoiAnimator(PoiAnimator animator) {
        this.poiAnimator = animator;
        return this;
    }

    /**
     * 해당 레벨에서 Icon이 출력될 최소/최대 줌 레벨
     */
    public PoiIconStrategy setShowLevel(int minLevel, int maxLevel) {
        // Both values are stored as given, with no check that min does not exceed max.
        this.showMinLevel = minLevel;
        this.showMaxLevel = maxLevel;
        return this;
    }

    @Override
    public String toString() {
        // The animator is not included. A null poiAnimation throws NullPointerException.
        return "PoiIconStrategy{" + "PoiAnimation2=" + this.poiAnimation.toString() + ", paddingX=" + this.paddingX + ", paddingY=" + this.paddingY + ", showMinLevel=" + this.showMinLevel + ", showMaxLevel=" + this.showMaxLevel + "}";
    }
}
