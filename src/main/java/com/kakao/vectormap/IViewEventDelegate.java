/*
 * Receives focus changes plus click, double-click and long-click events. Each click event carries
 * the view name and an android.graphics.Point.
 */
package com.kakao.vectormap;

import android.graphics.Point;

interface IViewEventDelegate {
    void onFocusChanged(boolean focused, MapPoint x);

    void onViewClicked(String viewName, Point point);

    void onViewDoubleClicked(String viewName, Point point);

    void onViewLongClicked(String viewName, Point point);
}
