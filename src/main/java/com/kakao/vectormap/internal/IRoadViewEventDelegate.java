/*
 * Receives road view outcomes in map types: a failure message, a result with panorama id, MapPoint
 * position and two string lists, an empty result, and camera move start and end with the changed
 * axis.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.MapPoint;

import java.util.List;

interface IRoadViewEventDelegate {
    void onRoadViewRequestFailed(String errorMessage);

    void onRoadViewRequestResultReceived(String panoId, MapPoint position, List<String> roadList, List<String> adjustImageList);

    void onRoadViewNoResultReceived();

    void onRoadViewCameraMoveStarted(int changedCameraAxis);

    void onRoadViewCameraMoveEnded(int changedCameraAxis);

}
