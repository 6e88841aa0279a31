/*
 * Shows the Kakao vector map for picking a destination and reports camera moves, taps, long
 * presses and label clicks to a MapEventCallback. initialize must run first: the map starts in a
 * coroutine, and kakaoMap stays null until startAndAwait returns, so drawing, clearing, labels and
 * camera calls before then do nothing. Parking zones are drawn as labels kept in two maps, one for
 * normal zones and one for cluster zones. Each update diffs these maps against the new list by
 * zone id. A single zone can be focused, with an enlarged pin, a circle polygon and the camera
 * centred on it. Service, add-charge and no-parking regions are handed to three separate
 * renderers, each given the current KakaoMap.
 */
package com.brisavik.newbike.presentation.searchdestination

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.kakao.vectormap.Compass
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayer
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.shape.DimScreenCover
import com.kakao.vectormap.shape.DotPoints
import com.kakao.vectormap.shape.Polygon
import com.kakao.vectormap.shape.PolygonOptions
import com.kakao.vectormap.shape.PolygonStyle
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.KickboardDestinationRegion
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.PointInformation
import com.brisavik.newbike.domain.model.ServiceRegion
import timber.log.Timber
import app.binding4.CommonPointInformationPinBinding
import app.kakaomap2.CompassResetListener
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.kakaomap2.build
import app.kakaomap2.getOrAddLayer
import app.kakaomap2.setCompassOnTopOfView
import app.kakaomap2.setVisible
import app.kakaomap2.startAndAwait
import kotlinx.coroutines.launch
import app.attribution.getBottomRightLocation
import app.attribution.getPinBitmap
import app.attribution.getTopLeftLocation
import app.attribution.toLocation
import app.attribution.toMapPoint
import app.map.marker.MapType
import app.map.marker.scaleForTargetMap
import app.map.region.ChargeRegionOverlay
import app.map.region.MapOverlay
import app.map.region.NoParkingRegionOverlay
import app.map.region.RegionLayerController
import app.map.region.ServiceRegionLayer
import app.bike.res.BikeStringIds
import app.bike.res.ColorResources
import app.bike.res.DrawableResources
import app.keyboard.dpToPx
import app.ui.util.toMoneyFormatString
import app.ui.util.toNativeBitmap

/**
 * Handles its own label taps as the map's OnLabelClickListener and serves region draw and clear
 * requests as a RegionLayerController; callback may be null, and then events are simply not
 * reported.
 */
class SearchDestinationMapController(
    private val activity: Activity,
    private val callback: MapEventCallback?,
) : MapOverlay(),
      KakaoMap.OnLabelClickListener,
      RegionLayerController {
    private val serviceRegionRenderer =
        ServiceRegionLayer(activity) // 킥보드 서비스 지역 Draw/Clear
    private val addChargeRegionRenderer = ChargeRegionOverlay(activity) // 킥보드 추가 요금 지역 Draw/Clear
    private val noParkingRegionRenderer = NoParkingRegionOverlay(activity) // 킥보드 주차 금지 지역 Draw/Clear
    /**
     * Keyed by ParkingZone object, but every lookup scans the keys for a matching id, because
     * updated lists bring new objects for the same zone; moveParkingZoneLabel re-keys each entry
     * to the latest object.
     */
    private val zoneLabels = HashMap<ParkingZone, Label>()
    /**
     * After updateParkingZones only one of the two maps has entries, because switching between
     * cluster and normal mode empties the other one first.
     */
    private val clusterZoneLabels = HashMap<ParkingZone, Label>()
    /**
     * Set by the compass click listener and consumed by the next camera-move-end, so that a
     * compass reset is reported as a Rotate gesture and therefore byUser = true.
     */
    private var compassClicked = false
    private var focusPolygon: Polygon? = null
    /**
     * The focused label can outlive its map entry: the remove and clear methods skip removing it
     * from the map, so it stays visible until clearFocus or a new focus removes it, or
     * addParkingZoneLabel reuses it when the same zone id comes back.
     */
    private var focusedZoneAndLabel: Pair<ParkingZone, Label>? = null
    private var kakaoMap: KakaoMap? = null
    private var context: Context = activity
    private var currentLocationMarker: CurrentLocationMarker? = null
    private var mapView: MapView? = null
    private var lifecycleScope: LifecycleCoroutineScope? = null
    /**
     * Allows exactly one re-initialize after a map error; destroy resets it, a successful start
     * does not.
     */
    private var retryCount = 0
    /**
     * At most one point-information pin exists at a time; each setter, clearPointInformationLabel
     * and every user camera gesture remove the previous one.
     */
    private var pointInformationLabel: Label? = null

    interface MapEventCallback {
        fun onKakaoMapReady()

        fun onKakaoMapError()

        fun onCameraMoveEnded(
            topLeft: Location,
            bottomRight: Location,
            center: Location,
            zoomLevel: Int,
            byUser: Boolean,
        )

        fun onFocusClear()

        fun onCameraMoveByParkingZone(location: Location)

        fun onMapLongClicked()

        fun onMapPointClicked(location: Location)

        fun onLabelClicked(parkingZone: ParkingZone)
    }

    /**
     * The map starts at initLocation with zoom level 16. Listeners, the current-location marker
     * and onKakaoMapReady are only set up after startAndAwait resumes inside lifeCycleCallback's
     * coroutine.
     */
    fun initialize(
        mapView: MapView,
        initLocation: Location,
        lifeCycleCallback: LifecycleCoroutineScope,
    ) {
        setMapView(mapView)
        lifecycleScope = lifeCycleCallback

        val mapLifeCycleCallback =
            object : MapLifeCycleCallback() {
                override fun onMapDestroy() {
                    setKakaoMap(null)
                }

                override fun onMapError(error: Exception?) {
                    error?.let { Timber.e(it) }

                    // The first error re-runs initialize with the same arguments, which launches a
                    // new start coroutine; a second error gives up and reports onKakaoMapError.
                    if (retryCount < 1) {
                        retryCount++
                        initialize(
                            mapView,
                            initLocation,
                            lifeCycleCallback,
                        )
                    } else {
                        callback?.onKakaoMapError()
                    }
                }
            }

        lifecycleScope?.launch {
            val kakaoMap =
                mapView.startAndAwait(
                    mapLifeCycleCallback,
                    initLocation.toMapPoint(),
                    16,
                )

            setKakaoMap(kakaoMap)

            // 0으로 해놓으면 건물이 평면으로 보임
            kakaoMap.setBuildingHeightScale(0f)

            // dim layer에 화면 커버 설정
            val dimScreenCoverLayer = kakaoMap.dimScreenManager?.dimScreenLayer
            dimScreenCoverLayer?.setDimScreenCover(DimScreenCover.Map)

            kakaoMap.apply {
                compass?.hide()

                // The "moving" layer holds the point-information pin; it is created here as
                // clickable so that setPointInformationLabel finds it already made.
                labelManager?.getOrAddLayer("moving") {
                    it.setClickable(true)
                }

                setFixedCenter(true, GestureType.Zoom, GestureType.Rotate, GestureType.OneFingerDoubleTap)

                // Any gesture other than Unknown counts as user-driven here, so only user moves
                // drop the point-information pin, while programmatic camera moves keep it.
                setOnCameraMoveStartListener { _, gestureType ->
                    if (gestureType != GestureType.Unknown) {
                        pointInformationLabel?.remove()
                        pointInformationLabel = null
                    }
                }

                // 카메라 이동이 끝났을 때 호출
                setOnCameraMoveEndListener { _, position, gestureType ->
                    val updatedGestureType = if (compassClicked) GestureType.Rotate else gestureType
                    compassClicked = false

                    // 화면 중앙 좌표 반환 (사용자가 보고 있는 화면 중앙임!)
                    val centerPt: LatLng? =
                        fromScreenPoint(
                            viewport.centerX(),
                            viewport.centerY(),
                        )

                    // 나침반 아이콘 visible 처리 (회전 각도 및 기울어짐 각도 0이 아닌 경우)
                    compass?.setVisible(
                        position.rotationAngle != 0.0 ||
                            position.tiltAngle != 0.0,
                    )

                    val hasUserInteracted = updatedGestureType != GestureType.Unknown
                    if (hasUserInteracted) {
                        pointInformationLabel?.remove()
                        pointInformationLabel = null
                    }

                    // If the top-left corner, the bottom-right corner or the centre cannot be
                    // resolved, return@setOnCameraMoveEndListener skips the whole callback for
                    // this move instead of sending partial data.
                    callback?.apply {
                        onCameraMoveEnded(
                            topLeft = kakaoMap.getTopLeftLocation() ?: return@setOnCameraMoveEndListener,
                            bottomRight = kakaoMap.getBottomRightLocation() ?: return@setOnCameraMoveEndListener,
                            center = centerPt?.toLocation() ?: return@setOnCameraMoveEndListener,
                            zoomLevel = kakaoMap.zoomLevel,
                            byUser = hasUserInteracted,
                        )
                    }
                }

                // 지도 클릭 리스너 등록
                setOnMapClickListener { _, latLng, _, _ ->
                    callback?.onMapPointClicked(latLng.toLocation())
                }

                // 포이 클릭 클릭 리스너 등록
                setOnPoiClickListener { _, latLng, _, _ ->
                    callback?.onMapPointClicked(latLng.toLocation())
                }

                // 텅빈 공간 롱클릭 클릭 리스너 등록
                setOnTerrainLongClickListener { _, _, _ ->
                    callback?.onMapLongClicked()
                }

                setOnLabelClickListener(this@SearchDestinationMapController)

                // Whenever the viewport changes while a zone is focused, the camera is centred
                // again on that zone, and onCameraMoveByParkingZone fires again after 300 ms.
                setOnViewportChangeListener { _, _ ->
                    focusedZoneAndLabel?.let {
                        moveCameraToFocusedZone()
                    }
                }

                // One CompassResetListener instance is shared by all compass taps.
                val compassReset = CompassResetListener()
                setOnCompassClickListener { kakaoMap, compass ->
                    compassClicked = true
                    compassReset.onCompassClicked(kakaoMap, compass)
                }
            }

            // onKakaoMapReady runs before currentLocationMarker exists, so an
            // updateCurrentLocationLabel call made synchronously inside it does nothing; the
            // initial position is shown right after.
            callback?.onKakaoMapReady()

            currentLocationMarker = CurrentLocationMarker(kakaoMap, initLocation.toMapPoint())
            updateCurrentLocationLabel(initLocation)
        }
    }

    /**
     * Inflates the pin layout for the area type, renders it to a bitmap, scales it for the Kakao
     * map and adds it to the "moving" layer. For example, ADD_CHARGE_AREA with a parking price
     * shows the fee-added title and "+" followed by the formatted price. If the map is not ready,
     * the label stays null.
     */
    fun setPointInformationLabel(pointInformation: PointInformation) {
        pointInformationLabel?.remove()
        pointInformationLabel = null

        val pinBinding =
            when (pointInformation.areaType) {
                PointInformation.AreaType.ADD_CHARGE_AREA -> {
                    CommonPointInformationPinBinding.inflate(LayoutInflater.from(activity)).apply {
                        title.text = activity.getString(BikeStringIds.bike_fee_added)
                        description.text = pointInformation.parkingPrice.toMoneyFormatString().let { "+$it" }
                        description.visibility = View.VISIBLE
                    }
                }

                PointInformation.AreaType.NO_PARKING_AREA -> {
                    CommonPointInformationPinBinding.inflate(LayoutInflater.from(activity)).apply {
                        iconNoparking.visibility = View.VISIBLE
                        title.text = activity.getString(BikeStringIds.bike_no_parking)
                    }
                }

                PointInformation.AreaType.SERVICE_AREA -> {
                    CommonPointInformationPinBinding.inflate(LayoutInflater.from(activity)).apply {
                        title.text = activity.getString(BikeStringIds.bike_return_area)
                    }
                }

                PointInformation.AreaType.NO_SERVICE_AREA -> {
                    CommonPointInformationPinBinding.inflate(LayoutInflater.from(activity)).apply {
                        // In a no-service area the pin shows an extra fee when riding is allowed
                        // there, and the no-parking icon with a cannot-ride title when it is not.
                        if (pointInformation.allowRiding) {
                            title.text = activity.getString(BikeStringIds.bike_no_service_area)
                            description.text = pointInformation.parkingPrice.toMoneyFormatString().let { "+$it" }
                            description.visibility = View.VISIBLE
                        } else {
                            iconNoparking.visibility = View.VISIBLE
                            title.text = activity.getString(BikeStringIds.bike_no_service_area_with_cannot_ride)
                        }
                    }
                }
            }
        val bitmap = pinBinding.root.toNativeBitmap()

        // The label is added hidden and then shown through the stored reference; a null layer or
        // map leaves pointInformationLabel null, and show is then skipped.
        pointInformationLabel =
            kakaoMap?.labelManager?.getOrAddLayer("moving")?.addLabel(
                LabelOptions
                    .from(pointInformation.location.toMapPoint())
                    .setStyles(bitmap.scaleForTargetMap(context, MapType.KAKAO_MAP))
                    .setVisible(false),
            )

        pointInformationLabel?.show()
    }

    /**
     * Always moves to zoom 16 with tilt and rotation reset to 0, animated over 300 ms; before the
     * map is ready the call does nothing.
     */
    fun changeCameraPosition(location: Location) {
        kakaoMap?.also { map ->
            CameraPosition
                .Builder()
                .setPosition(location.toMapPoint())
                .setZoomLevel(16)
                .setTiltAngle(.0)
                .setRotationAngle(.0)
                .apply {
                    map.moveCamera(
                        CameraUpdateFactory.newCameraPosition(build()),
                        CameraAnimation.from(300),
                    )
                }
        }
    }

    /**
     * Does nothing until initialize has created the marker; the location's bearing is passed along
     * with the position.
     */
    fun updateCurrentLocationLabel(location: Location) {
        // 현재 위치 마커
        currentLocationMarker?.showAt(
            location.toMapPoint(),
            WaveMode.ShowWave,
            location.bearing,
        )
    }

    fun clearPointInformationLabel() {
        pointInformationLabel?.remove()
        pointInformationLabel = null
    }

    /**
     * Clearing service regions also clears add-charge regions; no-parking regions are cleared only
     * through clearNoParkingRegions.
     */
    override fun clearServiceRegions() {
        kakaoMap?.let { serviceRegionRenderer.clearServiceRegions(it) }
        clearAddChargeRegions()
    }

    override fun clearAddChargeRegions() {
        kakaoMap?.let { addChargeRegionRenderer.clearAddChargeRegions(it) }
    }

    override fun clearNoParkingRegions() {
        kakaoMap?.let {
            noParkingRegionRenderer.clearNoParkingRegions(it)
        }
    }

    override fun getContext(): Context = context

    override fun getKakaoMap(): KakaoMap? = kakaoMap

    /**
     * Centres the focused zone at zoom 19 with a 300 ms animation, then posts
     * onCameraMoveByParkingZone after 300 ms so the callback arrives once the animation time has
     * passed; without a mapView no callback is posted.
     */
    private fun moveCameraToFocusedZone() {
        focusedZoneAndLabel?.first?.location?.let { location ->
            kakaoMap?.moveCamera(
                CameraUpdateFactory.newCenterPosition(
                    location.toMapPoint(),
                    19,
                ),
                CameraAnimation.from(300),
            )

            mapView?.postDelayed(
                { callback?.onCameraMoveByParkingZone(location) },
                300L,
            )
        }
    }

    override fun drawServiceRegions(
        brand: Brand,
        serviceRegions: List<ServiceRegion>,
    ) {
        val map = kakaoMap ?: return
        serviceRegionRenderer.drawServiceRegions(map, brand.code, serviceRegions)
    }

    override fun drawAddChargeRegions(serviceRegions: List<ServiceRegion>) {
        val map = kakaoMap ?: return
        addChargeRegionRenderer.drawAddChargeRegions(map, serviceRegions)
    }

    override fun drawNoParkingRegions(noParkingRegions: KickboardDestinationRegion) {
        val map = kakaoMap ?: return
        noParkingRegionRenderer.drawNoParkingRegions(map, noParkingRegions)
    }

    /**
     * Looks the tapped label up by labelId, first among normal zones and then among cluster zones.
     * A normal zone becomes the focus: the previous focus is restored or removed, and the tapped
     * pin grows to 120x132 with rank 10. A circle of radius 15 is drawn around the zone and the
     * camera centres on it. Tapping the zone that is already focused returns from the whole
     * method, so nothing changes.
     */
    override fun onLabelClicked(
        map: KakaoMap,
        layer: LabelLayer?,
        label: Label,
    ) {
        zoneLabels
            .filter { it.value.labelId == label.labelId }
            .keys
            .firstOrNull()
            ?.let { parkingZone ->
                focusedZoneAndLabel?.let { currentPair ->
                    if (parkingZone.id == zoneLabels.filter { it.value.labelId == currentPair.second.labelId }.keys.firstOrNull()?.id) {
                        return
                    }

                    // The previous focus label gets the 72x80 normal pin and rank 1 back only if
                    // zoneLabels still tracks it; otherwise it was already dropped from the map of
                    // labels and is removed from the map here.
                    if (zoneLabels.containsValue(currentPair.second)) {
                        currentPair.second.setStyles(context.getPinBitmap(currentPair.first.pins[ParkingZone.PinType.NORMAL] ?: DrawableResources.pin_bike_parking_zone, 72, 80))
                        currentPair.second.changeRank(1)
                        currentPair.second.invalidate()
                    } else {
                        currentPair.second.remove()
                    }
                }

                label.setStyles(context.getPinBitmap(parkingZone.pins[ParkingZone.PinType.FOCUSED] ?: DrawableResources.pin_bike_parking_zone_active, 120, 132))
                label.changeRank(10)
                label.invalidate()
                focusedZoneAndLabel = Pair(parkingZone, label)

                // Only one focus circle exists: the previous polygon is removed before the new one
                // is added.
                map.shapeManager?.layer?.remove(focusPolygon)
                focusPolygon =
                    map.shapeManager?.layer?.addPolygon(
                        PolygonOptions.from(
                            DotPoints.fromCircle(parkingZone.location.toMapPoint(), 15f),
                            PolygonStyle.from(
                                ContextCompat.getColor(context, ColorResources.bike_parking_zone_area),
                                1f,
                                ContextCompat.getColor(context, ColorResources.bike_parking_zone_area_stroke),
                            ),
                        ),
                    )
                moveCameraToFocusedZone()
                callback?.onLabelClicked(parkingZone)
            }

        // A cluster tap zooms in toward the cluster without changing focus. For example, zoom 15
        // goes to 16, 17 goes to 18, 18 goes to 19, 19 goes to 20 and 12 goes to 14.
        clusterZoneLabels
            .filter { it.value.labelId == label.labelId }
            .keys
            .firstOrNull()
            ?.let {
                val centerPoint = LatLng.from(it.location.latitude, it.location.longitude)
                val newLevel =
                    if (map.zoomLevel == 18) {
                        19
                    } else if (map.zoomLevel == 19) {
                        20
                    } else if (16 <= map.zoomLevel && map.zoomLevel < 19) {
                        18
                    } else if (14 <= map.zoomLevel && map.zoomLevel < 17) {
                        16
                    } else {
                        14
                    }
                map.moveCamera(
                    CameraUpdateFactory.newCenterPosition(centerPoint, newLevel),
                    CameraAnimation.from(
                        300,
                    ),
                )
                // Same 300 ms delay as the camera animation, so listeners receive the cluster
                // location after the zoom.
                mapView?.postDelayed(
                    { callback?.onCameraMoveByParkingZone(it.location) },
                    300L,
                )
            }
    }

    /**
     * The mode is chosen only from the first zone's isCluster; an empty list takes the normal
     * branch and so removes every label. Zones are matched by id: new ids are added, kept ids are
     * moved and missing ids are removed. For example, labels {A, B} updated with [B, C] add C,
     * move B and remove A.
     */
    fun updateParkingZones(parkingZoneList: List<ParkingZone>) {
        if (parkingZoneList.firstOrNull()?.isCluster == true) {
            // 클러스터 모드
            if (zoneLabels.isNotEmpty()) {
                // The keys are copied with toList because removeParkingZoneLabel changes
                // zoneLabels while this loop runs.
                zoneLabels.keys.toList().forEach(::removeParkingZoneLabel)
            }
            val currentClusterZones = clusterZoneLabels.keys.map { it.id }
            val updatedClusterZones = parkingZoneList.map { it.id }
            val clusterZonesToBeAdded = parkingZoneList.filterNot { currentClusterZones.contains(it.id) }
            val (changedClusterZones, clusterZonesToBeRemoved) = clusterZoneLabels.keys.partition { updatedClusterZones.contains(it.id) }

            clusterZonesToBeAdded.forEach { addClusterZoneLabel(it) }
            // first {} cannot fail here, because partition kept only zones whose id appears in
            // parkingZoneList.
            changedClusterZones.forEach { zone -> moveClusterZoneLabel(parkingZoneList.first { it.id == zone.id }) }
            clusterZonesToBeRemoved.forEach { removeClusterZoneLabel(it) }
        } else {
            // 일반 모드
            if (clusterZoneLabels.isNotEmpty()) {
                clusterZoneLabels.keys.toList().forEach(::removeClusterZoneLabel)
            }
            val currentZones = zoneLabels.keys.map { it.id }
            val updatedZones = parkingZoneList.map { it.id }
            val zonesToBeAdded = parkingZoneList.filterNot { currentZones.contains(it.id) }
            val (changedZones, zonesToBeRemoved) = zoneLabels.keys.partition { updatedZones.contains(it.id) }

            zonesToBeAdded.forEach { addParkingZoneLabel(it) }
            changedZones.forEach { zone -> moveParkingZoneLabel(parkingZoneList.first { it.id == zone.id }) }
            zonesToBeRemoved.forEach { removeParkingZoneLabel(it) }
        }
    }

    /**
     * Every tracked label except the focused one is removed from the map; both maps are then
     * emptied, so the focused label stays reachable only through focusedZoneAndLabel.
     */
    fun clearParkingZoneLabels() {
        zoneLabels.forEach { if (it.value != focusedZoneAndLabel?.second) it.value.remove() }
        clusterZoneLabels.forEach { if (it.value != focusedZoneAndLabel?.second) it.value.remove() }

        zoneLabels.clear()
        clusterZoneLabels.clear()
    }

    /**
     * Searches only normal zones; an unknown id, or a map that is not ready yet, makes this a
     * no-op. Otherwise it runs the tap path, including callback.onLabelClicked.
     */
    fun giveFocusToParkingZone(parkingZoneId: String) {
        zoneLabels.firstNotNullOfOrNull {
            if (it.key.id == parkingZoneId) {
                it.value
            } else {
                null
            }
        }?.let {
            kakaoMap?.let { kmap ->
                onLabelClicked(
                    kmap,
                    null,
                    it,
                )
            }
        }
    }

    /**
     * onFocusClear is called even when nothing was focused. focusPolygon keeps its old reference
     * after removal, and the next focus removes it again before adding a new one.
     */
    fun clearFocus() {
        focusPolygon?.let {
            kakaoMap?.shapeManager?.layer?.remove(it)
        }
        focusedZoneAndLabel?.let {
            if (zoneLabels.containsValue(it.second) ||
                clusterZoneLabels.containsValue(it.second)
            ) {
                // The restored pin size depends on the zone kind: 44x48 for clusters and 72x80 for
                // normal zones, matching the sizes used when the labels were first added.
                it.second.setStyles(
                    if (it.first.isCluster) {
                        context.getPinBitmap(it.first.pins[ParkingZone.PinType.NORMAL] ?: DrawableResources.pin_bike_parking_zone_clustering, 44, 48)
                    } else {
                        context.getPinBitmap(it.first.pins[ParkingZone.PinType.NORMAL] ?: DrawableResources.pin_bike_parking_zone, 72, 80)
                    },
                )
                it.second.changeRank(1)
                it.second.invalidate()
            } else {
                it.second.remove()
            }
            focusedZoneAndLabel = null
        }
        callback?.onFocusClear()
    }

    /**
     * When the focused zone's id returns in a list, its existing enlarged label is reused rather
     * than a second pin being created, and the focus pair is updated to the new zone object.
     */
    private fun addParkingZoneLabel(parkingZone: ParkingZone) {
        // 포커스 만들어졌던 zone
        focusedZoneAndLabel?.let {
            if (parkingZone.id == it.first.id) {
                zoneLabels[parkingZone] = it.second
                focusedZoneAndLabel = Pair(parkingZone, it.second)

                return
            }
        }

        // 일반 라벨은 일반 핀 사용
        LabelOptions
            .from(parkingZone.location.toMapPoint())
            .apply {
                // Rank 1 keeps normal pins below the focused pin, which gets rank 10.
                setStyles(context.getPinBitmap(parkingZone.pins[ParkingZone.PinType.NORMAL] ?: DrawableResources.pin_bike_parking_zone, 72, 80))
                rank = 1L
                setVisible(false)
            }.let {
                // If the map or layer is missing, nothing is recorded, so the zone counts as new
                // again on the next updateParkingZones and another add is attempted.
                kakaoMap?.labelManager?.getOrAddLayer("route_marker")?.addLabel(it)
                    ?.also { label ->
                        label.show()
                        zoneLabels[parkingZone] = label
                    }
            }
    }

    private fun addClusterZoneLabel(parkingZone: ParkingZone) {
        // 포커스 만들어졌던 zone
        focusedZoneAndLabel?.let {
            if (parkingZone.id == it.first.id) {
                clusterZoneLabels[parkingZone] = it.second
                focusedZoneAndLabel = Pair(parkingZone, it.second)

                return
            }
        }

        // Cluster pins are added to the same "route_marker" layer as normal pins, at the smaller
        // 44x48 size.
        LabelOptions
            .from(parkingZone.location.toMapPoint())
            .apply {
                setStyles(
                    context.getPinBitmap(parkingZone.pins[ParkingZone.PinType.NORMAL]
                            ?: DrawableResources.pin_bike_parking_zone_clustering,
                        44,
                        48,
                    ),
                )
                rank = 1L
                setVisible(false)
            }.let {
                kakaoMap?.labelManager?.getOrAddLayer("route_marker")?.addLabel(it)
                    ?.also { label ->
                        label.show()
                        clusterZoneLabels[parkingZone] = label
                    }
            }
    }

    /**
     * Only the position is updated; the existing pin style is kept. The entry is removed and
     * reinserted because the map key is the zone object, and the new object carries the new
     * location.
     */
    private fun moveParkingZoneLabel(parkingZone: ParkingZone) {
        val zone = zoneLabels.keys.firstOrNull { it.id == parkingZone.id } ?: return
        val label = zoneLabels[zone] ?: return

        label.moveTo(parkingZone.location.toMapPoint())
        zoneLabels.remove(zone)
        zoneLabels[parkingZone] = label
    }

    private fun moveClusterZoneLabel(parkingZone: ParkingZone) {
        val zone = clusterZoneLabels.keys.firstOrNull { it.id == parkingZone.id } ?: return
        val label = clusterZoneLabels[zone] ?: return

        label.moveTo(parkingZone.location.toMapPoint())
        clusterZoneLabels.remove(zone)
        clusterZoneLabels[parkingZone] = label
    }

    /**
     * The focused label is left on the map and only its entry is dropped; from then on clearFocus
     * or a new focus removes it, because the label is no longer contained in the map.
     */
    private fun removeParkingZoneLabel(parkingZone: ParkingZone) {
        val zone = zoneLabels.keys.firstOrNull { it.id == parkingZone.id } ?: return
        val label = zoneLabels[zone]
        if (label != focusedZoneAndLabel?.second && label != null) {
            label.remove()
        }
        zoneLabels.remove(zone)
    }

    /**
     * Same rule as for normal zones: the focused label stays drawn, and only the bookkeeping entry
     * goes.
     */
    private fun removeClusterZoneLabel(parkingZone: ParkingZone) {
        val zone = clusterZoneLabels.keys.firstOrNull { it.id == parkingZone.id } ?: return
        val label = clusterZoneLabels[zone]
        if (label != focusedZoneAndLabel?.second && label != null) {
            label.remove()
        }
        clusterZoneLabels.remove(zone)
    }

    /**
     * After this call kakaoMap is null, so draw, clear, label and camera calls become no-ops until
     * initialize runs again, and the one-retry budget is restored; the label maps are not cleared.
     */
    override fun destroy() {
        super.destroy()
        setKakaoMap(null)
        retryCount = 0
    }

    protected fun getMapView(): MapView? = mapView

    protected fun setMapView(mapView: MapView?) {
        this.mapView = mapView
    }

    /**
     * The only writer of kakaoMap: initialize sets it once the map has started, while onMapDestroy
     * and destroy set it back to null.
     */
    protected fun setKakaoMap(kakaoMap: KakaoMap?) {
        this.kakaoMap = kakaoMap
    }

    // 카카오맵 로고 위치 설정
    fun placeKakaoMapLogo(offsetY: Float) {
        kakaoMap?.getLogo()?.apply {
            setPosition(
                6,
                context.dpToPx(12).toFloat(),
                (context.dpToPx(12) + offsetY).toFloat(),
            )
        }
    }

    // 나침반 위치 옮기기
    fun setCompassOnTopOf(
        anchorViewScreenPosition: Rect,
        mapBottomPadding: Int,
    ) {
        // Does nothing until both the map view and the started map are available.
        mapView?.let { mapView ->
            kakaoMap?.let { kmap ->
                kmap.setCompassOnTopOfView(
                    mapView,
                    anchorViewScreenPosition,
                    mapBottomPadding,
                )
            }
        }
    }

    companion object
}
