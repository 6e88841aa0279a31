/*
 * Runs the taxi call screen, where the rider sets a pickup point on a map and then picks a
 * destination. The view model's origin, assigned location and gate data drive the pin mode, camera
 * position and gate markers. Camera listeners report the pin position back to the view model
 * through isMoved and movedPoint. Destination search opens only when the view model's latest
 * serviceNotAvailable result is false and the origin has a point, with a confirmation dialog first
 * if the pin was moved. The journeySet event opens AdjustPickupActivity.
 */
package com.kakao.japantaxi.presentation.call

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.transition.TransitionManager
import app.listdialog.UnicornDialog.Builder as DialogBuilder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.ActivityCallBinding
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.extension.addGateMarkers
import com.kakao.japantaxi.extension.observe
import com.kakao.japantaxi.extension.observeOnce
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.extension.rawValue
import com.kakao.japantaxi.extension.startHome
import com.kakao.japantaxi.extension.toLatLng
import com.kakao.japantaxi.extension.toPoint
import com.kakao.japantaxi.extension.updateGateMarkerVisibility
import com.kakao.japantaxi.plugin.ActivityPlugin
import com.kakao.japantaxi.plugin.AnalyticsSender
import com.kakao.japantaxi.plugin.PluginEvent
import com.kakao.japantaxi.presentation.adjust.AdjustPickupActivity
import com.kakao.japantaxi.presentation.place.PlaceActivity
import app.ui.util.toast
import app.ui.util.format
import app.ui.util.showSafely
import app.util2.dpToPx
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.api6.VerticalPopupNavigator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.api6.AppNavigator
import app.api6.LocationPicker
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import org.koin.core.component.KoinScopeComponent

/**
 * Screen-tracked activity whose Koin dependencies are resolved in a dedicated "call" scope, so
 * objects from that scope are shared by anything else that opens the same scope id.
 */
class CallActivity : BaseActivity(), ActivityPlugin, ScreenTrackable, KoinScopeComponent {

    /**
     * getOrCreateScope reuses an existing scope with the id "call" if one is open, instead of
     * making a second one.
     */
    override val scope = getKoin().getOrCreateScope("call", named("call"))

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * setContentView runs on first access, so the layout is inflated when initDataBinding first
     * touches binding.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<ActivityCallBinding>(this, R.layout.japantaxi_activity_call)
    }

    private val viewModel by viewModel<CallViewModel>()

    private val eventSender: AnalyticsSender by inject()
    private val homeNavigator: AppNavigator by inject()
    private val locationApi: LocationPicker by inject()
    private val popupPresenter: VerticalPopupNavigator by inject()

    /**
     * The 200 ms delay lets this start after a fadeOut (no delay, 200 ms) on the other marker
     * finishes. Neither fade changes visibility, so a faded-out marker stays VISIBLE at alpha 0.
     */
    private fun fadeIn(view: View) = view.animate().setStartDelay(200).alphaBy(0f).alpha(1f).setDuration(200)

    private fun fadeOut(view: View) = view.animate().setStartDelay(0).alphaBy(1f).alpha(0f).setDuration(200)

    /**
     * clearPast runs before the view model is attached, so the layout starts from reset state
     * rather than an earlier visit's values.
     */
    override fun initDataBinding() {
        binding.lifecycleOwner = this
        binding.vm = viewModel.apply {
            clearPast()
        }
    }

    override fun initView() {
        // Binds the location picker to this screen
        locationApi.bind(this)
        lifecycle.addObserver(MapLifecycleDelegate(binding.map))

        // The launcher analytics event is sent only when the starting intent carries the "from
        // launcher" flag as true.
        if (intent.getBooleanExtra("from launcher", false)) {
            eventSender.send(PluginEvent.FromLauncher())
        }

        // Same exit path as onBackPressed: notify the view model, open home, then close this
        // screen.
        binding.toolbar.setNavigationOnClickListener {
            viewModel.finish()

            startHome(homeNavigator)

            finish()
        }

        // The cursor blinks forever: after a 500 ms offset it fades in over 100 ms and back out,
        // reversing each repeat.
        binding.cursor.apply {
            val animation = AlphaAnimation(0.0f, 1.0f).apply {
                startOffset = 500
                duration = 100
                repeatCount = AlphaAnimation.INFINITE
                repeatMode = AlphaAnimation.REVERSE
            }
            startAnimation(animation)
        }

        binding.origin.setOnClickListener {
            openPlaceSearch(false)
        }

        // Reads the latest serviceNotAvailable result once per tap. Search opens only if the
        // service is available (false) and the origin has a point. A moved pin first asks the
        // rider to confirm the origin.
        binding.destination.setOnClickListener {
            viewModel.serviceNotAvailable.observeOnce(this, {
                success {
                    val origin = viewModel.origin.rawValue?.point
                    if (!it && origin != null) {
                        if (viewModel.isMoved) {
                            showOriginConfirmDialog()
                        } else {
                            openPlaceSearch(true)
                        }
                    }
                }
            })
        }

        // Every gesture starts disabled. Scroll, rotate, zoom and tilt are switched on only after
        // an assigned location with a point arrives.
        binding.map.getMapAsync { googleMap ->
            googleMap.apply {
                setIndoorEnabled(false)
                isTrafficEnabled = false

                uiSettings.apply {
                    isScrollGesturesEnabled = false
                    isRotateGesturesEnabled = false
                    isZoomGesturesEnabled = false
                    isTiltGesturesEnabled = false
                    isScrollGesturesEnabledDuringRotateOrZoom = false
                    isIndoorLevelPickerEnabled = false
                }
            }

            googleMap.observeMapData()

            googleMap.setupCameraListeners()
        }

        // After layout, the centre marker and the map padding are both offset by the destination
        // field's bottom edge. The pin then sits over the camera target in the visible map area
        // below the top fields.
        binding.root.doOnLayout {
            binding.map.getMapAsync { googleMap ->
                binding.mapCenter.apply {
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = binding.destination.bottom
                        layoutParams = this
                    }
                }

                googleMap.setPadding(0, binding.destination.bottom, 0, 0)
            }
        }

        popupPresenter.showVerticalPopup(this, intent.getIntExtra(KEY_CATEGORY_ID, -1))
    }

    /**
     * Holds the markers returned by the latest gates emission. The camera idle listener reuses
     * them to refresh their visibility.
     */
    private var gateMarkers: List<Marker> = emptyList()

    private fun GoogleMap.observeMapData() {
        // Pin mode is chosen by comparing place ids. If the assigned place id equals the origin's,
        // the origin pin is shown and isMoved becomes false. Any other id shows the moved pin and
        // sets isMoved to true.
        viewModel.assignedLocation.observe(this@CallActivity, { place ->
            if (place?.point != null) {
                val originPlaceId = viewModel.origin.rawValue?.placeId
                val sameLocationAssigned = place.placeId == originPlaceId
                if (sameLocationAssigned) {
                    showOriginPinMode()
                } else {
                    showMovedPinMode()
                }

                viewModel.isMoved = !sameLocationAssigned

                uiSettings.apply {
                    isScrollGesturesEnabled = true
                    isRotateGesturesEnabled = true
                    isZoomGesturesEnabled = true
                    isTiltGesturesEnabled = true
                }

                // The camera move waits for the map view's layout so the zoom-16 jump uses the
                // final size and padding.
                binding.map.doOnLayout {
                    moveCamera(
                        CameraUpdateFactory.newLatLngZoom(place.point.toLatLng(), 16f)
                    )
                }
            } else {
                // A missing place or point only shows an error toast, and the map gestures stay
                // disabled.
                toast(R.string.base_error_common)
            }
        })

        viewModel.gates.observe(this@CallActivity, { gates ->
            gateMarkers = addGateMarkers(this, this@CallActivity, gates)
            updateGateMarkerVisibility(this, gateMarkers)
        })
    }

    /**
     * The confirm button slides down by its own height, then goes GONE with its offset reset. The
     * next showMovedPinMode can then start from a known position.
     */
    private fun showOriginPinMode() {
        binding.mapCenterMarker.apply {
            visibility = View.VISIBLE
            fadeIn(this)
        }

        binding.mapCenterMovedMarker.apply {
            fadeOut(this)
        }

        binding.btnConfirmPin.apply {
            translationY = 0f
            animate().also {
                it.setStartDelay(0)
                it.setInterpolator(interpolator)
                it.translationY(binding.btnConfirmPin.height.toFloat())
                it.withEndAction {
                    visibility = View.GONE
                    translationY = 0f
                }
            }
        }
    }

    /**
     * The button is made visible one height below its resting place and slides up after a 500 ms
     * delay, following the marker cross-fade.
     */
    private fun showMovedPinMode() {
        binding.mapCenterMarker.apply {
            fadeOut(this)
        }

        binding.mapCenterMovedMarker.apply {
            visibility = View.VISIBLE
            fadeIn(this)
        }

        binding.btnConfirmPin.apply {
            visibility = View.VISIBLE
            translationY = binding.btnConfirmPin.height.toFloat()
            animate().also {
                it.setStartDelay(500)
                it.setInterpolator(interpolator)
                it.translationY(0f)
            }
        }
    }

    /**
     * Set by the move-started listener and cleared by the idle listener, so only gesture-driven
     * moves switch the pin mode when the camera settles.
     */
    private var cameraMovedByUser = false

    private fun GoogleMap.setupCameraListeners() {
        setOnCameraMoveStartedListener { reason ->
            // Reason 1 is a user gesture
            cameraMovedByUser = reason == 1

            // While the rider drags, the origin pin is shown, and the view model is told the
            // pickup point has moved.
            if (cameraMovedByUser) {
                showOriginPinMode()

                viewModel.isMoved = true
            }
        }

        // Programmatic moves leave the pin mode alone. movedPoint is still updated on every idle
        // with the camera target, and gate marker visibility is refreshed for the new view.
        setOnCameraIdleListener {
            if (cameraMovedByUser) {
                showMovedPinMode()
                cameraMovedByUser = false
            }

            viewModel.movedPoint = cameraPosition.target.toPoint()

            updateGateMarkerVisibility(this, gateMarkers)
        }
    }

    /**
     * One interpolator instance is shared by the pin button and service banner animations.
     */
    private val interpolator = FastOutSlowInInterpolator()

    override fun observeData() {
        // A successful origin resets isMoved and the pin mode. A place from the current-location
        // source gets a prefix, e.g. prefix "Current location" and name "Station" give "Current
        // location: Station".
        viewModel.origin.observeResult(this@CallActivity, {
            success { place ->
                progress?.hide()

                viewModel.isMoved = false

                showOriginPinMode()

                // Animates the size change of the origin row when its title text is replaced.
                TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                val title = if (place?.source == Place.Source.CURRENT)
                    getString(R.string.base_current_location_prefix) + ": " + place.name
                else
                    place?.name

                binding.originTitle.text = title

                binding.origin.requestLayout()
            }
            error {
                progress?.hide()

                toast(R.string.base_error_common)
            }
            loading {
                progress?.showSafely()
            }
        })

        // The banner animates only when its visibility disagrees with the result, so repeated
        // equal results don't replay the slide. An error is treated as service not available.
        viewModel.serviceNotAvailable.observeResult(this@CallActivity, {
            success {
                val layout = binding.serviceNotAvailable

                if (it && layout.visibility != View.VISIBLE) {
                    showServiceNotAvailable()
                } else if (!it && layout.visibility == View.VISIBLE) {
                    hideServiceNotAvailable()
                }
            }
            error {
                showServiceNotAvailable()
            }
        })
    }

    private fun showOriginConfirmDialog() {
        // The message template gets the origin name under the key "origin", using an empty string
        // when there is no origin name.
        format(R.string.japantaxi_origin_confirm_message, this, "origin" to viewModel.origin.rawValue?.name.orEmpty()).let {
            DialogBuilder(this).let { builder ->
                builder.setTitle(R.string.japantaxi_origin_confirm_title)
                builder.setMessage(it)
                // Confirming clears the in-progress origin edit before opening destination search.
                builder.setPositiveButton(R.string.base_confirm) {
                    viewModel.resetModifyingOrigin()
                    openPlaceSearch(true)
                }
                builder.setNegativeButton(R.string.base_cancel)
                builder.create().showSafely()
            }
        }
    }

    /**
     * PlaceActivity reads the boolean "destination" extra to tell destination search (true) from
     * origin search (false).
     */
    private fun openPlaceSearch(isDestination: Boolean) {
        val extras = Bundle()
        extras.putBoolean("destination", isDestination)
        // A new task is only needed when starting from an application context
        val context: Context = this
        val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
        val placeIntent = Intent(this, PlaceActivity::class.java)
        if (flags != 0) {
            placeIntent.flags = flags
        }
        placeIntent.putExtras(extras)
        startActivity(placeIntent)
    }

    /**
     * The banner slides down from 36 dp above its resting position while the shadow divider is
     * hidden.
     */
    private fun showServiceNotAvailable() {
        binding.shadowDivider.visibility = View.GONE

        binding.serviceNotAvailable.apply {
            visibility = View.VISIBLE

            translationY = -this@CallActivity.dpToPx(36).toFloat()
            animate().also {
                it.setInterpolator(interpolator)
                it.translationY(0f)
            }
        }
    }

    /**
     * Reverses showServiceNotAvailable: the banner slides 36 dp up, then goes GONE with its offset
     * reset, and the divider comes back.
     */
    private fun hideServiceNotAvailable() {
        binding.shadowDivider.visibility = View.VISIBLE

        binding.serviceNotAvailable.apply {
            translationY = 0f
            animate().also {
                it.setInterpolator(interpolator)
                it.translationY(-this@CallActivity.dpToPx(36).toFloat())
                it.withEndAction {
                    visibility = View.GONE
                    translationY = 0f
                }
            }
        }
    }

    override fun observeErrors() {

    }

    override fun observeEvents() {
        // Each journeySet event opens AdjustPickupActivity.
        viewModel.journeySet.observe(this@CallActivity, {
            val context: Context = this@CallActivity
            val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
            val pickupIntent = Intent(context, AdjustPickupActivity::class.java)
            if (flags != 0) {
                pickupIntent.flags = flags
            }
            context.startActivity(pickupIntent)
        })

        viewModel.originChangeCompleteCommand.observe(this@CallActivity, {
            toast(R.string.japantaxi_origin_change_complete)
        })
    }

    /**
     * Back goes home rather than just popping this screen, matching the toolbar navigation button.
     */
    override fun onBackPressed() {
        viewModel.finish()

        startHome(homeNavigator)

        finish()
    }

    /**
     * Dismisses the progress dialog and drops the reference before the activity is destroyed.
     */
    override fun onDestroy() {
        progress?.dismiss()
        progress = null
        super.onDestroy()
    }

    /**
     * Forwards onResume to the view model after the framework callback.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override val screenName: String
        get() = "재팬택시_홈"

    companion object {
        /**
         * Builds an intent for this screen from any context. Callers may add KEY_CATEGORY_ID,
         * which initView reads with -1 as the default.
         */
        val intent: (Context) -> Intent = {
            Intent(it, CallActivity::class.java)
        }

        const val KEY_CATEGORY_ID = "CATEGORY_ID"
    }
}
