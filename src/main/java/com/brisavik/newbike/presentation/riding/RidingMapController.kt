/*
 * Runs the map on a riding screen. It starts the map asynchronously, sends camera, click, viewport
 * and label events to an optional listener, and keeps labels for the rider position, the pause
 * point, parking-zone pins and point information, plus region overlays. initialize must run first,
 * because every drawing method goes through the kakaoMap field; that field stays null until the
 * map has started and becomes null again after destroy or onMapDestroy, and calls made while it is
 * null do nothing. Parking-zone pins live in two maps keyed by zone, normal and cluster, which
 * updateParkingZones diffs by id. focusedZone and focusPolygon track the single clicked pin, whose
 * label can stay on the map after its entry is dropped.
 */
package com.brisavik.newbike.presentation.riding

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import app.attribution.getBottomRightLocation
import app.attribution.getPinBitmap
import app.attribution.getTopLeftLocation
import app.attribution.toLocation
import app.attribution.toMapPoint
import app.binding4.CommonPointInformationPinBinding
import app.bike.res.BikeStringIds
import app.bike.res.ColorResources
import app.bike.res.DrawableResources
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.CurrentMarkerRes
import app.kakaomap2.getOrAddLayer
import app.kakaomap2.setCompassOnTopOfView
import app.kakaomap2.setVisible
import app.kakaomap2.startAndAwait
import app.kakaomap2.build
import app.kakaomap2.WaveMode
import app.keyboard.dpToPx
import app.map.marker.MapType
import app.map.marker.MarkerColor
import app.map.marker.getSimpleTextMarkerImage
import app.map.marker.scaleForTargetMap
import app.map.marker.SimpleTextMarkerArg
import app.map.region.ChargeRegionOverlay
import app.map.region.MapOverlay
import app.map.region.NoParkingRegionOverlay
import app.map.region.RegionLayerController
import app.map.region.ServiceRegionLayer
import app.navigation.Navigation
import app.ui.util.toMoneyFormatString
import app.ui.util.toNativeBitmap
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.shape.DimScreenCover
import com.kakao.vectormap.shape.DotPoints
import com.kakao.vectormap.shape.Polygon
import com.kakao.vectormap.shape.PolygonOptions
import com.kakao.vectormap.shape.PolygonStyle
import com.kakao.vectormap.shape.PolygonStyles
import com.kakao.vectormap.shape.PolygonStylesSet
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.KickboardDestinationRegion
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.PointInformation
import com.brisavik.newbike.domain.model.PointInformation.AreaType
import com.brisavik.newbike.domain.model.ServiceRegion
import timber.log.Timber
import coil.Coil
import kotlinx.coroutines.launch
import coil.request.ImageRequest

/**
 * Serves as a MapOverlay and as a RegionLayerController. The listener may be null, and every call
 * to it is null-safe.
 */
class RidingMapController(
    private val activity: Activity,
    private val listener: RidingMapListener?
) : MapOverlay(), RegionLayerController {

    /**
     * Receives the events forwarded by the callbacks set up in initialize. onCameraMove gets the
     * visible corner locations, the map's zoom level and whether a gesture caused the move.
     */
    interface RidingMapListener {
        fun onMapLongClicked()
        fun onKakaoMapError()
        fun onKakaoMapReady()
        fun onViewPortChanged()
        fun onMapResize()
        fun onCameraMove(topLeft: Location, bottomRight: Location, zoomLevel: Int, byUser: Boolean)
        fun onLabelClicked(parkingZone: ParkingZone)
        fun onMapPointClicked(location: Location)
        fun onFocusClear()
    }

    /**
     * The activity doubles as the context for resources, bitmaps and the image loader.
     */
    private val context: Context = activity
    private var kakaoMap: KakaoMap? = null

    /**
     * Used by MapOverlay to build resources for this map.
     */
    override fun getContext(): Context = context

    /**
     * Returns null before the map has started and after destroy, so callers through MapOverlay
     * must handle null.
     */
    override fun getKakaoMap(): KakaoMap? = kakaoMap

    companion object {
        /**
         * Serves both as the start position of the map and as the first position of the
         * current-location marker. Being lazy, it is created on first use.
         */
        private val DEFAULT_CENTER by lazy { LatLng.from(37.3943337, 127.1102537) }
    }

    /** kakao map **/
    protected var mapView: MapView? = null


    /** current location marker **/
    private var currentLocationMarker: CurrentLocationMarker? = null
    /**
     * Counts restarts after a map error. onMapError allows one restart, and destroy resets the
     * count to zero.
     */
    private var retryCount = 0

    /** label **/
    private var ridingLabel: Label? = null
    /**
     * Stays null until setRidingPauseMarkerImage has loaded an image. Until then setRidingMarker
     * creates no label.
     */
    private var ridingMarkerImage: Bitmap? = null
    private var pauseLabel: Label? = null
    /**
     * A default red text marker built at construction, so setPauseMarker works even before an
     * image is loaded.
     */
    private var pauseMarkerImage = getSimpleTextMarkerImage(activity, SimpleTextMarkerArg(activity.getString(
                BikeStringIds.bike_riding_pause), MarkerColor.RED))
    /**
     * Set to true only in setRidingPauseMarkerImage. After that, setCurrentLocation keeps the
     * current-location marker hidden.
     */
    private var locationHidden = false
    /**
     * When non-null, tapping the riding or pause label opens this URL in an external browser
     * instead of running the normal marker handling.
     */
    private var linkUrl: String? = null

    /** area polygon **/
    private val addChargeRegionDrawer = ChargeRegionOverlay(activity)
    private val serviceRegionDrawer = ServiceRegionLayer(activity)
    private val noParkingRegionDrawer = NoParkingRegionOverlay(activity)

    /** label **/
    private var pointInfoLabel: Label? = null
    /**
     * Keyed by zone object, but every lookup matches by id. The move methods re-key an entry under
     * the newest zone object with the same id.
     */
    private val normalPinLabels = HashMap<ParkingZone, Label>()
    /**
     * Holds cluster pins. It is kept apart from normalPinLabels because only one of the two is
     * filled after updateParkingZones.
     */
    private val clusterPinLabels = HashMap<ParkingZone, Label>()

    /** focus **/
    private var focusPolygon: Polygon? = null
    /**
     * Holds the clicked zone and its label, which has been restyled as the focused pin. The label
     * may be absent from both pin maps if a later update removed its zone.
     */
    private var focusedZone: Pair<ParkingZone, Label>? = null

    /** coroutine **/
    private var lifecycleScope: LifecycleCoroutineScope? = null

    /**
     * 전달된 view의 상단에 compass를 위치시킨다.
     * */
    fun setCompassOnTopOf(view: View, mapBottomPadding: Int) {
        // Does nothing before initialize has stored the map view or before the map has started.
        val mapView = mapView ?: return
        kakaoMap?.let { it.setCompassOnTopOfView(mapView, view, mapBottomPadding) }
    }

    /**
     * 지도에 창립시 필수로 실행되어야 한다.
     * */
    fun initialize(mapView: MapView, lifeCycleCallback: LifecycleCoroutineScope) {
        // Stored before startAndAwait so setCompassOnTopOf can use it.
        this.mapView = mapView
        lifecycleScope = lifeCycleCallback
        // Receives lifecycle errors and destruction from the map view during and after startup.
        val callback = object: MapLifeCycleCallback() {
            override fun onMapError(error: Exception?) {
                error?.let { Timber.i(error) }
                // On the first error retryCount is 0, so initialize runs again and the count
                // becomes 1. A second error goes to onKakaoMapError instead.
                if (retryCount < 1) {
                    retryCount++
                    initialize(mapView, lifeCycleCallback)
                } else {
                    listener?.onKakaoMapError()
                }
            }

            override fun onMapDestroy() {
                // After destruction kakaoMap is null, so every map-dependent method becomes a
                // no-op.
                kakaoMap = null
            }
        }

        // Runs inside the given lifecycle scope. Every setup step waits for startAndAwait to
        // finish, and onKakaoMapReady is sent last, once all the callbacks are in place.
        lifeCycleCallback.launch {
            // Starts the map at the default center with zoom level 16.
            val kakaoMap = mapView.startAndAwait(callback, DEFAULT_CENTER, 16)
            this@RidingMapController.kakaoMap = kakaoMap

            /** compass **/
            kakaoMap.compass?.hide()

            /** set fixed center **/
            kakaoMap.setFixedCenter(true, GestureType.Zoom, GestureType.Rotate, GestureType.OneFingerDoubleTap)

            /** label 클릭이벤트를 받기 위한 설정 **/
            kakaoMap.labelManager?.let { it.getOrAddLayer("moving") }?.setClickable(true)

            /** 건물 외곽선 표시 안함 **/
            kakaoMap.setBuildingHeightScale(0f)

            /** 지도 Dim처리 설정 **/
            kakaoMap.dimScreenManager?.dimScreenLayer?.setDimScreenCover(DimScreenCover.Map)

            /** 카메라 이동 End 콜백 설정 **/
            kakaoMap.setOnCameraMoveEndListener { kMap, cameraPosition, gestureType ->
                val topLeft = kMap.getTopLeftLocation()
                // Either corner can be null; in that case onCameraMove is not sent for this move.
                val bottomRight = kMap.getBottomRightLocation()
                // A move with GestureType.Unknown, such as one from moveCamera, counts as
                // programmatic. Only moves caused by a gesture clear the point-information label
                // below.
                val byUser = gestureType != GestureType.Unknown


                if(byUser) {
                    pointInfoLabel?.remove()
                    pointInfoLabel = null
                }

                /** 카메라 회전이 있는경우, compass를 보여준다. **/
                kakaoMap.compass?.let{
                    // The compass shows only while the camera is rotated or tilted. A
                    // setCameraLocation call with withDirection resets both angles to 0, so the
                    // compass hides at the end of that move.
                    it.setVisible((cameraPosition.rotationAngle != 0.0 || cameraPosition.tiltAngle != 0.0 ))
                }

                if (listener != null && topLeft != null && bottomRight != null) {
                    // The zoom level is read from the map when the move ends, not from the
                    // cameraPosition argument.
                    listener.onCameraMove(topLeft, bottomRight, kakaoMap.zoomLevel, byUser)
                }
            }

            /** 지도 클릭 콜백 설정 **/
            kakaoMap.setOnMapClickListener { kMap, location, point, poiItem ->
                listener?.onMapPointClicked(location.toLocation())
            }

            /** POI클릭 콜백 설정 **/
            kakaoMap.setOnPoiClickListener {  _, location, _, _ ->
                listener?.onMapPointClicked(location.toLocation())
            }

            /** Terrain 클릭 콜백 설정 **/
            kakaoMap.setOnTerrainClickListener { _, _, _ -> listener?.onMapLongClicked() }

            /** viewport 변경 콜백 설정 **/
            kakaoMap.setOnViewportChangeListener { kMap, layoutChangeContext ->
                if(focusedZone != null) {
                    // After a resize, the camera centres again on the focused pin at zoom 19, so
                    // the focus stays centred.
                    moveCameraToFocus()
                }
                // onViewPortChanged fires only while the map is visible, while onMapResize below
                // fires on every viewport change.
                if (kMap.isVisible) {
                    listener?.onViewPortChanged()
                }
                listener?.onMapResize()
            }

            /** label 클릭 콜백 설정 **/
            kakaoMap.setOnLabelClickListener { kakaoMap, layer, label ->
                val linkUrl = linkUrl
                // The riding and pause labels act as links only when a link URL is set. Otherwise
                // every label click goes to onMarkerClicked, which ignores labels that are in
                // neither pin map.
                if (linkUrl != null && listOf(ridingLabel, pauseLabel).contains(label)) {
                    activity.startActivity(Navigation.openExternalBrowser(linkUrl))
                } else {
                    onMarkerClicked(label)
                }
            }

            /** current location marker 생성 **/
            currentLocationMarker = CurrentLocationMarker(
                kakaoMap,
                DEFAULT_CENTER,
                CurrentMarkerRes.ImageMarkerRes
            )
            // The marker is created hidden at the default center. It stays hidden until
            // setCurrentLocation shows it.
            currentLocationMarker?.hide()
            listener?.onKakaoMapReady()
        }
    }


    /**
     * kakao 로고를 targetView 하단을 기준으로 배치한다.
     * */
    fun placeKakaoMapLogo(targetView: View) {
        val bottomOfTargetView = targetView.bottom
        // The vertical offset is 12dp plus the target view's bottom coordinate in pixels. Before
        // the view is laid out, bottom is 0 and only the 12dp margin applies.
        kakaoMap?.logo?.setPosition(6, context.dpToPx(12).toFloat(), context.dpToPx(12).plus(bottomOfTargetView).toFloat())
    }

    /**
     * If the zone is the focused one, its focused label is reused under the new zone object. This
     * avoids drawing a second pin over the focused one.
     */
    private fun addNormalMarker(parkingZone: ParkingZone) {
        if (focusedZone != null && parkingZone.id == focusedZone!!.first.id) {
            normalPinLabels[parkingZone] = focusedZone!!.second
            focusedZone = Pair(parkingZone, focusedZone!!.second)
            return
        }

        // Rank 1 puts the pin below the riding and pause labels (rank 2) and below the focused pin
        // (rank 10).
        val options = LabelOptions.from(parkingZone.location.toMapPoint())
            .setStyles(
                context.getPinBitmap(parkingZone.pins[ParkingZone.PinType.NORMAL] ?: DrawableResources.pin_bike_parking_zone, width = 72, height = 80
                )
            )
            .setRank(1L)
            .setVisible(false)

        kakaoMap?.let { map ->
            map.labelManager?.let { labelManager ->
                val label = labelManager.getOrAddLayer("route_marker")?.addLabel(options) ?: return
                // The label is created invisible and shown only after it has been added to the
                // layer and its map entry recorded.
                label.show()
                normalPinLabels[parkingZone] = label
            }
        }
    }

    /**
     * Follows the same rules as addNormalMarker, but uses the smaller 44 by 48 clustering pin as
     * the fallback image.
     */
    private fun addClusterMarker(parkingZone: ParkingZone) {
        if (focusedZone != null && parkingZone.id == focusedZone!!.first.id) {
            clusterPinLabels[parkingZone] = focusedZone!!.second
            focusedZone = Pair(parkingZone, focusedZone!!.second)
            return
        }

        val options = LabelOptions.from(parkingZone.location.toMapPoint())
            .setStyles(context.getPinBitmap(parkingZone.pins[ParkingZone.PinType.NORMAL] ?: DrawableResources.pin_bike_parking_zone_clustering, width = 44, height = 48))
            .setRank(1L)
            .setVisible(false)

        kakaoMap?.let { map ->
            map.labelManager?.let { labelManager ->
                val label = labelManager.getOrAddLayer("route_marker")?.addLabel(options) ?: return
                label.show()
                clusterPinLabels[parkingZone] = label
            }
        }
    }

    /**
     * Moves the existing label to the zone's new location and re-keys the entry, so later lookups
     * return the newest zone data. Does nothing if no entry has the same id.
     */
    private fun moveNormalMarker(parkingZone: ParkingZone) {
        val zone =  normalPinLabels.keys.firstOrNull { it.id == parkingZone.id } ?: return
        val label = normalPinLabels[zone] ?: return
        label.moveTo(parkingZone.location.toMapPoint())
        normalPinLabels.remove(zone)
        normalPinLabels[parkingZone] = label
    }

    /**
     * The cluster counterpart of moveNormalMarker.
     */
    private fun moveClusterMarker(parkingZone: ParkingZone) {
        val zone = clusterPinLabels.keys.firstOrNull { it.id == parkingZone.id } ?: return
        val label = clusterPinLabels[zone] ?: return
        label.moveTo(parkingZone.location.toMapPoint())
        clusterPinLabels.remove(zone)
        clusterPinLabels[parkingZone] = label
    }

    /**
     * The mode comes from the first element alone, so the whole list is treated as clusters or as
     * normal pins. An empty list counts as normal: it removes all cluster pins and then all normal
     * pins. Example: normal pins with ids 1 and 2 and a new list with ids 2 and 3 give: add 3,
     * move 2, remove 1.
     */
    fun updateParkingZones(parkingZoneList: List<ParkingZone>) {
        val firstZone = parkingZoneList.firstOrNull()
        val isClusterList = firstZone != null && firstZone.isCluster
        if (isClusterList) {
            if (normalPinLabels.isNotEmpty()) {
                // Iterates over a copy of the keys because removeNormalMarker changes the map.
                normalPinLabels.keys.toList().forEach { removeNormalMarker(it) }
            }

            clusterPinLabels.apply {
                val zoneIds = keys.map { it.id }
                val newIds = parkingZoneList.map { it.id }

                // additions and changes come from the ids captured before any change, so zones
                // added in this pass are not moved again.
                val additions = parkingZoneList.filterNot { zoneIds.contains(it.id) }
                val changes = parkingZoneList.filter { zoneIds.contains(it.id) }
                // removes is built as a new list before any removal runs, so removing entries
                // while going through it is allowed.
                val removes = keys.filterNot { parkingZoneList.map { it.id }.contains(it.id) }

                // Adds run first, then moves, then removals. A focused label that is reused by an
                // add stays in place.
                additions.forEach { addClusterMarker(it) }
                changes.forEach { moveClusterMarker(it) }
                removes.forEach { removeClusterMarker(it) }
            }
        } else {
            if (clusterPinLabels.isNotEmpty()) {
                // Switching to cluster mode drops every normal pin; the mirror step happens in the
                // other branch.
                clusterPinLabels.keys.toList().forEach { removeClusterMarker(it) }
            }

            normalPinLabels.apply {
                val zoneIds = keys.map { it.id }
                val newIds = parkingZoneList.map { it.id }

                val additions = parkingZoneList.filterNot { zoneIds.contains(it.id) }
                val changes = parkingZoneList.filter { zoneIds.contains(it.id) }
                val removes = keys.filterNot { parkingZoneList.map { it.id }.contains(it.id) }

                additions.forEach { addNormalMarker(it) }
                changes.forEach { moveNormalMarker(it) }
                removes.forEach { removeNormalMarker(it) }
            }
        }
    }

    /**
     * With a null location, the camera target is the map point under the viewport centre. The
     * camera then stays in place and changes only its zoom. Returns without moving if the map has
     * not started.
     */
    fun setCameraLocation(location: Location?, withDirection: Boolean, zoomLevel: Int = 16) {
        val destination = location ?: kakaoMap?.let { kMap ->
            kakaoMap?.fromScreenPoint(kMap.viewport.centerX(), kMap.viewport.centerY())
                ?.toLocation()
        } ?: return

        // Without a direction, only the centre and zoom change. With a direction, tilt and
        // rotation are also reset to 0.
        if (!withDirection) {
            kakaoMap?.moveCamera(
                CameraUpdateFactory.newCenterPosition(destination.toMapPoint(), zoomLevel),
                CameraAnimation.from(300)
            )
        } else {
            val cameraPosition = CameraPosition.Builder()
                .setPosition(destination.toMapPoint())
                .setZoomLevel(zoomLevel)
                .setTiltAngle(0.0)
                .setRotationAngle(0.0)
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition.build())
            kakaoMap?.moveCamera(cameraUpdate, CameraAnimation.from(300))
        }
    }

    /**
     * Once locationHidden is set, each update hides the marker again instead of showing it.
     */
    fun setCurrentLocation(location: Location) {
        if (locationHidden) {
            currentLocationMarker?.hide()
        } else {
            // The marker shows a wave effect and turns to the location's bearing.
            currentLocationMarker?.showAt(location.toMapPoint(), WaveMode.ShowWave, location.bearing)
        }
    }

    /**
     * Removes the pause label, then moves the existing riding label or creates a new one on the
     * "moving" layer at rank 2.
     */
    fun setRidingMarker(location: Location) {
        pauseLabel?.remove()
        pauseLabel = null
        ridingLabel?.let {
            it.moveTo(location.toMapPoint())
            // Returns from setRidingMarker itself, skipping label creation.
            return
        }

        // No riding label can exist until setRidingPauseMarkerImage has produced an image.
        val ridingMarkerImage = ridingMarkerImage ?: return
        ridingLabel = kakaoMap?.labelManager
            ?.let { labelManager -> labelManager.getOrAddLayer("moving") }
            ?.addLabel(
                LabelOptions.from(location.toMapPoint())
                    .setStyles(ridingMarkerImage)
                    .setRank(2)
            )
            ?.also { it.show() }
    }

    /**
     * The mirror of setRidingMarker. pauseMarkerImage always holds a bitmap, so only a map that
     * has not started prevents the label.
     */
    fun setPauseMarker(location: Location) {
        ridingLabel?.remove()
        ridingLabel = null
        pauseLabel?.let {
            it.moveTo(location.toMapPoint())
            return
        }

        pauseLabel = kakaoMap?.labelManager
            ?.let { labelManager -> labelManager.getOrAddLayer("moving") }
            ?.addLabel(
                LabelOptions.from(location.toMapPoint())
                    .setStyles(pauseMarkerImage)
                    .setRank(2)
            )
            ?.also { it.show() }
    }

    /**
     * All region draw and clear calls are delegated to the overlay objects and do nothing while
     * the map is not ready.
     */
    override fun drawAddChargeRegions(serviceRegions: List<ServiceRegion>) {
        kakaoMap?.let { addChargeRegionDrawer.drawAddChargeRegions(it, serviceRegions) }
    }

    override fun clearAddChargeRegions() {
        kakaoMap?.let { addChargeRegionDrawer.clearAddChargeRegions(it) }
    }

    override fun drawServiceRegions(brand: Brand, serviceRegions: List<ServiceRegion>) {
        kakaoMap?.let { serviceRegionDrawer.drawServiceRegions(it, brand.code, serviceRegions) }
    }

    /**
     * Clearing service regions also clears the additional-charge regions.
     */
    override fun clearServiceRegions() {
        kakaoMap?.let { serviceRegionDrawer.clearServiceRegions(it) }
        clearAddChargeRegions()
    }

    override fun drawNoParkingRegions(noParkingRegions: KickboardDestinationRegion) {
        kakaoMap?.let { noParkingRegionDrawer.drawNoParkingRegions(it, noParkingRegions) }
    }

    override fun clearNoParkingRegions() {
        kakaoMap?.let { noParkingRegionDrawer.clearNoParkingRegions(it) }
    }

    /**
     * Replaces any previous point label. It inflates the pin layout for the area type, renders it
     * to a bitmap, scales the bitmap for this map and places it on the "moving" layer. A camera
     * move caused by the user removes it.
     */
    fun setPointInformationLabel(pointInformation: PointInformation) {
        pointInfoLabel?.remove()
        pointInfoLabel = null
        val nativeBitmap = when (pointInformation.areaType) {
            AreaType.SERVICE_AREA -> {
                val binding = CommonPointInformationPinBinding.inflate(LayoutInflater.from(activity))
                binding.title.setText(activity.getString(BikeStringIds.bike_return_area))

                binding.root.toNativeBitmap()
            }

            AreaType.ADD_CHARGE_AREA -> {
                val binding = CommonPointInformationPinBinding.inflate(LayoutInflater.from(activity))
                binding.title.setText(activity.getString(BikeStringIds.bike_fee_added))
                // The price is shown with a leading "+".
                binding.description.setText("+${pointInformation.parkingPrice.toMoneyFormatString()}")
                binding.description.visibility = View.VISIBLE

                binding.root.toNativeBitmap()
            }

            AreaType.NO_PARKING_AREA -> {
                val binding = CommonPointInformationPinBinding.inflate(LayoutInflater.from(activity))
                binding.iconNoparking.visibility = View.VISIBLE
                binding.title.setText(activity.getString(BikeStringIds.bike_no_parking))

                binding.root.toNativeBitmap()
            }

            AreaType.NO_SERVICE_AREA -> {
                val binding = CommonPointInformationPinBinding.inflate(LayoutInflater.from(activity))
                // allowRiding decides between showing the price and showing the no-parking icon
                // with the text for an area where riding is not allowed.
                if (pointInformation.allowRiding) {
                    binding.title.setText(activity.getString(BikeStringIds.bike_no_service_area))
                    binding.description.setText("+${pointInformation.parkingPrice.toMoneyFormatString()}")
                    binding.description.visibility = View.VISIBLE
                } else {
                    binding.iconNoparking.visibility = View.VISIBLE
                    binding.title.setText(activity.getString(BikeStringIds.bike_no_service_area_with_cannot_ride))
                }

                binding.root.toNativeBitmap()
            }
        }
        // If the map is not ready, pointInfoLabel stays null.
        pointInfoLabel = kakaoMap?.labelManager
            ?.let { labelManager -> labelManager.getOrAddLayer("moving") }
            ?.addLabel(
                LabelOptions.from(pointInformation.location.toMapPoint())
                    .setStyles(nativeBitmap.scaleForTargetMap(
                        context = context,
                        map = MapType.KAKAO_MAP
                    ))
            )
            ?.also { it.show() }
    }

    /**
     * The focused label is not removed from the map, so the focus stays visible; only its entry is
     * dropped. clearFocus later removes that label because it is then in neither map.
     */
    private fun removeNormalMarker(parkingZone: ParkingZone) {
        val zone = normalPinLabels.keys.firstOrNull { it.id == parkingZone.id } ?: return
        val label = normalPinLabels[zone]
        if (label != focusedZone?.second) label?.remove()
        normalPinLabels.remove(zone)
    }

    /**
     * The cluster counterpart of removeNormalMarker.
     */
    private fun removeClusterMarker(parkingZone: ParkingZone) {
        val zone = clusterPinLabels.keys.firstOrNull { it.id == parkingZone.id } ?: return
        val label = clusterPinLabels[zone]
        if (label != focusedZone?.second) label?.remove()
        clusterPinLabels.remove(zone)
    }

    /**
     * Clicking a normal pin moves the focus to it. Clicking a cluster pin zooms in on it. Labels
     * found in neither map are ignored.
     */
    private fun onMarkerClicked(marker: Label) {
        val labelKey1 = normalPinLabels.entries.firstOrNull { it.value.getLabelId() == marker.getLabelId() }?.key
        labelKey1?.also { parkingZone ->
            focusedZone?.let { pair ->
                if (parkingZone.id == normalPinLabels.entries.firstOrNull { it.value.getLabelId() == pair.second.getLabelId() }?.key?.id) return
                // Clicking the zone that is already focused returned just above. Here the previous
                // focused label gets its normal style back if it is still in normalPinLabels;
                // otherwise it is removed from the map.
                if (normalPinLabels.containsValue(pair.second)) {
                    pair.second.setStyles(context.getPinBitmap(pair.first.pins[ParkingZone.PinType.NORMAL] ?: DrawableResources.pin_bike_parking_zone, width = 72, height = 80))
                    pair.second.changeRank(1)
                    pair.second.invalidate()
                } else {
                    pair.second.remove()
                }
            }

            // The focused style is larger (120 by 132) and has rank 10, so it draws above every
            // other pin and the riding labels.
            marker.setStyles(context.getPinBitmap(parkingZone.pins[ParkingZone.PinType.FOCUSED] ?: DrawableResources.pin_bike_parking_zone_active, width = 120, height = 132))
            marker.changeRank(10)
            marker.invalidate()

            // The focus is recorded before the map check, so it is kept even if the map is null.
            focusedZone = Pair(parkingZone, marker)
            kakaoMap?.let {  kMap ->
                kMap.shapeManager?.layer?.remove(focusPolygon)
                // Replaces the focus polygon with a circle of radius 15 around the zone, drawn in
                // the parking-zone area colours.
                focusPolygon = kMap.shapeManager?.layer?.addPolygon(
                    PolygonOptions
                        .from(DotPoints.fromCircle(parkingZone.location.toMapPoint(), 15f))
                        .setStylesSet(
                            PolygonStylesSet.from(
                                PolygonStyles.from(PolygonStyle.from(ContextCompat.getColor(context, ColorResources.bike_parking_zone_area), 1f, ContextCompat.getColor(context, ColorResources.bike_parking_zone_area_stroke)))
                            )
                        )
                )
                // Centres the camera on the focus at zoom 19 before the listener is told about the
                // click.
                moveCameraToFocus()
                listener?.onLabelClicked(parkingZone)
            }
        }

        // Cluster clicks are checked separately. A label appears in only one map, so at most one
        // of the two branches runs.
        val labelKey2 = clusterPinLabels.entries.firstOrNull { it.value.getLabelId() == marker.getLabelId() }?.key
        labelKey2?.also { parkingZone ->
            val location = LatLng.from(parkingZone.location.latitude, parkingZone.location.longitude)
            // Stays 16 when the map or its zoom level is not available.
            var zoomLevel = 16
            kakaoMap?.zoomLevel?.also { mapLevel ->
                zoomLevel = when (mapLevel) {
                    // Example: zoom 19 goes to 20, 18 goes to 19 (this branch comes before the
                    // ranges), 16 or 17 go to 18, 14 or 15 go to 16, and any other level goes to
                    // 14.
                    19 -> 20
                    18 -> 19
                    in 16..18 -> 18
                    in 14..16 -> 16
                    else -> 14
                }
            }
            // Centres on the cluster with a 300 ms animation.
            kakaoMap?.moveCamera(CameraUpdateFactory.newCenterPosition(location, zoomLevel), CameraAnimation.from(300))
        }
    }

    /**
     * Removes the focus circle. If the focused label is still in a pin map, it gets its unfocused
     * style back; otherwise it is removed. onFocusClear is sent even when nothing was focused.
     */
    fun clearFocus() {
        kakaoMap?.shapeManager?.layer?.remove(focusPolygon)
        focusedZone?.let {
            if (normalPinLabels.containsValue(it.second) || clusterPinLabels.containsValue(it.second)) {
                val parkingZone = it.first
                // Uses isCluster to pick between the cluster and normal pin sizes used when the
                // pins were created.
                val bitmap = if (parkingZone.isCluster) {
                    context.getPinBitmap(parkingZone.pins[ParkingZone.PinType.NORMAL] ?: DrawableResources.pin_bike_parking_zone_clustering, width = 44, height = 48)
                } else {
                    context.getPinBitmap(parkingZone.pins[ParkingZone.PinType.NORMAL] ?: DrawableResources.pin_bike_parking_zone, width = 72, height = 80)
                }

                it.second.setStyles(bitmap)
                it.second.changeRank(1)
                it.second.invalidate()
            } else {
                it.second.remove()
            }

            focusedZone = null
        }

        listener?.onFocusClear()
    }

    /**
     * Centres on the focused zone at zoom 19. Called after a pin click and after each viewport
     * change while a zone is focused.
     */
    private fun moveCameraToFocus() {
        kakaoMap?.moveCamera(CameraUpdateFactory.newCenterPosition(focusedZone?.first?.location?.toMapPoint(), 19), CameraAnimation.from(300))
    }

    /**
     * Suspends while Coil loads the image; hardware bitmaps are turned off so the pixels can be
     * drawn into the marker images. Both the riding and pause images are rebuilt with the same
     * loaded bitmap.
     */
    suspend fun setRidingPauseMarkerImage(imageUrl: String, url: String?) {
        // Set before loading, so the link applies even if the image fails to load.
        this.linkUrl = url

        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .allowHardware(false)
            .build()
        // execute waits until the load finishes. The drawable is null when the load fails.
        val result = Coil.imageLoader(context).execute(request).drawable
        // If no bitmap is available, returns here and keeps the existing images, labels and
        // current-location marker.
        val bitmap = (result as? BitmapDrawable)?.bitmap ?: return

        ridingMarkerImage = getSimpleTextMarkerImage(
            activity = activity,
            arg = SimpleTextMarkerArg(
                content = activity.getString(BikeStringIds.bike_riding_pin_moving),
                bgColor = MarkerColor.BLUE,
                appendArrow = false,
                customImage = bitmap,
                addCustomImageTopMargin = false
            ),
            targetMap = MapType.KAKAO_MAP
        )
        pauseMarkerImage = getSimpleTextMarkerImage(
            activity = activity,
            arg = SimpleTextMarkerArg(
                content = activity.getString(BikeStringIds.bike_riding_pause),
                bgColor = MarkerColor.RED,
                appendArrow = false,
                customImage = bitmap,
                addCustomImageTopMargin = false
            ),
            targetMap = MapType.KAKAO_MAP
        )

        // Drops both labels so the next setRidingMarker or setPauseMarker call recreates them with
        // the new images.
        ridingLabel?.remove()
        pauseLabel?.remove()
        // From now on setCurrentLocation keeps the current-location marker hidden.
        locationHidden = true
        currentLocationMarker?.hide()
        ridingLabel = null
        pauseLabel = null
    }

    /**
     * Clears the map reference and resets retryCount, so a later initialize again gets one retry.
     */
    override fun destroy() {
        super.destroy()
        kakaoMap = null
        retryCount = 0
    }
}
