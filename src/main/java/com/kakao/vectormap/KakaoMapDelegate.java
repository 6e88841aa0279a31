package com.kakao.vectormap;

import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 모듈 외부에 제공할 KakaoMap, 지도 이벤트를 제어하는 기능을 포함하고 있다.
 *
 */
class KakaoMapDelegate extends ViewportDelegate implements IKakaoMapDelegate, IKakaoMapEventDelegate {
    /**
     * The value is kept in step with the engine by setSkyViewMode: 0 means sky view, 1 the normal
     * map.
     */
    private int mapType;

    private INativePoiController poiController;
    private INativePolylineDelegate polylineController;
    private IGuiController guiController;
    private ICircleController circleController;
    private ICurrentLocationDelegate currentLocationController;
    private IMapCameraController mapCameraController;

    /**
     * Both objects are created lazily by their getters and reused for the lifetime of this
     * delegate.
     */
    private HighlightCircleLayer highlightCircleLayer;
    private CurrentLocationMarker currentLocationMarker;

    private KakaoMap.OnMapClickListener onMapClickListener;
    private KakaoMap.OnMapDoubleClickListener onMapDoubleClickListener;
    private KakaoMap.OnMapLongClickListener onMapLongClickListener;

    /**
     * These are FIFO queues of one-shot camera callbacks. They are added to in checkCameraEvent
     * and consumed in onCameraMoveStarted and onCameraMoveEnded, always under cameraEventSync.
     */
    private List<KakaoMap.OnCameraMoveStartedListener> cameraStartedCallbacks;
    private List<KakaoMap.OnCameraMoveEndedListener> cameraEndedCallbacks;
    private KakaoMap.OnCameraMoveStartedListener onCameraMoveStartedListener;
    private KakaoMap.OnCameraMoveEndedListener onCameraMoveEndedListener;

    private KakaoMap.OnMarkerClickListener onMarkerClickListener;
    private KakaoMap.OnMarkerDoubleClickListener onMarkerDoubleClickListener;
    private KakaoMap.OnMarkerLongClickListener onMarkerLongClickListener;
    private KakaoMap.OnPoiClickListener onPoiClickListener;
    private KakaoMap.OnPoiDoubleClickListener onPoiDoubleClickListener;
    private KakaoMap.OnPoiLongClickListener onPoiLongClickListener;

    private KakaoMap.OnCurrentLocationMarkerClickListener onMyLocationMarkerClickListener;
    private KakaoMap.OnCurrentLocationMarkerDoubleClickListener onMyLocationMarkerDoubleClickListener;
    private KakaoMap.OnCurrentLocationMarkerLongClickListener onMyLocationMarkerLongClickListener;

    private KakaoMap.OnPolylineUpdateListener onPolylineShowListener;
    private KakaoMap.OnInfoWindowClickListener onInfoWindowClickListener;
    private KakaoMap.OnDataSaveModeChangeListener onDataSaveModeChangeListener;
    private KakaoMap.OnHeightWeightUpdateListener onHeightWeightUpdateListener;
    private KakaoMap.OnAnimationStateListener onAnimationStateListener;

    // Map Layer Change Callback Map.
    private Map<MapLayer, KakaoMap.OnMapLayerChangeListener> mapLayerListenerMap;
    /**
     * This lock guards both callback queues between the caller's thread and the eventHandler
     * thread.
     */
    private final Object cameraEventSync;

    /**
     * 지도 생성자
     *
     * @param viewName 지도의 이름
     * @param rect     지도 영역
     * @param mapType  지도 타입
     * @param mediator Viewport 제어를 위한 중개제어 객체
     */
    KakaoMapDelegate(String viewName, Rect rect, int mapType, IMediator mediator) {
        super(viewName, rect);

        this.mapType = mapType;

        // mediator and mapEngineController are inherited fields set here. The controllers are
        // fetched once, so later changes inside the mediator are not seen. mediator must be
        // non-null or construction throws.
        this.mediator = mediator;
        this.poiController = mediator.getPoiController();
        this.polylineController = mediator.getPolylineController();
        this.guiController = mediator.getGuiController();
        this.circleController = mediator.getCircleController();
        this.currentLocationController = mediator.getCurrentLocationController();
        this.mapEngineController = mediator.getMapEngineController();
        this.mapCameraController = mediator.getMapCameraController();

        // Queues for one-shot camera callbacks; they start empty.
        cameraStartedCallbacks = new ArrayList<KakaoMap.OnCameraMoveStartedListener>();
        cameraEndedCallbacks = new ArrayList<KakaoMap.OnCameraMoveEndedListener>();

        // A Hashtable is used, so layer listeners can be read from posted runnables while the map
        // is updated. Null keys and values are rejected.
        mapLayerListenerMap = new Hashtable<MapLayer, KakaoMap.OnMapLayerChangeListener>();
        cameraEventSync = new Object();
    }

    /* *****************************************
     *  Interface Method (IKakaoMapDelegate)
     ******************************************* */

    /**
     * 화면 상의 좌표를 Map 좌표로 변환한다.
     *
     * @param offsetX View x좌표
     * @param offsetY View y좌표
     * @return 요청한 offsetX, offsetY에 해당되는 Map 좌표
     */
    @Override
    public MapPoint getMapPoint(int offsetX, int offsetY) {
        // Every API method throws RuntimeException until the mediator reports it is initialized.
        // The listener setters do not perform this check.
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapPoint result;
        // The range test is inclusive on all four edges, unlike Rect.contains, which excludes
        // right and bottom. With a viewport of (0, 0, 1080, 1920), the offset (1080, 1920) is
        // still converted. An empty or inverted viewport rejects every offset.
        if ((viewportRect.left < viewportRect.right && viewportRect.top < viewportRect.bottom)
                && (offsetX >= viewportRect.left && offsetX <= viewportRect.right)
                && (offsetY >= viewportRect.top && offsetY <= viewportRect.bottom)) {
            result = mapCameraController.getMapPoint(viewName, offsetX, offsetY);
        } else {
            Log.w("VectorMap", "Params (offsetX=" + offsetX + ", offsetY=" + offsetY + ") are not Contained.");
            // Out-of-range input does not throw. It yields the fixed WTM point (-10000000,
            // -10000000), so callers must compare the result against that point rather than expect
            // null or an exception.
            result = MapPoint.newMapPointByWTMCoord(-10000000, -10000000);
        }
        return result;
    }

    /**
     * 지도 Zoom Level 얻기
     *
     * @return 줌 레벨
     */
    @Override
    public int getZoomLevel() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return mapCameraController.getZoomLevel(viewName);
    }

    /**
     * 지도 Zoom Level 얻기
     *
     * @return 최소 줌 레벨
     */
    @Override
    public int getMinZoomLevel() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return MapEngineController.getMinZoomLevel(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 지도 Zoom Level 얻기
     *
     * @return 최대 줌 레벨
     */
    @Override
    public int getMaxZoomLevel() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return MapEngineController.getMaxZoomLevel(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 현재 카메라에 설정되어있는 rotation 값의 절댓값을 반환한다.<br/>
     *
     * @return rotation 값
     */
    @Override
    public double getRotationAngle() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Only the magnitude is returned, so the direction of rotation is lost: -30 and 30 both
        // come back as 30.
        return Math.abs(mapCameraController.getRotationAngle(viewName));
    }

    /**
     * 현재 카메라에 설정되어있는 tilt 값을 반환한다.
     *
     * @return tilt 값
     */
    @Override
    public double getTiltAngle() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return mapCameraController.getTiltAngle(viewName);
    }

    /**
     * 지도 Viewport에 Padding을 설정한다.<br/>
     * Padding 옵션이 설정된 이후의 지도는 Padding이 적용된 영역을 포함하지 않는다.
     *
     * @param left   화면 왼쪽으로부터 Padding 만큼 떨어진 영역으로 ViewPort를 제한
     * @param top    화면 위쪽으로부터 Padding 만큼 떨어진 영역으로 ViewPort를 제한
     * @param right  화면 오른쪽으로부터 Padding 만큼 떨어진 영역으로 ViewPort를 제한
     * @param bottom 화면 아래쪽으로부터 Padding 만큼 떨어진 영역으로 ViewPort를 제한
     * @return 설정에 성공한 경우 {@code true}, Padding이 Viewport 크기를 넘는 경우 {@code false}
     */
    @Override
    public boolean setPadding(int left, int top, int right, int bottom) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        boolean result = false;
        // Negative padding is treated as 0, so setPadding(-20, 0, 0, 0) leaves the left edge
        // unpadded.
        int paddingLeft = Math.max(left, 0);
        int paddingTop = Math.max(top, 0);
        int paddingRight = Math.max(right, 0);
        int paddingBottom = Math.max(bottom, 0);

        // A padding sum equal to the viewport size is accepted and gives a zero-width or
        // zero-height area. Example: viewport (0, 0, 1080, 1920) with padding 100, 200, 50, 300
        // gives (100, 200, 1030, 1620), which is 930 wide and 1420 high.
        if (paddingLeft + paddingRight <= viewportRect.width()
                && paddingTop + paddingBottom <= viewportRect.height()) {
            Rect rect = new Rect(
                    viewportRect.left + paddingLeft,
                    viewportRect.top + paddingTop,
                    viewportRect.right - paddingRight,
                    viewportRect.bottom - paddingBottom
            );

            // The engine takes origin plus width and height, not right and bottom. On failure, the
            // previously set virtual viewport stays in effect.
            mapCameraController.setVirtualViewport(viewName, rect.left, rect.top, rect.width(), rect.height());
            result = true;
        } else {
            // A rejected padding is reported only through this log and the false return value.
            Log.w("VectorMap", "setPadding Failed. Params should not be longer than Viewport width or height.");
        }
        return result;
    }

    /**
     * {@link CameraObject}에 지정된 유형에 따라 애니메이션 없이 카메라를 이동한다.
     *
     * @param obj                         이동 정보를 가진 {@link CameraObject}
     * @param onCameraMoveStartedListener 카메라 이동 시작 Callback.
     * @param onCameraMoveEndedListener   카메라 이동 종료 Callback.
     */
    @Override
    public void moveCamera(CameraObject obj, KakaoMap.OnCameraMoveStartedListener onCameraMoveStartedListener,
                           KakaoMap.OnCameraMoveEndedListener onCameraMoveEndedListener) {
        // This runs before the switch. That performs the initialization check for both camera
        // methods and queues the one-shot callbacks before the engine is asked to move, so the
        // engine's start and end events find them already queued.
        if (!hasValidPoints(obj)) {
            onCameraMoveStartedListener = null;
            onCameraMoveEndedListener = null;
        }
        checkCameraEvent(onCameraMoveStartedListener, onCameraMoveEndedListener);
        // Type codes as used below: 0 centre point, 1 full camera position, 2 angle, 3 zoom level,
        // 4 zoom in, 5 zoom out, 6 rotation, 7 tilt, 8 fit to points. Any other value falls
        // through without a camera call.
        switch (obj.type) {
            case 0:
                doNewCenterPoint(obj, false, false, false, 0);
                break;
            case 1:
                doNewCameraPosition(obj, false, false, false, 0);
                break;
            case 2:
                // A NaN tilt or rotation is passed with a false apply flag, so that component
                // keeps its current value.
                mapCameraController.newCameraAngle(viewName,
                        !Double.isNaN(obj.tilt), obj.tilt,
                        !Double.isNaN(obj.rotation), obj.rotation, false, false, 0);
                break;
            case 3:
                mapCameraController.setZoomLevel(viewName, obj.zoomLevel, false, false, 0);
                break;
            case 4:
                mapCameraController.zoomIn(viewName, false, false, 0);
                break;
            case 5:
                mapCameraController.zoomOut(viewName, false, false, 0);
                break;
            case 6:
                mapCameraController.setRotation(viewName, obj.rotation, false, false, 0);
                break;
            case 7:
                mapCameraController.setTilting(viewName, obj.tilt, false, false, 0);
                break;
            case 8:
                doFitMapPoints(obj, false, false, false, 0);
                break;
        }
    }

    /**
     * moveCamera 와 동일하지만 애니메이션 이동 형태로 진행된다.
     *
     * @param obj                         이동 정보를 가진 {@link CameraObject}
     * @param force                       애니메이션 강제 적용 여부
     * @param cancelable                  애니메이션 취소 가능 여부
     * @param duration                    애니메이션 시간
     * @param onCameraMoveStartedListener 카메라 이동 시작 Callback.
     * @param onCameraMoveEndedListener   카메라 이동 종료 Callback.
     */
    @Override
    public void animateCamera(CameraObject obj, boolean force, boolean cancelable, int duration,
                              KakaoMap.OnCameraMoveStartedListener onCameraMoveStartedListener,
                              KakaoMap.OnCameraMoveEndedListener onCameraMoveEndedListener) {
        if (!hasValidPoints(obj)) {
            onCameraMoveStartedListener = null;
            onCameraMoveEndedListener = null;
        }
        checkCameraEvent(onCameraMoveStartedListener, onCameraMoveEndedListener);
        // The force flag reaches the engine only for types 0, 1 and 8. The other types pass true
        // in the animation position and have no force argument.
        switch (obj.type) {
            case 0:
                doNewCenterPoint(obj, true, force, cancelable, duration);
                break;
            case 1:
                doNewCameraPosition(obj, true, force, cancelable, duration);
                break;
            case 2:
                mapCameraController.newCameraAngle(viewName,
                        !Double.isNaN(obj.tilt), obj.tilt,
                        !Double.isNaN(obj.rotation), obj.rotation, true, cancelable, duration);
                break;
            case 3:
                mapCameraController.setZoomLevel(viewName, obj.zoomLevel, true, cancelable, duration);
                break;
            case 4:
                mapCameraController.zoomIn(viewName, true, cancelable, duration);
                break;
            case 5:
                mapCameraController.zoomOut(viewName, true, cancelable, duration);
                break;
            case 6:
                mapCameraController.setRotation(viewName, obj.rotation, true, cancelable, duration);
                break;
            case 7:
                mapCameraController.setTilting(viewName, obj.tilt, true, cancelable, duration);
                break;
            case 8:
                doFitMapPoints(obj, true, force, cancelable, duration);
                break;
        }
    }

    /**
     * Camera 이동 이벤트 리스너 추가
     *
     * @param onCameraMoveStartedListener onCameraMoveStartedListener
     * @param onCameraMoveEndedListener   onCameraMoveEndedListener
     */
    private void checkCameraEvent(KakaoMap.OnCameraMoveStartedListener onCameraMoveStartedListener,
                                  KakaoMap.OnCameraMoveEndedListener onCameraMoveEndedListener) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }
        
        if (onCameraMoveStartedListener != null) {
            synchronized (cameraEventSync) {
                cameraStartedCallbacks.add(onCameraMoveStartedListener);
            }
            // The native start hook is requested here only while no persistent listener is set.
            // setOnCameraMoveStartedListener registers the same hook itself, so either path leaves
            // it active.
            if (this.onCameraMoveStartedListener == null) {
                NativeConnector.setCameraMoveStartListener(mediator.getAppEngineHandle(), viewName);
            }
        }

        if (onCameraMoveEndedListener != null) {
            synchronized (cameraEventSync) {
                cameraEndedCallbacks.add(onCameraMoveEndedListener);
            }

            // Same rule as for the start hook: the end hook is requested here only when
            // setOnCameraMoveEndedListener has not already registered it.
            if (this.onCameraMoveEndedListener == null) {
                NativeConnector.setCameraMoveEndListener(mediator.getAppEngineHandle(), viewName);
            }
        }
    }

    private boolean hasValidPoints(CameraObject obj) {
        switch (obj.type) {
            case 0:
            case 1:
                return obj.mapPoint != null && obj.mapPoint.getType() != MapCoordType.Undefined;
            case 8:
                return obj.minPoint != null && obj.minPoint.getType() != MapCoordType.Undefined
                        && obj.maxPoint != null && obj.maxPoint.getType() != MapCoordType.Undefined;
            default:
                return true;
        }
    }

    private void doNewCenterPoint(CameraObject obj, boolean isAnimation, boolean force, boolean cancelable, int duration) {
        // A null mapPoint or one of type Undefined is rejected with a warning, and the camera does
        // not move. The point is converted to WTM before it reaches the engine.
        if (obj.mapPoint != null && obj.mapPoint.getType() != MapCoordType.Undefined) {
            PlainCoordinate wtmCoord = obj.mapPoint.getWTMCoord();
            double x = wtmCoord.getX();
            double y = wtmCoord.getY();
            mapCameraController.newCenterPoint(viewName, x, y, obj.zoomLevel, isAnimation, force, cancelable, duration);
        } else {
            Log.w("VectorMap", "newCenterPoint Failed. MapPoint is invalid.");
        }
    }

    private void doNewCameraPosition(CameraObject obj, boolean isAnimation, boolean force, boolean cancelable, int duration) {
        // Same validity rule as doNewCenterPoint. NaN tilt or rotation again means the component
        // keeps its current value.
        if (obj.mapPoint != null && obj.mapPoint.getType() != MapCoordType.Undefined) {
            PlainCoordinate wtmCoord = obj.mapPoint.getWTMCoord();
            double x = wtmCoord.getX();
            double y = wtmCoord.getY();
            mapCameraController.newCameraPosition(viewName,
                    x, y, obj.zoomLevel,
                    !Double.isNaN(obj.tilt), obj.tilt,
                    !Double.isNaN(obj.rotation), obj.rotation,
                    isAnimation, force, cancelable, duration);
        } else {
            Log.w("VectorMap", "newCameraPosition Failed. MapPoint is invalid.");
        }
    }

    private void doFitMapPoints(CameraObject obj, boolean isAnimation, boolean force, boolean cancelable, int duration) {
        // Both corners must be present and defined. If either is missing, the camera does not
        // move.
        if (obj.minPoint == null || obj.minPoint.getType() == MapCoordType.Undefined) {
            Log.w("VectorMap", "fitMapPoints Failed. MapPoint is invalid.");
        } else if (obj.maxPoint == null || obj.maxPoint.getType() == MapCoordType.Undefined) {
            Log.w("VectorMap", "fitMapPoints Failed. MapPoint is invalid.");
        } else {
            PlainCoordinate minCoord = obj.minPoint.getWTMCoord();
            PlainCoordinate maxCoord = obj.maxPoint.getWTMCoord();
            mapCameraController.fitMapPoints(viewName, minCoord.getX(), minCoord.getY(), maxCoord.getX(), maxCoord.getY(),
                    obj.padding, obj.zoomLevel, isAnimation, force, cancelable, duration);
        }
    }

    /**
     * 현재 카메라 위치 정보를 취득한다.
     *
     * @return {@link CameraPosition}
     */
    @Override
    public CameraPosition getCameraPosition() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return mapCameraController.getCameraPosition(viewName);
    }

    /**
     * 스크린 내에 {@link MapPoint}들이 모두 출력 가능한지를 Bounding Box 영역을 계산하여 고려한다.
     *
     * @param zoomLevel 계산하고자 하는 Bounding Box 영역의 최대 Zoom Level
     * @param points    지정한 목록으로 이루어진 Bounding Box 영역을 화면에서 출력할 수 있는지를 판단한다.
     * @return 출력 가능한 경우 {@code true}, 그 외 {@code false}를 리턴
     */
    @Override
    public boolean canShowMapPoints(int zoomLevel, final MapPoint... points) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // A null or empty points array is answered with false.
        if (points == null || points.length <= 0) {
            Log.w("VectorMap", "fitMapPoints Failed. MapPoint is invalid.");
            return false;
        }

        // A single point is answered with true without asking the engine.
        if (points.length == 1) {
            return true;
        }

        // Only the bounding corners computed by CameraObject are used here. The zoomLevel sent to
        // the engine is the caller's argument.
        CameraObject obj = CameraObject.fitMapPoints(points, 0, -1);
        if (obj.minPoint == null || obj.minPoint.getType() == MapCoordType.Undefined) {
            Log.w("VectorMap", "fitMapPoints Failed. MapPoint is invalid.");
            return false;
        } else if (obj.maxPoint == null || obj.maxPoint.getType() == MapCoordType.Undefined) {
            Log.w("VectorMap", "fitMapPoints Failed. MapPoint is invalid.");
            return false;
        } else {
            PlainCoordinate minCoord = obj.minPoint.getWTMCoord();
            PlainCoordinate maxCoord = obj.maxPoint.getWTMCoord();
            return mapCameraController.canShowMapPoints(viewName, minCoord.x, minCoord.y, maxCoord.x, maxCoord.y, zoomLevel);
        }
    }

    /**
     * 지도의 데이터 절약 모드를 설정한다.<br/>
     *
     * @param enable {@code true} 데이터 절약 모드 설정, {@code false} 데이터 절약 모드 해제
     */
    @Override
    public void setDataSaveMode(boolean enable) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapEngineController.setDataSaveMode(mediator.getAppEngineHandle(), viewName, enable);
    }

    /**
     * 현재 데이터 절약모드 여부를 판단한다.<br/>
     *
     * @return 현재 지도가 데이터 절약 모드인 경우 {@code true}, 그 외 {@code false}
     */
    @Override
    public boolean isDataSaveMode() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return MapEngineController.isDataSaveMode(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 카메라 애니메이션 효과 활성화 설정.<br/>
     *
     * @param enable {@code true} 애니메이션 효과 적용, 그 외 적용 안함.
     */
    @Override
    public void setEnableCameraAnimation(boolean enable) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        mapCameraController.setEnableCameraAnimation(viewName, enable);
    }

    /**
     * 3D 맵의 건물 Scale 정보를 설정한다.<br/>
     *
     * @param heightWeight 지도 height weight
     */
    @Override
    public void setHeightWeight(float heightWeight) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapEngineController.setBuildingScale(mediator.getAppEngineHandle(), viewName, heightWeight);
    }

    /**
     * 3D 맵의 건물 Scale 정보를 반환한다.<br/>
     *
     * @return 현재 지도의 HeightWeight 값
     */
    @Override
    public float getHeightWeight() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return MapEngineController.getBuildingScale(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 지도 POI 아이콘 활성화 여부 설정<br/>
     *
     * @param layerName POI Set명
     * @param enable    {@code true} 노출 설정, 그 외 미노출.
     */
    @Override
    public void setPOILayerEnable(String layerName, boolean enable) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapEngineController.setPOILayerEnable(mediator.getAppEngineHandle(), viewName, layerName, enable);
    }

    /**
     * 현재 Map이 터치된 상태인지 파악하기 위한 기능<br/>
     *
     * @return 터치된 상태(터치 중인 경우) : {@code true}, 터치 중이 아닐 경우 : {@code false}
     */
    @Override
    public boolean isTouchPressed() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return MapEngineController.isFocused(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 터치 제스쳐 활성/비활성화 설정<br/>
     *
     * @param type   Gesture type
     * @param enable Gesture 활성화 유무
     */
    @Override
    public void setGestureEnable(GestureType type, boolean enable) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapEngineController.setMapGestureEnable(mediator.getAppEngineHandle(), viewName, type.getValue(), enable);
    }

    /**
     * 고정 센터 모드 활성화 상태 설정<br/>
     *
     * @param enable   True : enable, False : disable
     * @param gestures set of gesture type
     */
    @Override
    public void enableFixedCenterPoint(boolean enable, GestureType... gestures) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // A null gestures array throws NullPointerException here. An empty array sends an empty
        // list to the engine.
        int[] gestureList = new int[gestures.length];
        for (int i = 0; i < gestures.length; i++) {
            gestureList[i] = gestures[i].getValue();
        }

        if (enable) {
            MapEngineController.enableFixedCenterPoint(mediator.getAppEngineHandle(), viewName, gestureList);
        } else {
            MapEngineController.disableFixedCenterPoint(mediator.getAppEngineHandle(), viewName, gestureList);
        }
    }

    /**
     * Map Type 적용<br/>
     *
     * @param skyview : {@code true} 항공뷰 모드, 그 외 일반 맵 모드
     */
    @Override
    public void setSkyViewMode(boolean skyview) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // mapType is 0 while sky view is on and 1 for the normal map. The engine is called only on
        // an actual change; for example, skyview=true with mapType 1 switches it to 0. Any other
        // mapType value never matches, so the call then does nothing.
        if ((mapType == 1 && skyview) || (mapType == 0 && !skyview)) {
            mapType = skyview ? 0 : 1;
            MapEngineController.setSkyViewMode(mediator.getAppEngineHandle(), viewName, skyview);
        }
    }

    /**
     * 지도의 레이어 정보 활성화 상태 설정
     * 
     * @param enable : {@code true} enable, 그 외 disable
     * @param layers layer types set
     */
    @Override
    public void setMapLayerEnable(boolean enable, MapLayer... layers) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Null layers are refused explicitly. A null element inside the array still fails at
        // getValue.
        if (layers == null) {
            throw new RuntimeException(StackTrace.getInstance().getLog("MapLayer is null."));
        }

        int[] layerList = new int[layers.length];
        int index = 0;
        // Order is preserved: layerList[i] holds the value of layers[i].
        for (MapLayer layer : layers) {
            layerList[index] = layer.getValue();
            index += 1;
        }

        MapEngineController.setMapLayerEnable(mediator.getAppEngineHandle(), viewName, layerList, enable);
    }

    /**
     * {@link ScaleBar} 유무 설정
     *
     * @param enable {@code true} 스케일바 노출, 그 외 미노출.
     */
    @Override
    public void setShowScaleBar(boolean enable) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapEngineController.setShowScaleBar(mediator.getAppEngineHandle(), viewName, enable);
    }

    /**
     * {@link ScaleBar} 위치 설정<br/>
     *
     * @param ratioOfX x 축 비율 좌표
     * @param ratioOfY y 축 비율 좌표
     */
    @Override
    public void setScaleBarPosition(float ratioOfX, float ratioOfY) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapEngineController.setScaleBarPosition(mediator.getAppEngineHandle(), viewName, ratioOfX, ratioOfY);
    }

    /**
     * {@link Marker}를 추가한다. 매개 변수는 {@link MarkerOptions}에 의해 정의된다.
     *
     * @param markerOptions 추가할 {@link Marker} 유형
     * @return 지도에 추가된 {@link Marker}, 실패한 경우 {@code null}
     */
    @Override
    public Marker addMarker(final MarkerOptions markerOptions) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Invalid options give null rather than an exception, so callers must check the returned
        // Marker.
        if (markerOptions == null || markerOptions.mapPoint == null) {
            Log.w("VectorMap", "addMarker Failed. Params are null.");
            return null;
        }

        // A poiType that Strings.isEmpty reports as empty is rejected the same way.
        if (Strings.isEmpty(markerOptions.poiType)) {
            Log.w("VectorMap", "addMarker Failed. PoiType is invalid.");
            return null;
        }

        // Every Marker takes a fresh id from poiController before construction.
        return new Marker(poiController, viewName, poiController.getPoiId(), markerOptions);
    }

    /**
     * 지도에 추가된 모든 POI를 제거한다.
     */
    @Override
    public void removeAllMarker() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        poiController.removeAllPoi(viewName);
    }

    /**
     * 이미 지정된 POI Type에 대해 POI를 노출/미노출한다.<br/>
     *
     * @param poiTypeName 노출 여부를 설정할 poi타입의 이름
     * @param enable      {@code true} POI를 노출한다. {@code false}일 경우 POI를 미노출 처리한다.
     */
    @Override
    public void setPoiTypeVisible(String poiTypeName, boolean enable) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        poiController.setPoiTypeVisible(viewName, poiTypeName, enable);
    }

    /**
     * 지도에 Polyline을 추가한다.
     *
     * @param level    추가할 polyline의 LineLevel.
     * @param segments Polyline을 구성하는 segment 목록.
     * @return 생성된 Polyline 객체.
     */
    @Override
    public Polyline addPolyline(int level, List<PolylineSegment> segments) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Level and segments are passed through without validation. The id again comes from the
        // controller.
        return new Polyline(polylineController, viewName, polylineController.getId(), level, segments);
    }

    /**
     * 지도에 추가되어 있는 Polyline을 모두 제거한다.
     */
    @Override
    public void removeAllPolyline() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        polylineController.removeAllPolyline(viewName);
    }

    /**
     * 지도에 {@link InfoWindow}를 추가한다.<br/>
     *
     * @param options InfoWindowOption
     * @return 생성된 {@link InfoWindow}
     */
    @Override
    public InfoWindow addInfoWindow(InfoWindowOptions options) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // The result of create is cast, so it must be an InfoWindow for InfoWindowOptions, or a
        // ClassCastException follows.
        return (InfoWindow) guiController.create(viewName, options, false, false);
    }

    /**
     * 지도에 프레임 애니메이션을 추가한다.<br/>
     *
     * @param options FrameAnimationOptions
     * @return 추가된 FrameAnimation
     */
    @Override
    public FrameAnimation addAnimation(FrameAnimationOptions options) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Same cast rule as addInfoWindow: FrameAnimationOptions must produce a FrameAnimation.
        return (FrameAnimation) guiController.create(viewName, options, false, false);
    }

    /**
     * 지도에 Circle을 생성한다.<br/>
     *
     * @param options CircleOption
     * @return 생성된 Circle
     */
    @Override
    public Circle addCircle(CircleOptions options) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return new Circle(circleController, viewName, circleController.getId(), options, false);
    }

    /**
     * Map에 등록된 Circle들을 삭제한다.<br/>
     */
    @Override
    public void removeAllCircle() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        circleController.removeAllCircle(viewName, false);
    }

    /**
     * 하이라이트 서클 레이어를 리턴한다.<br/>
     */
    @Override
    public HighlightCircleLayer getHighlightCircleLayer() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Created on first use and cached, so every caller shares the same instance for this view.
        if (highlightCircleLayer == null) {
            highlightCircleLayer = new HighlightCircleLayer(viewName, circleController);
        }
        return highlightCircleLayer;
    }

    /**
     * 현재 위치 Marker 객체를 반환한다.<br/>
     */
    @Override
    public CurrentLocationMarker getCurrentLocation() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Created on first use and cached. Until this runs, current-location click events are not
        // delivered.
        if (currentLocationMarker == null) {
            currentLocationMarker = new CurrentLocationMarker(viewName, currentLocationController);
        }
        return currentLocationMarker;
    }

    /***
     * MapView 에 표시되는 Poi(Marker)의 텍스트의 비율 값을 반영한다.
     * @param scaleRatio 텍스트 크기 비율
     */
    @Override
    public void setFontScale(float scaleRatio) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        poiController.setFontScale(viewName, scaleRatio);
    }

    /**
     * MapView 에 표시되는 Poi(Marker)의 텍스트의 크기 비율 값을 반환한다. 값은 {@link IKakaoMapDelegate#setFontScale(float)} 호출로 변경할 수 있다.
     */
    @Override
    public float getFontScale() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return poiController.getFontScale(viewName);
    }

    /**
     * 화면의 표시 여부를 반환한다.<br/>
     *
     * @return 해당 맵 Viewport가 출력 상태인 경우 {@code true}, 그렇지 않은 경우 {@code false}
     */
    @Override
    public boolean isVisible() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        return mapEngineController.getVisible(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 화면의 표시 여부를 설정한다.<br/>
     *
     * @param visible {@code true}로 설정될 경우 화면에 노출되며, {@code false}인 경우 화면에 출력되지 않는다.
     */
    @Override
    public void setVisible(boolean visible) {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        mapEngineController.setVisible(mediator.getAppEngineHandle(), viewName, visible);
    }


    /**
     * 지도를 새로 고친다.<br/>
     */
    @Override
    public void refresh() {
        if (!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        MapEngineController.refresh(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 지도를 선택했을 때의 이벤트 처리를 위한 핸들러를 등록한다.<br/>
     *
     * @param handler 지도에 사용자 입력 발생 시 Callback 을 전달할 {@link KakaoMap.OnMapClickListener}
     */
    @Override
    public void setOnMapClickListener(KakaoMap.OnMapClickListener handler) {
        // Setters skip the initialization check and re-register the native hook on every call,
        // even with a null handler. The three map click setters share this one hook, and a null
        // handler only makes the dispatch method skip posting.
        this.onMapClickListener = handler;
        NativeConnector.setMapObjectClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 지도를 더블 클릭했을 때의 이벤트 처리를 위한 핸들러를 등록한다.<br/>
     *
     * @param handler 지도에 사용자 입력 발생 시 Callback 을 전달할 {@link KakaoMap.OnMapDoubleClickListener}
     */
    @Override
    public void setOnMapDoubleClickListener(KakaoMap.OnMapDoubleClickListener handler) {
        this.onMapDoubleClickListener = handler;
        NativeConnector.setMapObjectClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 지도를 길게 눌렀을 때의 이벤트 처리를 위한 핸들러를 등록한다.<br/>
     *
     * @param handler 지도에 사용자 입력 발생 시 Callback 을 전달할 {@link KakaoMap.OnMapLongClickListener}
     */
    @Override
    public void setOnMapLongClickListener(KakaoMap.OnMapLongClickListener handler) {
        this.onMapLongClickListener = handler;
        NativeConnector.setMapObjectClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 지도의 카메라 이벤트를 수신한다.
     *
     * @param handler - 지도의 카메라 시작 이벤트를 수신하는 핸들러.
     */
    @Override
    public void setOnCameraMoveStartedListener(KakaoMap.OnCameraMoveStartedListener handler) {
        // Replacing the persistent listener leaves the queued one-shot callbacks untouched.
        this.onCameraMoveStartedListener = handler;
        NativeConnector.setCameraMoveStartListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 지도의 카메라 이벤트를 수신한다.
     *
     * @param handler - 지도의 카메라 종료 이벤트를 수신하는 핸들러.
     */
    @Override
    public void setOnCameraMoveEndedListener(KakaoMap.OnCameraMoveEndedListener handler) {
        this.onCameraMoveEndedListener = handler;
        NativeConnector.setCameraMoveEndListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * Poi가 선택되었을 때의 이벤트 처리를 위한 핸들러를 등록한다.<br/>
     *
     * @param handler POI 입력 발생 시 Callback 을 전달할 {@link KakaoMap.OnPoiClickListener}
     */
    @Override
    public void setOnPoiClickListener(KakaoMap.OnPoiClickListener handler) {
        // Marker, POI and current-location setters all use the same native POI hook. The onPoi*
        // dispatch methods decide which listener receives each event.
        this.onPoiClickListener = handler;
        NativeConnector.setPoiClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * Poi가 더블클릭되었을 때의 이벤트 처리를 위한 핸들러를 등록한다.<br/>
     *
     * @param handler POI 입력 발생 시 Callback 을 전달할 {@link KakaoMap.OnPoiDoubleClickListener}
     */
    @Override
    public void setOnPoiDoubleClickListener(KakaoMap.OnPoiDoubleClickListener handler) {
        this.onPoiDoubleClickListener = handler;
        NativeConnector.setPoiClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * Poi가 길게 눌렀을 때의 이벤트 처리를 위한 핸들러를 등록한다.<br/>
     *
     * @param handler POI 입력 발생 시 Callback 을 전달할 {@link KakaoMap.OnPoiLongClickListener}
     */
    @Override
    public void setOnPoiLongClickListener(KakaoMap.OnPoiLongClickListener handler) {
        this.onPoiLongClickListener = handler;
        NativeConnector.setPoiClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * {@link Marker}가 선택되었을 때의 이벤트 처리를 위한 핸들러를 등록한다.<br/>
     *
     * @param handler {@link Marker} 입력 발생 시 Callback 을 전달할 {@link KakaoMap.OnMarkerClickListener}
     */
    @Override
    public void setOnMarkerClickListener(KakaoMap.OnMarkerClickListener handler) {
        this.onMarkerClickListener = handler;
        NativeConnector.setPoiClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * {@link Marker}가 더블 클릭됨을 감지하기 위한 핸들러를 등록한다.<br/>
     *
     * @param handler {@link Marker} 더블 클릭 발생 시 Callback 을 전달할 {@link KakaoMap.OnMarkerDoubleClickListener}
     */
    @Override
    public void setOnMarkerDoubleClickListener(KakaoMap.OnMarkerDoubleClickListener handler) {
        this.onMarkerDoubleClickListener = handler;
        NativeConnector.setPoiClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * {@link Marker}가 길게 눌렸을 때의 이벤트 처리를 위한 핸들러를 등록한다.<br/>
     *
     * @param handler {@link Marker} 입력 발생 시 Callback 을 전달할 {@link KakaoMap.OnMarkerLongClickListener}
     */
    @Override
    public void setOnMarkerLongClickListener(KakaoMap.OnMarkerLongClickListener handler) {
        this.onMarkerLongClickListener = handler;
        NativeConnector.setPoiClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 현재 위치 {@link CurrentLocationMarker} 객체가 선택되었을 때의 이벤트 처리를 위한 핸들러를 등록한다.<br/>
     *
     * @param handler {@link CurrentLocationMarker} 객체 터치 이벤트 발생 시 Callback 을 전달할 {@link KakaoMap.OnCurrentLocationMarkerClickListener}
     */
    @Override
    public void setOnCurrentLocationMarkerClickListener(KakaoMap.OnCurrentLocationMarkerClickListener handler) {
        this.onMyLocationMarkerClickListener = handler;
        NativeConnector.setPoiClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 현재 위치 {@link CurrentLocationMarker} 객체가 더블 클릭 되었을 때의 이벤트 처리를 위한 핸들러를 등록한다.<br/>
     *
     * @param handler {@link CurrentLocationMarker} 객체 터치 이벤트 발생 시 Callback 을 전달할 {@link KakaoMap.OnCurrentLocationMarkerDoubleClickListener}
     */
    @Override
    public void setOnCurrentLocationMarkerDoubleClickListener(KakaoMap.OnCurrentLocationMarkerDoubleClickListener handler) {
        this.onMyLocationMarkerDoubleClickListener = handler;
        NativeConnector.setPoiClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 현재 위치 {@link CurrentLocationMarker} 객체가 길게 눌렸을 때의 이벤트 처리를 위한 핸들러를 등록한다.<br/>
     *
     * @param handler {@link CurrentLocationMarker} 객체 터치 이벤트 발생 시 Callback 을 전달할 {@link KakaoMap.OnCurrentLocationMarkerLongClickListener}
     */
    @Override
    public void setOnCurrentLocationMarkerLongClickListener(KakaoMap.OnCurrentLocationMarkerLongClickListener handler) {
        this.onMyLocationMarkerLongClickListener = handler;
        NativeConnector.setPoiClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 지도에 Polyline이 표시될 때의 이벤트 처리를 위한 핸들러를 등록한다.
     *
     * @param handler polyline이 표시될 때 Callback을 전달할 {@link KakaoMap.OnPolylineUpdateListener}
     */
    @Override
    public void setOnPolylineShowListener(KakaoMap.OnPolylineUpdateListener handler) {
        this.onPolylineShowListener = handler;
        NativeConnector.setPolylineUpdateListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 정보창을 클릭했을 때의 이벤트 처리를 위한 핸들러를 등록한다.
     *
     * @param handler Callback을 넘기기 위한 {@link KakaoMap.OnInfoWindowClickListener}
     */
    @Override
    public void setOnInfoWindowClickListener(KakaoMap.OnInfoWindowClickListener handler) {
        this.onInfoWindowClickListener = handler;
        NativeConnector.setGuiClickListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 지도의 DatasaveMode가 변경되었을 때 로컬 핸들러로 Callback을 수행한다.
     *
     * @param handler {@link KakaoMap.OnDataSaveModeChangeListener}
     */
    @Override
    public void setOnDataSaveModeChangeListener(KakaoMap.OnDataSaveModeChangeListener handler) {
        this.onDataSaveModeChangeListener = handler;
        NativeConnector.setDataSaveModeChangeListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 지도의 HeightWeight 설정 값이 업데이트 되는 경우 콜백을 전달한다.
     *
     * @param handler {@link KakaoMap.OnHeightWeightUpdateListener}
     */
    @Override
    public void setOnHeightWeightUpdateListener(KakaoMap.OnHeightWeightUpdateListener handler) {
        this.onHeightWeightUpdateListener = handler;
        NativeConnector.setHeightWeightUpdateListener(mediator.getAppEngineHandle(), viewName);
    }

    /**
     * 지도의 Layer 설정 값이 변경되는 경우 콜백을 전달한다.
     *
     * @param listener {@link KakaoMap.OnMapLayerChangeListener}
     * @param layer    이벤트를 수신할 layer 목록
     */
    @Override
    public void setOnMapLayerChangeListener(KakaoMap.OnMapLayerChangeListener listener, MapLayer... layer) {
        // A null layer array is ignored silently. Hashtable rejects null values with
        // NullPointerException, so passing a null listener throws instead of clearing the
        // registration.
        if (layer != null) {
            int idx = 0;
            int[] layerList = new int[layer.length];
            for(MapLayer type : layer) {
                // Each layer keeps a single listener. Registering again for a layer replaces the
                // previous listener rather than adding a second one.
                if (mapLayerListenerMap.containsKey(type)) {
                    mapLayerListenerMap.put(type, listener);
                } else {
                    mapLayerListenerMap.put(type, listener);
                    layerList[idx] = type.getValue();
                    idx += 1;
                }
            }

            if (idx > 0) {
                NativeConnector.setMapLayerChangeListener(mediator.getAppEngineHandle(), viewName, Arrays.copyOf(layerList, idx));
            }
        }
    }

    /**
     * {@link KakaoMap}의 animation 을 수신한다.
     *
     * @param handler 애니메이션 핸들러
     */
    @Override
    public void setOnAnimationStateListener(KakaoMap.OnAnimationStateListener handler) {
        this.onAnimationStateListener = handler;
        NativeConnector.setGuiAnimationListener(mediator.getAppEngineHandle(), viewName);
    }

    @Override
    public void setOnViewClickListener(Viewport.OnViewClickListener handler) {
        // The view listener fields are inherited from ViewportDelegate. Each view gesture has its
        // own native hook.
        this.onViewClickListener = handler;
        NativeConnector.setRenderViewSingleTapListener(mediator.getAppEngineHandle(), viewName);
    }

    @Override
    public void setOnViewDoubleClickListener(Viewport.OnViewDoubleClickListener handler) {
        this.onViewDoubleClickListener = handler;
        NativeConnector.setRenderViewDoubleTapListener(mediator.getAppEngineHandle(), viewName);
    }

    @Override
    public void setOnViewLongClickListener(Viewport.OnViewLongClickListener handler) {
        this.onViewLongClickListener = handler;
        NativeConnector.setRenderViewLongTapListener(mediator.getAppEngineHandle(), viewName);
    }

    @Override
    public void setOnViewFocusChangeListener(Viewport.OnViewFocusChangeListener handler) {
        this.onViewFocusChangeListener = handler;
        NativeConnector.setFocusChangeListener(mediator.getAppEngineHandle(), viewName);
    }

    // Marker로 등록된 POI는 Marker 리스너로, 그 외에는 POI 리스너로 전달한다.
    @Override
    public void onPoiClicked(int layer, final String poiType, final String poiId, final MapPoint mapPoint) {
        // Routing depends on whether poiId belongs to a Marker. If it does but no marker listener
        // is set, the else-branch still hands the event to the POI listener.
        final Marker marker = poiController.getMarker(poiId);
        if (marker != null && onMarkerClickListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This check is repeated inside run because run executes later on
                    // eventHandler, and the map may have been torn down in between. The event is
                    // then dropped with an error log instead of reaching the listener.
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    // The listener field is read when run executes, not when the event was posted.
                    // A listener replaced in between receives the event.
                    onMarkerClickListener.onMarkerClicked(marker);
                }
            });
        } else if (onPoiClickListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onPoiClickListener.onPoiClicked((KakaoMap) mediator.getViewport(viewName), poiType, poiId, mapPoint);
                }
            });
        }
    }

    @Override
    public void onPoiDoubleClicked(int layer, final String poiType, final String poiId, final MapPoint mapPoint) {
        // Same routing rule as onPoiClicked: the marker listener wins only when both the marker
        // and its listener exist. Otherwise the POI listener, if any, receives the double click.
        final Marker marker = poiController.getMarker(poiId);
        if (marker != null && onMarkerDoubleClickListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onMarkerDoubleClickListener.onMarkerDoubleClicked(marker);
                }
            });
        } else if (onPoiDoubleClickListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onPoiDoubleClickListener.onPoiDoubleClicked((KakaoMap) mediator.getViewport(viewName), poiType, poiId, mapPoint);
                }
            });
        }
    }

    @Override
    public void onPoiLongClicked(int layer, final String poiType, final String poiId, final MapPoint mapPoint) {
        // Same routing rule as onPoiClicked, applied to long clicks.
        final Marker marker = poiController.getMarker(poiId);
        if (marker != null && onMarkerLongClickListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onMarkerLongClickListener.onMarkerLongClicked(marker);
                }
            });
        } else if (onPoiLongClickListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onPoiLongClickListener.onPoiLongClicked((KakaoMap) mediator.getViewport(viewName), poiType, poiId, mapPoint);
                }
            });
        }
    }

    @Override
    public void onMapCurrentLocationMarkerClicked() {
        // Current-location events are dropped until getCurrentLocation has created the marker,
        // even when a listener is set.
        if (onMyLocationMarkerClickListener != null && currentLocationMarker != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onMyLocationMarkerClickListener.onCurrentLocationMarkerClicked(currentLocationMarker);
                }
            });
        }
    }

    @Override
    public void onMapCurrentLocationMarkerDoubleClicked() {
        if (onMyLocationMarkerDoubleClickListener != null && currentLocationMarker != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onMyLocationMarkerDoubleClickListener.onCurrentLocationMarkerDoubleClicked(currentLocationMarker);
                }
            });
        }
    }

    @Override
    public void onMapCurrentLocationMarkerLongClicked() {
        if (onMyLocationMarkerLongClickListener != null && currentLocationMarker != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onMyLocationMarkerLongClickListener.onCurrentLocationMarkerLongClicked(currentLocationMarker);
                }
            });
        }
    }

    @Override
    public void onMapObjectClicked(final String layerName, final String featureId, final MapPoint mapPoint) {
        if (onMapClickListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onMapClickListener.onMapClicked((KakaoMap) mediator.getViewport(KakaoMapDelegate.this.viewName), layerName, featureId, mapPoint);
                }
            });
        }
    }

    @Override
    public void onMapObjectDoubleClicked(final String layerName, final String featureId, final MapPoint mapPoint) {
        if (onMapDoubleClickListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onMapDoubleClickListener.onMapDoubleClicked((KakaoMap) mediator.getViewport(KakaoMapDelegate.this.viewName), layerName, featureId, mapPoint);
                }
            });
        }
    }

    @Override
    public void onMapObjectLongClicked(final String layerName, final String featureId, final MapPoint mapPoint) {
        if (onMapLongClickListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onMapLongClickListener.onMapLongClicked((KakaoMap) mediator.getViewport(KakaoMapDelegate.this.viewName), layerName, featureId, mapPoint);
                }
            });
        }
    }

    // 등록된 리스너와 함께, moveCamera/animateCamera 요청별 일회성 Callback을 순서대로 하나씩 소비한다.
    @Override
    public void onCameraMoveStarted(final int gestureType) {
        // With no persistent listener and an empty queue, nothing is posted.
        if (this.onCameraMoveStartedListener == null && cameraStartedCallbacks.isEmpty()) return;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mediator == null || !mediator.isInitialized()) {
                    Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                    return;
                }
                // The persistent listener always runs before the queued one-shot callback. Each
                // native start event serves exactly one queued entry, oldest first.
                if (onCameraMoveStartedListener != null) {
                    onCameraMoveStartedListener.onCameraMoveStarted((KakaoMap)mediator.getViewport(KakaoMapDelegate.this.viewName), GestureType.getEnum(gestureType));
                }

                // The callback is invoked and then removed while cameraEventSync is held. Java
                // locks are reentrant, so a callback that calls moveCamera or animateCamera
                // appends its own entry at the end of the queue, and the entry at index 0 is still
                // the one removed afterwards.
                if (!cameraStartedCallbacks.isEmpty()) {
                    synchronized (KakaoMapDelegate.this.cameraEventSync) {
                        cameraStartedCallbacks.get(0).onCameraMoveStarted(
                                (KakaoMap) mediator.getViewport(viewName), GestureType.getEnum(gestureType));
                        cameraStartedCallbacks.remove(0);
                    }
                }
            }
        });
    }

    @Override
    public void onCameraMoveEnded(final int gestureType) {
        // Same early exit as onCameraMoveStarted, applied to end events.
        if (this.onCameraMoveEndedListener == null && cameraEndedCallbacks.isEmpty()) return;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mediator == null || !mediator.isInitialized()) {
                    Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                    return;
                }
                // Same order as for the start event: the persistent end listener first, then the
                // oldest queued end callback, which is removed after it returns.
                if (onCameraMoveEndedListener != null) {
                    onCameraMoveEndedListener.onCameraMoveEnded((KakaoMap)mediator.getViewport(KakaoMapDelegate.this.viewName), GestureType.getEnum(gestureType));
                }

                if (!cameraEndedCallbacks.isEmpty()) {
                    synchronized (KakaoMapDelegate.this.cameraEventSync) {
                        cameraEndedCallbacks.get(0).onCameraMoveEnded(
                                (KakaoMap) mediator.getViewport(viewName), GestureType.getEnum(gestureType));
                        cameraEndedCallbacks.remove(0);
                    }
                }
            }
        });
    }

    @Override
    public void onLineBuilt(final int[] ids) {
        // The ids array is handed to the listener as received.
        if (this.onPolylineShowListener == null) return;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mediator == null || !mediator.isInitialized()) {
                    Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                    return;
                }
                onPolylineShowListener.onPolylineShown(ids);
            }
        });
    }

    @Override
    public void onInfoWindowClicked(final String viewName, final String guiId) {
        // In this method viewName is the parameter, which shadows the field of the same name.
        // Nothing is posted without a listener or when the lookup yields null.
        if (onInfoWindowClickListener != null) {
            final InfoWindow infoWindow = (InfoWindow) guiController.getGui(viewName);
            if (infoWindow != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mediator == null || !mediator.isInitialized()) {
                            Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                            return;
                        }
                        onInfoWindowClickListener.onInfoWindowClicked(infoWindow, guiId);
                    }
                });
            }
        }
    }

    @Override
    public void onDataSaveModeChanged(final boolean isDataSaveMode) {
        if (this.onDataSaveModeChangeListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onDataSaveModeChangeListener.onDataSaveModeChanged(isDataSaveMode);
                }
            });
        }
    }

    @Override
    public void onHeightWeightUpdated(final float weight) {
        if (onHeightWeightUpdateListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }
                    onHeightWeightUpdateListener.onHeightWeightUpdated(weight);
                }
            });
        }
    }

    @Override
    public void onMapLayerChanged(final MapLayer mapLayer, final boolean enable) {
        // The listener is looked up again inside run, so a replacement registered after posting
        // gets the event. Layers that were never registered produce no post.
        if (mapLayerListenerMap.containsKey(mapLayer)) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediator == null || !mediator.isInitialized()) {
                        Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                        return;
                    }

                    if (enable) {
                        mapLayerListenerMap.get(mapLayer).onMapLayerEnabled(mapLayer);
                    } else {
                        mapLayerListenerMap.get(mapLayer).onMapLayerDisabled(mapLayer);
                    }
                }
            });
        }
    }

    // eventType: 4 시작, 7 재개, 6 일시정지, 5 정지
    @Override
    public void onGuiAnimationUpdated(String viewName, final String guiId, final int eventType) {
        // As in onInfoWindowClicked, viewName is the parameter here, not the field.
        if (this.onAnimationStateListener != null) {
            final FrameAnimation animation = (FrameAnimation) guiController.getGui(viewName);
            if (animation != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mediator == null || !mediator.isInitialized()) {
                            Log.e("VectorMap", StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
                            return;
                        }

                        if (eventType == 4) {
                            // The listener is tested again because the field is read at run time
                            // and may have been cleared after posting. eventType values other than
                            // the four listed are ignored.
                            if (onAnimationStateListener != null) {
                                onAnimationStateListener.onAnimationStarted(animation);
                            }
                        } else if (eventType == 7) {
                            if (onAnimationStateListener != null) {
                                onAnimationStateListener.onAnimationResumed(animation);
                            }
                        } else if (eventType == 6) {
                            if (onAnimationStateListener != null) {
                                onAnimationStateListener.onAnimationPaused(animation);
                            }
                        } else if (eventType == 5) {
                            if (onAnimationStateListener != null) {
                                onAnimationStateListener.onAnimationStopped(animation);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onMapDestroy() {
        // Teardown. Once eventHandler is null, a dispatch method that reaches post throws
        // NullPointerException, so native events must have stopped before this point.
        poiController = null;
        polylineController = null;
        guiController = null;
        currentLocationController = null;

        viewportRect = null;
        eventHandler = null;
    }
}
