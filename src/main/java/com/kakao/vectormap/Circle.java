package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.IShapeController;
import com.kakao.vectormap.internal.StackTrace;

/**
 * 지도에 그려지는 원 객체를 정의
 * <p>
 * {@link Circle} 는 지도 상에 표시되는 원의 속성을 지정하는 기능을 수행한다.
 * 원은 {@link CircleOptions} 의 정보를 가지고 생성된다.
 */
public final class Circle {

    /**
     * Target for every map update. viewName picks the layer passed along with each call.
     */
    IShapeController delegate;
    String viewName;
    String id;

    MapPoint centerPoint;

    /**
     * 원을 구성하는 원의 반지름<br>
     * <p>
     * <B>For example</B>
     * <PRE>
     *     circle.getRadius();
     * </PRE>
     */
    int radius;

    /**
     * 원을 구성하는 원의 기본 채움 색<br>
     * <p>
     * <B>For example</B>
     * <PRE>
     *     circle.getCircleColor();
     * </PRE>
     */
    int circleColor;

    /**
     * 원을 구성하는 원의 외곽선 색<br>
     * <p>
     * <B>For example</B>
     * <PRE>
     *     circle.getStrokeColor();
     * </PRE>
     */
    int strokeColor;

    /**
     * 원을 구성하는 원의 외곽선 너비<br>
     * <p>
     * <B>For example</B>
     * <PRE>
     *     circle.getStrokeWidth();
     * </PRE>
     */
    int strokeWidth;

    /**
     * 지도 상에 원의 가시성<br>
     * <PRE>
     *     circle.isVisible();
     * </PRE>
     */
    boolean visible;


    Circle(IShapeController delegate, String viewName, String id, CircleOptions options) {
        this.id = id;
        this.viewName = viewName;

        this.radius = options.radius;

        this.circleColor = options.circleColor;
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
        this.visible = options.visible;

        // Goes through MapPoint.newCopy instead of keeping the options' reference.
        this.centerPoint = MapPoint.newCopy(options.centerPoint);

        this.delegate = delegate;
    }

    /**
     * A circle of the viewport map: its calls go to the viewport engine's circle controller, with
     * the given primary flag. That engine has no add call that draws: a visible circle is shown as
     * it is made.
     */
    Circle(ICircleController delegate, String viewName, String id, CircleOptions options, boolean primary) {
        this(new CircleControllerBridge(delegate, primary), viewName, id, options);
        if (this.visible) {
            delegate.showCircle(viewName, this, primary);
        }
    }

    /**
     * 지도에 표시되는 원의 중심 좌표를 반환한다.
     */
    public MapPoint getCenterPosition() {
        return this.centerPoint;
    }

    /**
     * 지도에 표시되는 원의 기본 채움 색을 반환한다.
     */
    public int getCircleColor() {
        return this.circleColor;
    }

    /**
     * 생성 시 할당한 원의 ID를 반환한다.
     */
    public String getId() {
        return this.id;
    }

    /**
     * 지도에 표시되는 원의 반지름을 반환한다.
     */
    public int getRadius() {
        return this.radius;
    }

    /**
     * 지도에 표시되는 원의 외곽선 색을 반환한다.
     */
    public int getStrokeColor() {
        return this.strokeColor;
    }

    /**
     * 지도에 표시되는 원의 외곽선 너비를 반환한다.
     */
    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * 생성 시 할당한 뷰의 이름을 반환한다.
     */
    public String getViewName() {
        return this.viewName;
    }

    /**
     * 지도 상에 현재 상태의 circle 설정을 반영한다.
     */
    public void invalidate() {
        try {
            // Failures from the map are logged, not thrown, so the caller gets no signal that the
            // update did not apply.
            this.delegate.updateCircle(this.viewName, this);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    /**
     * 지도에 표시되는 원의 가시성 여부를 반환한다.
     *
     * @return 원이 화면에 표시되면 {@code true} <br/>
     * 원이 화면에 보이지 않으면  {@code false}
     */
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * 지도에 표시되어있는 원을 viewName에 해당하는 layer의 적절한 위치로 이동시킨다.
     *
     * @param centerPoint 변경할 원의 중심 좌표
     */
    public void moveTo(MapPoint centerPoint) {
        try {
            // The field changes before the delegate call. If that call throws, this object and the
            // map disagree.
            this.centerPoint = MapPoint.newCopy(centerPoint);
            this.delegate.moveCircle(this.viewName, this);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    /**
     * 지도에 표시되어있는 원의 크기를 viewName에 해당하는 layer의 적절한 크기로 변경시킨다.
     *
     * @param radius 변경할 원의 반지름
     */
    public void resize(int radius) {
        try {
            this.radius = radius;
            // resize sends the new radius through moveCircle, the same call moveTo uses.
            this.delegate.moveCircle(this.viewName, this);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }

    /**
     * 원의 중심 좌표를 변경한다.
     */
    public void setCenterPosition(MapPoint centerPoint) {
        // The setters only change local fields. Nothing reaches the map until invalidate(). This
        // one keeps the given reference, without newCopy.
        this.centerPoint = centerPoint;
    }

    /**
     * 원의 기본 채움 색을 변경한다.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    /**
     * 원의 반지름을 변경한다.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * 원의 외곽선 색을 변경한다.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * 원의 외곽선 너비를 변경한다.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * 지도에 원을 표시할지 여부를 설정한다.
     *
     * @param visible true일 경우 지도에 원을 표시한다.
     */
    public void setVisible(boolean visible) {
        try {
            this.visible = visible;
            // The field is updated first, so the value stays set even when the delegate call
            // fails.
            this.delegate.updateCircleVisibility(this.viewName, this);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }
    }
}
