/*
 * Runs a ride-request screen made of a Google map, a list of origin and destination entries, and
 * several dialogs, all driven by CallViewModel through LiveData observers. The initView,
 * initDataBinding and initObserver hooks set up the views, the binding and the view-model
 * observers. The map arrives asynchronously, and only once it is ready are the camera listeners
 * and the map-related observers attached. Camera gestures and view-model location updates switch
 * between a resting center marker and a moved marker with a confirm button, and each idle camera
 * position is reported back to the view model. A follow-up screen that returns OK closes this one.
 */
package com.kakao.splyt.presentation.call

import app.dialog.ImageSource
import app.dialog.standardDialog
import analytics2.AnalyticsAdapter as Analytics
import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import animation.DefaultInterpolator
import app.api6.VerticalPopupNavigator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.domain.model.NearbyDriver
import com.kakao.splyt.domain.model.Point
import com.kakao.splyt.presentation.adjust.AdjustPickupActivity
import com.kakao.splyt.presentation.catalog.CatalogActivity
import com.kakao.splyt.presentation.place.PlaceActivity
import databinding.CallBinding
import decoration.Divider
import decoration.Inset
import base.ui.BaseAlertDialog
import app.keyboard.dpToPx
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.scale
import app.ui.util.showSafely
import app.ui.util.toast
import geo.toLatLng
import geo.toPoint
import resources.DrawableResources as ImageResources
import app.identity.DismissAction
import app.identity.IntentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.prefs2.CountrySettings as RoamingCountryRepository
import resources.StringResources
import tracking.PageViewTrackable
import analytics2.ScreenType
import widget.CallAdapter
import widget.NoticeDialog
import com.kakao.splyt.presentation.call.legacy.CallViewModel

class CallActivity : SplytBaseActivity(), PageViewTrackable {
    override fun getScreenName(): String = "해외여행_홈"

    override fun getSupportingScreenTypes(): Set<ScreenType> = setOf(ScreenType.TIARA)

    /**
     * The origin_point extra is passed as the view model's construction parameter. getIntent sets
     * it only when both coordinates are given, and without it the parameter is null.
     */
    private val viewModel: CallViewModel by viewModel {
        parametersOf(intent.getSerializableExtra("origin_point"))
    }

    private val popupHelper: VerticalPopupNavigator by inject()

    private val logger: Analytics by inject()

    /**
     * Created on first access and reused, so initView, initDataBinding and the map code all work
     * on the same views.
     */
    private val dataBinding: CallBinding by lazy {
        CallBinding.inflate(layoutInflater, null, true)
    }

    private val adapter: CallAdapter by lazy {
        CallAdapter(viewModel)
    }

    /**
     * True only between a gesture-started camera move and the next idle callback. Programmatic
     * moves leave it false, so they never swap the center markers.
     */
    private var cameraMoving = false

    /**
     * Holds the markers currently on the map, so each driver update can remove the previous set
     * before adding the new one.
     */
    private val driverMarkers = mutableSetOf<Marker>()

    private val progressDialog: Dialog by lazy {
        progressDialog()
    }

    /**
     * The notices are read once, when the dialog is first used, and the same dialog instance is
     * shown on later requests.
     */
    private val noticeDialog by lazy {
        NoticeDialog(this).setItems(viewModel.getNotices())
    }

    private val interpolator = DefaultInterpolator()

    private val roamingChecker: RoamingCountryRepository by inject()

    /**
     * Waits 200 ms, then animates alpha over 200 ms; the last alpha call sets the end value to
     * fully opaque.
     */
    private fun View.fadeInAnimator() = animate().setStartDelay(200)
            .alphaBy(0f)
            .alpha(1f)
            .setDuration(200)

    /**
     * Starts immediately and fades to alpha 0 over 200 ms. Visibility is not changed, so the view
     * stays laid out but invisible.
     */
    private fun View.fadeOutAnimator() = animate().setStartDelay(0)
            .alphaBy(1f)
            .alpha(0f)
            .setDuration(200)

    /**
     * Slides the banner up by 36 dp, then marks it GONE and resets its translation so the next
     * show starts from a known offset. The early return keeps repeated available values from
     * restarting the animation.
     */
    private fun hideServiceNotAvailableNotice() {
        dataBinding.serviceNotAvailable.apply {
            if (visibility != View.VISIBLE) return

            translationY = 0f
            animate().setInterpolator(interpolator)
                    .translationY(-dpToPx(36).toFloat())
                    .withEndAction {
                        visibility = View.GONE
                        translationY = 0f
                    }
        }
    }

    /**
     * Places the banner 36 dp above its resting spot and slides it down to 0. The early return
     * keeps a second call from snapping a visible banner back up.
     */
    private fun showServiceNotAvailableNotice() {
        dataBinding.serviceNotAvailable.apply {
            if (visibility == View.VISIBLE) return

            visibility = View.VISIBLE
            translationY = -dpToPx(36).toFloat()
            animate().setInterpolator(interpolator)
                    .translationY(0f)
        }
    }

    /**
     * Resumes the MapView and locks every gesture, so the map starts as a static preview. It then
     * attaches the observers and camera listeners that need the map instance. Gestures are enabled
     * again when an assigned place arrives.
     */
    private fun onMapReady(activity: CallActivity, map: GoogleMap) {
        activity.dataBinding.map.onResume()
        map.setIndoorEnabled(false)
        map.isTrafficEnabled = false
        with(map.uiSettings) {
            isScrollGesturesEnabled = false
            isRotateGesturesEnabled = false
            isCompassEnabled = false
            isZoomGesturesEnabled = false
            isTiltGesturesEnabled = false
            isScrollGesturesEnabledDuringRotateOrZoom = false
            isIndoorLevelPickerEnabled = false
        }
        activity.observeMapState(map)
        activity.setupCameraListeners(map)
    }

    /**
     * Restores the resting state: the center marker fades in, the moved marker fades out, and the
     * confirm button slides down by its own height and is hidden. Its translation is then reset to
     * 0 so setModifyingOrigin can start from a known offset.
     */
    private fun releaseModifyingOrigin() {
        dataBinding.mapCenterMarker.let {
            it.visibility = View.VISIBLE
            it.fadeInAnimator()
        }
        dataBinding.mapCenterMovedMarker.fadeOutAnimator()
        dataBinding.btnConfirmPin.let { button ->
            button.translationY = 0f
            button.animate().setStartDelay(0)
                    .setInterpolator(interpolator)
                    .translationY(button.height.toFloat())
                    .withEndAction {
                        button.visibility = View.GONE
                        button.translationY = 0f
                    }
        }
    }

    /**
     * The confirm button rises from one button-height below after a 500 ms delay, so it starts
     * after the marker fades, which end at 400 ms (200 ms delay plus 200 ms).
     */
    private fun setModifyingOrigin() {
        dataBinding.mapCenterMarker.fadeOutAnimator()
        dataBinding.mapCenterMovedMarker.let {
            it.visibility = View.VISIBLE
            it.fadeInAnimator()
        }
        dataBinding.btnConfirmPin.let {
            it.visibility = View.VISIBLE
            it.translationY = it.height.toFloat()
            it.animate().setStartDelay(500)
                    .setInterpolator(interpolator)
                    .translationY(0f)
        }
    }

    private fun observeMapState(map: GoogleMap) {
        with(viewModel) {
            // If a service country is known, the camera starts on it at zoom 7 before any place
            // arrives.
            getServiceCountry()?.let {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.lat, it.lng), 7f))
            }

            // If the assigned place has the current origin's placeId, the resting markers are
            // shown and moved is cleared. Any other place shows the moved marker and the confirm
            // button. A null place or point shows a generic error toast instead.
            assignedLocationLiveData.observe(this@CallActivity) { place ->
                if (place?.point != null) {
                    val originPlaceId = originLiveData.value?.placeId
                    val isLastOrigin = place.placeId == originPlaceId
                    if (isLastOrigin) releaseModifyingOrigin() else setModifyingOrigin()
                    moved = !isLastOrigin

                    with(map.uiSettings) {
                        isScrollGesturesEnabled = true
                        isRotateGesturesEnabled = true
                        isZoomGesturesEnabled = true
                        isTiltGesturesEnabled = true
                    }

                    val root = dataBinding.map
                    // A view that is laid out with no layout pending already has its size, so the
                    // camera can move to the place at once, at zoom 16.
                    if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(place.point.toLatLng(), 16f))
                    } else {
                        // Wait for the first layout before moving the camera.
                        root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                // Removing the listener first makes this a one-shot move, so later
                                // layout changes don't keep re-centering on this place.
                                v.removeOnLayoutChangeListener(this)
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(place.point.toLatLng(), 16f))
                            }
                        })
                    }
                } else {
                    toast(StringResources.base_error_common)
                }
            }

            // Resets bearing and tilt as well as the target, so a rotated or tilted map returns to
            // a flat, north-up view at zoom 16.
            currentLocationCommand.observe(this@CallActivity) { (lat, lng) ->
                val position = CameraPosition.Builder()
                        .target(LatLng(lat, lng))
                        .bearing(0f)
                        .tilt(0f)
                        .zoom(16f)
                        .build()
                map.moveCamera(CameraUpdateFactory.newCameraPosition(position))

                // A programmatic move does not set cameraMoving, so the markers are reset here
                // explicitly.
                releaseModifyingOrigin()
            }

            driversLiveData.observe(this@CallActivity) { drivers ->
                updateDriverMarkers(map, drivers)
            }
        }
    }

    private fun setupCameraListeners(map: GoogleMap) {
        val activity = this

        with(map) {
            // Only user gestures set cameraMoving; animations and API moves leave it false. A
            // gesture at once hides the confirm button and marks the point as moved in the view
            // model.
            setOnCameraMoveStartedListener { reason ->
                activity.cameraMoving = (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
                if (activity.cameraMoving) {
                    activity.releaseModifyingOrigin()
                    activity.viewModel.moved = true
                }
            }
            // After a gesture ends, the moved marker and confirm button come back. Every idle
            // event, whether from a gesture or not, reports the camera target, so programmatic
            // moves also update the view model's moved point.
            setOnCameraIdleListener {
                if (activity.cameraMoving) {
                    activity.setModifyingOrigin()
                    activity.cameraMoving = false
                }
                activity.viewModel.setMovedPoint(map.cameraPosition.target.toPoint())
            }
        }
    }

    /**
     * Removes all old markers before drawing the new list, so an empty list clears every driver
     * from the map. The car icon is decoded for each driver and scaled to 0.7. When addMarker
     * returns null, nothing is tracked for that driver.
     */
    private fun updateDriverMarkers(map: GoogleMap, drivers: List<NearbyDriver>) {
        with(driverMarkers) {
            forEach { it.remove() }
            clear()
            drivers.forEach { driver ->
                val options = MarkerOptions().position(LatLng(driver.position.latitude, driver.position.longitude))
                val bitmap = BitmapFactory.decodeResource(resources, ImageResources.ic_56_item_global_car)
                map.addMarker(options.icon(BitmapDescriptorFactory.fromBitmap(bitmap.scale(0.7f))))?.also { marker ->
                    add(marker)
                }
            }
        }
    }

    // Users outside the supported roaming countries are sent to the marketing page instead.
    private fun checkRoaming() {
        // The stored ISO string must match an entry in the roaming list exactly. Any other value
        // leads to an analytics event, a web page and finishing this activity.
        if (roamingChecker.roamingCountries.contains(roamingChecker.lastNetworkCountryIso).not()) {
            logger.logTiara(
                AnalyticsEvent.Action(eventName = "해외차량호출_비로밍마케팅페이지")
            )
            startActivity(IntentFactory.userawareWebview(this, toolbarStatus = DismissAction.GONE, url = "https://service.ride.example/galnemex/partner/"))
            finish()
        }
    }

    private fun showOriginConfirmDialog() {
        // An unknown origin name is formatted as an empty string rather than failing.
        val origin = viewModel.originLiveData.value?.name ?: ""
        val message = StringResources.splyt_origin_confirm_message
                .format(this, "origin" to origin)
        BaseAlertDialog.Builder(this)
                .setTitle(StringResources.splyt_origin_confirm_title)
                .setMessage(message)
                .setPositiveButton(StringResources.base_confirm) {
                    // Confirming resets the origin edit in the view model before the destination
                    // search opens. Cancel only closes the dialog.
                    viewModel.resetModifyingOrigin()
                    openPlaceSearch(true)
                }
                .setNegativeButton(StringResources.base_cancel)
                .create()
                .showSafely()
    }

    /**
     * The flag tells the search screen which end of the route is being picked. It is false from
     * addOriginCommand, and true from addDestinationCommand and the confirm dialog.
     */
    private fun openPlaceSearch(destination: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("destination", destination)
        }
        val context: Context = this
        // Starting from an application context needs a new task.
        val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
        val intent = Intent(context, PlaceActivity::class.java)
        if (flags != 0) {
            intent.flags = flags
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Gives the layout this view model and this activity as its lifecycle owner, so LiveData
     * expressions in the layout update while the activity is active.
     */
    override fun initDataBinding() {
        dataBinding.run {
            lifecycleOwner = this@CallActivity
            viewModel = this@CallActivity.viewModel
        }
    }

    override fun initObserver() {
        // Registering the view model as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        viewModel.run {
            navigationClickCommand.observe(this@CallActivity) {
                onBackPressed()
            }

            // The isShowing checks keep repeated true or false values from showing or dismissing
            // the dialog twice.
            loadingCommand.observe(this@CallActivity) { loading ->
                when {
                    loading && !progressDialog.isShowing -> progressDialog.showSafely()
                    !loading && progressDialog.isShowing -> progressDialog.dismissSafely()
                }
            }

            addOriginCommand.observe(this@CallActivity) {
                openPlaceSearch(false)
            }

            addDestinationCommand.observe(this@CallActivity) {
                openPlaceSearch(true)
            }

            // Each origin or destination value is passed to the list adapter, which builds the
            // rows from it.
            originLiveData.observe(this@CallActivity) {
                adapter.addOrigin(it)
            }

            destinationLiveData.observe(this@CallActivity) {
                adapter.addDestination(it)
            }

            availableLiveData.observe(this@CallActivity) { available ->
                if (available) hideServiceNotAvailableNotice() else showServiceNotAvailableNotice()
            }

            originChangeCompleteCommand.observe(this@CallActivity) {
                toast(StringResources.splyt_origin_change_complete)
            }

            routeReadyCommand.observe(this@CallActivity) {
                // Both follow-up screens use request code 101, and onActivityResult finishes this
                // activity when either one returns RESULT_OK.
                startActivityForResult(Intent(this@CallActivity, AdjustPickupActivity::class.java), 101)
            }

            routeConfirmCommand.observe(this@CallActivity) {
                startActivityForResult(Intent(this@CallActivity, CatalogActivity::class.java), 101)
            }

            showDialogCommand.observe(this@CallActivity) {
                showOriginConfirmDialog()
            }

            informationCommand.observe(this@CallActivity) {
                noticeDialog?.showSafely()
            }

            // Yes asks the view model to select the moved point with true. No only closes the
            // dialog.
            distanceCheckLiveData.observe(this@CallActivity) {
                standardDialog {
                    icon(ImageSource.IconStyle.WarningIcon)
                    message(StringResources.base_search_far_origin)
                    positiveButton {
                        text(StringResources.base_yes)
                        onClick { this@run.selectMovedPoint(true) }
                    }
                    negativeButton { text(StringResources.base_no) }
                }.showSafely()
            }
        }
    }

    /**
     * The content view must be set before the list and the map are configured. The list gets a
     * divider and an inset with a 60 dp left offset.
     */
    override fun initView() {
        setContentView(dataBinding.root)
        with(dataBinding.recyclerView) {
            adapter = this@CallActivity.adapter
            with(context) {
                addItemDecoration(Divider(this))
                addItemDecoration(Inset(this, 1, Rect(dpToPx(60), 0, 0, 0), true))
            }
        }

        lifecycle.addObserver(MapLifecycleDelegate(dataBinding.map))
        dataBinding.map.getMapAsync { map ->
            onMapReady(this, map)
        }

        // The popup's callbacks need no action here.
        popupHelper.showVerticalPopup(this, intent.getIntExtra("category_id", -1))

        // Runs last, so the redirect and finish happen only after the map request and the popup
        // have been set up.
        checkRoaming()
    }

    /**
     * Any other request code or result falls through to the base handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the place search or from a cancelled
        // follow-up screen.
        viewModel.refreshBookingOption()
    }

    companion object {
        /**
         * The coordinates are stored as a Point only when both are non-null, so a single
         * coordinate is dropped. NEW_TASK is always added to the returned intent.
         */
        fun getIntent(unusedFlag: Boolean, context: Context, originLat: Double? = null, originLng: Double? = null): Intent {
            return Intent(context, CallActivity::class.java).apply {
                if (originLat != null && originLng != null) {
                    putExtra("origin_point", Point(originLat, originLng))
                }
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
