/*
 * Declares the circle operations for each view. Each call names a target view, and most also take
 * a primary flag. A Circle is created from CircleOptions, then shown, updated, moved, tested or
 * removed in that view.
 */
package com.kakao.vectormap;

interface ICircleController {
    Circle addCircle(String viewName, CircleOptions circleOptions, boolean primary);

    void removeCircle(String viewName, Circle circle, boolean primary);

    void removeAllCircle(String viewName, boolean primary);

    void setDimmedColor(String viewName, int color);

    void setDimmedEnable(String viewName, boolean enabled);

    void setCoverPoi(String viewName, boolean coverPoi);

    void showCircle(String viewName, Circle circle, boolean primary);

    void updateCircle(String viewName, Circle circle, boolean primary);

    boolean hasCircle(String viewName, Circle circle, boolean primary);

    void moveCircle(String viewName, Circle circle, boolean primary);

    String getId();
}
