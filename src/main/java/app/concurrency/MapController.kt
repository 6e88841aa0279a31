package app.concurrency

import androidx.lifecycle.LifecycleCoroutineScope
import app.kakaomap2.getOrAddLayer
import app.kakaomap2.setVisible
import app.kakaomap2.startAndAwait
import app.keyboard.dpToPx
import com.kakao.rentcar.vertical.RentcarNonFatalException
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayer
import com.kakao.vectormap.label.LabelOptions
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 *
 * 카카오맵 조작을 위한 컨트롤러
 *
 * [MapController] 와 [MapEventListener] 로 [KakaoMap] 이벤트 핸들링.<br>
 *
 *
 * [MapController] 초기화는 3단계 생명주기로 구분
 * 1. 선언(Declaration)
 *    : 객체 생성 시 사용할 [listener]를 설정
 * 2. 준비(Preparation)
 *    : [initialize] 호출 후 [KakaoMap] 준비
 * 3. 사용(Usage)
 *    : [KakaoMap] 준비되면 [KakaoMap]을 사용.
 */
class MapController(private val listener: MapEventListener? = null) : KakaoMap.OnLabelClickListener {

  companion object {
    private const val CAMERA_ZOOM_LEVEL = 17
    private const val HOTSPOT_FREEZE_BOTTOM_INSET = 16
    private const val HOTSPOT_FREEZE_EDGE_INSET = 12
    private const val LABEL_LAYER_ID = "route_marker"
  }

  /**
   * Null until startAndAwait returns and again after destroy or error, so every public method does
   * nothing in those windows.
   */
  private var map: KakaoMap? = null

  private var mapView: MapView? = null
  private var useCompass = false

  /**
   * 현재 카메라가 회전또는 기울어진 상태인지 여부를 반환한다.
   */
  private val isRotatedOrTilted: Boolean
    get() = map?.cameraPosition?.rotationAngle != 0.0 ||
      map?.cameraPosition?.tiltAngle != 0.0

  /**
   * 주어진 레이블을 마커로 추가
   *
   * @param labelOptions 추가할 레이블의 설정
   * @return 추가된 레이블 객체, 실패 시 null을 반환합니다.
   */
  fun addMarker(labelOptions: LabelOptions): Label? {
    // Returns null before the map is ready. Otherwise the layer is created on first use, with the
    // same id that initialize makes clickable.
    return map?.labelManager
      ?.getOrAddLayer(LABEL_LAYER_ID)
      ?.addLabel(labelOptions)
  }

  fun getCenterLatLng(): LatLng? = map?.cameraPosition?.position

  /**
   * 카카오맵 초기화하고 해당 카카오맵을 준비된 상태로 만든다<br>
   * [MapController]가 사용하기 위한 준비를 [KakaoMap]에 수행
   *
   * @param lifecycleScope [MapView.start]를 호출하는 코루틴 Scope
   * @param mapView 카카오맵을 표시할 [MapView]
   * @param latitude 초기 중심 좌표의 위도
   * @param longitude 초기 중심 좌표의 경도
   */
  fun initialize(
    lifecycleScope: LifecycleCoroutineScope,
    mapView: MapView,
    latitude: Double,
    longitude: Double,
  ) {
    this.mapView = mapView
    // Everything below runs only if lifecycleScope is still active when the map starts. If the
    // scope is cancelled first, map stays null and onKakaoMapReady never fires.
    lifecycleScope.launch {
      val map = mapView.startAndAwait(
        lifeCycleCallback = MapLifecycleCallback(),
        position = LatLng.from(latitude, longitude),
        zoomLevel = CAMERA_ZOOM_LEVEL,
      )
      // Assigned before the listeners are wired, so setUseCompass and the other methods can act on
      // the map once any callback fires.
      this@MapController.map = map
      val context = mapView.context
      map.compass?.hide()
      // Zoom and rotate gestures keep the current camera center instead of pivoting around the
      // touch point.
      map.setFixedCenter(
        true,
        GestureType.Zoom,
        GestureType.Rotate,
      )
      map.setOnMapClickListener { _, _, _, _ -> listener?.onMapClicked() }
      map.setOnPoiClickListener { _, _, _, _ -> listener?.onPoiClicked() }
      // Rotation and tilt only change through camera moves, so compass visibility is recomputed
      // here. It is updated even when a null position skips the listener call.
      map.setOnCameraMoveEndListener { kakaoMap, _, gestureType ->
        map.compass?.setVisible(useCompass && isRotatedOrTilted)
        listener?.onCameraMoveEnded(
          latLng = kakaoMap.cameraPosition?.position ?: return@setOnCameraMoveEndListener,
          isGesture = gestureType != GestureType.Unknown,
        )
      }
      // GestureType.Unknown is treated as a programmatic move, so isGesture is false.
      map.setOnCameraMoveStartListener { _, gestureType ->
        listener?.onCameraMoveStarted(gestureType != GestureType.Unknown)
      }
      // The inset constants are in dp and converted to pixels for the current display density.
      map.compass?.setPosition(
        10,
        context.dpToPx(HOTSPOT_FREEZE_BOTTOM_INSET).toFloat(),
        context.dpToPx(HOTSPOT_FREEZE_BOTTOM_INSET).toFloat(),
      )
      map.logo?.setPosition(
        6,
        context.dpToPx(HOTSPOT_FREEZE_EDGE_INSET).toFloat(),
        context.dpToPx(HOTSPOT_FREEZE_EDGE_INSET).toFloat(),
      )
      map.labelManager
        ?.getOrAddLayer(LABEL_LAYER_ID)
        ?.setClickable(true)
      map.setOnLabelClickListener(this@MapController)
      // Fired last, so the listener sees a fully configured map.
      listener?.onKakaoMapReady()
    }
  }

  /**
   * False before the map exists, after destroy or error, and while the map is not visible.
   */
  fun isInitialized(): Boolean {
    return map?.isVisible == true
  }

  override fun onLabelClicked(kakaoMap: KakaoMap?, layer: LabelLayer?, label: Label) {
    listener?.onMarkerClicked(label)
  }

  /**
   * 카메라 줌레벨을 [CAMERA_ZOOM_LEVEL]로 복구
   */
  fun resetZoomLevel() {
    map?.moveCamera(CameraUpdateFactory.zoomTo(CAMERA_ZOOM_LEVEL))
  }

  fun resizeViewport(left: Int, top: Int, right: Int, bottom: Int) {
    map?.setViewport(left, top, right, bottom)
  }

  fun setLogoPosition(mapGravity: Int, xPx: Float, yPx: Float) {
    map?.logo?.setPosition(mapGravity, xPx, yPx)
  }

  /**
   * 카카오맵의 하단패딩을 설정.
   *
   * @param bottomPadding 하단패딩.
   */
  fun setMapBottomPadding(bottomPadding: Int) {
    // The left, top and right padding are reset to 0 on every call.
    map?.setPadding(0, 0, 0, bottomPadding)
  }

  /**
   * 나침반 표시 설정<br>
   * 카메라가 회전 또는 기울어진 상태일 때만 표시
   *
   * @param use 사용 설정 값
   */
  fun setUseCompass(use: Boolean) {
    // Stored even before the map is ready. It then takes effect on the first camera move end.
    useCompass = use
    map?.compass?.setVisible(useCompass && isRotatedOrTilted)
  }

  fun updateCenterLatLng(latitude: Double, longitude: Double) {
    val position = LatLng.from(latitude, longitude)
    // Also resets the zoom to CAMERA_ZOOM_LEVEL, not only the center.
    map?.moveCamera(CameraUpdateFactory.newCenterPosition(position, CAMERA_ZOOM_LEVEL))
  }

  private inner class MapLifecycleCallback : MapLifeCycleCallback() {
    override fun onMapDestroy() {
      // Dropping both references turns later calls into no-ops instead of touching a destroyed
      // map.
      map = null
      mapView = null
    }

    override fun onMapError(error: Exception?) {
      map = null
      mapView = null

      // The listener is notified even when error is null; only the logging needs a value.
      listener?.onMapError()
      error?.also { Timber.e(RentcarNonFatalException(it)) }
    }
  }

  interface MapEventListener {
    fun onKakaoMapReady()
    fun onCameraMoveStarted(isGesture: Boolean)
    fun onCameraMoveEnded(latLng: LatLng, isGesture: Boolean)
    fun onMapClicked()
    fun onMarkerClicked(marker: Label?)
    fun onPoiClicked()
    fun onMapError()
  }
}
