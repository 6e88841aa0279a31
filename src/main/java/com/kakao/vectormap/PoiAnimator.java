package com.kakao.vectormap;

/**
 * Animation durations for showing and removing icon and text. Each starts at -1 until set, and
 * setters return this.
 */
public final class PoiAnimator {


    /**
     * Icon 보여질때 Animation 시간
     */
    public int iconShowDuration = -1;
    /**
     * Icon 사라질때 Animation 시간
     */
    public int iconRemoveDuration = -1;
    /**
     * Text 보여질때 Animation 시간
     */
    public int textShowDuration = -1;
    /**
     * Text 사라질때 Animation 시간
     */
    public int textRemoveDuration = -1;

    /**
     * Package-private; callers use create().
     */
    PoiAnimator() {

    }


    /**
     * Poi 화면 표시 Animator 옵션 생성
     */
    public static PoiAnimator create() {
        return new PoiAnimator();
    }

    /**
     * Icon 사라질때 Animation 시간
     */
    public PoiAnimator setIconRemoveDuration(int duration) {
        this.iconRemoveDuration = duration;
        return this;
    }

    /**
     * Icon 보여질때 Animation 시간
     */
    public PoiAnimator setIconShowDuration(int duration) {
        this.iconShowDuration = duration;
        return this;
    }

    /**
     * Text 사라질때 Animation 시간
     */
    public PoiAnimator setTextRemoveDuration(int duration) {
        this.textRemoveDuration = duration;
        return this;
    }

    /**
     * Text 보여질때 Animation 시간
     */
    public PoiAnimator setTextShowDuration(int duration) {
        this.textShowDuration = duration;
        return this;
    }

}
