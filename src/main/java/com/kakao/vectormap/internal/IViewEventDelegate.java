/*
 * Receives view events in Android and map types: focus changes with a MapPoint, single, double and
 * long clicks with a screen Point per gui id, visibility changes, and resizes given as four edges.
 */
package com.kakao.vectormap.internal;

import android.graphics.Point;

import com.kakao.vectormap.MapPoint;

interface IViewEventDelegate {
    void onFocusChanged(boolean isFocused, MapPoint point);

    void onViewLongClicked(String guiId, Point point);

    void onViewClicked(String guiId, Point point);

    void onViewDoubleClicked(String guiId, Point point);

    void onRenderViewVisibleChanged(String guiId, boolean isVisible);

    void onRenderViewResized(String guiId, int left, int top, int right, int bottom);
}
