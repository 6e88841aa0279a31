/*
 * Wraps a Kakao vector map behind MapView2. initialize creates the MapView, waits for it to start
 * and stores the KakaoMap, then installs camera listeners, the clickable route marker layer,
 * padding and logo position. Camera move start and end callbacks feed three flows: position, angle
 * and the moving flag. The lifecycle destroy and error callbacks clear the stored map and emit on
 * destroyedFlow. Most other methods return early while the map is null, so those calls are
 * dropped, but padding and logo position are remembered and reapplied by initialize.
 */
package app.map3

import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.flow.emitIn
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.kakaomap2.adjustLogoPosition
import app.kakaomap2.getOrAddLayer
import app.kakaomap2.setVisible
import app.kakaomap2.startAndAwait
import app.keyboard.ContextResources
import app.keyboard.WeakContextResources
import app.map.marker.MapType
import app.map.marker.getFinishMarkerImage
import app.map.marker.getOrdinalStopMarkerImage
import app.map.marker.getStartMarkerImage
import app.map3.MapView2.CameraAngle
import app.map3.MapView2.CameraPosition2
import app.resources8.ColorResources
import app.ui.util.component1
import app.ui.util.component2
import app.ui.util.component3
import app.ui.util.component4
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.TrafficEvent
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayerOptions
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import place.RoutePoint
import timber.log.Timber

class KakaoMapController(val activity: AppCompatActivity) : MapView2,
    ContextResources by WeakContextResources(activity) {
    /**
     * Set in initialize and cleared by onMapDestroy or onMapError; while null, most public methods
     * do nothing.
     */
    private var kakaoMap: KakaoMap? = null
    /**
     * Created on the first updateCurrentLocation call that has a map, then reused.
     */
    private var currentLocationOverlay: CurrentLocationMarker? = null
    private var showCompass = false
    private var compassBottomMargin = 0
    /**
     * The setter pushes the value to the map when one exists, and initialize applies the stored
     * value again, so a position set before the map is ready still takes effect.
     */
    private var logoPosition: Pair<Float, Float>? = null
        set(value) {
            field = value
            if (value != null) {
                kakaoMap?.adjustLogoPosition(value.first, value.second)
            }
        }

    private val scope by lazy { activity.lifecycleScope }
    /**
     * There is no replay, so a new collector only sees camera moves that end after it subscribes;
     * one extra buffer slot holds an event for a slow collector.
     */
    private val cameraPositionFlow = MutableSharedFlow<CameraPosition2>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    override fun cameraPositionChanged(): SharedFlow<CameraPosition2> {
        return cameraPositionFlow.asSharedFlow()
    }

    /**
     * True between a camera move start callback and the matching move end callback.
     */
    private val cameraMovingFlow = MutableStateFlow(false)
    override fun cameraMovingChanged(): StateFlow<Boolean> {
        return cameraMovingFlow.asStateFlow()
    }

    private val cameraAngleFlow = MutableStateFlow(CameraAngle(0.0, 0.0))
    override fun cameraAngleChanged(): StateFlow<CameraAngle> {
        return cameraAngleFlow.asStateFlow()
    }

    /**
     * Remembered so that initialize can apply the last padding requested before the map existed;
     * it starts as an all-zero Rect.
     */
    private var padding: Rect = Rect()

    /**
     * Null means the map was destroyed normally, and a non-null value is the error from
     * onMapError; up to five undelivered events are kept, dropping the oldest.
     */
    private val destroyedFlow = MutableSharedFlow<Throwable?>(
        replay = 0,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Returns the mutable flow itself rather than a read-only view, unlike the camera flow
     * getters.
     */
    override fun destroyed(): MutableSharedFlow<Throwable?> {
        return destroyedFlow
    }

    override suspend fun initialize(addViewToContainer: (View) -> Unit): Boolean {
        val mapView = MapView(activity)
        addViewToContainer(mapView)
        // This check runs before the map starts and outside runCatching, so a container callback
        // that doesn't attach the view throws IllegalStateException to the caller instead of
        // returning false.
        check(mapView.parent != null) { "map view must be added to a parent on addView" }
        val callback = object : MapLifeCycleCallback() {
            override fun onMapDestroy() {
                kakaoMap = null
                destroyedFlow.emitIn(null, scope)
            }

            override fun onMapError(e: Exception?) {
                // A null error is replaced so that subscribers can treat any non-null value as a
                // failure.
                val err = e ?: RuntimeException("MapLifeCycleCallback.onMapError")
                Timber.w(err)
                kakaoMap = null
                destroyedFlow.emitIn(err, scope)
            }
        }

        val kakaoMap = mapView.startAndAwait(callback)
        // This must be stored before the setup below, because setShowCompass returns early while
        // the field is null.
        this.kakaoMap = kakaoMap

        // Any exception during setup is logged and reported as false, but the map stays stored in
        // the field.
        return runCatching {
            setShowCompass(false)
            kakaoMap.setFixedCenter(
                true,
                GestureType.Zoom,
                GestureType.Rotate,
                GestureType.OneFingerDoubleTap
            )

            // 카메라 이동 감지용 리스너
            fun onCameraMoveEnd(cameraPosition: CameraPosition) {
                // The zoom is read from the map when the callback runs, and the position comes
                // from the callback's camera position.
                cameraPositionFlow.emitIn(
                    CameraPosition2(
                        location = cameraPosition.position.toLocation(),
                        zoomLevel = kakaoMap.zoomLevel,
                    ),
                    scope,
                )
                cameraAngleFlow.emitIn(
                    CameraAngle(
                        rotationAngle = cameraPosition.rotationAngle,
                        tiltAngle = cameraPosition.tiltAngle,
                    ),
                    scope,
                )
                cameraMovingFlow.emitIn(false, scope)
            }

            fun onCameraMoveStart() {
                cameraMovingFlow.emitIn(true, scope)
            }

            kakaoMap.setOnCameraMoveEndListener { _, cameraPosition, _ ->
                onCameraMoveEnd(cameraPosition)
            }
            kakaoMap.setOnCameraMoveStartListener { _, _ ->
                onCameraMoveStart()
            }

            // 레이블 등록
            kakaoMap.addRouteMarkerLayer()

            // 초기 패딩 설정
            kakaoMap.setPadding(
                padding.component1(),
                padding.component2(),
                padding.component3(),
                padding.component4(),
            )

            // 초기 로고 위치 설정
            logoPosition?.let {
                kakaoMap.adjustLogoPosition(it.component1(), it.component2())
            }
            true
        }.getOrElse {
            Timber.w(it)
            false
        }
    }


    /**
     * Converts to floats and assigns through the logoPosition setter, which applies it immediately
     * if the map exists.
     */
    override fun adjustLogoPosition(xPosition: Int, yPosition: Int) {
        logoPosition = xPosition.toFloat() to yPosition.toFloat()
    }

    /**
     * Stored even when no map exists, so initialize can reuse it.
     */
    override fun setPadding(rect: Rect) {
        padding = rect
        kakaoMap?.setPadding(
            rect.component1(),
            rect.component2(),
            rect.component3(),
            rect.component4(),
        )
    }

    override fun setShowCompass(show: Boolean) {
        // Without a map, the flag is not recorded either, so a call made before initialize has no
        // lasting effect.
        val kakaoMap = kakaoMap ?: return
        showCompass = show
        kakaoMap.compass?.let {
            it.setVisible(showCompass)
        }
    }

    /**
     * The margin is ignored entirely when no map exists, and it is only applied through
     * updateCompassPosition's conditions.
     */
    override fun updateCompassBottomMargin(bottomMarginPx: Int) {
        kakaoMap ?: return
        compassBottomMargin = bottomMarginPx
        updateCompassPosition()
    }

    override fun updateCurrentLocation(location: Location) {
        val kakaoMap = kakaoMap ?: return
        if (activity.isFinishing) {
            return
        }
        val position = location.toLatLng()
        // The first call creates the marker at this position, and later calls move the existing
        // marker.
        val overlay = currentLocationOverlay ?: CurrentLocationMarker(kakaoMap, position).also {
            currentLocationOverlay = it
        }
        overlay.showAt(position, WaveMode.ShowWave)
    }

    /**
     * Adds origin and destination labels first, then waypoint and stop labels, all to the route
     * marker layer. It then fits the camera to all points and replaces the map's label click
     * listener with one that resolves labels from this call only.
     */
    override fun addRouteMarkers(
        points: List<RoutePoint>,
        estimatedTime: String?,
        onMarkerClick: (RoutePoint) -> Unit
    ) {
        val kakaoMap = kakaoMap ?: return
        if (activity.isFinishing) {
            return
        }
        // With no points, nothing is added and the existing click listener stays.
        if (points.isEmpty()) {
            return
        }

        // Maps each created label back to its route point for the click listener; if addLabel
        // returns null, that point gets no entry.
        val markerTable = mutableMapOf<Label, RoutePoint>()

        // 출발지, 목적지
        for (routePoint in points
            .filter { it.type in listOf("origin", "destination") }
        ) {
            val image = when (routePoint.type) {
                "origin" -> {
                    getStartMarkerImage(activity)
                }

                "destination" -> {
                    // The destination marker carries the estimated time text, which may be null.
                    getFinishMarkerImage(activity, content = estimatedTime)
                }

                else -> {
                    continue
                }
            }
            kakaoMap.getLabelManager()?.getLayer(ROUTE_POINT_LAYER_ID)?.addLabel(
                LabelOptions.from(routePoint.toLatLng())
                    .setStyles(image)
            )?.let { label ->
                markerTable[label] = routePoint
            }
        }

        // 경유지
        for ((i, routePoint) in points
            .filter { it.type in listOf("waypoint", "stop") }
            .withIndex()
        ) {
            // Ordinals count only waypoints and stops in list order. For example, with origin,
            // stop, destination, waypoint, the stop gets 1 and the waypoint gets 2.
            val image = getOrdinalStopMarkerImage(
                activity = activity,
                order = i + 1,
                map = MapType.KAKAO_MAP,
            )
            kakaoMap.getLabelManager()?.getLayer(ROUTE_POINT_LAYER_ID)?.addLabel(
                LabelOptions.from(routePoint.toLatLng())
                    .setStyles(image)
            )?.let { label ->
                markerTable[label] = routePoint
            }
        }

        for (marker in markerTable.keys) {
            marker.show()
        }

        // The camera is fitted to every point's location, including points whose type got no
        // label.
        fitLocations(points.map { it.location })

        // Labels from earlier calls are not in this table, so clicks on them are ignored after
        // this listener replaces the old one.
        kakaoMap.setOnLabelClickListener { _, _, label ->
            val point = markerTable[label] ?: return@setOnLabelClickListener
            onMarkerClick(point)
        }
    }

    override fun removeAllMarkers() {
        val kakaoMap = kakaoMap ?: return
        if (activity.isFinishing) {
            return
        }
        // Clears the layer returned by getLayer() with no id as well as the route marker layer;
        // traffic event lines are left in place.
        kakaoMap.getLabelManager()?.getLayer()?.removeAll()
        kakaoMap.getLabelManager()?.getLayer(ROUTE_POINT_LAYER_ID)?.removeAll()
    }

    override fun addTrafficEventRouteLine(trafficEventList: List<TrafficEvent>) {
        val kakaoMap = kakaoMap ?: return
        if (activity.isFinishing) {
            return
        }
        // Every traffic segment is drawn 12 wide in the neutral1 color.
        val style = RouteLineStyle.from(12f, activity.getColor(ColorResources.neutral1))
        // Each link becomes its own line. For example, links with 3, 1 and 2 points give two
        // lines, because the one-point link is filtered out.
        trafficEventList
            .flatMap { it.links }
            .map { it.points }
            .filter { it.size > 1 }
            .forEach { points ->
                kakaoMap.getRouteLineManager()
                    ?.getOrAddLayer(TRAFFIC_EVENT_ROUTE_LINE_LAYER_ID)
                    ?.addRouteLine(
                        RouteLineOptions.from(
                            RouteLineSegment.from(
                                points.map { LatLng.from(it.lat, it.lng) },
                                style
                            )
                        )
                    )
            }
    }

    override fun removeTrafficEventRouteLine() {
        val kakaoMap = kakaoMap ?: return
        if (activity.isFinishing) {
            return
        }
        kakaoMap.getRouteLineManager()
            ?.getOrAddLayer(TRAFFIC_EVENT_ROUTE_LINE_LAYER_ID)
            ?.removeAll()
    }

    companion object {
        /** 출발지 목적지 */
        private const val ROUTE_POINT_LAYER_ID = "route_marker"

        /** 트래픽 이벤트 라우트 라인 */
        private const val TRAFFIC_EVENT_ROUTE_LINE_LAYER_ID = "mapLayerIdTrafficEvent"
    }

    override fun fitLocations(locations: List<Location>, animate: Boolean) {
        val kakaoMap = kakaoMap ?: return
        val latLngList = locations.map { it.toLatLng() }
        // Uses 96 dp of padding around the points; with animate set, the move is animated over 300
        // ms.
        val cameraUpdate = CameraUpdateFactory.fitMapPoints(
            latLngList.toTypedArray(),
            96.dp,
            17
        )
        if (animate) {
            kakaoMap.moveCamera(cameraUpdate, CameraAnimation.from(300))
        } else {
            kakaoMap.moveCamera(cameraUpdate)
        }
    }

    override fun setCenter(center: Location, animate: Boolean, zoomLevel: Int) {
        val kakaoMap = kakaoMap ?: return
        // This is null when the map has no camera position, and then any requested center counts
        // as different.
        val currentCenter = kakaoMap.cameraPosition?.position?.toLocation()

        // When the center already matches, nothing moves, even if a different zoomLevel was
        // requested.
        if (center != currentCenter) {
            val cameraUpdate = when {
                // Only a positive zoomLevel is applied; zero or a negative value uses the
                // center-only update.
                zoomLevel > 0 -> {
                    CameraUpdateFactory.newCenterPosition(
                        LatLng.from(center.lat, center.lng),
                        zoomLevel,
                    )
                }

                else -> {
                    CameraUpdateFactory.newCenterPosition(
                        LatLng.from(center.lat, center.lng),
                    )
                }
            }
            if (animate) {
                kakaoMap.moveCamera(cameraUpdate, CameraAnimation.from(300))
            } else {
                kakaoMap.moveCamera(cameraUpdate)
            }
        }
    }

    /**
     * The layer is clickable so that addRouteMarkers' label click listener can receive its labels.
     */
    private fun KakaoMap.addRouteMarkerLayer() {
        getLabelManager()?.addLayer(
            LabelLayerOptions
                .from(ROUTE_POINT_LAYER_ID)
                .setClickable(true)
        )
    }

    /**
     * 카카오 LatLng -> Location
     */
    private fun LatLng.toLocation(): Location = Location(
        lat = latitude,
        lng = longitude,
    )

    private fun Location.toLatLng(): LatLng = LatLng.from(lat, lng)

    private fun RoutePoint.toLatLng(): LatLng = location.toLatLng()

    /**
     * Repositions the compass only when it is shown and the camera is rotated or tilted; when both
     * angles are exactly 0.0, it leaves the compass alone.
     */
    private fun updateCompassPosition() {
        val kakaoMap = kakaoMap ?: return
        if (!showCompass) {
            return
        }
        if (kakaoMap.cameraPosition?.rotationAngle == 0.0
            && kakaoMap.cameraPosition?.tiltAngle == 0.0
        ) {
            return
        }

        // 첫 인자는 나침반 배치 기준(gravity) 값
        kakaoMap.compass?.setPosition(
            10,
            8.dp.toFloat(),
            compassBottomMargin.toFloat(),
        )
    }
}
