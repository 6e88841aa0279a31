/*
 * Hosts a Kakao vector map that mirrors the main screen's Mavericks state as map labels, outlines
 * and polygons, and turns map gestures and label taps back into view model calls. The map view
 * starts once the view exists, and only after the map reports ready is it configured and
 * subscribed to state through observe. Every map access goes through useMapSafely, so calls made
 * before the map is ready are logged and skipped. Drawing is split across named label layers and
 * the shared shape layer; the layer ids also route tap handling. Zoom level and screen mode
 * together decide which layers are filled or emptied.
 */
package com.kakao.t.now.here.presentation.main.map

import analytics2.ActionType2
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import app.resources8.ColorResources
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.Location
import app.nowhere2.DestinationLabelBinding
import app.nowhere2.NowHereMapBinding
import app.nowhere2.RegionLabelBinding
import com.kakao.t.now.here.presentation.main.NowHereMainState
import com.kakao.t.now.here.presentation.main.NowHereMainViewModel
import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.KakaoMapReadyCallback
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.Poi
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayer
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.OrderingType
import com.kakao.vectormap.label.Transition
import com.kakao.vectormap.shape.MapPoints
import com.kakao.vectormap.shape.Polygon
import com.kakao.vectormap.shape.PolygonOptions
import com.kakao.vectormap.shape.PolygonStyles
import com.kakao.vectormap.shape.PolygonStylesSet
import com.kakao.vectormap.shape.Polyline
import com.kakao.vectormap.shape.PolylineOptions
import com.kakao.vectormap.shape.PolylineStyles
import com.kakao.vectormap.shape.PolylineStylesSet
import app.util2.dpToPx
import app.resources2.Drawables
import java.text.NumberFormat
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.kakaomap2.getOrAddLayer
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.map.marker.MapType
import app.map.marker.scaleForTargetMap
import mapview.isUserGesture
import mapview.loadBitmap
import app.nowhere.model.GeoPoint
import app.nowhere.model.HereCodeDetail
import app.nowhere.model.NowHereRegionShape
import app.nowhere.model.PoiRegion
import org.koin.android.ext.android.inject
import app.koin.KoinHost
import map2.NowHereMapPadding
import map2.MapPosition
import timber.log.Timber
import app.ui.util.format
import app.ui.util.toNativeBitmap

class NowHereMapFragment : Fragment(), MavericksView, KakaoMap.OnLabelClickListener, KoinHost {
    /**
     * Scoped to the activity, so this map and the other main-screen fragments share one state.
     */
    internal val viewModel: NowHereMainViewModel by activityViewModel()
    /**
     * Auto-cleared with the view lifecycle; only touch it between onCreateView and view
     * destruction.
     */
    internal var binding by autoCleared<NowHereMapBinding>()
    /**
     * Assigned only in onMapReady; useMapSafely checks its initialization before every use.
     */
    internal lateinit var map: KakaoMap
    /**
     * Created once, on the first current location, and then only moved.
     */
    internal var waveMarker: CurrentLocationMarker? = null

    /**
     * The first two rings of the restricted area; showAvailableArea removes both before redrawing.
     */
    internal var primaryPolygon: Polygon? = null
    internal var secondaryPolygon: Polygon? = null

    /**
     * Time of the last accepted click, shared by POI taps and label taps so both follow one
     * debounce window.
     */
    private var lastClickTime: Long? = null
    internal var timestamp = 0L

    /**
     * Adjacent-region labels keyed by region code; cleared whenever the adjacency layer is
     * emptied.
     */
    internal val labelsById = HashMap<String, Label>()
    /**
     * Major POI labels keyed by POI code, filled by showMajorPoiLabels and emptied by
     * clearMajorPoiLabels.
     */
    internal val majorPoiLabels = HashMap<String, Label>()

    private val tiaraTracker: AnalyticsAdapter by inject()

    /**
     * Outline polylines of the region whose shapes were drawn last, keyed by region code.
     */
    private var polylinesByRegion: Map<String, List<Polyline>> = emptyMap()

    companion object {
        // A label picks one of these at random each time it is built, so a re-added major POI can
        // change icon.
        private val importantPoiIcons = listOf(
            Drawables.pin_opentalk_importantpoi_01,
            Drawables.pin_opentalk_importantpoi_02,
            Drawables.pin_opentalk_importantpoi_03,
            Drawables.pin_opentalk_importantpoi_04,
            Drawables.pin_opentalk_importantpoi_05
        )

        // Returns a fresh instance with no arguments.
        fun getInstance() = NowHereMapFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NowHereMapBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map is started here, not in onCreateView, so the binding is already set when
        // mapView.start reads it.
        startMap()
    }

    private fun startMap() {
        lifecycleScope.launch {
            binding.mapView.start(
                object : MapLifeCycleCallback() {
                    override fun onMapDestroy() {}

                    override fun onMapError(error: Exception) {
                        Timber.w(error)
                    }
                },
                object : KakaoMapReadyCallback() {
                    override fun onMapReady(kakaoMap: KakaoMap) {
                        // Setup must come before observe, since the subscriptions draw on the map
                        // as soon as they deliver state.
                        map = kakaoMap.setupMap()
                        observe()
                    }
                }
            )
        }
    }

    internal fun observe() {
        // Padding is applied once in setupMap and then on every change delivered here.
        viewModel.onEach(NowHereMainState::mapPadding, uniqueOnly("mapPadding")) { mapPadding ->
            applyMapPadding(mapPadding)
        }

        viewModel.onEach(NowHereMainState::screenMode, uniqueOnly("screenMode")) { screenMode ->
            screenMode?.let { onScreenModeChanged(it) }
        }

        // Draws the area only when it is enabled and has a shape; otherwise the map is left as it
        // is.
        viewModel.onEach(NowHereMainState::restrictedRegions) { (isEnable, shape) ->
            if (isEnable && shape != null) {
                showAvailableArea(true, shape.interior.map { points -> points.map { LatLng.from(it.lat, it.lng) } })
            }
        }

        // Re-runs when either the region list or the screen mode changes, so a mode switch also
        // refilters the labels.
        viewModel.onEach(NowHereMainState::locationInfoByMap, NowHereMainState::screenMode) { infoByMap, screenMode ->
            when {
                // In parent mode adjacent-region labels are neither redrawn nor cleared.
                screenMode is ScreenMode.ParentScreenMode -> Unit
                infoByMap.isEmpty() -> useMapSafely {
                    getAdjacencyRegionLayer()?.removeAll()
                    labelsById.clear()
                }
                else -> {
                    // In destination mode the selected region is dropped so it does not get a
                    // count label on top of its destination label.
                    val filtered = if (screenMode is ScreenMode.DestinationMode) {
                        infoByMap.filter { detail -> detail.code != screenMode.id }
                    } else {
                        infoByMap
                    }
                    showAdjacentRegions(filtered)
                }
            }
        }

        viewModel.onAsync(
            NowHereMainState::currentLocationAsync,
            uniqueOnly("map_current_location"),
            onSuccess = { (currentLocation, isCameraMove) ->
                if (currentLocation != null) {
                    // Only a camera-moving result recenters the map; the view model controls that
                    // flag.
                    if (isCameraMove) {
                        useMapSafely {
                            moveCamera(CameraUpdateFactory.newCenterPosition(LatLng.from(currentLocation.lat, currentLocation.lng)))
                        }
                        lifecycleScope.launch {
                            // Re-applies the current mode after the move, in a new coroutine so
                            // the camera change is issued first.
                            withState(viewModel) { state -> state.screenMode?.let { onScreenModeChanged(it) } }
                        }
                    }
                    if (waveMarker == null) {
                        useMapSafely {
                            waveMarker = CurrentLocationMarker(this, LatLng.from(currentLocation.lat, currentLocation.lng))
                        }
                    }

                    // Runs for every non-null location, including the one that just created the
                    // marker.
                    showWaveAt(LatLng.from(currentLocation.lat, currentLocation.lng))
                }
            }
        )

        viewModel.onEach(NowHereMainState::majorPoiList, uniqueOnly("major_poi_list")) {
            // The new list is not drawn directly; onScreenModeChanged decides from the zoom
            // whether major POIs are loaded.
            withState(viewModel) { state -> state.screenMode?.let { onScreenModeChanged(it) } }
        }
    }

    internal fun KakaoMap.setupMap(): KakaoMap = apply {
        // Rotation and tilt are disabled, so the map stays north-up and flat and the screen
        // corners fully describe the visible bounds.
        setGestureEnable(GestureType.Rotate, false)
        setGestureEnable(GestureType.Tilt, false)
        setOnLabelClickListener(this@NowHereMapFragment)
        setOnCameraMoveEndListener { _, _, gestureType -> onCameraMoveEnd(gestureType) }
        setOnMapClickListener { _, _, _, poi -> onMapClick(poi) }
        setOnPoiClickListener { _, latLng, _, poiId -> onPoiClick(latLng, poiId) }
        withState(viewModel) { state ->
            val mapPadding = state.mapPadding
            // Left and right padding are always zero; only top and bottom come from state.
            setPadding(0, mapPadding.top, 0, mapPadding.bottom)
        }
    }

    internal fun onCameraMoveEnd(gestureType: GestureType) {
        // Region refresh runs for every camera move, including programmatic ones; the mode refresh
        // and logging below run only for user gestures.
        updateAdjacencyRegions(gestureType)
        if (isUserGesture(gestureType)) {
            withState(viewModel) { state -> state.screenMode?.let { onScreenModeChanged(it) } }
            // Maps the gesture to an analytics id; gestures other than double tap, pan and zoom
            // are not logged.
            val id = when (gestureType) {
                GestureType.OneFingerDoubleTap -> "double"
                GestureType.Pan -> "panning"
                GestureType.Zoom -> "zoom"
                else -> null
            }
            if (id != null) {
                logTiaraEvent("지금여기_메인_지도탐색", eventMetas = mapOf("id" to id))
            }
        }
    }

    private fun onMapClick(poi: Poi) {
        // Only a tap on empty map, not on a map POI, switches to map mode, and never while in
        // parent mode.
        if (!poi.isPoi) {
            withState(viewModel) { state ->
                if (state.screenMode !is ScreenMode.ParentScreenMode) {
                    viewModel.setMapMode()
                }
            }
        }
    }

    private fun onPoiClick(latLng: LatLng, poiId: String) {
        // A tap inside the debounce window is dropped before anything is drawn or requested.
        if (acceptClick()) {
            lifecycleScope.launch {
                // The focused pin is placed before the detail request so the tap shows on the map
                // at once.
                showFocusedPoiLabel(latLng, poiId)
                viewModel.getLocationForPoiDetail(poiId, "place", Location(latLng.latitude, latLng.longitude))
            }
        }
    }

    internal fun logTiaraEvent(
        actionName: String,
        customProps: Map<String, Any> = emptyMap(),
        eventMetas: Map<String, String> = emptyMap(),
        actionType: ActionType2 = ActionType2.EVENT
    ) {
        // Analytics failures are logged and swallowed so they cannot break map interaction.
        try {
            tiaraTracker.logTiara(AnalyticsEvent.NewTiaraEvent(actionName, customProps, eventMetas, actionType = actionType))
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    private fun updateAdjacencyRegions(gestureType: GestureType) {
        useMapSafely {
            // At zoom 17 to 21 adjacent regions are not shown: their labels are removed and the
            // view model's map-based list is cleared instead of fetching a new one.
            if (zoomLevel in 17 until 22) {
                getAdjacencyRegionLayer()?.removeAll()
                labelsById.clear()
                viewModel.clearLocationForMap()
                return@useMapSafely
            }
            withState(viewModel) { state ->
                if (state.screenMode !is ScreenMode.ParentScreenMode) {
                    // The visible bounds and zoom; in destination mode the selected region is left out.
                    val topLeft = fromScreenPoint(0, 0) ?: return@withState
                    // If either screen corner cannot be converted to a coordinate, no position
                    // update is sent.
                    val bottomRight = fromScreenPoint(viewport.right, viewport.bottom) ?: return@withState
                    viewModel.updateMapPosition(
                        MapPosition(zoomLevel, topLeft.latitude, topLeft.longitude, bottomRight.latitude, bottomRight.longitude),
                        (state.screenMode as? ScreenMode.DestinationMode)?.id
                    )
                }
            }
        }
    }

    internal fun showDestinationPoi() {
        // Does nothing when the state has no destination POI.
        withState(viewModel) { state ->
            state.destinationPoi?.let { destinationPoi ->
                showDestinationLabel(
                    destinationPoi.code,
                    LatLng.from(destinationPoi.location.lat, destinationPoi.location.lng)
                )
            }
        }
    }

    internal fun loadMajorPoiLabels() {
        withState(viewModel) { state -> showMajorPoiLabels(state.majorPoiList) }
    }

    private fun showMajorPoiLabels(list: List<PoiRegion>) {
        useMapSafely {
            // If the major POI layer cannot be obtained, nothing is added.
            getMajorPoiLayer()?.let { poiLayer ->
                list.forEach { poi ->
                    val latLng = LatLng.from(poi.location.lat, poi.location.lng)
                    val label = poiLayer.addLabel(createRandomPoiOptions(latLng, poi.code))
                    majorPoiLabels[poi.code] = label!!
                }
            }
        }
    }

    private fun applyMapPadding(mapPadding: NowHereMapPadding) {
        useMapSafely {
            setPadding(0, mapPadding.top, 0, mapPadding.bottom)
        }
    }

    internal fun showRegionShapes(code: String, shapes: List<NowHereRegionShape>) {
        useMapSafely {
            // Without a shape layer nothing is cleared or drawn.
            if (shapeManager?.layer == null) return@useMapSafely

            // Drawing another region's shapes first removes the previous region's outlines;
            // redrawing the same code does not.
            if (!polylinesByRegion.containsKey(code)) clearPolylines()
            // For each shape the interior polylines come first and the exterior last; ids follow
            // code_index_ex and code_i_in, so shape 0 of region A gives A_0_ex and A_0_in.
            val created = shapes.flatMapIndexed { index, shape ->
                val exterior = addPolyline(this, "${code}_${index}_ex", shape.exterior)
                val interiors = shape.interior.mapIndexed { i, points ->
                    addPolyline(this, "${code}_${i}_in", points)
                }
                interiors + exterior
            }.filterNotNull()
            // Keeps only the region just drawn, so the map always holds at most one entry.
            polylinesByRegion = mapOf(code to created)
        }
    }

    internal fun clearPolylines() {
        useMapSafely {
            // Removes every stored polyline from the shape layer, when the layer exists.
            shapeManager?.layer?.let { polylineLayer ->
                polylinesByRegion.values.forEach { polylines ->
                    polylines.forEach { polylineLayer.remove(it) }
                }
                polylinesByRegion.toMutableMap().clear()
            }
        }
    }

    internal fun clearMajorPoiLabels() {
        useMapSafely {
            // Empties the map layer and the lookup together so they stay in step.
            getMajorPoiLayer()?.removeAll()
            majorPoiLabels.clear()
        }
    }

    // 지도 기준 밀도(320dpi)에 맞춰 크기를 환산한다
    private fun toMapTextSize(size: Int): Int =
        (320.0 / requireContext().resources.displayMetrics.ydpi * size).roundToInt()

    private fun addPolyline(map: KakaoMap, id: String, pointList: List<GeoPoint>): Polyline? {
        // Returns null when the map has no shape layer, and the caller drops that result.
        val polylineLayer = map.shapeManager?.layer ?: return null

        val options = PolylineOptions.from(id)
        options.setMapPoints(MapPoints.fromLatLng(pointList.map { LatLng.from(it.lat, it.lng) }))
        // A single style: 1 dp wide in a fixed color.
        options.setStylesSet(
            PolylineStylesSet.from(
                PolylineStyles.from(
                    requireContext().dpToPx(1).toFloat(),
                    Color.parseColor("#5855FF")
                )
            )
        )
        return polylineLayer.addPolyline(options)
    }

    private fun showAdjacentRegions(regionList: List<HereCodeDetail>) {
        useMapSafely {
            getAdjacencyRegionLayer()?.let { regionLayer ->
                regionLayer.removeAll()
                labelsById.clear()
                regionList.forEach { region ->
                    val latLng = LatLng.from(region.lat, region.lng)
                    val label = regionLayer.addLabel(
                        createRegionLabelOptions(latLng, region.code, region.name, region.inUseCount)
                    )
                    // A later region with the same code replaces the earlier entry in the lookup.
                    labelsById[region.code] = label
                }
            }
        }
    }

    private fun showWaveAt(latLng: LatLng) {
        // The wave repeats until the marker is shown again with another mode.
        useMapSafely { waveMarker?.showAt(latLng, WaveMode.ShowWaveInfinite, null) }
    }

    private fun showDestinationLabel(id: String, latLng: LatLng) {
        useMapSafely {
            getDestinationLayer()?.let { destinationLayer ->
                if (!destinationLayer.hasLabel(id)) {
                    destinationLayer.removeAll()
                    destinationLayer.addLabel(createCustomPoiOptions(latLng, id))
                }
            }
        }
    }

    internal fun showFocusedPoiLabel(latLng: LatLng, labelId: String) {
        useMapSafely {
            val focusedPoiLayer = getFocusedPoiLayer()
            // The focused layer holds at most one pin; showing the same id again does nothing.
            if (focusedPoiLayer != null && !focusedPoiLayer.hasLabel(labelId)) {
                focusedPoiLayer.removeAll()
                focusedPoiLayer.addLabel(createSelectedPoiOptions(latLng, labelId))
            }
        }
    }

    internal fun showUnfocusedPoiLabel(latLng: LatLng, labelId: String) {
        useMapSafely {
            val unfocusedPoiLayer = getUnfocusedPoiLayer()
            // The layer is emptied only when the id is not already present; the unselected pin is
            // then added in either case.
            if (unfocusedPoiLayer != null && !unfocusedPoiLayer.hasLabel(labelId)) {
                unfocusedPoiLayer.removeAll()
            }
            unfocusedPoiLayer?.addLabel(createUnselectedPoiOptions(latLng, labelId))
        }
    }

    internal fun KakaoMap.getAdjacencyRegionLayer(): LabelLayer? =
        labelManager?.getOrAddLayer("AdjacencyRegionLabel") { it.setOrderingType(OrderingType.Rank) }

    internal fun KakaoMap.getDestinationLayer(): LabelLayer? =
        labelManager?.getOrAddLayer("DestinationLabel") { it.setOrderingType(OrderingType.Rank) }

    internal fun KakaoMap.getFocusedPoiLayer(): LabelLayer? =
        labelManager?.getOrAddLayer("FocusedPoiLabel") { it.setOrderingType(OrderingType.Rank) }

    internal fun KakaoMap.getMajorPoiLayer(): LabelLayer? =
        labelManager?.getOrAddLayer("MajorPoiLabel") { it.setOrderingType(OrderingType.Rank) }

    internal fun KakaoMap.getUnfocusedPoiLayer(): LabelLayer? =
        labelManager?.getOrAddLayer("UnfocusedPoiLabel")

    private fun LabelStyle.withScaleTransition(): LabelStyle =
        setIconTransition(LabelTransition.from(Transition.Scale, Transition.Scale))

    private fun LabelStyle.applyTextStyle(): LabelStyle = setTextStyles(
        toMapTextSize(requireContext().dpToPx(14)),
        Color.BLACK,
        toMapTextSize(requireContext().dpToPx(1)),
        requireContext().getColor(ColorResources.primary2)
    )

    private fun createRandomPoiOptions(latLng: LatLng, poiId: String): LabelOptions {
        val style = LabelStyle.from(loadBitmap(requireContext(), importantPoiIcons.random()))
        // The tag carries the POI code, the same value as the label id.
        return LabelOptions.from(poiId, latLng).setStyles(style.withScaleTransition()).setTag(poiId)
    }

    private fun createCustomPoiOptions(latLng: LatLng, poiId: String): LabelOptions {
        // The label image is a rendered layout, scaled for the Kakao map; unlike the other POI
        // labels it gets no tag.
        val bitmap = DestinationLabelBinding.inflate(layoutInflater).root.toNativeBitmap()
        val style = LabelStyle.from(bitmap.scaleForTargetMap(requireContext(), MapType.KAKAO_MAP))
        return LabelOptions.from(poiId, latLng).setStyles(style.applyTextStyle().withScaleTransition())
    }

    private fun createSelectedPoiOptions(latLng: LatLng, labelId: String): LabelOptions {
        val style = LabelStyle.from(loadBitmap(requireContext(), Drawables.pin_normal_selected_now_here))
        return LabelOptions.from(labelId, latLng).setStyles(style.withScaleTransition()).setTag(labelId)
    }

    private fun createUnselectedPoiOptions(latLng: LatLng, labelId: String): LabelOptions {
        val style = LabelStyle.from(loadBitmap(requireContext(), Drawables.pin_normal_unselected_now_here))
        // Shown only from zoom level 13 upward.
        return LabelOptions.from(labelId, latLng).setStyles(style.withScaleTransition().setZoomLevel(13)).setTag(labelId)
    }

    internal fun createRegionLabelOptions(latLng: LatLng, code: String, name: String, movingCount: Long): LabelOptions {
        val regionLabel = RegionLabelBinding.inflate(layoutInflater)
        // The count is grouped for the device locale before it replaces the {count} placeholder,
        // e.g. 12345 becomes 12,345 where the locale uses commas.
        val formatCount = "{count}명".format("count" to NumberFormat.getInstance().format(movingCount)).toString()
        regionLabel.regionName.text = name
        regionLabel.movingCount.text = formatCount
        val bitmap = regionLabel.root.toNativeBitmap()
        val style = LabelStyle.from(bitmap.scaleForTargetMap(requireContext(), MapType.KAKAO_MAP))
        // The rank equals the count, so in the Rank-ordered adjacency layer the count decides
        // which overlapping region label is kept.
        return LabelOptions.from(code, latLng).setRank(movingCount).setStyles(style.withScaleTransition()).setTag(code)
    }

    override fun onLabelClicked(kakaoMap: KakaoMap, layer: LabelLayer, label: Label) {
        // Shares the debounce window with POI taps, so a label tap within one second of any
        // accepted tap is ignored.
        if (acceptClick()) {
            when (layer.layerId) {
                "FocusedPoiLabel" -> {
                    withState(viewModel) { state ->
                        if (state.screenMode !is ScreenMode.ParentScreenMode) {
                            // Centers on the tapped pin except in parent mode.
                            useMapSafely { moveCamera(CameraUpdateFactory.newCenterPosition(label.position)) }
                        }
                    }
                }
                "AdjacencyRegionLabel" -> {
                    lifecycleScope.launch {
                        // Hands this fragment and the tapped label to LoadHCodesCoroutine, in its
                        // own coroutine.
                        LoadHCodesCoroutine(this@NowHereMapFragment, label, Timber).execute()
                    }
                }
                "DestinationLabel" -> {
                    // Keeps the current destination mode only when its id matches the tapped
                    // label; any other case yields null.
                    viewModel.updateScreenMode { screenMode ->
                        if (screenMode is ScreenMode.DestinationMode) {
                            withState(viewModel) { screenMode.takeIf { mode -> mode.id == label.labelId } }
                        } else {
                            null
                        }
                    }
                }
                "MajorPoiLabel" -> {
                    useMapSafely {
                        withState(viewModel) { state ->
                            if (state.screenMode !is ScreenMode.ParentScreenMode) {
                                // The existing focused pin is removed outside parent mode, while
                                // the detail request below is sent in every mode.
                                getFocusedPoiLayer()?.removeAll()
                            }
                        }
                    }
                    viewModel.getLocationForPoiDetail(label.labelId, "place", Location(label.position.latitude, label.position.longitude))
                }
                "UnfocusedPoiLabel" -> {
                    useMapSafely {
                        // The unselected pin is removed before its detail is requested.
                        getUnfocusedPoiLayer()?.removeAll()
                        viewModel.getLocationForPoiDetail(label.labelId, "place", Location(label.position.latitude, label.position.longitude))
                    }
                }
                else -> Unit
            }
        }
    }

    internal fun onScreenModeChanged(screenMode: ScreenMode) {
        useMapSafely {
            // Zoom 0 to 12 clears major POIs and the destination label, 13 to 16 loads major POIs,
            // and 17 to 21 also removes adjacent regions; zoom 22 and above matches no branch and
            // changes nothing.
            when (zoomLevel) {
                in 0 until 13 -> {
                    clearMajorPoiLabels()
                    getDestinationLayer()?.removeAll()
                }
                in 13 until 17 -> {
                    loadMajorPoiLabels()
                }
                in 17 until 22 -> {
                    loadMajorPoiLabels()
                    getAdjacencyRegionLayer()?.removeAll()
                }
            }
            when (screenMode) {
                is ScreenMode.DestinationMode -> lifecycleScope.launch {
                    showDestinationPoi()
                    withState(viewModel) { state ->
                        state.destinationPoi?.let { showRegionShapes(it.code, screenMode.shape) }
                    }
                }
                is ScreenMode.ParentScreenMode -> lifecycleScope.launch {
                    // Parent mode removes both the focused pin and the destination label.
                    getFocusedPoiLayer()?.removeAll()
                    getDestinationLayer()?.removeAll()
                }
                is ScreenMode.PoiDetailMode -> lifecycleScope.launch {
                    // No pin is shown when the mode carries no POI detail.
                    screenMode.poiDetail?.let { poiDetail ->
                        showFocusedPoiLabel(LatLng.from(poiDetail.location.lat, poiDetail.location.lng), poiDetail.code)
                    }
                }
                else -> Unit
            }
        }
    }

    private fun showAvailableArea(isEnable: Boolean, availableArea: List<List<LatLng>>) {
        useMapSafely {
            val shapeLayer = shapeManager?.layer ?: return@useMapSafely
            // Existing polygons are removed first so repeated calls never stack copies.
            primaryPolygon?.let { shapeLayer.remove(it) }
            secondaryPolygon?.let { shapeLayer.remove(it) }
            primaryPolygon = null
            secondaryPolygon = null
            if (isEnable) {
                // Only the first two rings are drawn, each filled with the same semi-transparent
                // color; further rings are ignored.
                primaryPolygon = availableArea.getOrNull(0)?.let { points ->
                    val options = PolygonOptions.from("available_area_primary")
                    options.setMapPoints(MapPoints.fromLatLng(points))
                    options.setStylesSet(PolygonStylesSet.from(PolygonStyles.from(Color.parseColor("#335855FF"))))
                    shapeLayer.addPolygon(options)
                }
                secondaryPolygon = availableArea.getOrNull(1)?.let { points ->
                    val options = PolygonOptions.from("available_area_secondary")
                    options.setMapPoints(MapPoints.fromLatLng(points))
                    options.setStylesSet(PolygonStylesSet.from(PolygonStyles.from(Color.parseColor("#335855FF"))))
                    shapeLayer.addPolygon(options)
                }
            }
        }
    }

    // 1초 이내의 연속 클릭은 무시한다
    private fun acceptClick(): Boolean {
        val last = lastClickTime
        val currentTimeMillis = System.currentTimeMillis()
        // The window counts from the last accepted click, since a rejected click does not update
        // the time: clicks at 5000 and 5800 ms give true then false, and one at 6001 ms is
        // accepted because 1001 exceeds 1000.
        return if (last != null && currentTimeMillis - last <= 1000L) {
            false
        } else {
            lastClickTime = currentTimeMillis
            true
        }
    }

    /**
     * Runs the block on the map only once it is ready; otherwise logs a warning and drops the
     * call.
     */
    private fun useMapSafely(use: KakaoMap.() -> Unit) {
        if (::map.isInitialized) {
            map.use()
            return
        }
        Timber.w("Use Map After Initialized")
    }

    /**
     * Left empty because rendering is driven by the onEach and onAsync subscriptions in observe.
     */
    override fun invalidate() {}
}
