/*
 * Shows convenience-store pins on a vector map and keeps at most one pin enlarged as the current
 * selection. initMap starts the map in a coroutine, registers this class as the camera, label and
 * map-click listener, and tries to load two pin bitmaps per company before calling onMapReady.
 * setConvList then rebuilds every label from those bitmaps. Selecting a pin swaps its label for a
 * large one and reports the store, while clearing swaps it back and reports null. The map, label
 * list, selection and bitmap cache are shared by all methods and reset when the map is destroyed.
 */
package com.kakao.logistics.feature.talnetec.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleCoroutineScope
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.kakaomap2.getOrAddLayer
import app.kakaomap2.setVisible
import app.kakaomap2.startAndAwait
import app.keyboard.dpToPx
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.Poi
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayer
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.Transition
import kotlinx.coroutines.launch
import timber.log.Timber

class ConvStoreMapController(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val context: Context,
    private val convCompanyList: List<ConvStoreCompany>,
    private val onMapReady: () -> Unit,
    private val onMapDestroyed: () -> Unit,
    private val onCameraMoveEnd: (Double, Double) -> Unit,
    private val onConvSelected: (ConvStore?) -> Unit,
    private val analyticsAdapter: AnalyticsAdapter
) : ConvMapController,
    KakaoMap.OnCameraMoveEndListener,
    KakaoMap.OnLabelClickListener,
    KakaoMap.OnMapClickListener {

    /**
     * Null until startAndAwait returns and again after onMapDestroy, so every kakaoMap?. call made
     * outside that window is silently dropped.
     */
    private var mapView: MapView? = null
    private var kakaoMap: KakaoMap? = null
    /**
     * The enlarged label of the selected store; its tag holds the ConvStore that was passed to
     * createLabel.
     */
    private var selectedLabel: Label? = null
    private var currentLocationMarker: CurrentLocationMarker? = null

    /**
     * Replaced as a whole on every change and kept in step with the labels added to the
     * POI_STRATEGY_ID layer.
     */
    private var labels = emptyList<Label>()
    /**
     * Keyed by company code: first is the small 96x111 pin, second the large 128x148 pin. A
     * company is missing here when its image failed to load.
     */
    private val pinImages = mutableMapOf<String, Pair<Bitmap, Bitmap>>()

    override fun initMap(mapView: MapView, initialMapLocation: Location) {
        this.mapView = mapView

        // MapEventListener 등록
        lifecycleScope.launch {
            // Resets all map state on destroy so later calls become no-ops until initMap runs
            // again.
            val mapEventListener = object : MapLifeCycleCallback() {
                override fun onMapDestroy() {
                    kakaoMap = null
                    labels = emptyList()
                    pinImages.clear()
                    selectedLabel = null
                    onMapDestroyed.invoke()
                }

                override fun onMapError(e: Exception?) {}
            }

            // Suspends until the map is started, centred on the initial location at zoom level 14.
            val map = mapView.startAndAwait(
                lifeCycleCallback = mapEventListener,
                position = LatLng.from(
                    initialMapLocation.lat,
                    initialMapLocation.lng
                ),
                zoomLevel = 14,
            )

            // Assigned before the visibility check, so after an early return kakaoMap is set but
            // no listeners are registered and onMapReady is never called.
            kakaoMap = map

            if (!map.isVisible) {
                Timber.w("kakao map onKakaoMapReady called. But not real ready.")
                return@launch
            }
            // === kakao map ready ===

            with(map) {
                setGestureEnable(GestureType.Tilt, true)
                setGestureEnable(GestureType.Rotate, true)
                setGestureEnable(GestureType.Pan, true)
                setFixedCenter(
                    true,
                    GestureType.Zoom,
                    GestureType.Rotate,
                    GestureType.OneFingerDoubleTap
                )

                setOnCameraMoveEndListener(this@ConvStoreMapController)
                setOnLabelClickListener(this@ConvStoreMapController)
                setOnMapClickListener(this@ConvStoreMapController)
            }
            map.compass?.setPosition(
                10,
                context.dpToPx(12).toFloat(),
                context.dpToPx(60).toFloat()
            )

            // Created at 0,0 and hidden; updateCurrentLocationMarker later shows it at a real
            // position.
            currentLocationMarker = CurrentLocationMarker(map, LatLng.from(0.0, 0.0)).also {
                it.hide()
            }

            // 편의점 핀 이미지 불러오기
            convCompanyList.map { it.code }.forEach {
                val pair = loadPinBitmaps(it)
                pair?.run { pinImages[it] = pair }
            }

            // Called only after every company image has been tried, so setConvList called from
            // here can find the cached bitmaps.
            onMapReady.invoke()
        }
    }

    override fun moveToLocation(location: Location, changeZoomLevel: Boolean) {
        val cameraUpdate = CameraUpdateFactory.newCenterPosition(
            LatLng.from(location.lat, location.lng),
            if (changeZoomLevel) 14 else -1
        )
        // Animated over 300 ms; passes zoom 14 when changeZoomLevel is true, otherwise -1.
        kakaoMap?.moveCamera(cameraUpdate, CameraAnimation.from(300))
    }

    override fun updateCurrentLocationMarker(lat: Double, lng: Double) {
        val map = kakaoMap ?: return
        // The marker is only shown once the map reports itself visible.
        if (!map.isVisible) return
        val position = LatLng.from(lat, lng)
        currentLocationMarker?.showAt(position, WaveMode.ShowWave)
    }

    override fun onCameraMoveEnd(
        kakaoMap: KakaoMap,
        cameraPosition: CameraPosition,
        gestureType: GestureType
    ) {
        // Report the new center unless the move had no gesture, rotation or tilt
        if (cameraPosition.rotationAngle != 0.0 ||
            cameraPosition.tiltAngle != 0.0 ||
            gestureType != GestureType.Unknown
        ) {
            onCameraMoveEnd.invoke(
                cameraPosition.position.latitude,
                cameraPosition.position.longitude
            )
        }
        // The compass is shown only while the camera is tilted or rotated; at rotation 0 and tilt
        // 0 it is hidden.
        kakaoMap.compass?.setVisible(cameraPosition.tiltAngle != 0.0 || cameraPosition.rotationAngle != 0.0)
    }

    override fun onLabelClicked(
        kakaoMap: KakaoMap,
        layer: LabelLayer,
        label: Label
    ) {
        // Tapping the store that is already selected does nothing; tags are compared with ==.
        if (selectedLabel?.tag == label.tag) return
        // The store is copied from the tag before its label is removed from the layer.
        val convStore = (label.tag as ConvStore).copy()

        // 1. 삭제
        clearSelection()
        // The clicked small label is replaced with a large one (rank 900) rather than restyled in
        // place.
        layer.remove(label)
        labels = labels - label

        // 2. 추가 draw
        val newLabel = createLabel(convStore, true, false)
        if (newLabel != null) {
            labels = labels + newLabel
        }

        // 3. single 반영
        selectedLabel = newLabel

        // 4. 클릭 이펙트
        onConvSelected.invoke(convStore)

        // 5. 위치 이동
        moveToLocation(
            Location(convStore.latitude, convStore.longitude),
            false
        )

        // The event name embeds the store's company code.
        analyticsAdapter.logTiara("퀵_편의점택배_맵뷰검색_${convStore.convCompanyCode}핀_선택"
        )
    }

    override fun onMapClicked(
        kakaoMap: KakaoMap,
        position: LatLng,
        screenPoint: PointF,
        poi: Poi
    ) {
        // Any tap on the map itself drops the current selection.
        clearSelection()
    }

    override fun clearSelectedConvStore() {
        clearSelection()
    }

    override fun onPause() {
        mapView?.pause()
    }

    override fun onResume() {
        mapView?.resume()
    }

    override fun updateMapPadding(
        left: Int?,
        top: Int?,
        right: Int?,
        bottom: Int?
    ) {
        kakaoMap?.run {
            // Missing padding sides become 0; the current centre is then reported, or nothing is
            // reported when the camera position is null.
            setPadding(left ?: 0, top ?: 0, right ?: 0, bottom ?: 0)
            onCameraMoveEnd.invoke(
                cameraPosition?.position?.latitude ?: return,
                cameraPosition?.position?.longitude ?: return
            )
        }
    }

    /**
     * Works with or without a selection: a selected label is replaced by an unanimated small
     * label, and null is always emitted.
     */
    private fun clearSelection() {
        selectedLabel?.run {
            val cs = tag as ConvStore
            kakaoMap?.labelManager
                ?.getOrAddLayer(POI_STRATEGY_ID)
                ?.remove(this)
            labels = labels - this
            createLabel(cs, false, false)?.let { labels = labels + it }
        }
        selectedLabel = null
        onConvSelected.invoke(null)
    }

    /**
     * Large labels use the second bitmap and rank 900, above every company rank (100–500); small
     * labels use the company rank. Returns null when the map is not ready.
     */
    private fun createLabel(
        convStore: ConvStore,
        withLabelStyle: Boolean,
        withAnimation: Boolean
    ): Label? {
        val options = LabelOptions.from(
            LatLng.from(
                convStore.latitude,
                convStore.longitude
            )
        ).setStyles(
            createLabelStyle(convStore.convCompanyCode, withLabelStyle, withAnimation)
        ).setRank(
            if (withLabelStyle) 900L else getRankForCompany(convStore.convCompanyCode)
        ).setClickable(true).setTag(convStore)

        return kakaoMap?.labelManager
            ?.getOrAddLayer(POI_STRATEGY_ID)
            ?.addLabel(options)
    }

    /**
     * Returns null on any exception, including the !! failing when companyCode is not in
     * convCompanyList, and on a non-success result.
     */
    private suspend fun loadPinBitmaps(
        companyCode: String
    ): Pair<Bitmap, Bitmap>? {
        return try {
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(convCompanyList.find { it.code == companyCode }!!.mapPinImageUrl)
                .build()
            when (val result = imageLoader.execute(request)) {
                is SuccessResult -> {
                    result.drawable.let { drawable ->
                        Pair(
                            drawable.toBitmap(96, 111),
                            drawable.toBitmap(128, 148),
                        )
                    }
                }

                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Fixed per-company rank, e.g. "GS" gives 200 and any unknown code gives 500.
     */
    private fun getRankForCompany(companyCode: String): Long {
        return when (companyCode) {
            "CU" -> 100L
            "GS" -> 200L
            "EMART" -> 300L
            "SEVEN_ELEVEN" -> 400L
            else -> 500L
        }
    }

    private fun createLabelStyle(
        companyCode: String,
        large: Boolean,
        withAnimation: Boolean,
    ): LabelStyle? {
        // Null when the company has no cached bitmaps. With withAnimation the icon scales in on
        // entry; exit has no transition.
        return pinImages[companyCode]?.let {
            LabelStyle.from(
                if (large) {
                    it.second
                } else {
                    it.first
                }
            ).setIconTransition(
                LabelTransition.from(
                    if (withAnimation) Transition.Scale else Transition.None,
                    Transition.None
                )
            )
        }
    }

    /**
     * Clears the layer and rebuilds every label. A store matching focusedConvStore by storeCode
     * gets a large, unanimated label and becomes selectedLabel, while the rest get small, scaling
     * labels. For three stores with the second one focused, the result is small, large (selected),
     * small. onConvSelected is not called here.
     */
    fun setConvList(convList: List<ConvStore>, focusedConvStore: ConvStore? = null) {
        kakaoMap?.labelManager?.getOrAddLayer(POI_STRATEGY_ID)?.removeAll()
        selectedLabel = null
        val newLabels = mutableListOf<Label>()
        convList.forEachIndexed { _, item ->
            createLabel(
                item,
                withLabelStyle = focusedConvStore?.storeCode == item.storeCode,
                withAnimation = focusedConvStore?.storeCode != item.storeCode
            ).run {
                if (this != null && focusedConvStore?.storeCode == item.storeCode) {
                    selectedLabel = this
                }
                if (this != null) {
                    newLabels.add(this)
                }
            }
        }
        // Only labels that were actually created are kept, so the list is empty when the map is
        // not ready.
        labels = newLabels

        // move camera to zoom level 14 with animation
        kakaoMap?.moveCamera(CameraUpdateFactory.zoomTo(14), CameraAnimation.from(300))
    }

    companion object {
        /**
         * All label adds and removes use this single layer id.
         */
        private const val POI_STRATEGY_ID = "logistics_poi_strategy"
    }
}
