/*
 * Shows a map screen for fine-tuning a taxi pickup point. Once the map is ready, it observes the
 * view model to draw start and finish markers, frame them with the camera, draw a boundary polygon
 * with a hole at the place, and add gate markers. After the zoom to the place ends, a chain of
 * nested callbacks turns on gestures, swaps the endpoint markers for a center pin, and installs
 * camera listeners that write the camera target into viewModel.lastPoint. A successful done result
 * opens JourneyActivity, and back press cancels through the view model.
 */
package com.kakao.japantaxi.presentation.adjust

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import androidx.databinding.DataBindingUtil
import androidx.transition.TransitionManager
import base.ui.widget.MarkerImageMaker
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.AdjustPickupBinding
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.extension.addGateMarkers
import com.kakao.japantaxi.extension.observe
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.extension.scaleMarkerBitmap
import com.kakao.japantaxi.extension.toLatLng
import com.kakao.japantaxi.extension.toPoint
import com.kakao.japantaxi.extension.updateGateMarkerVisibility
import com.kakao.japantaxi.plugin.ActivityPlugin
import com.kakao.japantaxi.presentation.journey.JourneyActivity
import app.ui.util.showSafely
import app.util2.dpToPx
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.ui.util.toast
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AdjustPickupActivity : BaseActivity(), ActivityPlugin, ScreenTrackable {
    /**
     * Resolved from Koin on first use; the NONE mode skips lazy synchronization.
     */
    private val viewModel: AdjustViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AdjustViewModel>()
    }
    /**
     * The first read of binding also sets the content view, so the layout and the map fragment
     * exist only after binding has been touched.
     */
    internal val binding: AdjustPickupBinding by lazy { DataBindingUtil.setContentView(this, R.layout.japantaxi_activity_adjust_pickup) }
    /**
     * The cast throws if the layout has no SupportMapFragment with this id.
     */
    private val mapFragment by lazy { supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment }
    /**
     * Holds the start and finish markers. drawPickupMarkers empties and refills it, and
     * CameraMoveFinishHandler empties it.
     */
    internal val markers = mutableSetOf<Marker>()
    /**
     * Replaced on each gates emission and read by the camera idle listener to refresh gate
     * visibility.
     */
    private var gateMarkers: List<Marker> = emptyList()

    companion object {
        // Serves both as the map's zoom cap and as the zoom target when animating to a place.
        private const val MAX_ZOOM = 18f
        // In dp; moveCameraBounds converts it to pixels.
        private const val BOUNDS_PADDING = 96
        private const val PATH_WIDTH_DP = 5f
    }

    override fun initDataBinding() {
        binding.also {
            it.vm = viewModel
            it.lifecycleOwner = this
        }
    }

    override fun initView() {
        // Observers are registered only inside this callback, so no map data is handled before the
        // map exists. All gestures stay off until the zoom to the place finishes.
        mapFragment.getMapAsync { map ->
            with(map) {
                setIndoorEnabled(false)
                isTrafficEnabled = false
                uiSettings.setAllGesturesEnabled(false)
                uiSettings.isIndoorLevelPickerEnabled = false
                uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = false
                setMaxZoomPreference(MAX_ZOOM)
            }
            observeMap(map)
        }
    }

    override fun observeData() {
        // Progress is hidden on both success and error, and shown while loading.
        viewModel.done.observeResult(this) {
            success {
                progress?.hide()
                val context: Context = this@AdjustPickupActivity
                // A context outside an activity needs its own task
                val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                val intent = Intent(context, JourneyActivity::class.java)
                if (flags != 0) {
                    intent.flags = flags
                }
                context.startActivity(intent)
            }
            error {
                progress?.hide()
                toast(R.string.base_error_common)
            }
            loading { progress?.showSafely() }
        }
    }

    override fun observeEvents() {}

    override fun observeErrors() {}

    private fun observeMap(map: GoogleMap) {
        // Markers are redrawn first, then the camera frames both points. The bounds update depends
        // on the view size, so it runs immediately only when the root is laid out with no pending
        // layout, and otherwise waits for the next layout pass.
        viewModel.endpoints.observe(this) { (origin, destination) ->
            drawPickupMarkers(map, origin, destination)
            if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
                map.moveCamera(moveCameraBounds(origin, destination))
            } else {
                binding.root.doOnNextLayout { map.moveCamera(moveCameraBounds(origin, destination)) }
            }
        }
        // Each place emission draws the boundary and zooms to the place; see PlaceBoundaryDrawer.
        viewModel.place.observe(this, PlaceBoundaryDrawer(this, map))
        // A null location shows the common error toast instead of moving the camera.
        viewModel.currentLocation.observe(this) { lastPoint ->
            lastPoint?.let {
                map.animateCamera(CameraUpdateFactory.newLatLng(it.toLatLng()))
            } ?: toast(R.string.base_error_common)
        }
        // Only a true value moves the camera back to the origin, which is the first endpoint, and
        // only if endpoints has a value. The boundary toast appears for every emission, including
        // false or null.
        viewModel.warnBoundary.observe(this) { move ->
            move?.takeIf { it }?.let { viewModel.endpoints.value?.first?.run { map.animateCamera(CameraUpdateFactory.newLatLng(this.toLatLng())) } }
            toast(R.string.japantaxi_adjust_pickup_within_boundary)
        }
        viewModel.gates.observe(this) { data ->
            gateMarkers = map.addGateMarkers(this, data)
            map.updateGateMarkerVisibility(gateMarkers)
        }
    }

    /**
     * Markers from an earlier emission are removed before the new pair is added, so the set holds
     * at most these two.
     */
    private fun drawPickupMarkers(map: GoogleMap, originLatLng: Point, finishLatLng: Point) {
        markers.takeIf { it.isNotEmpty() }?.forEach { it.remove() }
        markers.clear()
        val markerImageMaker = MarkerImageMaker(this)
        markers.run {
            // The non-null assertion throws if addMarker returns null.
            add(
                map.addMarker(
                    MarkerOptions()
                        .position(originLatLng.toLatLng())
                        .icon(BitmapDescriptorFactory.fromBitmap(markerImageMaker.getStartMarkerImage().scaleMarkerBitmap(this@AdjustPickupActivity)))
                )!!
            )
            add(
                map.addMarker(
                    MarkerOptions()
                        .position(finishLatLng.toLatLng())
                        .icon(BitmapDescriptorFactory.fromBitmap(markerImageMaker.getFinishMarkerImage().scaleMarkerBitmap(this@AdjustPickupActivity)))
                )!!
            )
        }
    }

    /**
     * The bounds include both points. If origin and destination are the same point, the bounds
     * have no size, and the zoom is still capped at MAX_ZOOM by the preference set in initView.
     */
    private fun moveCameraBounds(originLatLng: Point, destinationLatLng: Point): CameraUpdate =
        CameraUpdateFactory.newLatLngBounds(
            LatLngBounds.Builder().include(originLatLng.toLatLng()).include(destinationLatLng.toLatLng()).build(),
            dpToPx(BOUNDS_PADDING)
        )

    override fun onBackPressed() {
        // The view model is told to cancel after the default back handling runs.
        super.onBackPressed()
        viewModel.cancel()
    }

    /**
     * A fixed name reported for screen tracking, only to the TIARA screen type.
     */
    override val screenName: String
        get() = "재팬택시_출발지상세조정"

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * When a move starts, the pin text changes to the pickup label with a transition. When the
     * camera goes idle, it calls available, restores the adjust label, stores the camera target as
     * lastPoint and refreshes gate visibility. Calling this again replaces both listeners.
     */
    internal fun setupMovedAnimation(map: GoogleMap) {
        map.setOnCameraMoveStartedListener {
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
            binding.mapCenterMarker.setText(R.string.japantaxi_pickup)
        }
        map.setOnCameraIdleListener {
            viewModel.available()
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
            binding.mapCenterMarker.setText(R.string.japantaxi_adjust_pickup_pin)
            viewModel.lastPoint = map.cameraPosition.target.toPoint()
            map.updateGateMarkerVisibility(gateMarkers)
        }
    }

    internal fun showAdjustMarker() {
        // The guard skips the assignment when the pin is already visible.
        if (binding.mapCenterMarker.visibility != View.VISIBLE) {
            binding.mapCenterMarker.visibility = View.VISIBLE
        }
    }

    // Draws the pickup area with the place cut out, then zooms in on the place
    private class PlaceBoundaryDrawer(
        private val activity: AdjustPickupActivity,
        private val map: GoogleMap
    ) : (Place) -> Unit {
        /**
         * The outer ring comes from entireBoundary and the hole from hole around the place point,
         * so the place area stays unfilled inside the shaded pickup area.
         */
        override fun invoke(place: Place) {
            map.addPolygon(
                PolygonOptions()
                    .addAll(activity.viewModel.entireBoundary())
                    .addHole(activity.viewModel.hole(place.point.toLatLng()))
                    .fillColor(ContextCompat.getColor(activity, R.color.b4))
                    .strokeColor(ContextCompat.getColor(activity, R.color.b3))
                    .strokeWidth(PATH_WIDTH_DP)
            )
            // The callback hands the map to the user whether the zoom finishes or is cancelled.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(place.point.toLatLng(), MAX_ZOOM), CameraMoveFinishHandler(this))
        }

        // Once zoomed in, hands the map over to the user for adjusting the pickup point
        private class CameraMoveFinishHandler(private val drawer: PlaceBoundaryDrawer) : GoogleMap.CancelableCallback {
            override fun onCancel() = onFinish()

            /**
             * Steps run in order: gestures are enabled, the endpoint markers are removed from the
             * map and the set, the center pin is shown, and the listener setup is posted.
             */
            override fun onFinish() {
                with(drawer.map) {
                    uiSettings.setAllGesturesEnabled(true)
                    drawer.activity.markers.run {
                        forEach { it.remove() }
                        clear()
                    }
                    drawer.activity.showAdjustMarker()
                    // The move and idle listeners are installed only after the zoom to the place
                    // ends, a frame later, so the pin text and lastPoint updates follow moves
                    // made after that zoom.
                    drawer.activity.binding.root.postOnAnimation(MovedAnimationRunnable(this@CameraMoveFinishHandler))
                }
            }

            /**
             * Runs on the root view's next animation frame and calls setupMovedAnimation with the
             * drawer's map.
             */
            private class MovedAnimationRunnable(private val handler: CameraMoveFinishHandler) : Runnable {
                override fun run() {
                    handler.drawer.activity.setupMovedAnimation(handler.drawer.map)
                }
            }
        }
    }
}
