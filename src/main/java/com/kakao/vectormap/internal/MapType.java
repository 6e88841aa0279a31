package com.kakao.vectormap.internal;

/**
 * viewport 종류에 대한 상수 모음
 */
final class MapType {
    /**
     * Viewport kinds passed to the delegates. They differ from MapConfig type codes, where 0 is
     * map, 1 is road view and 2 is store view.
     */
    static final int SkyView = 0;
    static final int Standard = 1;
    static final int RoadView = 2;
    static final int StoreView = 3;
}
