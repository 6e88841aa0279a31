/*
 * Runs the map-based call home screen. It turns each MapDestination status emitted by
 * callStatusViewModel into map padding, gesture settings, markers, and fragment transactions or
 * slide animations of the search and way-stop panels. Camera moves go through resetCamera,
 * setMapOrigin, setCameraCenter and fitCameraToMarkers, which do nothing while kakaoMap is null,
 * and onMapReady reports the map as initialized to homeViewModel. Device back and in-app back
 * commands both end in handleBackPress, which steps back one status before the activity itself may
 * close. onCreate installs the Koin fragment factory and the VehicleMediator before
 * super.onCreate, so fragments restored there can already be built.
 */
package com.kakao.wheel.presentation.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ui.animation.await
import analytics2.ABTestProvider
import app.feedback.ForegroundState
import app.ui.util.toNativeBitmap
import app.wheel.call.ShowReserveInfoDialog
import app.wheel.call.toTarget
import com.kakao.t.library.vehicle.VehicleMediator
import com.kakao.vectormap.Compass
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdate
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelOptions
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.Where
import app.extension.realScreenHeight
import com.kakao.wheel.presentation.fragment.DeepLinkRecommendFragment
import com.kakao.wheel.presentation.fragment.NewWheelCallFragment
import com.kakao.wheel.presentation.fragment.RecommendOriginFragment
import com.kakao.wheel.presentation.fragment.ReserveInfoDialogFragment
import com.kakao.wheel.presentation.fragment.SearchFragment
import com.kakao.wheel.presentation.fragment.WayStopFragment
import app.wheel.call.BizViewModel
import app.wheel.call.MapDestination
import app.wheel.call.CallViewModel3
import app.wheel.call.SearchLocationViewModel
import app.wheel.call.SearchViewModel
import app.wheel.call.CallCreateViewModel
import app.wheel.call.MapViewModel
import app.wheel.call.RecommendPlaceViewModel
import app.via.DriverDeepLinkHandler.DeepLinkData
import app.dialog4.CallDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mapcontrol.HomeMapController
import app.kakaomap2.build
import app.kakaomap2.getOrAddLayer
import app.kakaomap2.setCompassOnTopOfView
import app.map.marker.MarkerColor
import app.map.marker.SimpleTextMarkerArg
import app.resources8.StringIds
import app.map.marker.getSimpleTextMarkerImage
import org.koin.android.ext.android.inject
import org.koin.androidx.fragment.android.setupKoinFragmentFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import favorite.RecommendPlace
import timber.log.Timber
import app.telvelin.HomeTracker
import activity.composables.ReserveFollowUpType
import app.vehicle.VehicleViewModel
import com.kakao.t.library.user.domain.repository.UserRepository
import app.util2.dpToPx
import app.keyboard.hideIme
import com.kakao.taxi.R

@SuppressLint("ViewConstructor")
class WheelHomeActivity : WheelBaseMapActivity(), HomeMapController {

    companion object {
        /**
         * Every gesture except Unknown; setMapGestureEnable toggles each of these together.
         */
        private val GESTURE_TYPES = GestureType.values().filter { it != GestureType.Unknown }
        /**
         * Read in handleIntentRoute as a DeepLinkData parcelable and removed from the intent once
         * read.
         */
        const val EXTRA_ROUTE = "extra_route"

        const val KEY_CATEGORY_ID = "category_id"
        const val KEY_IS_BIZ = "is_biz"
        const val KEY_RESERVE_INFORM = "key_reserve_inform"
        const val KEY_IS_TRANSITION_BY = "key_is_transition_by"

        /**
         * All four extras are written even when left at their defaults, so the activity always
         * receives a category of -1 and isBiz false when the caller passes nothing.
         */
        fun newIntent(
            context: Context,
            categoryId: Int = -1,
            isBiz: Boolean = false,
            reserveInform: WheelCall? = null,
            isTransitionBy: ReserveFollowUpType? = null,
        ): Intent = Intent(context, WheelHomeActivity::class.java)
            .putExtra(KEY_IS_TRANSITION_BY, isTransitionBy)
            .putExtra(KEY_CATEGORY_ID, categoryId)
            .putExtra(KEY_IS_BIZ, isBiz)
            .putExtra(KEY_RESERVE_INFORM, reserveInform)
    }

    /**
     * statusViewModel and callStatusViewModel are declared with the same type and no qualifier;
     * the code below drives status through callStatusViewModel.
     */
    private val homeViewModel: CallViewModel3 by viewModel()
    private val statusViewModel: CallCreateViewModel by viewModel()
    private val mapViewModel: MapViewModel by viewModel()
    private val callStatusViewModel: CallCreateViewModel by viewModel()
    private val wayStopViewModel: SearchViewModel by viewModel()
    private val searchMapViewModel: SearchLocationViewModel by viewModel()
    private val recommendViewModel: RecommendPlaceViewModel by viewModel()
    private val bizViewModel: BizViewModel by viewModel()
    /**
     * The view model gets DRIVER as its LastVehicleSource parameter and is handed to the
     * VehicleMediator created in onCreate.
     */
    private val callViewModel: VehicleViewModel by viewModel { parametersOf(UserRepository.LastVehicleSource.DRIVER) }
    private val config: ABTestProvider by inject()

    /**
     * Created in onCreate and used only to forward activity results.
     */
    private var vehicleMediator: VehicleMediator? = null

    /**
     * Label and position of the recommended origin, set by addCarMarker; fitCameraToMarkers reads
     * the position.
     */
    private var recommendMarker: Label? = null
    private var recommendedLatLng: LatLng? = null

    /**
     * Current-location label and position; the position is set only when updateOrigin has both a
     * latitude and a longitude.
     */
    internal var currentMarker: Label? = null
    internal var currentLatLng: LatLng? = null

    /**
     * Set only to true, in onStop, when the app as a whole has gone to the background.
     */
    internal var wasInBackground = false

    /**
     * Last bottom padding accepted by setMapPadding, stored even before the map exists;
     * setCompassAbove uses it to place the compass.
     */
    private var mapBottomPadding = 0

    /**
     * Guards observeUpdateOrigin so the updateOrigin observer is registered at most once per
     * activity.
     */
    private var isObservingUpdateOrigin = false

    internal var isFirstResume: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because fragments restored there are created through the
        // Koin factory.
        setupKoinFragmentFactory(scope)
        vehicleMediator = VehicleMediator(this, callViewModel)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Call options are cleared before the base class tears down.
        homeViewModel.clearCallOption()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Clears the pause reason that handleBackPress may have recorded before the screen left.
        HomeTracker.updatePauseReason(null)
        // While the search-location map is showing, the home and biz view models are not told
        // about the resume.
        if (callStatusViewModel.status.value !is MapDestination.SearchLocationDestination) {
            homeViewModel.onResume()
            bizViewModel.onResume()
        }
    }

    override fun onStop() {
        homeViewModel.onStop()
        super.onStop()
        // Checked after super.onStop so the flag only records a real move of the app to the
        // background, not a stop while another screen of the app is in front.
        if (ForegroundState.isOnBackground()) wasInBackground = true
    }

    fun onBind(path: DeepLinkData?) {
        // A null deep link is ignored and leaves the current one in homeViewModel untouched.
        path ?: return
        homeViewModel.setDeepLink(path)
    }

    /**
     * The class is used both to instantiate the home fragment and, through its simple name, as
     * that fragment's tag and back-stack entry name.
     */
    private val homeFragmentClass
        get() = NewWheelCallFragment::class.java

    override fun onActivityCreate(saveInstanceState: Bundle?) {
        super.onActivityCreate(saveInstanceState)
        binding.mapViewModel = mapViewModel
        setupWindowInsets()

        // Falls back to the call entry if the home is still initialising after five seconds
        lifecycleScope.launchWhenResumed {
            delay(5_000)
            // Checked once after the delay: if the status has already left the init state, nothing
            // happens.
            if (callStatusViewModel.isInitStatus.value == true) {
                callStatusViewModel.goToCallEntryStatus()
            }
        }

        // Runs after the observers and insets are set, so a deep link placed in homeViewModel is
        // handled by the screen that is already wired.
        handleIntentRoute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the vehicle mediator consumes results here; a null mediator drops them.
        vehicleMediator?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun initObserver() {
        with(homeViewModel) {
            initOriginDoneCommand.observe(
                this@WheelHomeActivity
            ) {
                // True while the screen is still initialising or showing a recommended origin.
                // Example: an origin arriving in Home status gives false, so the status goes
                // straight to call entry.
                val homeStatus = callStatusViewModel.isInitStatus.value == true || callStatusViewModel.isRecommendedStatus.value == true
                if (it != null && homeStatus) {
                    // Both recommendations are requested only with a known origin position; the
                    // origin answer comes back through recommendedOriginLiveData.
                    recommendViewModel.getRecommendedOrigin(it.latitude, it.longitude)
                    recommendViewModel.getRecommendedDestination()
                } else {
                    callStatusViewModel.goToCallEntryStatus()
                }
            }
            showReserveInfoDialog.observe(this@WheelHomeActivity) {
                showReserveInfoDialog(it)
            }
            showDeepLinkRecommendFragment.observe(this@WheelHomeActivity) {
                callStatusViewModel.goToDeepLinkRecommendStatus()
            }
            dismissReserveDialog.observe(this@WheelHomeActivity) {
                // Goes through onBackPressed, so an open reserve-info dialog gets the chance to
                // close itself first.
                onBackPressed()
            }
            updateCurrentLocation.observe(this@WheelHomeActivity) {
                if (it != null) {
                    setMapCurrent(it.latitude, it.longitude)
                }
            }
            callRequestSuccess.observe(this@WheelHomeActivity) {
            }
        }
        with(recommendViewModel) {
            recommendedOriginLiveData.observe(this@WheelHomeActivity) {
                // The recommendation is shown only if the screen is still initialising; a late or
                // empty answer moves to call entry instead. The status changes before the markers
                // are drawn.
                if (it != null && callStatusViewModel.isInitStatus.value == true) {
                    callStatusViewModel.goToRecommendedStatus()
                    addCarMarker(it)
                } else {
                    callStatusViewModel.goToCallEntryStatus()
                }
            }
            // Declining or accepting the recommended origin both end in the call entry status.
            noCommand.observe(this@WheelHomeActivity) {
                callStatusViewModel.goToCallEntryStatus()
            }
            yesCommand.observe(this@WheelHomeActivity) {
                callStatusViewModel.goToCallEntryStatus()
            }
            currentCommand.observe(this@WheelHomeActivity) {
                // Re-frames both markers north-up, using the positions kept even after
                // removeCarMarker.
                fitCameraToMarkers()
            }
        }
        mapViewModel.updateMapPadding.observe(this@WheelHomeActivity) {
            // After new padding, the camera recentres on the origin with duration 0, an immediate
            // move that still goes through the animated path.
            setMapPadding(it)
            homeViewModel.updateOrigin.value?.let { origin ->
                resetCamera(true, origin.lat, origin.lng, 0)
            }
        }
        with(callStatusViewModel) {
            // Every status first updates padding, up button and fragments, then adjusts the map,
            // then reports the status. The toolbar is hidden for any status other than Home.
            status.observe(this@WheelHomeActivity) { status ->
                // UI 업데이트
                updateMapPaddingForStatus(status)
                updateUpButton(status)
                applyStatusFragments(status)

                //TODO 추후 정리
                if (status is MapDestination.CurrentLocationDestination) {
                    removeCarMarker()
                } else if (status is MapDestination.CallDestination) {
                    setMapGestureEnable(true)
                } else if (status is MapDestination.WayStopDestination) {
                    // WayStop and Home lock the map gestures and start following updateOrigin;
                    // repeated calls do not add more observers.
                    setMapGestureEnable(false)
                    removeCarMarker()
                    observeUpdateOrigin()
                } else if (status is MapDestination.HomeDestination) {
                    setMapGestureEnable(false)
                    removeCarMarker()
                    observeUpdateOrigin()
                    // Entering Home clears the search-map state and reloads the call options.
                    searchMapViewModel.reset()
                    homeViewModel.refreshCallOption()
                } else if (status is MapDestination.WhereDestination) {
                    // Only the current-location label is removed here; the recommended label and
                    // both stored positions stay.
                    currentMarker?.remove()
                    wayStopViewModel.refresh(status.where.toTarget())
                } else if (status is MapDestination.SearchLocationDestination) {
                    currentMarker?.remove()
                    // The search map starts at the coordinates and target carried by the status,
                    // and gestures are unlocked so the user can pan.
                    searchMapViewModel.init(status.latitude, status.longitude, status.where)
                    setMapGestureEnable(true)
                } else if (status is MapDestination.WaypointsDestination) {
                    currentMarker?.remove()
                    status.initialWaypoints?.let {
                        // The status's initial stops are copied into a mutable list that becomes
                        // the temporary way points; a null list leaves the current ones.
                        wayStopViewModel.setTempWayPoints(it.toMutableList())
                    }
                }

                val recommendedDestinationList = recommendViewModel.recommendedDestinationList.value

                // The second argument is true when any recommended destination exists or a
                // destination is already set.
                HomeTracker.updateHomeStatusChanged(status, recommendedDestinationList.isNullOrEmpty().not() || homeViewModel.updateDestination != null)
                homeViewModel.updateCallScreenStatus(status)
                if (status !is MapDestination.HomeDestination) {
                    homeViewModel.showToolBar(false)
                }
            }

            finishCommand.observe(this@WheelHomeActivity) {
                // finishCommand goes through onBackPressed (dialog check first); backCommand goes
                // straight to handleBackPress as an in-app back.
                onBackPressed()
            }

            backCommand.observe(this@WheelHomeActivity) {
                handleBackPress(true)
            }
        }

        wayStopViewModel.backClickedCommand.observe(this@WheelHomeActivity) {
            handleBackPress(true)
        }

        with(searchMapViewModel) {
            // Only moves the current-location marker; the camera stays where it is.
            currentLocationLiveData.observe(this@WheelHomeActivity) {
                setMapCurrent(it.lat, it.lng)
            }

            lastLocationLiveData.observe(this@WheelHomeActivity) {
                // Last known location and the current-location command both move the marker,
                // recentre the camera and look up the place there; getPlaceInfo does the last two
                // without the marker.
                setMapCurrent(it.lat, it.lng)
                resetCamera(true, it.lat, it.lng)
                searchMapViewModel.getPlaceByLocation(it.lat, it.lng)
            }

            getPlaceInfo.observe(this@WheelHomeActivity) {
                resetCamera(true, it.lat, it.lng)
                searchMapViewModel.getPlaceByLocation(it.lat, it.lng)
            }

            currentCommand.observe(this@WheelHomeActivity) {
                setMapCurrent(it.lat, it.lng)
                resetCamera(true, it.lat, it.lng)
                searchMapViewModel.getPlaceByLocation(it.lat, it.lng)
            }

            finishCommand.observe(this@WheelHomeActivity) {
                // Closing the search map returns to call entry regardless of where the search was
                // opened from.
                callStatusViewModel.backToCallEntry()
            }
        }
    }

    override fun onMapReady() {
        kakaoMap?.apply {
            // Camera moves ending here drive compass visibility and the panned-location updates.
            setOnCameraMoveEndListener(::onCameraMoveEnd)
            setOnCompassClickListener(object : KakaoMap.OnCompassClickListener {
                override fun onCompassClicked(kakaoMap: KakaoMap, compass: Compass) {
                    // While a recommended origin is shown, the compass only turns the map back to
                    // north and keeps position and zoom; otherwise the camera is fully reset with
                    // the remaining arguments at their defaults.
                    if (callStatusViewModel.isRecommendedStatus.value == true) {
                        // The map's own compass action: back to north-up.
                        kakaoMap.moveCamera(CameraUpdateFactory.rotateTo(0.0), CameraAnimation.from(300))
                    } else {
                        resetCamera(true)
                    }
                }
            })

            setOnViewportChangeListener { kakaoMap, rect ->
                logMapViewport(kakaoMap, rect)
            }

            (mapViewModel.updateMapPadding.value as? Rect)?.let { rect -> setMapPadding(rect) }
        }
        // Reported last, after the listeners and padding are in place.
        homeViewModel.setMapInitialized(true)
    }

    override fun onMapTouch() {
        // Touching the map only has an effect in Home status, where it opens the origin search map
        // at the current origin; either coordinate may be null.
        if (callStatusViewModel.status.value is MapDestination.HomeDestination) {
            val option = homeViewModel.callOption
            callStatusViewModel.goToSearchMapStatus(option.origin?.lat, option.origin?.lng, Where.ORIGIN(), false)
        }
    }

    /**
     * Draws the recommended origin from an inflated layout as a label on the "route_marker" layer.
     * When updateOrigin has both coordinates, it also draws a current-location text label and fits
     * the camera to both points with 96 dp of padding over 300 ms; without a full origin only the
     * recommended label is shown and the camera stays put.
     */
    override fun addCarMarker(recommendedPlace: RecommendPlace) {
        val map = kakaoMap ?: return
        recommendedLatLng = LatLng.from(recommendedPlace.location.lat, recommendedPlace.location.lng)

        val currentView = View.inflate(this, R.layout.wheel_recommend_marker, null)
        val currentBitmap = currentView?.toNativeBitmap()

        // The previous label is removed first so at most one recommended marker is on the map.
        recommendMarker?.remove()

        recommendMarker = map.labelManager.getOrAddLayer("route_marker")?.addLabel(
            LabelOptions.from(recommendedLatLng).setStyles(currentBitmap)
        )
        recommendMarker?.show()

        homeViewModel.updateOrigin.value?.let {
            if (it.lat != null && it.lng != null) {
                currentLatLng = LatLng.from(it.lat, it.lng)

                currentMarker?.remove()
                currentMarker = map.labelManager.getOrAddLayer("route_marker")?.addLabel(
                    LabelOptions.from(currentLatLng)
                        .setStyles(
                            getSimpleTextMarkerImage(
                                this,
                                SimpleTextMarkerArg(
                                    getString(StringIds.base_current_location_prefix),
                                    MarkerColor.BLACK,
                                    false,
                                    null
                                )
                            )
                        )
                )?.apply {
                    show()
                }

                // Both positions were assigned just above in this method, which the non-null
                // assertions depend on.
                map.moveCamera(
                    CameraUpdateFactory.fitMapPoints(
                        arrayOf(currentLatLng!!, recommendedLatLng!!),
                        this.dpToPx(96),
                        4
                    ),
                    CameraAnimation.from(300)
                )
            }
        }
    }

    /**
     * Only the labels are removed; recommendedLatLng and currentLatLng keep their values.
     */
    override fun removeCarMarker() {
        recommendMarker?.remove()
        currentMarker?.remove()
    }

    private fun fitCameraToMarkers() {
        // Needs both positions, which only addCarMarker provides.
        if (currentLatLng == null || recommendedLatLng == null) return
        kakaoMap?.apply {
            // The first move clears rotation and tilt without animation, so the animated fit that
            // follows works on a flat, north-up map.
            val camera = CameraPosition.Builder()
                .setRotationAngle(0.0)
                .setTiltAngle(0.0)
            moveCamera(CameraUpdateFactory.newCameraPosition(camera.build()))
            moveCamera(
                CameraUpdateFactory.fitMapPoints(
                    arrayOf(currentLatLng!!, recommendedLatLng!!),
                    this@WheelHomeActivity.dpToPx(96),
                    4
                ),
                CameraAnimation.from(300)
            )
        }
    }

    /**
     * Recentres at zoom 16, north-up and untilted, on the given point or, when either coordinate
     * is null, on the current camera position. If neither is available nothing moves. The duration
     * is used only when isAnimated is true.
     */
    override fun resetCamera(isAnimated: Boolean, lat: Double?, lng: Double?, duration: Int) {
        val map = kakaoMap ?: return
        if ((lat != null && lng != null) || map.cameraPosition.position != null) {
            val animated: ((CameraUpdate) -> Unit) = if (isAnimated) {
                { map.moveCamera(it, CameraAnimation.from(duration)) }
            } else {
                { map.moveCamera(it) }
            }
            val center = if (lat != null && lng != null) {
                LatLng.from(lat, lng)
            } else {
                map.cameraPosition.position
            }
            val camera = CameraPosition.Builder()
                .setPosition(center)
                .setZoomLevel(16)
                .setRotationAngle(0.0)
                .setTiltAngle(0.0)

            animated(CameraUpdateFactory.newCameraPosition(camera.build()))
        }
    }

    override fun setMapOrigin(location: LocationRequest) {
        // In CallDestination the camera framing is left as it is and origin updates are ignored.
        if (callStatusViewModel.status.value is MapDestination.CallDestination) return

        if (location.lat != null && location.lng != null) {
            kakaoMap?.apply {
                // Unlike resetCamera, the builder starts from the current camera, so rotation and
                // tilt are kept while position and zoom 16 are set.
                val camera = CameraPosition.Builder(this.cameraPosition)
                    .setPosition(LatLng.from(location.lat!!, location.lng!!))
                    .setZoomLevel(16)
                moveCamera(CameraUpdateFactory.newCameraPosition(camera.build()), CameraAnimation.from(300))
            }
        }
    }

    override fun setMapPadding(rect: Rect) {
        // A rect whose top is greater than its bottom is rejected and leaves both the stored and
        // the map padding unchanged.
        if (rect.top > rect.bottom) return
        // Stored even when the map is null; onMapReady applies the pending padding later from
        // mapViewModel.
        mapBottomPadding = rect.bottom
        kakaoMap?.setPadding(
            rect.left,
            rect.top,
            rect.right,
            rect.bottom
        )
    }

    /**
     * Keeps rotation and tilt and sets zoom 16 over 300 ms. With a null coordinate it stays at the
     * current position and only the zoom changes.
     */
    override fun setCameraCenter(lat: Double?, lng: Double?) {
        val map = kakaoMap ?: return
        val center = if (lat != null && lng != null) {
            LatLng.from(lat, lng)
        } else {
            map.cameraPosition.position
        }
        val camera = CameraPosition.Builder(map.cameraPosition)
            .setPosition(center)
            .setZoomLevel(16)

        map.moveCamera(CameraUpdateFactory.newCameraPosition(camera.build()), CameraAnimation.from(300))
    }

    override fun setMapCurrent(lat: Double?, lng: Double?) {
        // A missing latitude or longitude leaves the current-location marker where it is.
        if (lat == null || lng == null) return
        showCurrentMarker(LatLng.from(lat, lng))
    }

    override fun setCompassAbove(view: View) {
        // The compass is placed relative to the last stored bottom padding, not the map's live
        // padding.
        kakaoMap?.let { voMap -> voMap.setCompassOnTopOfView(binding.mapContainer, view, mapBottomPadding) }
    }

    override fun setMapGestureEnable(isEnable: Boolean) {
        // The same flag both enables each gesture and sets fixed-centre mode for it. Example:
        // false turns off every gesture and fixed centre.
        GESTURE_TYPES.forEach {
            kakaoMap?.setGestureEnable(it, isEnable)
            kakaoMap?.setFixedCenter(isEnable, it)
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(ReserveInfoDialogFragment::class.java.simpleName)
        // An open reserve-info dialog handles the back press first and is removed only when it
        // calls back; otherwise the press counts as a device back.
        if (fragment != null && fragment is ReserveInfoDialogFragment) {
            fragment.onBackPress {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        } else {
            handleBackPress(false)
        }
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootActivity) { _, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // Apply status bar + navigation bar insets to ViewModel
            mapViewModel.updateStatusBarPadding(systemInsets.top)
            mapViewModel.updateNavigationBarPadding(navigationInsets.bottom)
            insets
        }
    }

    private fun handleIntentRoute() {
        // The route extra is removed after use, so a later call on this intent finds no deep link
        // to apply again.
        if (intent.hasExtra(EXTRA_ROUTE)) {
            val deepLink = intent.getParcelableExtra<DeepLinkData>(EXTRA_ROUTE)
            onBind(deepLink)
            intent.removeExtra(EXTRA_ROUTE)
        }
        // Home creation is tracked whether or not a deep link arrived.
        HomeTracker.updateHomeCreate(homeViewModel.deepLinkReference, config)
    }

    private fun observeUpdateOrigin() {
        if (isObservingUpdateOrigin) return
        isObservingUpdateOrigin = true
        homeViewModel.updateOrigin.observe(this@WheelHomeActivity) { originLocation ->
            if (originLocation?.lat != null && originLocation.lng != null) {
                lazyOfMapCommand { setMapOrigin(originLocation) }
            }
        }
    }

    private fun handleBackPress(isBackButton: Boolean) {
        // A press that checkDoubleTab reports as handled stops here, and a null status ignores the
        // press entirely.
        if (checkDoubleTab()) return

        when (val status = callStatusViewModel.status.value ?: return) {
            is MapDestination.WhereDestination -> {
                // Search goes back to the way-stop list or to call entry, depending on where it
                // was opened from.
                callStatusViewModel.leaveSearchStatus(status.isFromWayStop)
            }
            is MapDestination.SearchLocationDestination -> {
                // A map opened from search returns to search; one opened directly returns to call
                // entry, with an extra tracking event for the origin map.
                if (status.isFromSearch) {
                    callStatusViewModel.backToSearch(status.where, status.isNeedToBackToWayStop)
                } else {
                    callStatusViewModel.backToCallEntry()

                    // TODO 추후 정리
                    if (status.where is Where.ORIGIN) {
                        HomeTracker.addClickBackInOriginMap()
                    }
                }
            }
            is MapDestination.WaypointsDestination -> {
                // Unsaved temporary stops are dropped before leaving the way-stop list.
                wayStopViewModel.clearTempWayPoints()
                callStatusViewModel.leaveWayStopStatus()
            }
            else -> {
                //TODO추후 정리
                if (status is MapDestination.CallDestination) {
                    HomeTracker.addExitRecommendOrigin()
                }
                // Any other status leaves the screen: the pause reason records whether the press
                // came from the in-app button or the device.
                HomeTracker.updatePauseReason(
                    when (isBackButton) {
                        true -> HomeTracker.PauseReason.AppBack
                        false -> HomeTracker.PauseReason.Device
                    }
                )
                when {
                    // While a reservation is pending, the user must confirm cancelling it; the
                    // reserve date is cleared before leaving.
                    homeViewModel.isReserving() -> {
                        CallDialogs.showCancelReserve(this@WheelHomeActivity) {
                            homeViewModel.setReserveDate(null)
                            // super.onBackPressed calls the base implementation, skipping this
                            // class's override and its dialog check.
                            super.onBackPressed()
                        }
                    }
                    // When additional is set, the activity finishes directly instead of using
                    // default back handling.
                    homeViewModel.additional -> finish()
                    else -> super.onBackPressed()
                }
            }
        }
    }

    private fun onCameraMoveEnd(kakaoMap: KakaoMap, cameraPosition: CameraPosition, gestureType: GestureType) {
        // The compass is shown only while the map is rotated or tilted. Example: rotation 0.0 and
        // tilt 0.0 hide it.
        val isRotateZoom = cameraPosition.rotationAngle != 0.0 || cameraPosition.tiltAngle != 0.0
        mapViewModel.updateCompassPosition()
        if (isRotateZoom) kakaoMap.compass.show() else kakaoMap.compass.hide()

        // Only pan gestures report a moved location; zooms, rotations and programmatic moves do
        // not.
        if (gestureType == GestureType.Pan) {
            val position = kakaoMap.cameraPosition.position
            mapViewModel.setMovedLocation(position)
        }
    }

    private fun logMapViewport(
        kakaoMap: KakaoMap,
        rect: Rect,
    ) {
        // Logs only the viewport height.
        Timber.d("map viewport height: ${kakaoMap.viewport.height()}")
    }

    private fun showReserveInfoDialog(bizPlaceEventInform: ShowReserveInfoDialog) {
        val findFragmentByTag = supportFragmentManager.findFragmentByTag(ReserveInfoDialogFragment::class.java.simpleName)

        // A dialog already in the manager blocks a second one, so at most one is shown.
        if (findFragmentByTag != null) return
        val reserveInfoDialogFragment = ReserveInfoDialogFragment.newInstance(bizPlaceEventInform)

        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.wheel_anim_alpha_second, R.anim.wheel_anim_alpha_out)
            // Added on top of the home fragment in the same container rather than replacing it, so
            // the home stays underneath.
            add(R.id.fragment_container, reserveInfoDialogFragment, ReserveInfoDialogFragment::class.java.simpleName)
        }.commit()
    }

    /**
     * Call status에 따라 적용되는 트랜잭션 fragment 를 처리한다.
     */
    private fun applyStatusFragments(status: MapDestination) {
        when (status) {
            is MapDestination.CurrentLocationDestination -> {
                // Leaving the recommendation removes its fragment and hides its container.
                supportFragmentManager.findFragmentByTag(RecommendOriginFragment::class.java.simpleName)?.let { fragment ->
                    if (fragment is RecommendOriginFragment) {
                        supportFragmentManager.beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss()
                        binding.recommendOriginFragmentContainer.visibility = View.GONE
                    }
                }

                // popBackStack is skipped after the state is saved, where FragmentManager throws;
                // the inclusive pop otherwise keeps a single home back-stack entry.
                if (!supportFragmentManager.isStateSaved) {
                    supportFragmentManager.popBackStack(homeFragmentClass.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                // Home, search and way-stop fragments are all rebuilt by class and tag in one
                // transaction that is added to the back stack under the home name.
                supportFragmentManager.beginTransaction()
                    .apply {
                        replace(R.id.fragment_container, homeFragmentClass, null, homeFragmentClass.simpleName)
                        replace(R.id.search_fragment_container, SearchFragment::class.java, null, SearchFragment::class.java.simpleName)
                        replace(R.id.way_stop_fragment_container, WayStopFragment::class.java, null, WayStopFragment::class.java.simpleName)
                        addToBackStack(homeFragmentClass.simpleName)
                    }.commitAllowingStateLoss()
            }
            is MapDestination.WhereDestination -> {
                // The panel animation runs in a coroutine, since slideInAndRun suspends until the
                // animation ends.
                lifecycleScope.launch {
                    // z-order 가 Search Fragment > Way Stop Fragment 이므로 Way Stop 에서 넘어왔다면 잠깐 elevation 을 설정해 준다.
                    binding.searchFragmentContainer.elevation = if (binding.wayStopFragmentContainer.visibility == View.VISIBLE) 2f else 0f

                    val searchFragment = supportFragmentManager.findFragmentByTag(SearchFragment::class.java.simpleName) as? SearchFragment
                    // The panel takes the status's target (origin, destination or stop) as it slides in.
                    binding.searchFragmentContainer.slideInAndRun(
                        startAction = { searchFragment?.init(status.isFromSearchMap) },
                        endAction = { searchFragment?.showIme() }
                    )
                }
            }
            is MapDestination.WaypointsDestination -> {
                // Sliding search out is awaited before way stop slides in, and way stop slides in
                // only when it is not already visible.
                lifecycleScope.launch {
                    binding.searchFragmentContainer.apply {
                        // Search is slid out and awaited before way stop slides in.
                        // The way stop list itself is set from the status (setTempWayPoints).
                        if (visibility == View.VISIBLE) {
                            slideOutAndRun {}
                        }
                    }
                    if (binding.wayStopFragmentContainer.visibility != View.VISIBLE) {
                        binding.wayStopFragmentContainer.slideInAndRun(
                            endAction = {}
                        )
                    }
                }
            }
            is MapDestination.CallDestination -> {
                // Call and WayStop statuses each put their own fragment in the shared recommend
                // container and make it visible.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.recommend_origin_fragment_container, RecommendOriginFragment::class.java, null, RecommendOriginFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
                binding.recommendOriginFragmentContainer.visibility = View.VISIBLE
            }
            is MapDestination.WayStopDestination -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.recommend_origin_fragment_container, DeepLinkRecommendFragment::class.java, null, DeepLinkRecommendFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
                binding.recommendOriginFragmentContainer.visibility = View.VISIBLE
            }
            else -> {
                // Any other status slides out each visible panel, one after the other, then puts
                // the existing home fragment back into the main container; without one the
                // transaction is empty.
                lifecycleScope.launch {
                    if (binding.searchFragmentContainer.visibility == View.VISIBLE) {
                        binding.searchFragmentContainer.slideOutAndRun { }
                    }
                    if (binding.wayStopFragmentContainer.visibility == View.VISIBLE) {
                        binding.wayStopFragmentContainer.slideOutAndRun { }
                    }
                    val homeFragment = supportFragmentManager.findFragmentByTag(homeFragmentClass.simpleName)
                    supportFragmentManager.beginTransaction()
                        .apply {
                            homeFragment?.let { replace(R.id.fragment_container, it) }
                        }.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Fades the view out while moving it down by half its own height over 300 ms. It hides the
     * keyboard at the start, sets GONE at the end and runs the action, and returns only after the
     * animation ends.
     */
    private suspend fun View.slideOutAndRun(action: () -> Unit) {
        translationY = 0f
        val animator = animate()
            .alpha(0f)
            .setDuration(300)
            .withStartAction {
                binding.root.hideIme()
            }
            .setInterpolator(AccelerateInterpolator())
            .translationY(height.toFloat() / 2)
            .withEndAction {
                visibility = View.GONE
                action()
            }

        animator.await()
    }

    /**
     * Makes the view visible, starts it transparent and half the root height below, and animates
     * it up to place over 300 ms. The optional start action runs when the animation starts, and
     * the call returns after endAction.
     */
    private suspend fun View.slideInAndRun(
        startAction: (() -> Unit)? = null,
        endAction: () -> Unit,
    ) {
        visibility = View.VISIBLE
        translationY = binding.root.height.toFloat() / 2
        alpha = 0f
        val animator = animate()
            .alpha(1f)
            .setDuration(300)
            .withStartAction(startAction?.let { action -> Runnable { action() } })
            .setInterpolator(DecelerateInterpolator())
            .translationY(0f)
            .withEndAction {
                endAction()
            }

        animator.await()
    }

    private fun updateMapPaddingForStatus(status: MapDestination) {
        // Home keeps whatever padding it already has, and Call reserves the bottom 30% of the real
        // screen height. Example: a 2000 px screen gives a bottom padding of 600. Every other
        // status clears the padding.
        when (status) {
            is MapDestination.HomeDestination -> Unit
            is MapDestination.CallDestination -> setMapPadding(Rect(0, 0, 0, (this.realScreenHeight() * 0.3).toInt()))
            else -> setMapPadding(Rect(0, 0, 0, 0))
        }
    }
}
