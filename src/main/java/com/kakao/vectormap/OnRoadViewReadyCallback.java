/*
 * Single-method callback that receives a RoadView through onRoadViewReady.
 */
package com.kakao.vectormap;

public interface OnRoadViewReadyCallback {
    void onRoadViewReady(RoadView view);
}
