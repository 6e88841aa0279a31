/*
 * Keeps a camera-position response listener, given at construction, for a response callback taking
 * x and y coordinates.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.ICameraPositionResponseListener;

public class CameraPositionResponseDelegate {

    ICameraPositionResponseListener listener;

    CameraPositionResponseDelegate(ICameraPositionResponseListener listener) {
        this.listener = listener;
    }

    void onResponse(double x, double y) {

    }
}
