/*
 * Single-method callback that is handed a CameraPosition.
 */
package com.kakao.vectormap;

public interface ICameraPositionResponseListener {
    void onResponseCameraPosition(CameraPosition cameraPosition);
}
