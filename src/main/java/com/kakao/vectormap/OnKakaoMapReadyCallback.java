/*
 * Single-method callback that receives a KakaoMap through onKakaoMapReady.
 */
package com.kakao.vectormap;

public interface OnKakaoMapReadyCallback {
    void onKakaoMapReady(KakaoMap map);
}
