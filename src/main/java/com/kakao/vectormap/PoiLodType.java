package com.kakao.vectormap;

public enum PoiLodType {

    /**
     * None LOD
     */
    None(0),
    /**
     * Circle LOD. 겹치는 원의 개수가 가장 적죽록 중심점에 가까운 순으로 보임
     * 겹치는 원의 개수가 동일한 경우 rank 값이 낮은 순으로 보임
     */
    Circle(1);

    /**
     * Integer code returned by getValue, set explicitly rather than taken from the ordinal.
     */
    private final int value;

    PoiLodType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
