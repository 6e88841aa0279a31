/*
 * Gives each instance a fresh "map_"-prefixed id and fixed start values: position (37.402005,
 * 127.108621), zoom 15 and view info "map". Subclasses supply onMapReady.
 */
package com.kakao.vectormap;

import androidx.annotation.NonNull;

import com.kakao.vectormap.utils.MapUtils;

public abstract class KakaoMapReadyCallback extends MapReadyCallback {
    public KakaoMapReadyCallback() {
        super("map_" + MapUtils.getUniqueId());
    }

    @Override
    public LatLng getPosition() {
        return LatLng.from(37.402005, 127.108621);
    }

    @Override
    public int getZoomLevel() {
        return 15;
    }

    @Override
    public String getViewInfo() {
        return "map";
    }

    public abstract void onMapReady(@NonNull KakaoMap kakaoMap);
}
