/*
 * Wraps one vector map for the parking screens. initializeMapView starts the view, adds the label
 * layers and event listeners, and then replays the map commands that were queued before the map
 * existed. Every drawing and camera call goes through runWhenReady, so callers can make these
 * calls before or after the map is ready. The controller keeps the labels it placed and the
 * padding it last applied, so later calls can replace or restyle them. When the map is destroyed
 * this state is dropped, and commands queue again until the next initializeMapView.
 */
package app.map8

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.kakaomap2.setCompassOnTopOfView
import app.kakaomap2.setUpCommonConfig
import app.kakaomap2.startAndAwait
import app.module.KoinAware
import app.usecase4.CurrentCoordinateUseCase
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayerOptions
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.parking.domain.model.RecommendParkingLot
import app.map.marker.getFinishMarkerImage
import com.kakao.taxi.R
import com.kakao.vectormap.label.OrderingType
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.CancellationException

class MapController(private val activity: Activity, private val isAlphaDebug: Boolean = false,private val applyCallback : (MapEventListeners.() -> Unit)? = null): KoinAware {
    companion object {
        const val LAYER_ID_DESTINATION = "destination"
        const val LAYER_ID_PARKING_LOT = "parking_lot"
        const val DEFAULT_ZOOM_LEVEL = 17
        const val DEFAULT_DURATION = 300
        private const val FIT_MARGIN_DP = 48
    }
    private val appContext: Context = activity.applicationContext
    /**
     * Supplies the coordinate used as the starting camera position in initializeMapView.
     */
    private val mapSdk: CurrentCoordinateUseCase by inject()
    private var mapView : MapView? = null
    private var kakaoMap: KakaoMap? = null
    /**
     * Commands that arrived while kakaoMap was null, kept in call order; they are emptied only
     * when the map is destroyed.
     */
    private val pendingCommands = mutableListOf<KakaoMap.() -> Unit>()
    private val helper = MapHintOverlay(appContext)
    /**
     * Last padding applied to the map; only top and bottom are ever changed, so left and right
     * stay 0.
     */
    private val padding = Rect()

    private fun setupMap(kakaoMap: KakaoMap) {
        kakaoMap.compass?.hide()

        // The layers are added before the ready callback and the queued commands run, so queued
        // marker calls find their layer. The parking layer is the clickable one and has the higher
        // z-order.
        kakaoMap.labelManager?.addLayer(
            LabelLayerOptions.from(LAYER_ID_DESTINATION)
                .setZOrder(10001).setOrderingType(OrderingType.Rank)
        )

        kakaoMap.labelManager?.addLayer(
            LabelLayerOptions.from(LAYER_ID_PARKING_LOT)
                .setClickable(true)
                .setZOrder(10002).setOrderingType(OrderingType.Rank)
        )

        kakaoMap.setUpCommonConfig(activity)
        // The caller's block registers its callbacks on the listener set first; the ready callback
        // fires only after that.
        applyCallback?.let { callback ->
            MapEventListeners(kakaoMap).also {
                callback(it)
                it.invokeReady()
            }
        }
        // Iterates over a copy, so the list may change while the commands run.
        pendingCommands.toList().forEach {
            it(kakaoMap)
        }
    }

    // Runs the command now if the map is ready, otherwise queues it until setup
    private fun runWhenReady(block: KakaoMap.() -> Unit) {
        kakaoMap?.apply {
            block()
        } ?: kotlin.run {
            Timber.d("lazyOfMapCommand")
            pendingCommands.add(block)
        }
    }

    private fun Coordinate.toLatLng(): LatLng = LatLng.from(latitude,longitude)

    fun animateCamera(
        coordinate: Coordinate,
        zoomLevel: Int = -1,
        duration : Int = DEFAULT_DURATION
    ) {
        runWhenReady {
            Timber.d("animateCamera: $coordinate, $zoomLevel, $duration")
            moveCamera(
                CameraUpdateFactory.newCenterPosition(
                    coordinate.toLatLng(),
                    zoomLevel
                ),
                CameraAnimation.from(duration)
            )
        }
    }

    fun getCameraPosition(): LatLng? = kakaoMap?.cameraPosition?.position

    /** Where the camera looks, null while no map is ready. */
    val cameraPosition: LatLng?
        @JvmName("cameraPositionOrNull") get() = getCameraPosition()

    suspend fun initializeMapView(view: MapView) {
        // If the location lookup fails, the map starts with no initial position. Cancellation is
        // rethrown so the calling coroutine still stops.
        val coordinate: Coordinate? = runCatching {
            mapSdk.invoke()
        }.onFailure {
            if (it is CancellationException) throw it
        }.getOrNull()
        val initPosition  = coordinate?.let { LatLng.from(coordinate.latitude, coordinate.longitude) }
        val callback = object : MapLifeCycleCallback() {
            override fun onMapError(exception: Exception?) {

            }
            // Resets everything that belonged to the destroyed map, so a later initializeMapView
            // starts clean and new calls queue again.
            override fun onMapDestroy() {
                mapView = null
                kakaoMap = null
                padding.set(Rect())
                pendingCommands.clear()
                currentLocationLabel = null
                destinationLabel = null
                parkingLotLabels.clear()
                focusedLotLabel = null
            }

        }
        val map = view.startAndAwait(
            lifeCycleCallback = callback,
            position = initPosition,
            zoomLevel = 15
        )
        mapView = view
        kakaoMap = map
        setupMap(map)
    }

    fun setCompassOnTopOfView(view: View) {
        runWhenReady {
            // Builds the anchor rectangle in screen coordinates from the view's on-screen origin
            // and size. The call below resolves to the KakaoMap extension, not this method, and it
            // does nothing while mapView is null.
            val location = IntArray(2).also { view.getLocationOnScreen(it) }
            val anchor = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
            setCompassOnTopOfView(mapView?: return@runWhenReady, anchor, padding.bottom)
        }

    }

    fun setPadding(paddingTop: Int? = null,paddingBottom: Int? = null) {
        runWhenReady {
            Timber.i("setPadding: $paddingTop, $paddingBottom")
            // A null argument keeps that side's stored value. For example, after
            // setPadding(paddingTop = 100), setPadding(paddingBottom = 200) applies (0, 100, 0,
            // 200). The four-argument call resolves to KakaoMap's own setPadding.
            paddingTop?.let {
                padding.top = it
            }
            paddingBottom?.let {
                padding.bottom = it
            }
            setPadding(padding.left, padding.top, padding.right, padding.bottom)
        }
    }

    // region markers of the older parking home
    /** The lots on the map by their label, in the order they were set. */
    private val parkingLotLabels = linkedMapOf<Label, RecommendParkingLot>()
    private var focusedLotLabel: Label? = null
    private var destinationLabel: Label? = null
    private var currentLocationLabel: CurrentLocationMarker? = null

    /** Puts the destination pin at [coordinate], in place of the one before. */
    fun setDestinationMarker(coordinate: Coordinate) {
        runWhenReady {
            destinationLabel?.remove()
            // If the layer is missing, no label is added and destinationLabel becomes null.
            destinationLabel = labelManager?.getLayer(LAYER_ID_DESTINATION)?.addLabel(
                LabelOptions.from(coordinate.toLatLng())
                    .setStyles(getFinishMarkerImage(activity))
                    .setClickable(false)
            )
        }
    }

    fun removeDestinationMarker() {
        runWhenReady {
            destinationLabel?.remove()
            destinationLabel = null
        }
    }

    /** Marks [lots] on the map, in place of the lots marked before; each marker shows its title. */
    fun setParkingLotMarkers(lots: List<RecommendParkingLot>) {
        runWhenReady {
            val layer = labelManager?.getLayer(LAYER_ID_PARKING_LOT)
            layer?.removeAll()
            parkingLotLabels.clear()
            focusedLotLabel = null
            // Rank counts down from the list size, so earlier lots sit above later ones: with 3
            // lots, index 0 gets rank 3 and index 2 gets rank 1. A lot whose label cannot be added
            // is skipped and gets no entry.
            lots.forEachIndexed { index, lot ->
                val label = layer?.addLabel(
                    LabelOptions.from(LatLng.from(lot.parkingLot.coord.lat, lot.parkingLot.coord.lng))
                        .setStyles(LabelStyle.from(R.drawable.base_pin_start))
                        .setTexts(lot.marker.title)
                        .setRank((lots.size - index).toLong())
                        .setClickable(true)
                        .setTag(lot.id)
                ) ?: return@forEachIndexed
                parkingLotLabels[label] = lot
            }
        }
    }

    /** The lot of a marker and its place among the lots marked, null for a label of no lot. */
    fun getParkingLotIndexed(label: Label): Pair<RecommendParkingLot, Int>? {
        // The label is matched by identity or by labelId. The returned index is the position in
        // insertion order, which skips lots whose labels were never added.
        val entry = parkingLotLabels.entries.withIndex().firstOrNull { (_, it) ->
            it.key == label || it.key.labelId == label.labelId
        } ?: return null
        return entry.value.value to entry.index
    }

    /** Raises the marker of [lot] above the others and marks it as the focused one. */
    fun focusParkingLotMarker(lot: RecommendParkingLot) {
        runWhenReady {
            val label = parkingLotLabels.entries.firstOrNull { it.value.id == lot.id }?.key ?: return@runWhenReady
            // Restores the previous focused marker's style and its original rank, using the same
            // formula as setParkingLotMarkers. With 3 lots, the one at index 1 goes back to rank
            // 2.
            focusedLotLabel?.takeIf { it != label }?.let { previous ->
                previous.setStyles(LabelStyle.from(R.drawable.base_pin_start))
                previous.changeRank((parkingLotLabels.size - parkingLotLabels.keys.indexOf(previous)).toLong())
            }
            label.setStyles(LabelStyle.from(R.drawable.base_pin_end))
            // Long.MAX_VALUE puts the focused marker above every list-ranked marker.
            label.changeRank(Long.MAX_VALUE)
            focusedLotLabel = label
        }
    }

    /** Shows where the user is. */
    fun setCurrentLocationMarker(coordinate: Coordinate) {
        runWhenReady {
            val location = coordinate.toLatLng()
            // The first call creates the marker; later calls move the same one.
            val marker = currentLocationLabel ?: CurrentLocationMarker(this, location).also { currentLocationLabel = it }
            marker.showAt(location, WaveMode.NoWave)
        }
    }

    /** The user's position last shown, null while none is. */
    @set:JvmName("updateCurrentLocationMarker")
    var currentLocationMarker: Coordinate? = null
        set(value) {
            field = value
            // Setting null only records the value; the marker on the map stays where it is.
            if (value != null) setCurrentLocationMarker(value)
        }

    /** Moves the camera so every point of [points] is in view, inside the padding. */
    fun animateCameraToFit(points: Array<LatLng>) {
        // An empty array returns before anything is queued.
        if (points.isEmpty()) return
        runWhenReady {
            // The margin is converted from dp to pixels: at density 2.75, 48 dp becomes 132 px.
            val margin = (FIT_MARGIN_DP * appContext.resources.displayMetrics.density).toInt()
            moveCamera(CameraUpdateFactory.fitMapPoints(points, margin), CameraAnimation.from(DEFAULT_DURATION))
        }
    }

    /** Takes the lots and the destination off the map. */
    fun clear() {
        // The current-location marker is not touched here.
        runWhenReady {
            labelManager?.getLayer(LAYER_ID_PARKING_LOT)?.removeAll()
            parkingLotLabels.clear()
            focusedLotLabel = null
            destinationLabel?.remove()
            destinationLabel = null
        }
    }
    // endregion
}
