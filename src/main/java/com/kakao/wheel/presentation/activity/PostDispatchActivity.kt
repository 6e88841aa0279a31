/*
 * Hosts the map screen for a call after it is placed. It swaps between a dispatching, a
 * post-dispatch and a driving fragment as the call's status changes, and one map controller is
 * shared with all three through a fragment factory. Call updates from the base view model choose
 * the fragment and feed the route view model. Call info drives the origin, destination, stopover
 * and driver markers, and the route polyline is drawn on the same map layer. That layer is torn
 * down on pause and rebuilt on resume, and ads and pin banners are reported as analytics events
 * named by call status.
 */
package com.kakao.wheel.presentation.activity

import ads.fenvovo.FenvoVoController
import analytics2.AnalyticsEvent
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.transition.Scene
import androidx.transition.TransitionManager
import coil.load
import coil.target.Target
import com.kakao.t.library.core.model.Location
import com.kakao.wheel.domain.model.api.CallInfo
import com.kakao.wheel.domain.model.api.CallState
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAutoRetry
import com.kakao.wheel.domain.model.api.isDriving
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import com.kakao.wheel.presentation.fragment.DispatchingFragment
import com.kakao.wheel.presentation.fragment.DrivingFragment
import com.kakao.wheel.presentation.fragment.PostDispatchFragment
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.feedback.addNewTiaraEvent
import app.feedback.PaymentDialogs
import app.config.ServerUrls
import app.config.ServiceKey
import app.wheel.databinding.WheelActivityPostDispatchBinding
import app.di5.WheelKoinAware
import com.kakao.wheel.extension.createChooseWheelCallTypeDialog
import app.extension.getEventNameByCallType
import app.extension.getWheelHomeIntent
import app.extension.goToPageWithCallStatus
import app.extension.handleRetryCallApiException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.kakao.map.KakaoMapController
import app.kakao.map.MapController
import app.avatar.MarkerFactory
import activity.composables.ReserveFollowUpType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import com.kakao.taxi.R
import app.links.Pin
import timber.log.Timber
import app.ui.util.dismissSafely
import app.ui.util.hideKeyboard
import app.ui.util.showSafely
import app.wheel.call.BannerViewModel
import app.wheel.call.CallViewModel2
import app.wheel.call.CallViewModel
import app.wheel.call.DispatchingViewModel
import app.wheel.call.MapViewModel
import app.wheel.call.MultiCallViewModel

class PostDispatchActivity : BaseCallFlowActivity() {

    companion object {
        /**
         * The flag is stored inside a nested bundle under KEY_BUNDLE, next to the call, and is
         * read back by handleJustCalledIntent; a null call is still put into the bundle.
         */
        fun newIntent(context: Context, call: WheelCall?, isJustCalled: Boolean = false): Intent {
            return Intent(context, PostDispatchActivity::class.java).apply {
                putExtra(
                    WheelBaseActivity.KEY_BUNDLE, Bundle().apply {
                        putParcelable(WheelBaseActivity.KEY_CALL, call)
                        putBoolean("key_just_called", isJustCalled)
                    }
                )
            }
        }
    }

    private lateinit var binding: WheelActivityPostDispatchBinding

    /**
     * Created with the activity as its context when the activity is constructed, before any view
     * exists; initialize must run in onActivityCreate before markers or routes are drawn, and the
     * same instance is handed to every fragment the factory builds.
     */
    private val mapController: MapController = KakaoMapController(this)
    private val markerImages = MarkerFactory(this)

    private val dispatchViewModel: MultiCallViewModel by viewModel()

    private var pinBannerJob: Job? = null
    private val bannerViewModel: BannerViewModel by viewModel()
    private val routeViewModel: CallViewModel by viewModel()
    private val mapViewModel: DispatchingViewModel by viewModel()
    private val mapUiViewModel: MapViewModel by viewModel()

    private var mapLayer: MapController.Layer? = null
    /**
     * Holds at most one marker per category on mapLayer: origin and destination are created once
     * and then moved, while the service-provider marker is replaced on each update; clearMapLayers
     * swaps in an empty map so the next update creates fresh markers on a new layer.
     */
    private var categoryMarkers = mutableMapOf<Pin.Category, MapController.Marker>()
    /**
     * Stopover markers keyed by their index in the call's stopover list, so the same position
     * reuses and moves its marker instead of adding a new one.
     */
    private var stopOverMarkers = mutableMapOf<Int, MapController.Marker>()
    /**
     * Stays empty until the theme API callback in loadPins delivers the pins; until then
     * showPinBanner returns at once and sendPinBannerEvents sends nothing.
     */
    private var pinsByCategory: Map<Pin.Category, Pin> = mapOf()
    private val adConfig: ServerUrls by inject()

    private val fetchMutex = Mutex()
    private var chooseDialog: Dialog? = null
    private var pinLayer: MapController.Polyline? = null
    /**
     * Kept so onResume can redraw the route after onPause has removed the layer holding its
     * polyline.
     */
    private var lastDrivingRoute: CallViewModel.DrivingPath? = null
    private val fenvoVoHelper: FenvoVoController by inject()


    private fun observeBannerEvents(viewModel: BannerViewModel) = with(viewModel) {
        // Each banner action maps straight to one view change: ad container visibility, pin banner
        // visibility, or showing the banner for a tapped category.
        viewAction.observe(this@PostDispatchActivity, {
            when (it) {
                is BannerViewModel.BannerAction.SetAdsVisibleAction -> {
                    binding.wheelPostDispatchContainerAd.isVisible = it.show
                }
                is BannerViewModel.BannerAction.SetPinBannerVisibleAction -> {
                    binding.pinBannerBackground.isVisible = it.show
                }
                is BannerViewModel.BannerAction.ShowPinBannerAction -> {
                    showPinBanner(it.category)
                }
            }
        })
    }

    private fun observeRouteEvents(viewModel: CallViewModel) = with(viewModel) {
        showDrivingRoute.observe(this@PostDispatchActivity, { route ->
            if (route.pathList.isEmpty()) return@observe
            lastDrivingRoute = route
            lifecycleScope.launch {
                drawDrivingRoute(route)
            }
        })
        lifecycle.addObserver(
            object : LifecycleEventObserver {
                // The two observers are kept as fields of this lifecycle observer so that ON_PAUSE
                // can remove the exact instances added on ON_RESUME; markers and camera updates
                // therefore only run while the screen is resumed.
                val callObserver = Observer<CallInfo> { updateMapMarkers(it) }
                val doUpdateCameraFocusObserver = Observer<Unit> { fitMapToLocations(viewModel.lastLocations) }

                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> {
                            viewModel.callInfo.observe(this@PostDispatchActivity, callObserver)
                            viewModel.doUpdateCameraFocus.observe(
                                this@PostDispatchActivity,
                                doUpdateCameraFocusObserver
                            )
                            // Fast location updates for this call are switched on only while
                            // resumed and switched off again on pause, matching the observer
                            // registration.
                            viewModel.setFastLocationUpdate(baseCallFlowViewModel.callId, true)
                        }
                        Lifecycle.Event.ON_PAUSE -> {
                            viewModel.setFastLocationUpdate(baseCallFlowViewModel.callId, false)
                            viewModel.callInfo.removeObserver(callObserver)
                            viewModel.doUpdateCameraFocus.removeObserver(doUpdateCameraFocusObserver)
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
            }
        )
    }

    private fun observeMapUiEvents(viewModel: MapViewModel) = with(viewModel) {
        updateMapPadding.observe(this@PostDispatchActivity, {
            // launchWhenResumed defers the padding change until the activity is resumed, so a
            // value emitted while paused is applied on the next resume.
            lifecycleScope.launchWhenResumed {
                mapController.setVisibleRect(it)
            }
        })
        updateLogoPosition.observe(this@PostDispatchActivity, {
            mapController.updateLogoPosition(it)
        })
    }

    // 콜을 잡은 직후(key_just_called)에 진입한 경우에만 처리한다
    private fun handleJustCalledIntent() {
        // A missing bundle or flag counts as false, which leaves isSyncPending unchanged.
        val isJustCalled = intent.getBundleExtra(WheelBaseActivity.KEY_BUNDLE)?.getBoolean("key_just_called") ?: false
        if (isJustCalled) {
            isSyncPending = false
        }
    }

    private val callStatusLabel: String
        get() {
            return when (baseCallFlowViewModel.call.value?.status) {
                null -> {
                    ""
                }
                WheelCall.Status.DRIVING -> {
                    "대리_운행중_"
                }
                else -> {
                    "대리_배정완료_"
                }
            }
        }

    private fun loadPins() {
        // Pins arrive asynchronously; associateBy keeps the last pin for a category when several
        // share it.
        WheelPlugin.pluginContext.themeApi.getPins {
            pinsByCategory = it.associateBy { pin -> pin.category }
        }

        // Passing null as the old call means only the same-status check cannot skip, so the ad
        // client is set up for the current status unless it is DISPATCHING without auto-retry.
        updateFenvoVo(currentCall, null)
        loadFenvoVoAd()
    }

    private fun updateFenvoVo(newCall: WheelCall?, oldCall: WheelCall?) {
        val newStatus = newCall?.status
        val oldStatus = oldCall?.status
        // Three cases skip re-initialising the ad client: an unchanged non-null status;
        // DRIVER_ARRIVED after USER_WAITING or DISPATCHED; and DISPATCHING without auto-retry. For
        // example DISPATCHED to DRIVING passes every check and initialises with the riding client
        // key.
        if (newStatus != null && newStatus == oldStatus ||
            newStatus == WheelCall.Status.DRIVER_ARRIVED && (oldStatus == WheelCall.Status.USER_WAITING || oldStatus == WheelCall.Status.DISPATCHED) ||
            newStatus == WheelCall.Status.DISPATCHING && newCall?.isAutoRetry() == false
        ) {
            return
        }
        fenvoVoHelper.initFenvoVo(
            activity = this,
            clientId = when (newStatus) {
                WheelCall.Status.DRIVING -> {
                    adConfig.fenvoVoAdClient.getValue(ServiceKey.WHEEL_RIDING)
                }
                else -> adConfig.fenvoVoAdClient.getValue(ServiceKey.WHEEL_POST_DISPATCH)
            }
        )
    }

    private fun loadFenvoVoAd() {
        // No ad is requested while dispatching without auto-retry, matching the skip in
        // updateFenvoVo.
        if (baseCallFlowViewModel.call.value?.status == WheelCall.Status.DISPATCHING && baseCallFlowViewModel.call.value?.isAutoRetry() == false) {
            return
        }

        // The three lambdas are the loaded, error and click callbacks; each re-reads the call
        // status when it runs, so the event name reflects the status at that moment rather than at
        // request time.
        fenvoVoHelper.loadFenvoVoMediaView(
            1,
            binding.wheelPostDispatchContainerAd,
            {
                binding.wheelPostDispatchContainerAd.visibility = View.VISIBLE

                val tiaraEventKey = if (baseCallFlowViewModel.call.value?.status == WheelCall.Status.DRIVING) {
                    "대리_운행중_비즈보드배너노출"
                } else {
                    "대리_배정완료_비즈보드배너노출"
                }

                addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = tiaraEventKey))
                // Going to a Scene built on the container lets TransitionManager animate the
                // container as it becomes visible.
                TransitionManager.go(Scene(binding.wheelPostDispatchContainerAd))
            },
            this::onFenvoVoError,
            {
                val tiaraEventKey = if (baseCallFlowViewModel.call.value?.status == WheelCall.Status.DRIVING) {
                    "대리_운행중_비즈보드배너선택"
                } else {
                    "대리_배정완료_비즈보드배너선택"
                }
                addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = tiaraEventKey))
            }
        )
    }

    private fun onFenvoVoError(errorCode: Int) {
        // The error callback can arrive after the activity is destroyed, in which case the binding
        // views are left alone.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        Timber.w("[Wheel] Post Dispatch fenvovo load Error code : $errorCode")
        binding.wheelPostDispatchContainerAd.visibility = View.GONE
    }

    /** The route replaces the last one drawn, on the markers' layer. */
    private suspend fun drawDrivingRoute(route: CallViewModel.DrivingPath) {
        // Creates the shared layer on first use and stores it, so markers added later by
        // updateMapMarkers land on the same layer.
        val layer = mapLayer ?: mapController.addLayer(this).also { mapLayer = it }
        pinLayer?.let { layer.removePolyline(it) }
        pinLayer = layer.addPolyline(route.pathList, MapController.Polyline.PolylinePattern.ROUTE)
    }

    private fun clearMapLayers() {
        // Skipped while updateMapMarkers is running so the layer it is filling is not removed
        // under it; in that case the layer survives the pause.
        if (this.isLayerUpdating) {
            return
        }

        mapLayer?.let {
            it.removeAll()
            mapController.removeLayer(it)
        }

        // Resetting the fields and the marker maps forces the next marker update and route draw to
        // create a new layer and new markers instead of using removed ones.
        mapLayer = null
        pinLayer = null
        categoryMarkers = mutableMapOf()
        stopOverMarkers = mutableMapOf()
    }

    private fun sendPinBannerEvents() {
        // Called on every resume, so the impression events repeat each time the screen returns to
        // the foreground.
        if (pinsByCategory.isEmpty()) return

        pinsByCategory.values.distinctBy { item -> item.id } // 카테고리가 달라도 id가 같은 핀은 한 번만 보낸다
            .forEach {
                addPinBannerEvent("${callStatusLabel}핀노출", it.id)
            }
    }

    private fun showPinBanner(category: Pin.Category) {
        val pin = pinsByCategory[category] ?: return
        // Acts as a toggle: while any banner is visible, a tap on any pin marker hides it, cancels
        // its timer and logs a hide event instead of showing a new one.
        if (binding.pinBannerBackground.isVisible) {
            binding.pinBannerBackground.isVisible = false
            pinBannerJob?.cancel()
            addPinBannerEvent("${callStatusLabel}핀하단배너비노출", pin.id)
            return
        }

        // A pin without a background colour or image URL shows no banner.
        val bgColor = pin.banner.bgColor ?: return
        val src = pin.banner.imageUrl ?: return

        binding.pinBanner.setOnClickListener {
            // The selection event is logged only when startActivity returns without throwing, for
            // example when no app can open the URL.
            val landingUrl = pin.banner.landingUrl ?: return@setOnClickListener
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl))
                startActivity(intent)
                addPinBannerEvent("${callStatusLabel}핀하단배너선택", pin.id)
            } catch (e: Exception) {
                // do nothing
            }
        }

        // Cancelling the previous job stops an earlier banner's timer from hiding this one early.
        pinBannerJob?.cancel()
        pinBannerJob =
            lifecycleScope.launch {
                try {
                    // Color.parseColor throws on a malformed colour string; the job then ends
                    // without showing the banner.
                    binding.pinBannerBackground.setBackgroundColor(Color.parseColor(bgColor))
                } catch (e: Exception) {
                    return@launch
                }
                val shown = CompletableDeferred<Unit>()
                binding.pinBanner.load(src) {
                    target(
                        object : Target {
                            override fun onSuccess(result: Drawable) {
                                // isActive here is the launching coroutine's, so a job cancelled
                                // while the image was loading does not make the banner visible.
                                if (!isActive) return
                                binding.pinBanner.setImageDrawable(result)
                                binding.pinBannerBackground.isVisible = true
                                shown.complete(Unit)
                            }
                        }
                    )
                }
                // Suspends until the image has been set, so the hide timer below only runs after
                // the banner is actually on screen.
                shown.await()
                // The 3-second timer starts once the image appears.
                delay(3_000)
                binding.pinBannerBackground.isVisible = false
            }

    }

    fun openAdditionalCall(isBiz: Boolean) {
        val intent: Intent = getWheelHomeIntent(
            isBiz = isBiz,
            transitionBy = ReserveFollowUpType.ADDITIONAL
        )
        startActivity(intent)

        (supportFragmentManager.findFragmentByTag("fragment_key") as? PostDispatchFragment)?.apply {
            addAdditionalCallEvent()
        }
    }

    fun fitMapToLocations(locations: List<Location>) {
        // The second argument is 72 while the call is DRIVING and 48 for every other status,
        // including no call.
        mapController.fitAll(
            locations,
            if (baseCallFlowViewModel.call.value?.status == WheelCall.Status.DRIVING) {
                72
            } else {
                48
            }
        )
    }


    /**
     * Guards updateMapMarkers so only one marker update runs at a time; clearMapLayers also checks
     * it. Every exit path of that coroutine sets it back to false.
     */
    private var isLayerUpdating: Boolean = false

    private fun updateMapMarkers(n: CallInfo) {
        // A call still dispatching without auto-retry gets no markers.
        if (n.state is CallState.Dispatching && !n.isAutoRetry) {
            return
        }
        lifecycleScope.launch {
            // An update that arrives while another is running is dropped, not queued; the next
            // callInfo emission draws the newer state.
            if (this@PostDispatchActivity.isLayerUpdating) {
                return@launch
            }
            this@PostDispatchActivity.isLayerUpdating = true

            // Reuses the layer drawDrivingRoute may have created, so route and markers share one
            // layer until clearMapLayers removes it.
            mapLayer = mapLayer ?: mapController.addLayer(this@PostDispatchActivity)
            val layer = mapLayer ?: run {
                this@PostDispatchActivity.isLayerUpdating = false
                return@launch
            }

            val call = n
            val isDriving = call.isDriving()
            val originMarker =
                (categoryMarkers[Pin.Category.ORIGIN] ?: layer.addMarker(
                    call.origin,
                    markerImages.getOriginPinMarker(isDriving),
                    onClickListener = { showPinBanner(Pin.Category.ORIGIN) }
                ).also { categoryMarkers[Pin.Category.ORIGIN] = it }).apply {
                    move(call.origin)
                }
            val destMarker =
                (categoryMarkers[Pin.Category.DESTINATION] ?: layer.addMarker(
                    call.destination,
                    markerImages.getDestinationPinMarker(isDriving),
                    onClickListener = { showPinBanner(Pin.Category.DESTINATION) }
                ).also { categoryMarkers[Pin.Category.DESTINATION] = it }).apply {
                    move(call.destination)
                }
            // Stopover markers are only added while the call is driving; before that, existing
            // stopover markers are not moved.
            call.stopovers?.let {
                if (isDriving) {
                    it.forEachIndexed { index, stopover ->
                        val marker =
                            stopOverMarkers[index] ?: layer.addMarker(
                                stopover,
                                markerImages.getStopOverMarkerImage()
                            ).also { stopOverMarkers[index] = it }
                        marker.move(stopover)
                    }
                }
            }
            // Without a driver location or marker image the origin and destination markers stay in
            // place but the driver marker is left unchanged.
            val driverLocation = call.driver?.location ?: run {
                this@PostDispatchActivity.isLayerUpdating = false
                return@launch
            }
            val driverMarkerImage = markerImages.getDriverMarker(call) ?: run {
                this@PostDispatchActivity.isLayerUpdating = false
                return@launch
            }
            // A new driver marker is added on every update; the third argument is 48 in the
            // Driving state and 0 otherwise.
            val driverMarker =
                layer.addMarker(
                    driverLocation, driverMarkerImage,
                    if (call.state is CallState.Driving) 48 else 0,
                    { showPinBanner(Pin.Category.SERVICE_PROVIDER) }
                )
            val prevMarker = categoryMarkers[Pin.Category.SERVICE_PROVIDER]
            categoryMarkers[Pin.Category.SERVICE_PROVIDER] = driverMarker
            // The old driver marker is removed only after the new one is added and stored, so the
            // map always shows a driver marker between the two steps.
            if (prevMarker != null) {
                layer.removeMarker(prevMarker)
            }

            this@PostDispatchActivity.isLayerUpdating = false
        }
    }

    private fun initObserver() {
        // Registration order matters little, but all of these run after
        // changeFragment(currentCall) in onActivityCreate, so the initial fragment is set before
        // any call emission arrives.
        observeDispatchEvents(dispatchViewModel)
        observeBannerEvents(bannerViewModel)
        observeRouteEvents(routeViewModel)
        observeBaseCallFlowViewModel(baseCallFlowViewModel)
        mapViewModel.bind()
        observeMapUiEvents(mapUiViewModel)
    }

    private fun initView() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).bottom
            binding.navigationBar.minimumHeight = bottom
            insets
        }
    }

    private fun observeDispatchEvents(viewModel: MultiCallViewModel) {
        viewModel.goToMain.observe(this, {
            openAdditionalCall(false)
        })

        viewModel.showAddCallDialog.observe(this, {
            // The dialog is kept in chooseDialog so that changeFragment and onDestroy can dismiss
            // it; its two choices open a non-biz or biz additional call.
            chooseDialog =
                createChooseWheelCallTypeDialog(
                    {
                        openAdditionalCall(false)
                    },
                    {
                        openAdditionalCall(true)
                    }
                )
            chooseDialog?.showSafely()
        })

        viewModel.showMaxActiveCallWarnEvent.observe(this, {
            PaymentDialogs.showMaxActiveCallWarn(this)
        })
    }

    private fun observeBaseCallFlowViewModel(viewModel: CallViewModel2) {
        // Each emitted call, including null, is passed to the route view model and then to
        // changeFragment, which ignores null.
        viewModel.call.observe(this, {
            routeViewModel.onAttach(it)
            changeFragment(it)
        })
    }

    fun addPinBannerEvent(name: String, adminId: Long) {
        val call = baseCallFlowViewModel.call.value ?: return
        // Events are sent only for DRIVING, DISPATCHED, USER_WAITING and DRIVER_ARRIVED; any other
        // status, or no call, sends nothing.
        if (
            call.status != WheelCall.Status.DRIVING &&
            call.status != WheelCall.Status.DISPATCHED &&
            call.status != WheelCall.Status.USER_WAITING &&
            call.status != WheelCall.Status.DRIVER_ARRIVED
        ) return
        // A call type that yields no event name is reported as "standard" in the name property.
        val callType = call.getEventNameByCallType() ?: "standard"

        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name,
                customPropEntries = mapOf(
                    "id" to adminId.toString(),
                    "name" to callType
                )
            )
        )
    }

    fun DispatchingViewModel.bind() {
        // Each view action becomes one navigation or map step; actions not listed are ignored.
        viewAction.observe(this@PostDispatchActivity, {
            when (it) {
                is DispatchingViewModel.ViewAction.GoToPageWithCallStatus -> goToPageWithCallStatus(
                    this@PostDispatchActivity.currentCall,
                    it.call
                )
                is DispatchingViewModel.ViewAction.Idle -> goToWheelHome()
                is DispatchingViewModel.ViewAction.HandleRetryCallApiException -> handleRetryCallApiException(
                    it.exception
                ) { message, _ ->
                    showErrorDialog(message, true)
                }
                is DispatchingViewModel.ViewAction.UpdateCameraFocus -> {
                    fitMapToLocations(listOf(it.location))
                }
                else -> Unit
            }
        })
    }

    fun changeFragment(call: WheelCall?) {
        val status = call?.status ?: return
        // Only the five dispatch-flow statuses can change the fragment; any other status keeps the
        // current one.
        if (!(status == WheelCall.Status.DISPATCHED || status == WheelCall.Status.DRIVER_ARRIVED || status == WheelCall.Status.USER_WAITING || status == WheelCall.Status.DISPATCHING || status == WheelCall.Status.DRIVING)) return
        val oldFragment = supportFragmentManager.findFragmentByTag("fragment_key")
        // The three nested checks together skip the swap when the fragment already matches the
        // status: PostDispatchFragment for DISPATCHED, DRIVER_ARRIVED, USER_WAITING or auto-retry
        // DISPATCHING; DrivingFragment for DRIVING; DispatchingFragment for DISPATCHING without
        // auto-retry. For example DISPATCHED to DRIVER_ARRIVED keeps the same fragment, while
        // DISPATCHED to DRIVING replaces it.
        if (((status != WheelCall.Status.DISPATCHED && status != WheelCall.Status.DRIVER_ARRIVED && status != WheelCall.Status.USER_WAITING) && (status != WheelCall.Status.DISPATCHING || !call.isAutoRetry())) || oldFragment !is PostDispatchFragment) {
            if (status != WheelCall.Status.DRIVING || oldFragment !is DrivingFragment) {  // change fragment
                if (status != WheelCall.Status.DISPATCHING || call.isAutoRetry() || oldFragment !is DispatchingFragment) {  // change fragment
                    hideKeyboard()
                    // The keyboard is hidden and the additional call dialog dismissed, so neither
                    // outlives the fragment being replaced.
                    chooseDialog?.dismissSafely()

                    try {
                        // Replacing by class under the shared tag lets the fragment factory build
                        // it with the map controller, and lets later lookups find it by that tag.
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.container,
                                if (status == WheelCall.Status.DISPATCHING && !call.isAutoRetry()) {
                                    DispatchingFragment::class.java
                                } else if (status == WheelCall.Status.DRIVING) {
                                    DrivingFragment::class.java
                                } else {
                                    PostDispatchFragment::class.java
                                },
                                null,
                                "fragment_key"
                            )
                            .commit()
                    } catch (e: Exception) {
                        // A failed commit, for example after the state has been saved, is only
                        // logged, leaving the old fragment in place.
                        Timber.d("change fragment exception : $e")
                    }
                }
            }
        }
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        binding = WheelActivityPostDispatchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Content draws behind the system bars; initView's insets listener supplies the bottom
        // space.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The map must be initialised before changeFragment, because the fragment created there
        // receives this controller.
        mapController.initialize(binding.map)
        changeFragment(currentCall)
        initObserver()
        initView()
        // Runs last because the ad calls it triggers write to the ad container in the binding.
        loadPins()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because fragments restored from saved
        // state are rebuilt there and each needs the map controller in its constructor.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (loadFragmentClass(classLoader, className)) {
                    DispatchingFragment::class.java -> DispatchingFragment(mapController)
                    DrivingFragment::class.java -> DrivingFragment(mapController)
                    PostDispatchFragment::class.java -> PostDispatchFragment(mapController)
                    else -> super.instantiate(classLoader, className)
                }
            }
        }
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the just-called flag is applied only after the base
        // activity has set up its own state.
        handleJustCalledIntent()
    }

    override fun onDestroy() {
        mapViewModel.onDestroy()
        chooseDialog?.dismissSafely()
        super.onDestroy()
    }

    override fun onPause() {
        // Layers are cleared before the map view model pauses; onResume then redraws the last
        // route, and the marker observer rebuilds markers once callInfo emits again.
        clearMapLayers()
        mapViewModel.onPause()
        super.onPause()
    }

    override fun onResume() {

        super.onResume()
        // Redraws the route kept from before the pause on a new layer, because clearMapLayers
        // removed the old one.
        lastDrivingRoute?.let { route ->
            lifecycleScope.launch {
                drawDrivingRoute(route)
            }
        }
        sendPinBannerEvents()
    }

    override fun receiveCallChangeEvent(newCall: WheelCall, oldCall: WheelCall?) {
        // The base class runs first, then the fragment is updated before any ad reload.
        super.receiveCallChangeEvent(newCall, oldCall)
        changeFragment(newCall)
        // 운행이 시작되었거나 배정 완료 상태로 바뀐 경우 광고를 다시 불러온다
        if (
            newCall.status == WheelCall.Status.DRIVING && oldCall?.status != WheelCall.Status.DRIVING ||
            (newCall.status == WheelCall.Status.DISPATCHED || newCall.status == WheelCall.Status.USER_WAITING || newCall.status == WheelCall.Status.DRIVER_ARRIVED) &&
            (oldCall == null || oldCall.status == WheelCall.Status.DISPATCHING && !oldCall.isAutoRetry())
        ) {
            updateFenvoVo(newCall, oldCall)
            loadFenvoVoAd()
        }
    }
}
