/*
 * Keeps the Kakao vector map's device, cluster and parking-zone labels in step with lists pushed
 * in by the home screen, and forwards label clicks and camera moves. initialize creates the
 * MapView and KakaoMap once; until it finishes, kakaoMap is null and every label, camera and
 * region call returns without doing anything. The update methods diff each new list against
 * per-kind maps of live labels, then add, move or remove labels on one label layer. focusedLabel
 * is shared by the upsert, remove and restore paths, which keep the selected label on the map
 * while lists refresh. Pin bitmaps are cached across all label kinds, and destroy drops the scope
 * and map so later calls become no-ops.
 */
package com.brisavik.newbike.presentation.home

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import app.attribution.getLabelBitmapFromUrl
import app.attribution.toMapPoint
import com.kakao.taxi.R
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.kakaomap2.build
import app.kakaomap2.getOrAddLayer
import app.kakaomap2.startAndAwait
import presentation.home.LatestLocationBounds
import app.map.region.MapOverlay
import app.map.region.ServiceRegionLayer
import app.map.region.ServiceRegionRenderer
import coil.Coil
import coil.request.ImageRequest
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapView
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayer
import com.kakao.vectormap.label.LabelOptions
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Cluster
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.ServiceRegion
import com.brisavik.newbike.vertical.BikeKoinComponent
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 카카오맵 사용하기 위한 클래스 -  카카오 지도 화면에 대한 [KakaoMap] 및 지도 관련 UI call 모음
 */
class MapLabelController(activity: Activity, callback: MapEventListener?) : MapOverlay(), BikeKoinComponent, KakaoMap.OnLabelClickListener, ServiceRegionRenderer {


    /**
     * Callbacks to the hosting screen. In this class only onClusterLabelClick and onFocusClear are
     * called, both through the nullable listener, so a null callback silently drops them.
     */
    interface MapEventListener {

        fun onKakaoMapError()

        /* 지도 준비완료 - call this when map is ready, then initialize map */
        fun onKakaoMapReady(initMapLocation: LatestLocationBounds)

        /* 지도를 클릭한 경우 */
        fun onMapClicked()

        /* 지도 카메라 이동중 (드래그) - 카메라가 멈추기 전(드래그 중 포함) 호출됨*/
        fun onViewPortChanged()

        /* 지도 카메라 이동 - 움직임 시작한 경우 호출됨. `byUser:Boolean` 이 true 면 유저에 의해 움직인 경우,  false 면 앱에서 시킨 경우 */
        fun onCameraMoveStarted(
            topLeft: Location, bottomRight: Location, center: Location, byUser: Boolean
        )

        /* 지도 카메라 이동 완료. `byUser:Boolean` 이 true 면 유저에 의해 움직인 경우,  false 면 앱에서 시킨 경우 */
        fun onCameraMoveEnded(
            latestLocation: LatestLocationBounds, device: Device?, byUser: Boolean
        )

        /* device label을 클릭한 경우 */
        fun onDeviceLabelClick(device: Device)

        /* parking zone label을 클릭한 경우 */
        fun onParkingZoneLabelClick(parkingZone: ParkingZone)

        /* 클러스터 label을 클릭한 경우 */
        fun onClusterLabelClick(cluster: Cluster, zoomLevel: Int)

        /* 현재 클릭/확대된 label clear */
        fun onFocusClear()

    }

    /**
     * Nullable listener passed in at construction; every call site uses a safe call.
     */
    internal val listener: MapEventListener? = callback

    /** 카카오 지도에 사용하는 context **/
    private var context: Context = activity

    /** 카카오 맵 [MapView] **/
    private var mapView: MapView? = null

    /** 지도 구역 관련 사업자별 레이어  **/
    private val serviceRegionRenderer: ServiceRegionLayer = ServiceRegionLayer(activity)

    /** 카카오 지도 레이블을 업데이트하는 코루틴 스코프 */
    private var lifecycleScope: LifecycleCoroutineScope? = null

    /** 카카오 지도 class **/
    private var kakaoMap: KakaoMap? = null

    var loadGeneration = 0

    /** 지도 로딩중 */
    internal val mapLoading = AtomicBoolean(false)

    /** 장비 라벨 */
    private val deviceLabels = ConcurrentHashMap<String, ConcurrentHashMap<String, Label>>()

    /** 클러스터 라벨 */
    private val clusterLabels =
        ConcurrentHashMap<String, ConcurrentHashMap<Location, Label>>()

    /** 주차구역 라벨 */
    private val parkingZoneLabels = ConcurrentHashMap<String, Label>()

    /** 선택된 label  **/
    internal var focusedLabel: Label? = null

    /** pin image bitmap cache */
    private val pinBitmapCache = ConcurrentHashMap<String, Bitmap>()

    /**
     * Label rank per brand code, rebuilt by updateDevicePinRank; brands not in the map get rank 0
     * from getBrandRank.
     */
    private var brandRanks: Map<String, Long> = emptyMap()

    /** 현재 위치 마커 **/
    private var locationMarker: CurrentLocationMarker? = null

    /** 지도 상호작용 활성화 여부 (라벨 클릭) */
    internal var interactionEnabled = true

    /**
     * Serializes updateDevices and addAndSelectDevice so their diff and upsert steps on
     * deviceLabels cannot interleave; cluster and parking-zone updates do not take it.
     */
    private val mutex = Mutex()

    /** 카카오맵 설정 */
    internal fun setKakaoMap(kakaoMap: KakaoMap?) {
        // Once this is set, the label, camera and region methods stop returning early; destroy
        // sets it back to null.
        this.kakaoMap = kakaoMap
    }

    protected fun setMapView(mapView: MapView?) {
        this.mapView = mapView
    }


    /**
     * When false, onLabelClicked returns at once, which also blocks selection through
     * addAndSelectDevice, since that goes through onLabelClicked.
     */
    fun setEnableInteraction(enable: Boolean) {
        this.interactionEnabled = enable
    }

    /**
     * 지도 초기 설정을 위한 함수
     */
    fun initialize(
        mapContainer: ViewGroup,
        initialLocation: Location,
        lifeCycleCallback: LifecycleCoroutineScope
    ) {
        // The compare-and-set lets only one caller start loading at a time; a second call during
        // loading or after the map is ready does nothing.
        if (!isMapReady && mapLoading.compareAndSet(false, true)) {
            lifecycleScope = lifeCycleCallback
            // launchWhenStarted runs the block only while the lifecycle is at least STARTED and
            // suspends it otherwise, so map creation waits for the screen to be visible.
            lifeCycleCallback.launchWhenStarted {
                // Drops label tracking from any earlier map before the new one is created, so
                // stale labels are not diffed against the new map.
                clearAllLabels()
                // 지도 보여주기
                val mapView = MapView(mapContainer.context)
                setMapView(mapView)
                mapContainer.removeAllViews()
                mapContainer.addView(mapView)
                // 카메라 설정을 위한 코드
                val latLng = initialLocation.toMapPoint()
                // 카카오 지도 초기화
                val kakaoMap = mapView.startAndAwait(
                    MapLifeCycleListener(
                        this@MapLabelController, mapContainer, initialLocation, lifeCycleCallback
                    ), latLng, 17
                )
                // The map is stored before mapLoading is reset and before the setup lambda runs,
                // so code that runs after this point sees a non-null kakaoMap.
                setKakaoMap(kakaoMap)
                mapLoading.set(false)
                // The marker is created at 0,0 and hidden; updateCurrentLocationLabel later shows
                // it at a real position.
                locationMarker = CurrentLocationMarker(kakaoMap, LatLng.from(0.0, 0.0)).also {
                    it.hide()
                }
                lifecycleScope?.launchWhenStarted { KakaoMapSetupLambda(kakaoMap, this@MapLabelController)() }
            }
        }
    }

    /**
     * 클러스터 라벨 업데이트
     */
    @Synchronized
    fun updateCluster(
        clusters: List<Cluster>, brandCode: String
    ) {
        // @Synchronized covers only the launch call; the diff below runs later inside the
        // coroutine and is not guarded by that lock or by mutex.
        lifecycleScope?.launchWhenStarted {
            // Creates the per-brand map on the first update for that brand, so the next line only
            // returns if the map is missing.
            if (clusterLabels[brandCode] == null) {
                clusterLabels[brandCode] = ConcurrentHashMap<Location, Label>()
            }
            val curClusters = clusterLabels[brandCode] ?: return@launchWhenStarted
            val curIds = curClusters.keys
            // Clusters are matched by centerLocation equality. A cluster whose center is already
            // tracked is left as it is, even if its other fields changed.
            val updateIds = clusters.map { it.centerLocation }
            val addedClusters = clusters.filterNot { it.centerLocation in curIds }
            // Removed clusters are found through each label's tag; a label whose tag is not a
            // Cluster is skipped and stays on the map.
            val removedClusters = curClusters.filterKeys { it !in updateIds }.values
                .mapNotNull { it.tag as? Cluster }

            addedClusters.forEach {
                upsertCluster(it, brandCode)
            }
            removedClusters.forEach {
                removeClusterLabel(it, brandCode)
            }
        }
    }


    /**
     * 실제 카카오 지도에 클러스터 Label 를 추가하거나 업데이트.
     */
    private suspend fun upsertCluster(cluster: Cluster, brand: String) {
        // Returns before loading any bitmap if the map is not ready yet.
        val targetKakaoMap = kakaoMap ?: return
        val clusterLabels = clusterLabels[brand] ?: return
        val options = LabelOptions.from(cluster.centerLocation.toMapPoint()).apply {
            tag = cluster // label 에 cluster 저장
            setStyles(loadClusterBitmap(cluster))
            rank = getBrandRank(brand)
            // The label is added hidden and shown only after it is stored in clusterLabels, so no
            // visible label is left untracked.
            setVisible(false)
        }
        // Removes and clears the tag of any label already at this center first, so two labels
        // never share one key and the old label no longer answers tag lookups.
        val existingLabel = clusterLabels.remove(cluster.centerLocation)
        existingLabel?.tag = null
        existingLabel?.remove()
        val label = targetKakaoMap.labelManager?.let { lm ->
            lm.getOrAddLayer("kakaot")?.addLabel(options)
        }
        if (label != null) {
            clusterLabels[cluster.centerLocation] = label
            label.show()
        }
    }

    /** 라벨 관리 맵과 비트맵 캐시를 비우고 선택된 label 초기화 */
    private fun clearAllLabels() {
        // Clears only the tracking maps and the bitmap cache; labels already on a map are not
        // removed here.
        pinBitmapCache.clear()
        deviceLabels.clear()
        clusterLabels.clear()
        parkingZoneLabels.clear()
        this@MapLabelController.focusedLabel = null
    }

    /**
     * Returns 0 for brands not ranked by updateDevicePinRank, which puts them under every ranked
     * brand.
     */
    private fun getBrandRank(brand: String): Long {
        return brandRanks[brand] ?: 0L
    }

    /**
     * 새로고침에 대응해 장비 라벨 업데이트
     */
    fun updateDevices(
        devices: List<Device>, brandCode: String
    ) {
        // Runs under mutex, so a concurrent addAndSelectDevice cannot add a label between this
        // diff and its upserts.
        lifecycleScope?.launchWhenStarted {
            mutex.withLock {
                if (deviceLabels[brandCode] == null) {
                    deviceLabels[brandCode] = ConcurrentHashMap()
                }
                val curDevices = deviceLabels[brandCode] ?: return@withLock
                val curIds = curDevices.keys
                // Only devices passing canShowInMap count as current, so a tracked device that
                // fails it lands in removedDevices.
                val updateDevices = devices.filter { it.canShowInMap() }
                val updateIds = updateDevices.map { it.id }
                // Example: tracked {a, b}, incoming [b, c] with both showable: c is upserted, b is
                // moved if its data changed, and a is removed.
                val addedDevices = devices.filter { it.id !in curIds }
                val updatedDevices = devices.filter { it.id in curIds }
                val removedDevices = curDevices.filterKeys { it !in updateIds }.values
                    .mapNotNull { it.tag as? Device }

                addedDevices.forEach {
                    upsertDevice(it, brandCode)
                }
                updatedDevices.forEach {
                    moveDeviceLabel(it, brandCode)
                }
                removedDevices.forEach {
                    removeDeviceLabel(it, brandCode)
                }
            }
        }
    }

    /**
     * 현재 지도에 표시할 위치에 있는 주차구역을 업데이트한다.
     */
    fun updateParkingZones(parkingZoneList: List<ParkingZone>) {
        // Same add, move and remove diff as devices but keyed only by zone id, with no brand split
        // and no mutex.
        lifecycleScope?.launchWhenStarted {
            val curIds = parkingZoneLabels.keys
            val updateIds = parkingZoneList.map { it.id }
            val addedPoints = parkingZoneList.filter { it.id !in curIds }
            val updatedPoints = parkingZoneList.filter { it.id in curIds }
            val removedPoints = parkingZoneLabels.filterKeys { it !in updateIds }.values
                .mapNotNull { it.tag as? ParkingZone }
            addedPoints.forEach {
                upsertParkingZone(it)
            }
            updatedPoints.forEach {
                moveParkingZoneLabel(it)
            }
            removedPoints.forEach {
                removeParkingZoneLabel(it)
            }
        }
    }

    /**
     * 실제 카카오 지도에 Device Label 를 추가하거나 업데이트.
     */
    private suspend fun upsertDevice(device: Device, brand: String) {
        // Returns without touching the map if it is not ready or the brand map does not exist yet.
        val targetKakaoMap = kakaoMap ?: return
        val deviceLabels = deviceLabels[brand] ?: return
        val currentFocusedLabel = focusedLabel
        // If this device is the selected one, its focused label is kept and re-registered instead
        // of being replaced by an unfocused one, so a refresh does not drop the selection.
        if (currentFocusedLabel != null) {
            val focusedDevice = currentFocusedLabel.tag as? Device
            if (focusedDevice != null && device.id == focusedDevice.id) {
                // 선택된 label 은 그대로 유지
                deviceLabels[focusedDevice.id] = currentFocusedLabel
                return
            }
        }
        val options = LabelOptions.from(device.location.toMapPoint()).apply {
            tag = device // label 에 device 저장
            // A null bitmap, for example for a non-IDLE device or a failed load, is still passed
            // to setStyles.
            setStyles(loadDeviceBitmap(device, false))
            rank = getBrandRank(brand)
            setVisible(false)
        }
        // The old label for this id is untracked and removed before the new one is added, so a
        // refresh never doubles a device.
        val existingLabel = deviceLabels.remove(device.id)
        existingLabel?.tag = null
        existingLabel?.remove()
        val label = targetKakaoMap.labelManager?.let { lm ->
            lm.getOrAddLayer("kakaot")?.addLabel(options)
        }
        if (label != null) {
            deviceLabels[device.id] = label
            label.show()
        }
    }

    /**
     * 실제 카카오 지도에 Parking zone Label 를 추가하거나 업데이트.
     */
    private suspend fun upsertParkingZone(parkingZone: ParkingZone) {
        val targetKakaoMap = kakaoMap ?: return
        val currentFocusedLabel = focusedLabel
        // A refresh keeps the selected zone's focused label and skips creating a new one, like
        // upsertDevice.
        if (currentFocusedLabel != null) {
            val focusedZone = currentFocusedLabel.tag as? ParkingZone
            if (parkingZone.id == focusedZone?.id) {
                // 선택된 label 은 그대로 유지
                parkingZoneLabels[parkingZone.id] = currentFocusedLabel
                return
            }
        }
        val options = LabelOptions.from(parkingZone.location.toMapPoint()).apply {
            tag = parkingZone // label 에 parkingZone 저장
            setStyles(loadParkingZoneBitmap(parkingZone, false))
            // Parking zones use a fixed rank of 1000, above any brand rank (at most 100) and below
            // a focused label (10000).
            rank = 1000L
            setVisible(false)
        }
        // Any label already tracked for this id is removed before the new one is added.
        val existingLabel = parkingZoneLabels.remove(parkingZone.id)
        existingLabel?.tag = null
        existingLabel?.remove()
        val label = targetKakaoMap.labelManager?.let { lm ->
            lm.getOrAddLayer("kakaot")?.addLabel(options)
        }
        if (label != null) {
            label.show()
            parkingZoneLabels[parkingZone.id] = label
        }
    }

    /** 현재 선택된 label에 대한UI 초기화 */
    fun clearFocus() {
        // Does nothing when no label is focused; otherwise it restyles or removes the label before
        // clearing focusedLabel and notifying the listener.
        lifecycleScope?.launchWhenStarted {
            val target = focusedLabel ?: return@launchWhenStarted
            this@MapLabelController.restoreLabelStyle(target)
            focusedLabel = null
            listener?.onFocusClear()
        }
    }

    /** 다시 그리기를 위해 기존 레이블을 초기화한다. **/
    internal suspend fun restoreLabelStyle(focusedLabel: Label) {
        // A focused label that is no longer tracked was already dropped from the diff maps, so it
        // is removed from the map. A label that is still tracked goes back to its normal bitmap
        // and rank.
        when (val tag = focusedLabel.tag) {
            is Device -> {
                // Looks up by the tag's brand code and id, so it only finds the label if the
                // device's brand still matches the map it was stored under.
                val label = deviceLabels[tag.brand.code]?.get(tag.id)
                if (label == null) {
                    focusedLabel.remove()
                } else {
                    focusedLabel.setStyles(loadDeviceBitmap(tag, false))
                    focusedLabel.changeRank(getBrandRank(tag.brand.code))
                    focusedLabel.invalidate(true)
                }
            }

            is ParkingZone -> {
                val label = parkingZoneLabels[tag.id]
                if (label == null) {
                    focusedLabel.remove()
                } else {
                    focusedLabel.setStyles(loadParkingZoneBitmap(tag, false))
                    focusedLabel.changeRank(1000L)
                    focusedLabel.invalidate(true)
                }
            }

            else -> {
                // Clusters and untagged labels have no normal style to restore, so they are
                // removed.
                focusedLabel.remove()
            }
        }
    }

    /**
     * 클러스터 label 이미지 로드
     */
    private suspend fun loadClusterBitmap(cluster: Cluster): Bitmap? {
        return try {
            // Cache is keyed by URL; a hit returns early from the whole function, not just the let
            // block.
            pinBitmapCache[cluster.pinImageUrl]?.let { return it }
            val bitmap = getLabelBitmapFromUrl(cluster.pinImageUrl, context)
            // Only non-null bitmaps are cached, so a failed load is retried on the next call.
            bitmap?.also { pinBitmapCache[cluster.pinImageUrl] = it }
        } catch (_: IOException) {
            null
        }
    }

    /**
     * 장비 label 이미지 로드
     */
    internal suspend fun loadDeviceBitmap(device: Device, isFocused: Boolean): Bitmap? {
        // The focused flag picks the active pin URL; focusLabelAt is the caller that applies the
        // focused bitmap to a label.
        val markerUrl = if (isFocused) device.activePinImageUrl else device.pinImageUrl
        // IDLE 상태가 아니거나 충전이 필요한 장비는 표시하지 않음
        if (device.status != Device.Status.IDLE || device.isNeedToCharge) return null
        return try {
            if (markerUrl == null) return null
            // Shares pinBitmapCache with clusters by URL, so a device and a cluster using the same
            // URL reuse one bitmap.
            pinBitmapCache[markerUrl]?.let { return it }
            val bitmap = getLabelBitmapFromUrl(markerUrl, context)
            bitmap?.also { pinBitmapCache[markerUrl] = it }
        } catch (_: IOException) {
            null
        }
    }

    /**
     * Loads a local drawable resource through Coil, sized by state: 120x132 when focused, 44x48
     * for a cluster zone, otherwise 72x80. A pin from the zone's pins map wins over the default
     * drawable.
     */
    internal suspend fun loadParkingZoneBitmap(
        parkingZone: ParkingZone,
        isFocused: Boolean,
    ): Bitmap? {
        val size = if (isFocused) {
            Size(120, 132)
        } else if (parkingZone.isCluster) {
            Size(44, 48)
        } else {
            Size(72, 80)
        }
        val pinRes = if (isFocused) {
            parkingZone.pins[ParkingZone.PinType.FOCUSED] ?: R.drawable.pin_bike_parking_zone_active
        } else {
            parkingZone.pins[ParkingZone.PinType.NORMAL]
                ?: if (parkingZone.isCluster) R.drawable.pin_bike_parking_zone_clustering
                else R.drawable.pin_bike_parking_zone
        }

        // Cache key is the resource id as text, kept apart from the URL keys used by devices and
        // clusters.
        val pinNm = pinRes.toString()
        return try {
            pinBitmapCache[pinNm]?.let { return it }
            val request = ImageRequest.Builder(context).data(pinRes)
                .size(size.width, size.height).build()
            val loader = Coil.imageLoader(context)
            val drawable = (loader.execute(request)).drawable
            // Only a BitmapDrawable result yields a bitmap; any other drawable type gives null,
            // which is not cached.
            val bitmap = (drawable as? BitmapDrawable)?.bitmap
            bitmap?.also { pinBitmapCache[pinNm] = it }
        } catch (_: IOException) {
            null
        }
    }


    /** marker 클릭이벤트  */
    override fun onLabelClicked(kakaoMap: KakaoMap?, layer: LabelLayer?, label: Label) {
        // Disabled interaction blocks all click handling, including programmatic selection through
        // selectDeviceLabelById.
        if (interactionEnabled.not()) {
            return
        }
        // The click lambda is queued on the scope, while the cluster and parking-zone camera moves
        // below run right away, before it.
        lifecycleScope?.launchWhenStarted { LabelClickLambda(label, this@MapLabelController)() }
        when (val tag = label.tag) {
            is Cluster -> {
                moveCameraTo(tag.centerLocation.latitude, tag.centerLocation.longitude)
                // Reports the zoom level read after moveCameraTo was requested, or 17 if the map
                // is null.
                listener?.onClusterLabelClick(tag, kakaoMap?.zoomLevel ?: 17)
            }

            is Device -> {}
            is ParkingZone -> {
                if (tag.isCluster) {
                    moveCameraTo(tag.location.latitude, tag.location.longitude)
                }
            }
        }
    }

    /** 카카오 지도 로고 위치 설정 */
    fun placeLogo(
        xOffset: Float = 0F, yOffset: Float = 0F
    ) {
        // Silently does nothing until the map is ready.
        kakaoMap?.logo?.setPosition(5, xOffset, yOffset)
    }

    fun setCompassPosition(xOffset: Int, yOffset: Int) {
        kakaoMap?.compass?.setPosition(6, xOffset.toFloat(), yOffset.toFloat())
    }

    /** 지도 카메라 위치 변경 */
    fun changeCameraPosition(location: Location) {
        // Recenters without changing zoom, tilt or rotation, animated over CAMERA_MOVING_DELAY.
        kakaoMap?.moveCamera(
            CameraUpdateFactory.newCenterPosition(location.toMapPoint()),
            CameraAnimation.from(CAMERA_MOVING_DELAY)
        )
    }

    /** 지도 카메라 zoom 및 각도 초기화 + 위치 변경*/
    fun changeCameraPositionWithReset(location: Location) {
        // Unlike changeCameraPosition, this also resets zoom to 17 and tilt and rotation to 0.
        kakaoMap?.run {
            val cameraPosition = CameraPosition.Builder().setPosition(location.toMapPoint())
                .setZoomLevel(17).setTiltAngle(0.0).setRotationAngle(0.0)
                .build()
            moveCamera(
                CameraUpdateFactory.newCameraPosition(cameraPosition),
                CameraAnimation.from(CAMERA_MOVING_DELAY)
            )
        }
    }

    /** 장비 선택 */
    fun addAndSelectDevice(device: Device) {
        // Uses launch rather than launchWhenStarted, so selection is not deferred while the
        // lifecycle is below STARTED; the mutex still orders it with updateDevices.
        lifecycleScope?.launch {
            mutex.withLock {
                val brandCode = device.brand.code
                if (deviceLabels[brandCode] == null) {
                    deviceLabels[brandCode] = ConcurrentHashMap<String, Label>()
                }
                val labels = deviceLabels[brandCode] ?: return@withLock
                // Both branches end in selection; the else branch first adds the label, which
                // upsertDevice may skip if the map is not ready, and then selection finds nothing.
                if (device.id in labels.keys) {
                    this@MapLabelController.selectDeviceLabelById(device.id)
                } else {
                    upsertDevice(device, brandCode)
                    this@MapLabelController.selectDeviceLabelById(device.id)
                }
            }
        }
    }

    private fun selectDeviceLabelById(deviceId: String): Boolean {
        // Searches every brand, not just the device's own, and selects through onLabelClicked so
        // selection follows the same path as a user tap.
        val labels = deviceLabels.values.flatMap { it.values }
        for (label in labels) {
            if ((label.tag as? Device)?.id == deviceId) {
                onLabelClicked(kakaoMap, null, label)
                return true
            }
        }
        // False when no tracked label has this device id; no caller in this class reads the
        // result.
        return false
    }

    /** 선택된 장비 label 해제 및 삭제 */
    fun removeFocusedDevice() {
        // Runs on the caller's thread without the mutex or a coroutine.
        val focused = focusedLabel
        val device = focused?.tag as? Device ?: return
        // focusedLabel is cleared before removeDeviceLabel, because that method skips the focused
        // label; clearing it first lets the tracked label really be removed.
        focusedLabel = null
        // If the focused label is not the tracked one, for example after a refresh replaced it,
        // the focused label is removed here since removeDeviceLabel only removes the tracked one.
        if (deviceLabels[device.brand.code]?.get(device.id) != focused) focused?.remove()
        removeDeviceLabel(device, device.brand.code)
        listener?.onFocusClear()
    }


    /** 현재 위치 마커를 표시한다. **/
    fun updateCurrentLocationLabel(location: Location) {
        lifecycleScope?.launchWhenStarted {
            locationMarker?.showAt(
                location.toMapPoint(), WaveMode.ShowWave, location.bearing
            )
        }
    }

    /** 선택된 장비가 다른 사업자인 경우에는 그리지 않는다 */
    fun drawServiceRegions(brandCode: String, serviceRegions: List<ServiceRegion>) {
        val targetKakaoMap = kakaoMap ?: return
        (focusedLabel?.tag as? Device)?.brand?.also { if (it.code != brandCode) return }
        serviceRegionRenderer.drawServiceRegions(targetKakaoMap, brandCode, serviceRegions)
    }

    /**
     * Draws without the focused-brand check made by the brand-code overload.
     */
    override fun drawServiceRegions(brand: Brand, serviceRegions: List<ServiceRegion>) {
        val targetKakaoMap = kakaoMap ?: return
        serviceRegionRenderer.drawServiceRegions(targetKakaoMap, brand.code, serviceRegions)
    }


    /*---------------------------------------------------Device PRIVATE---------------------------------------------------*/
    /**  장비 label 위치 갱신
     * 1) label 에 저장된 device 정보와 현재 device 정보 비교
     * 2) 다르면 tag 를 갱신하고 label 위치 이동
     * 3) label 이 없으면 아무일도 하지 않음
     * */
    private fun moveDeviceLabel(device: Device, brand: String) {
        // Only an existing label is updated; missing labels are ignored and added by upsertDevice
        // instead.
        val deviceLabels = deviceLabels[brand] ?: return
        val label = deviceLabels[device.id] ?: return
        // Uses equality on the tag, so an unchanged device costs nothing; the bitmap is not
        // reloaded, so a changed pin URL is not picked up here.
        if (label.tag != device) {
            label.tag = device
            label.moveTo(device.location.toMapPoint())
            label.invalidate(true)
        }
    }

    /**
     * Unlike moveDeviceLabel, this also reloads the bitmap, using the focused style when this
     * label is the selected one.
     */
    private suspend fun moveParkingZoneLabel(parkingZone: ParkingZone) {
        val label = parkingZoneLabels[parkingZone.id] ?: return
        if (label.tag != parkingZone) {
            label.tag = parkingZone
            label.moveTo(parkingZone.location.toMapPoint())
            label.setStyles(
                loadParkingZoneBitmap(parkingZone, label == focusedLabel)
            )
            label.invalidate(true)
        }
    }

    /** 해당 Device Label 삭제, 만약 label 이 현재 focus 된 경우에는 삭제하지 않는다 */
    private fun removeDeviceLabel(device: Device, brand: String) {
        val deviceLabels = deviceLabels[brand] ?: return
        val removedLabel = deviceLabels.remove(device.id) ?: return
        // The selected label is dropped from tracking but stays on the map with its tag, so
        // restoreLabelStyle can later find it untracked and remove it.
        if (removedLabel != focusedLabel) {
            removedLabel.tag = null
            removedLabel.remove()
        }
    }


    /** 해당 parking zone Label 삭제 */
    private fun removeParkingZoneLabel(parkingZone: ParkingZone) {
        // Same rule as removeDeviceLabel: the focused zone label is only untracked, not removed.
        val removedLabel = parkingZoneLabels.remove(parkingZone.id) ?: return
        if (removedLabel != focusedLabel) {
            removedLabel.tag = null
            removedLabel.remove()
        }
    }

    /** 해당 Cluster Label 삭제 */
    private fun removeClusterLabel(cluster: Cluster, brand: String) {
        val curClusterLabels = clusterLabels[brand] ?: return
        // Clusters are never focused, so the removed label is always cleared and taken off the
        // map.
        val cluster = curClusterLabels.remove(cluster.centerLocation) ?: return
        cluster.tag = null
        cluster.remove()
    }

    /**
     * 현재 zoom 레벨에 따라 확대하며 해당 위치로 카메라 이동
     */
    private fun moveCameraTo(latitude: Double, longitude: Double) {
        // Zooms in one step from the current level: 19 goes to 20, 18 to 19, 16 or 17 to 18, 14 or
        // 15 to 16. Anything else, including 20 and up, goes to 14; with no map the value is 17,
        // but the camera move then does nothing.
        val zoomLevel = kakaoMap?.let {
            when (it.zoomLevel) {
                19 -> 20

                18 -> 19

                in 16 until 19 -> 18

                in 14 until 17 -> 16

                else -> 14
            }
        } ?: 17
        val latitudeLongitude = LatLng.from(latitude, longitude)
        val cameraUpdate = CameraUpdateFactory.newCenterPosition(latitudeLongitude, zoomLevel)
        kakaoMap?.moveCamera(cameraUpdate, CameraAnimation.from(CAMERA_MOVING_DELAY))
    }

    /** label 을 선택 상태로 변경하고 해당 위치로 카메라 이동 */
    internal fun focusLabelAt(
        label: Label, latitude: Double, longitude: Double, bitmap: Bitmap?
    ) {
        label.setStyles(bitmap)
        // 10000 puts the selected label above every brand rank (at most 100) and parking zones
        // (1000).
        label.changeRank(10000L)
        label.invalidate(true)
        val latitudeLongitude = LatLng.from(latitude, longitude)
        // Recenters on the label without changing zoom, unlike moveCameraTo.
        val cameraUpdate = CameraUpdateFactory.newCenterPosition(latitudeLongitude)
        kakaoMap?.moveCamera(cameraUpdate, CameraAnimation.from(CAMERA_MOVING_DELAY))
    }

    override fun clearServiceRegions() {
        val targetKakaoMap = kakaoMap ?: return
        serviceRegionRenderer.clearServiceRegions(targetKakaoMap)
    }


    /**
     * Untracks labels without removing them from the map, and drops the scope so later update
     * calls skip their launch; mapLoading is reset so initialize can run again.
     */
    override fun destroy() {
        clearAllLabels()
        lifecycleScope = null
        setKakaoMap(null)
        mapLoading.set(false)
        loadGeneration = 0
    }

    override fun getContext(): Context {
        return context
    }

    override fun getKakaoMap(): KakaoMap? {
        return kakaoMap
    }

    /**
     * 디바이스 마커 표시 우선 순위
     */
    fun updateDevicePinRank(brandCodeList: List<String>) {
        // Earlier codes rank higher: ["A", "B"] gives A 99 and B 98; from the hundredth entry on
        // the value is clamped to 0. KAKAO is added last, so it is always 100 and overrides any
        // listed entry.
        brandRanks = brandCodeList
            .mapIndexed { index, brandCode ->
                brandCode to (99L - index.toLong()).coerceIn(EXCLUSIVE_BIKE_PIN_RANK_RANGE)
            }.toMap().plus("KAKAO" to 100L)
    }

    companion object {
        /**
         * Passed to CameraAnimation.from for every camera move in this class.
         */
        const val CAMERA_MOVING_DELAY = 300
        /**
         * Bounds listed brand ranks so they stay under KAKAO's fixed 100.
         */
        private val EXCLUSIVE_BIKE_PIN_RANK_RANGE = 0L..99L
    }
}
