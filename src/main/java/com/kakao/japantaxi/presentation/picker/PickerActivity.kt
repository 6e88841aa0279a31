/*
 * Lets the user choose a pickup or drop-off place by panning a Google map under a fixed center
 * pin, then submits that place through PickerViewModel. The map is set up asynchronously; after
 * that, the camera follows the view model's selected location, and camera stops caused by the
 * user's gestures are reported back through centerMoved. The place result drives the progress
 * dialog. The checkChanged and checkDistance events ask for confirmation and resubmit with
 * ignoreChecks, and done closes the activity with RESULT_OK.
 */
package com.kakao.japantaxi.presentation.picker

import android.app.Activity
import android.content.Intent
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.PickerBinding
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.extension.addGateMarkers
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.extension.updateGateMarkerVisibility
import com.kakao.japantaxi.plugin.ActivityPlugin
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.rx.IntentExtras
import app.rx.dialog
import app.ui.util.showSafely
import app.ui.util.toast
import app.util2.dpToPx
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PickerActivity : BaseActivity(), ActivityPlugin {

    companion object {
        /**
         * Used only for the first camera move; later moves use newLatLng, which keeps whatever
         * zoom the user has set.
         */
        private const val MAP_ZOOM = 16F
    }

    // Whether the picked place is the destination rather than the origin
    private val Intent.destination: Boolean by IntentExtras.boolean()

    // Initial map center, empty when none was passed
    private val Intent.center: DoubleArray by lazy { intent.getDoubleArrayExtra("center") ?: doubleArrayOf() }

    private val binding: PickerBinding by lazy { DataBindingUtil.setContentView<PickerBinding>(this, R.layout.japantaxi_activity_picker) }
    /**
     * Koin passes the destination flag and the center array to the view model as constructor
     * parameters.
     */
    private val viewModel: PickerViewModel by viewModel { parametersOf(intent.destination, intent.center) }
    /**
     * Starts empty and is replaced on each gates emission, so the camera idle listener always
     * refreshes the latest marker list.
     */
    private var gateMarkers: List<Marker> = emptyList()
    val centerInterpolator = FastOutSlowInInterpolator()

    override fun initDataBinding() {
        binding.vm = viewModel
        binding.lifecycleOwner = this
    }

    override fun initView() {
        // Configure map
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // Observers that need the map are registered only once the map is ready, inside this
        // callback.
        mapFragment.getMapAsync { googleMap ->
            googleMap.setIndoorEnabled(false)
            googleMap.isTrafficEnabled = false
            googleMap.uiSettings.isIndoorLevelPickerEnabled = false
            googleMap.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = false
            observeMapState(googleMap)
            setCameraListeners(googleMap)
        }

        // Configure UI
        val isDestination = intent.destination
        // The destination flag sets the button label, the pin text and the pin drawable together.
        binding.submit.setText(if (isDestination) R.string.base_search_set_destination else R.string.base_search_set_origin)
        binding.mapCenterMarker.setText(if (isDestination) R.string.japantaxi_dropoff else R.string.japantaxi_pickup)
        binding.mapCenterMarker.setBackgroundResource(if (isDestination) R.drawable.im_pin_end_on else R.drawable.im_pin_start_on)
        binding.submit.setOnClickListener { viewModel.submit() }
    }

    override fun observeData() {
        // progress dialog follows the place loading state
        viewModel.place.observeResult(this) {
            success {
                progress?.hide()
                // A success that carries a null place gets the same error toast as a failure.
                if (it != null) {
                    viewModel.setPlace(it)
                }
                else {
                    toast(R.string.base_error_common)
                }
            }
            error {
                progress?.hide()
                toast(R.string.base_error_common)
            }
            loading { progress?.showSafely() }
        }
    }

    override fun observeEvents() {
        viewModel.checkChanged.observe(this) {
            dialog {
                message(R.string.base_search_pin_changed)
                // Confirming resubmits with checks skipped, so the same dialog does not reappear.
                positive(R.string.base_yes) { viewModel.submit(ignoreChecks = true) }
                negative(R.string.base_no)
            }
        }
        viewModel.checkDistance.observe(this) {
            dialog {
                message(R.string.base_search_far_origin)
                // Like the pin-changed case, but it also passes fromZone = true.
                positive(R.string.base_yes) { viewModel.submit(fromZone = true, ignoreChecks = true) }
                negative(R.string.base_no)
            }
        }
        viewModel.done.observe(this) {
            // The result carries no data, only RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun observeErrors() {}

    private fun observeMapState(googleMap: GoogleMap) {
        // A null location shows an error toast instead of moving the camera.
        viewModel.selectedLocation.observe(this) { point ->
            point?.let { (latitude, longitude) ->
                if (!binding.mapCenterMarker.isVisible) {
                    // First location: reveal the marker once the layout is ready
                    binding.root.doOnLayout {
                        // The pin is hidden until the first location arrives. Once layout is done,
                        // it starts 44dp up and drops to 0, and the camera jumps there at zoom 16.
                        binding.mapCenterMarker.isVisible = true
                        binding.mapCenterMarker.translationY = -dpToPx(44).toFloat()
                        binding.mapCenterMarker.animate().setInterpolator(centerInterpolator).translationY(0f)
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), MAP_ZOOM))
                    }
                }
                else {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
                }
            } ?: run { toast(R.string.base_error_common) }
        }
        viewModel.gates.observe(this) { gates ->
            gateMarkers = googleMap.addGateMarkers(this, gates)
            googleMap.updateGateMarkerVisibility(gateMarkers)
        }
    }

    /**
     * Set only for gesture-started moves and cleared on idle, so moveCamera calls from
     * observeMapState never reach centerMoved.
     */
    private var cameraGesture = false

    private fun setCameraListeners(googleMap: GoogleMap) {
        googleMap.setOnCameraMoveStartedListener { reason ->
            if (binding.mapCenterMarker.translationY == 0F) {
                binding.mapCenterMarker.animate().setInterpolator(centerInterpolator).translationY(-dpToPx(10).toFloat())
            }
            cameraGesture = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
        }

        googleMap.setOnCameraIdleListener {
            // Every camera stop lowers the pin back to its resting position.
            binding.mapCenterMarker.animate().setInterpolator(centerInterpolator).translationY(0F)

            if (cameraGesture) {
                // Reports the new camera target as the chosen center.
                viewModel.centerMoved(Point(googleMap.cameraPosition.target.latitude, googleMap.cameraPosition.target.longitude))
                cameraGesture = false
            }

            // Gate marker visibility is refreshed after every camera stop, whether or not a
            // gesture caused it.
            googleMap.updateGateMarkerVisibility(gateMarkers)
        }
    }
}
