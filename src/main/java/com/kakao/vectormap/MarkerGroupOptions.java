/*
 * Holds immutable level-of-detail settings for a marker group: the type and its threshold.
 */
package com.kakao.vectormap;

public final class MarkerGroupOptions {
    public final PoiLodType lodType;
    public final float thresholds;

    MarkerGroupOptions(PoiLodType poiLodType, float f) {
        this.thresholds = f;
        this.lodType = poiLodType;
    }

    public static MarkerGroupOptions create() {
        // Defaults to PoiLodType.None with a zero threshold.
        return new MarkerGroupOptions(PoiLodType.None, 0.0f);
    }

    public static MarkerGroupOptions create(PoiLodType poiLodType, float f) {
        return new MarkerGroupOptions(poiLodType, f);
    }
}
