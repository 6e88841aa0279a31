/*
 * Declares store view control: requests take a String id while moves take an int id, three
 * listeners receive request results and camera move start and end, gestures are toggled per
 * GestureType, and pan and tilt angles are read back as doubles.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.GestureType;
import com.kakao.vectormap.StoreView;

public interface IStoreViewDelegate {
    void requestStoreView(String id);

    void moveToStoreView(int id);

    void setOnStoreViewRequestListener(StoreView.OnStoreViewRequestListener viewRequestListener);

    void setOnStoreViewCameraMoveStarted(StoreView.OnStoreViewCameraMoveStartedListener viewCameraMoveStartedListener);

    void setOnStoreViewCameraMoveEnded(StoreView.OnStoreViewCameraMoveEndedListener viewCameraMoveEndedListener);

    void setGestureEnable(GestureType gestureType, boolean enable);

    double getPanAngle();

    double getTiltAngle();
}
