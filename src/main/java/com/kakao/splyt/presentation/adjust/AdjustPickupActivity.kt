/*
 * Lets the user fine-tune a pickup point by dragging a Google Map under a fixed center pin. Once
 * the map is ready, initView disables gestures and calls bindMapObservers, which draws the start
 * and finish markers and fits the camera around them. When an origin arrives, the area outside a
 * hole around it is shaded and the camera zooms in. Only after that zoom finishes are gestures
 * enabled, the markers removed, the pin shown and camera listeners installed; from then on each
 * idle camera center goes to viewModel.setLastPoint. When routeReadyCommand fires, CatalogActivity
 * opens, and its OK result is passed back to this screen's caller.
 */
package com.kakao.splyt.presentation.adjust

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.transition.TransitionManager
import viewmodel.AdjustPickupViewModel
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.domain.model.Point
import com.kakao.splyt.presentation.catalog.CatalogActivity
import app.resources8.ColorResources
import tracking.PageViewTrackable
import analytics2.ScreenType
import databinding.ActivityAdjustPickupBinding
import app.map.marker.MapType
import app.map.marker.getFinishMarkerImage
import app.map.marker.getStartMarkerImage
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast
import app.keyboard.dpToPx
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import geo.toLatLng
import geo.toPoint
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.kakao.taxi.R
import resources.StringResources

/**
 * 출발지상세조정 화면입니다.
 */
class AdjustPickupActivity :
    SplytBaseActivity(),
    PageViewTrackable {

    override fun getScreenName(): String =
        "해외여행_출발지상세조정"

    /**
     * Page views for this screen are reported only for the TIARA screen type.
     */
    override fun getSupportingScreenTypes(): Set<ScreenType> =
        setOf(ScreenType.TIARA)

    private val viewModel: AdjustPickupViewModel by viewModel()
    /**
     * Inflated on first access without a parent; initView makes its root the content view.
     */
    private val binding by lazy { ActivityAdjustPickupBinding.inflate(layoutInflater, null, true) }
    /**
     * Holds the start and finish markers now on the map, so they can be removed before a redraw
     * and when the origin zoom finishes.
     */
    private val markerSet = mutableSetOf<Marker>()
    private val progressDialog: Dialog by lazy {
        progressDialog()
    }

    /**
     * Registers every observer that needs the map, so it is called only from the getMapAsync
     * callback.
     */
    @Suppress("LongMethod")
    private fun bindMapObservers(map: GoogleMap) {
        // A null location leaves the camera where it is and shows a common error toast instead.
        viewModel.currentLocationLiveData.observe(this) {
            if (it != null) {
                map.animateCamera(CameraUpdateFactory.newLatLng(it.toLatLng()))
            } else {
                toast(StringResources.base_error_common)
            }
        }

        // The pair carries the start point first and the finish point second.
        viewModel.startEndPointsLiveData.observe(this) {
            val start = it.first
            val finish = it.second

            drawStartFinishMarkers(map, start, finish)

            val root = binding.root
            // Fitting the camera to bounds with padding needs a map view that has a size, so the
            // move waits for the next layout if the root is not laid out yet.
            if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
                val builder = LatLngBounds.Builder()
                builder.include(start.toLatLng())
                builder.include(finish.toLatLng())

                // Each side of the bounds gets 96dp of padding, so both markers stay clear of the
                // screen edges.
                val size = dpToPx(96)
                val update = CameraUpdateFactory.newLatLngBounds(builder.build(), size)
                map.moveCamera(update)
            } else {
                root.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removes itself first, so the deferred fit runs only once for this
                            // emission.
                            v.removeOnLayoutChangeListener(this)

                            val builder = LatLngBounds.Builder()
                            builder.include(start.toLatLng())
                            builder.include(finish.toLatLng())

                            val size = dpToPx(96)
                            val update = CameraUpdateFactory.newLatLngBounds(builder.build(), size)
                            map.moveCamera(update)
                        }
                    }
                )
            }
        }

        // Shades the whole boundary except a hole around the origin, so the shaded fill marks
        // where the pickup may not go.
        viewModel.originLiveData.observe(this) {
            val entireBoundary = viewModel.entireBoundary()

            val hole = viewModel.hole(it.point.toLatLng())
            map.addPolygon(
                PolygonOptions()
                    .addAll(entireBoundary)
                    .addHole(hole)
                    .fillColor(ContextCompat.getColor(this, ColorResources.b4))
                    .strokeColor(ContextCompat.getColor(this, ColorResources.b3))
                    .strokeWidth(5.0f)
            )

            // Zoom level 18 matches the maximum zoom preference set in initView.
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(it.point.toLatLng(), 18f),
                object : GoogleMap.CancelableCallback {
                    // Runs only when the zoom completes; onCancel does nothing, so an interrupted
                    // zoom leaves gestures off and the pin hidden.
                    override fun onFinish() {
                        map.uiSettings.setAllGesturesEnabled(true)

                        markerSet.forEach { marker ->
                            marker.remove()
                        }
                        markerSet.clear()

                        showAdjustMarker()
                        // Installs the camera listeners on the next animation frame, after the
                        // zoom animation has already finished.
                        binding.root.postOnAnimation {
                            setupMovedAnimation(map)
                        }
                    }

                    override fun onCancel() {}
                }
            )
        }

        // True moves the camera back to the start point; the boundary toast shows in both cases.
        viewModel.warnBoundaryCommand.observe(this) {
            if (it) {
                //
                // 경계처리: 출발지
                //
                viewModel.startEndPointsLiveData.value?.first?.let { point ->
                    map.animateCamera(CameraUpdateFactory.newLatLng(point.toLatLng()))
                }
            }

            toast(StringResources.splyt_adjust_pickup_within_boundary)
        }
    }

    override fun initDataBinding() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    @Suppress("TooGenericExceptionCaught")
    private fun applyStatusBarTopMargin(statusBarTopMargin: Int) {
        try {
            // The compass is found by its view tag. Any failure, such as a missing view or other
            // layout params, is ignored, and the compass keeps its default margin.
            val compass = binding.map.findViewWithTag<View>("GoogleMapCompass")
            (compass.layoutParams as RelativeLayout.LayoutParams).topMargin = statusBarTopMargin
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun initObserver() {
        // Request code 101 is the one onActivityResult checks.
        viewModel.routeReadyCommand.observe(this) {
            startActivityForResult(
                Intent(this, CatalogActivity::class.java),
                101
            )
        }
        // Shows the dialog only if it is hidden and dismisses it only if it is showing, so
        // repeated values do nothing.
        viewModel.loadingCommand.observe(this) {
            if (it) {
                if (!progressDialog.isShowing) {
                    progressDialog.showSafely()
                }
            } else if (!it && progressDialog.isShowing) {
                progressDialog.dismissSafely()
            }
        }
    }

    override fun initView() {
        setContentView(binding.root)

        // Returns the insets unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets: WindowInsetsCompat ->
            //
            // Google Maps compass 를 상태바 높이만큼 내립니다.
            //
            val statusBarTopMargin = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            applyStatusBarTopMargin(statusBarTopMargin)

            insets
        }

        //
        // Map
        //
        val mapFragment: SupportMapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // Map setup and all map observers start in this callback, once the map is ready.
        mapFragment.getMapAsync { map ->
            map.isIndoorEnabled = false
            map.isTrafficEnabled = false

            //
            // Gestures
            //
            map.uiSettings.setAllGesturesEnabled(false)
            map.uiSettings.isCompassEnabled = false
            map.uiSettings.isIndoorLevelPickerEnabled = false
            map.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = false
            // Gestures stay disabled until the origin zoom ends; the cap of 18 keeps the user from
            // zooming past the origin view.
            map.setMaxZoomPreference(18.0f)

            //
            // Listeners
            //
            bindMapObservers(map)
        }
    }

    /**
     * An OK result from the catalog screen becomes this screen's OK result and closes it; every
     * other result takes the default path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after the default back handling, so the view model is told to cancel the
        // adjustment even as the screen closes.
        viewModel.cancelAdjust()
    }

    /**
     * Returns the backing set itself, so later redraws and clears show up in the returned value.
     */
    internal fun getMarkers(): Set<Marker> = markerSet

    private fun drawStartFinishMarkers(
        map: GoogleMap,
        start: Point,
        finish: Point,
    ) {
        // Clearing the old markers first keeps repeated emissions from stacking duplicates on the
        // map.
        markerSet.forEach {
            it.remove()
        }
        markerSet.clear()

        val mapType = MapType.GOOGLE_MAP
        // addMarker can return null, so only markers that were actually created are tracked.
        map.addMarker(
            MarkerOptions()
                .position(start.toLatLng())
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        getStartMarkerImage(this, null, mapType)
                    )
                )
        )?.apply {
            markerSet.add(this)
        }

        map.addMarker(
            MarkerOptions()
                .position(finish.toLatLng())
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        getFinishMarkerImage(this, null, null, mapType)
                    )
                )
        )?.apply {
            markerSet.add(this)
        }
    }

    /**
     * The reason code is ignored; any camera move switches the pin label, and the delayed
     * transition animates the change.
     */
    private fun onCameraMoveStarted(reason: Int) {
        val parent = binding.root as ViewGroup
        TransitionManager.beginDelayedTransition(parent)

        binding.mapCenterMarker.setText(StringResources.splyt_from)
    }

    /**
     * When the camera stops, the pin label is restored and the point under the pin becomes the new
     * candidate pickup.
     */
    private fun onCameraIdle(map: GoogleMap) {
        val parent = binding.root as ViewGroup
        TransitionManager.beginDelayedTransition(parent)

        binding.mapCenterMarker.setText(StringResources.splyt_adjust_pickup_pin)

        val target = map.cameraPosition.target
        viewModel.setLastPoint(target.toPoint())
    }

    /**
     * GoogleMap keeps one listener of each kind, so a repeat call replaces the earlier listeners
     * and does not add to them.
     */
    internal fun setupMovedAnimation(map: GoogleMap) {
        map.setOnCameraMoveStartedListener {
            onCameraMoveStarted(it)
        }

        map.setOnCameraIdleListener {
            onCameraIdle(map)
        }
    }

    /**
     * 중심으로 조정 마커 보여줍니다.
     */
    internal fun showAdjustMarker() {
        // The visibility is set only when the pin is not already visible.
        val visible = binding.mapCenterMarker.visibility == View.VISIBLE
        if (!visible) {
            binding.mapCenterMarker.visibility = View.VISIBLE
        }
    }

    private companion object
}
