/*
 * Lists the Poi animation kinds, each carrying a fixed int code that getValue returns.
 */
package com.kakao.vectormap;

/**
 * Poi 애니메이션
 */
public enum PoiAnimation {
    /**
     * 나타남(Pop) 효과
     */
    Pop(1),
    Pop_Up_Fade_Out(2),
    Fade_In_Out(3);


    private final int value;

    PoiAnimation(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
