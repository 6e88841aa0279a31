package com.brisavik.newbike.presentation.riding

import app.riding.RidingViewModel
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.bike.res.LayoutResources
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.brisavik.newbike.databinding.BikeFragmentRidingBinding
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.FareMessage
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.presentation.base.widget.FloatingGuideView
import com.brisavik.newbike.presentation.base.widget.ParkingZoneInformationView
import com.brisavik.newbike.presentation.base.widget.RidingControllerView
import com.brisavik.newbike.presentation.base.widget.RidingDeviceInformationView
import com.brisavik.newbike.vertical.BikeException
import app.attribution.getFallbackErrorString
import app.attribution.showFallbackErrorToast
import app.attribution.startBikeTestPlayGround
import app.attribution.tickerFlow
import config.TargetConfig
import app.autoclear.autoCleared
import dialog.DialogFactory
import dialog.DialogIcon
import app.ui.util.dismissSafely
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import intents.ExternalIntents
import intents.WebviewBackType
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.HomeNavigator
import org.koin.android.ext.android.inject
import org.threeten.bp.Duration
import pin.PinProvider
import pinmodel.PinInfo
import resources.DrawableResources
import resources.StringResources
import timber.log.Timber
import tracking.PageViewTrackable
import units.dpToPx

class RidingFragment :
    BaseFragment(LayoutResources.bike_fragment_riding),
    PageViewTrackable {

    private val targetConfig by inject<TargetConfig>()
    private var binding: BikeFragmentRidingBinding by autoCleared()
    /**
     * Cleared when parking-zone information is shown or the parking-zone button is pressed. Only
     * the current-location button sets it back to true, together with locationFollowEnabled.
     */
    var followLocation: Boolean = true
    var locationFollowEnabled = AtomicBoolean(true)

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishActivity()
        }
    }

    /**
     * Created on first access with requireActivity(), so it must not be touched before the
     * fragment is attached. Trip observers are registered only through this callback, so they
     * start only when the controller invokes it.
     */
    private val mapController: RidingMapController by lazy {
        RidingMapController(requireActivity()) {
            observeTrip()
        }
    }

    private var parkingGuideDismissed = false
    private val viewModel: RidingViewModel by fragmentViewModel()
    private val pinProvider: PinProvider by inject()

    // 이용 가이드 웹뷰에서 돌아왔을 때의 콜백
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Runs whatever result code the webview returns.
            withState(viewModel) {
                viewModel.refundClaimView()
            }
        }

    /**
     * One lazy instance, so the isShowing and dismissSafely calls in observeTrip refer to the
     * dialog they showed.
     */
    private val pauseDialog by lazy {
        DialogFactory.standardDialog(this) {
            pauseReadyDialogConfig(this@RidingFragment)
        }
    }

    private val regionOutDialog by lazy {
        DialogFactory.standardDialog(this) {
            icon(DialogIcon.Default.Warning)
            title(StringResources.bike_kickboard_region_out_dialog_title)
            message(StringResources.bike_kickboard_region_out_dialog_description)
            neutralButton {
                text(StringResources.bike_confirm)
                onClick {
                    Analytics.otherServiceAreaDialogButtonClick()
                }
            }
        }
    }

    /**
     * Height by which the map viewport is shortened while the parking-zone panel is shown.
     * measuredHeight comes from the measure(0, 0) call in view(), which uses UNSPECIFIED specs, so
     * it is the panel's natural height even before layout. Example at density 3: 400 - 120 - 60 =
     * 220 px.
     */
    private fun computeMapBottomInset() =
        binding.parkingZoneInformation.measuredHeight - binding.ridingController.height -
            requireContext().dpToPx(20)

    private val notificationDialog by lazy {
        DialogFactory.standardDialog(this) {
            icon(DialogIcon.Default.Warning)
            title(StringResources.bike_notification_status_off_title)
            customView(LayoutResources.bike_layout_enter_alert_content)
            positiveButton {
                text(StringResources.bike_notification_status_off_setting_button_text)
                onClick {
                    notificationSettingsLauncher.launch(buildNotificationSettingsIntent(requireContext()))
                }
            }
            negativeButton {
                text(StringResources.bike_notification_status_off_cancel_button_text)
            }
        }
    }

    lateinit var notificationSettingsLauncher: ActivityResultLauncher<Intent>

    override val screenName: String
        get() = "바이크_이용중"

    /**
     * Attached to the current-location button. The compass is re-placed only when the button's top
     * edge moves, for example when its constraints switch between the device info and the
     * parking-zone panel.
     */
    private fun View.onMapLayoutChanged(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (top != oldTop) {
            placeCompass(this)
        }
    }

    private fun View.onDeviceInfoLayoutChanged(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The logo is re-placed on every layout change of the device information view.
        mapController.placeLogo(this)
    }

    private fun applyTopInsets(binding: BikeFragmentRidingBinding, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The spacer takes the system bars' top inset. Insets are returned unconsumed so other
        // views still receive them.
        binding.spaceTopInsets.updateLayoutParams { height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top }
        return insets
    }

    private fun finishActivity() {
        HomeNavigator.finishVertical(requireActivity())
    }

    /**
     * From API 26 the app-notification settings screen reads the package from EXTRA_APP_PACKAGE.
     * Older releases read the "app_package" and "app_uid" extras instead, so both forms are kept.
     */
    fun buildNotificationSettingsIntent(context: Context): Intent {
        val intent: Intent
        if (Build.VERSION.SDK_INT >= 26) {
            intent = Intent()
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        } else {
            intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        return intent
    }

    /**
     * Each uniqueOnly id must be distinct within this fragment; ids need not match the property
     * name, as with "pauseStartAsync". Only the Job of the last subscription is returned.
     */
    private fun observe(): Job {
        viewModel.onAsync(
            State::restartTripAsync,
            uniqueOnly("restartTripAsync"),
            onFail = { error ->
                if (error is IllegalStateException) {
                    // BluetoothOffException is matched by equality, so it is a single object; any
                    // other non-IllegalStateException error falls back to a toast.
                    showInvalidStateDialog()
                } else if (error == BikeException.BluetoothOffException) {
                    showBluetoothOffDialog()
                } else {
                    showToastText(requireContext().getFallbackErrorString(error))
                }
                Timber.i(error)
            },
            onSuccess = { showToastResId(toastID = StringResources.bike_ride_resumed_message) }
        )

        viewModel.onAsync(
            State::penaltyCancelAsync,
            uniqueOnly("penaltyCancelAsync"),
            onFail = { error ->
                if (error is IllegalStateException) {
                    showInvalidStateDialog()
                } else if (error == BikeException.BluetoothOffException) {
                    showBluetoothOffDialog()
                } else {
                    showToastText(requireContext().getFallbackErrorString(error))
                }
                Timber.i(error)
            },
            onSuccess = {
                withState(viewModel) {
                    completePenaltyMessageAction(it)
                }
            }
        )

        viewModel.onAsync(
            State::fareMessageAsync,
            uniqueOnly("fareMessageAsync"),
            onFail = { error ->
                showToastText(requireContext().getFallbackErrorString(error))
                Timber.i(error)
            },
            onSuccess = {
                showFareInformation(it)
            }
        )

        viewModel.onAsync(
            State::regionListAsync,
            uniqueOnly("regionListAsync"),
            onFail = { error ->
                showToastText(requireContext().getFallbackErrorString(error))
                Timber.i(error)
            }
        )

        viewModel.onAsync(
            State::completeAsync,
            uniqueOnly("completeAsync"),
            onFail = { error ->
                if (error == BikeException.InvalidTripCompleteRegionException) {
                    regionOutDialog.showSafely()
                } else if (error is BikeException.PenaltyRegionException) {
                    withState(viewModel) {
                        penaltyRequestAction(it, error)
                    }
                } else {
                    showRegionError(error)
                    Timber.i(error)
                }
            }
        )

        viewModel.onAsync(
            State::pauseStartTripAsync,
            uniqueOnly("pauseStartAsync"),
            onFail = { error ->
                showToastText(requireContext().getFallbackErrorString(error))
                Timber.i(error)
            },
            onSuccess = {
                showToastResId(toastID = StringResources.bike_ride_paused_message)
            }
        )

        viewModel.onEach(State::isOutOfServiceRegion) { viewVisible ->
            binding.alertOutOfRegion.isVisible = viewVisible
        }

        // The claim view is dismissed before the guide webview opens. The launcher callback
        // restores it on return, and a failure to get the URL restores it right away.
        viewModel.onAsync(
            State::guideUrl,
            uniqueOnly("guideUrl"),
            onFail = {
                withState(viewModel) {
                    viewModel.refundClaimView()
                }
            },
            onSuccess = {
                withState(viewModel) {
                    viewModel.dismissClaimView()
                }
                activityResultLauncher.launch(
                    ExternalIntents.userawareWebview(
                        requireContext(),
                        backType = WebviewBackType.CLOSE_BUTTON,
                        url = it
                    )
                )
            }
        )

        viewModel.onAsync(
            State::isNotificationEnabled,
            uniqueOnly("isNotificationEnabled"),
            onSuccess = { isEnabled ->
                if (!isEnabled) {
                    // Shown only when notifications are reported off; the settings result is
                    // ignored.
                    notificationDialog.showSafely()
                }
            }
        )

        // The amount value is not used here; the dialog content is static.
        viewModel.onAsync(
            State::penaltyAmountAsync,
            uniqueOnly("penaltyAmountAsync"),
            onSuccess = {
                penaltyDialog.showSafely()
            }
        )

        // Nothing changes until the trip is non-null and both asyncs have succeeded, so the guide
        // keeps its previous visibility meanwhile. The parking-zone guide type needs the brand
        // code, service region and promotion together.
        viewModel.onEach(
            State::trip,
            State::showingMapGuide,
            State::parkingZoneState
        ) { trip, showingMapGuide, parkingZoneState ->
            if (showingMapGuide is Success && parkingZoneState is Success && trip != null) {
                if (showingMapGuide()) {
                    val guideType = if (trip.device.brand.code == "KAKAO") {
                        if (parkingZoneState().isServiceRegion && parkingZoneState().isInPromotion) {
                            FloatingGuideView.GuideType.PARKING_ZONE
                        } else {
                            FloatingGuideView.GuideType.NORMAL
                        }
                    } else {
                        FloatingGuideView.GuideType.NORMAL
                    }
                    binding.guide.setGuideType(guideType)
                    binding.guide.isVisible = true
                } else {
                    binding.guide.isVisible = false
                }
                // The parking-zone button appears only for bikes inside a service region.
                binding.buttonParkingZone.isVisible = trip.device is Device.Bike &&
                    parkingZoneState().isServiceRegion
            }
        }

        viewModel.onAsync(
            State::parkingZoneInformation,
            uniqueOnly("parkingZoneInformation"),
            onFail = {
                showFallbackErrorToast(it)
                Timber.i(it)
            },
            onSuccess = {
                followLocation = false
                with(binding) {
                    parkingZoneInformation.setParkingZoneInformation(
                        it,
                        getString(StringResources.base_confirm),
                        false,
                        null
                    )
                    parkingZoneInformation.setVisible()
                }
            }
        )

        return viewModel.onAsync(
            State::isShowingInactivePassTripMessage,
            uniqueOnly("isShowingInactivePassTripMessage"),
            onSuccess = {
                if (it) {
                    showToastResId(StringResources.bike_pass_inactive_trip_toast_message)
                    Analytics.myPassHasExpiredToastExposure()
                }
            }
        )
    }

    fun placeCompass(view: View) = with(binding) {
        mapController.setCompassOnTopOf(view, 0)
    }

    fun hideGuide() {
        viewModel.updateShowingMapGuide(false)
        binding.guide.isVisible = false
    }

    private fun setBinding(binding: BikeFragmentRidingBinding) {
        this.binding = binding
    }

    private fun showRegionError(error: Throwable) {
        withState(viewModel) {
            // With no trip, nothing is shown for the error. EK devices get the complete-fail
            // dialog, while others get a toast.
            val trip = it.trip ?: return@withState
            if (trip.device.deviceType == Device.Type.EK) {
                showRidingCompleteFailDialog()
            } else {
                showToastText(requireContext().getFallbackErrorString(error))
            }
        }
    }

    private fun showEmergencyDialog() {
        withState(viewModel) {
            val trip = it.trip ?: return@withState
            val device = trip.device ?: return@withState
            val brand = device.brand
            val deviceType = device.deviceType
            val isBike = deviceType == Device.Type.BB
            val dialog = DialogFactory.standardDialog(this@RidingFragment) {
                emergencyStandardDialog(brand, deviceType, this@RidingFragment, isBike)
            }
            dialog.setOnShowListener {
                if (brand.code == "KAKAO") {
                    Analytics.ridingBikeEmergencyDialogShow(deviceType.toString())
                } else {
                    Analytics.ridingKickboardEmergencyDialogShow()
                }
            }
            dialog.showSafely()
        }
    }

    private fun showFareInformation(fareInformation: List<FareMessage>) {
        withState(viewModel) {
            // Both brand and display name are required; if either is missing, no fare dialog
            // appears.
            val brand = it.trip?.device?.brand ?: return@withState
            val deviceName = it.trip?.device?.displayName ?: return@withState
            val dialog = DialogFactory.standardDialog(this@RidingFragment) {
                fareDialogBuilder(this@RidingFragment, brand, deviceName, fareInformation)
            }
            dialog.setOnDismissListener {
                Analytics.ridingFareInformationHide()
            }
            dialog.showSafely()
        }
    }

    /**
     * Only the Job of the parking-zone list subscription is returned.
     */
    fun observeTrip(): Job {
        viewModel.onAsync(
            State::tripAsync,
            uniqueOnly("tripAsync"),
            onFail = { error ->
                showToastText(requireContext().getFallbackErrorString(error))
                Timber.i(error)
            },
            onSuccess = { trip ->
                binding.loading.isVisible = false
                viewModel.checkParkingZoneState()
                when (trip.status) {
                    // Terminal statuses set the map guide flag and defer their dialog with
                    // launchWhenResumed, so it waits rather than being shown while the fragment is
                    // paused.
                    Trip.Status.CANCELED -> {
                        viewModel.updateShowingMapGuide(true)
                        lifecycleScope.launchWhenResumed {
                            cancelOrPenaltyDialog(trip)
                        }
                    }

                    Trip.Status.COMPLETED -> {
                        viewModel.updateShowingMapGuide(true)
                        lifecycleScope.launchWhenResumed {
                            showCustomerServiceDialogForCompletedTrip(trip)
                        }
                    }

                    Trip.Status.VERIFYING, Trip.Status.SYSTEMFAIL -> {
                        viewModel.updateShowingMapGuide(true)
                        lifecycleScope.launchWhenResumed {
                            showRidingCompleteFailDialog()
                        }
                    }

                    Trip.Status.RIDING -> {
                        // The guide URL is requested only once the map is ready; a trip that turns
                        // RIDING before that does not request it here.
                        if (mapController.isMapReady) {
                            viewModel.requestRidingGuideUrl()
                        }
                    }
                    else -> Unit
                }
            }
        )

        viewModel.onEach(State::trip) {
            if (it == null) return@onEach

            binding.ridingDeviceInformation.setTrip(it)

            if (it.status == Trip.Status.RIDING) {

                // This check must stay above setView, which receives the new status. A controller
                // that last showed PAUSE, combined with a trip with no pauseStartTime, means the
                // ride has just resumed. That case refreshes the location and shows the resumed
                // toast once.
                if (binding.ridingController.previousStatus ==
                    RidingControllerView.Status.PAUSE &&
                    it.pauseStartTime == null
                ) {
                    viewModel.requestCurrentLocation()
                    showToastResId(toastID = StringResources.bike_ride_resumed_message)
                }

                binding.ridingController.setView(
                    if (it.device.brand.code == "KAKAO") {
                        RidingControllerView.Kind.BIKE
                    } else {
                        RidingControllerView.Kind.KICKBOARD
                    },
                    if (it.pauseStartTime == null) {
                        RidingControllerView.Status.RIDING
                    } else {
                        RidingControllerView.Status.PAUSE
                    },
                    it.isSupportPause
                )

                // A trip that is pause-ready but not yet paused keeps the shared pauseDialog up.
                // Once pauseStartTime arrives, or the ready time is cleared, a still-visible
                // dialog means the pause just took effect, so the paused toast is shown before
                // dismissing it.
                if (it.pauseReadyTime != null && it.pauseStartTime == null) {
                    pauseDialog.showSafely()
                } else {
                    if (pauseDialog.isShowing) {
                        showToastResId(toastID = StringResources.bike_ride_paused_message)
                    }
                    pauseDialog.dismissSafely()
                }

                if (it.pauseStartTime != null && it.latestLocation != null) {
                    mapController.setCurrentLocation(it.latestLocation)
                    mapController.setPauseMarker(it.latestLocation)
                }

                // Penalty fare is requested only for the brand code tested here, with penaltyAt
                // set, and while neither the progress nor the penalty dialog is showing. This
                // stops every trip emission from firing another request while one is already in
                // flight or on screen.
                if (it.device.brand.code == "KAKAO" && it.penaltyAt != null &&
                    !progressDialog.isShowing && !penaltyDialog.isShowing
                ) {
                    viewModel.requestPenaltyFare(
                        if (it.pauseStartTime == null) {
                            PenaltyType.COMPLETE_PENALTY
                        } else {
                            PenaltyType.COMPLETE_IN_PAUSE_PENALTY
                        }
                    )
                }
            }
        }

        // For the brand code tested here, the device marker and riding path follow latestLocation.
        // The current-location marker moves only while not paused, and its in- or out-of-region
        // style follows requestedLocation. Other brands style by the current location and fall
        // back to startPlace when there is no latest location.
        viewModel.onEach(
            State::trip,
            State::currentLocation
        ) { trip, location ->
            if (location == null || trip == null) return@onEach
            withState(viewModel) {
                val tripDevice = trip.device
                val ridingLocation = trip.latestLocation
                val isFreeFloatingService = tripDevice.brand.code == "KAKAO"

                if (isFreeFloatingService) {
                    if (ridingLocation != null) {
                        mapController.setDeviceLocation(ridingLocation)
                        mapController.drawRidingPath(it)

                        if (trip.pauseStartTime == null) {
                            if (it.requestedLocation?.inServiceRegion == true) {
                                mapController.setCurrentLocation(ridingLocation)
                            } else {
                                mapController.setOutOfServiceRegionCurrentLocation(ridingLocation)
                            }
                        }
                    }
                } else {
                    if (location.inServiceRegion) {
                        if (ridingLocation != null) {
                            mapController.setDeviceLocation(ridingLocation)
                        } else {
                            mapController.setCurrentLocation(trip.startPlace)
                        }
                    } else {
                        mapController.setOutOfServiceRegionCurrentLocation(trip.startPlace)
                    }
                }
            }
        }

        // Promotion styling applies only to the brand code tested here. shouldCutMap is true for
        // any status other than RIDING, including a null trip.
        viewModel.onEach(State::regionList) { regionList ->
            withState(viewModel) { state ->
                mapController.upsertServiceRegions(
                    list = regionList,
                    isPromotion = state.trip?.device?.brand?.code == "KAKAO" &&
                        regionList.any { region -> region.isInPromotion },
                    isMaintenance = regionList.any { region -> region.isInMaintenance },
                    shouldCutMap = state.trip?.status != Trip.Status.RIDING
                )
            }
        }

        // No-parking regions are drawn only after a non-empty region list exists. A failed load
        // toasts regardless of the region list.
        viewModel.onEach(
            State::regionList,
            State::noParkingRegionsAsync,
            uniqueOnly("regionListAndNoParkingRegionAsync")
        ) { regionList, noParkingRegionsAsync ->
            if (regionList.isNotEmpty() && noParkingRegionsAsync is Success) {
                mapController.refreshNoParkingRegions(noParkingRegionsAsync())
            }
            if (noParkingRegionsAsync is Fail) {
                noParkingRegionsAsync.error.let { error ->
                    showToastText(requireContext().getFallbackErrorString(error))
                    Timber.i(error)
                }
            }
        }

        viewModel.onAsync(
            State::pointInformation,
            uniqueOnly("pointInformation"),
            onFail = { error ->
                showToastText(requireContext().getFallbackErrorString(error))
                Timber.i(error)
            },
            onSuccess = {
                Analytics.ridingGeofenceClick(
                    it.areaType.toString()
                )
                binding.parkingZoneInformation.setGone()
                mapController.setPointInformationLabel(it)
            }
        )

        viewModel.onAsync(
            State::addChargeRegions,
            uniqueOnly("addChargeRegions"),
            onFail = {
                mapController.clearAddChargeRegions()
            },
            onSuccess = {
                mapController.drawAddChargeRegions(it)
            }
        )

        return viewModel.onAsync(
            State::parkingZoneList,
            uniqueOnly("parkingZoneList"),
            onSuccess = { parkingZoneList ->
                withState(viewModel) { state ->
                    mapController.drawParkingZones(parkingZoneList, state)
                }
            }
        )
    }

    private fun requestPinsAndGuide() {
        // The first DESTINATION pin supplies the pause marker image; without one, the marker image
        // is left unchanged. Parking guide items are requested without waiting for the pins.
        pinProvider.getPins { pins ->
            val destinationPin = pins.firstOrNull { pin -> pin.category == PinInfo.PinCategory.DESTINATION }
            if (destinationPin != null) {
                mapController.setRidingPauseMarkerImage(
                    destinationPin.image,
                    destinationPin.url
                )
            }
        }
        viewModel.requestParkingGuideItems()
    }

    /**
     * Loading stays visible while any of the four trip actions is in progress.
     */
    override fun invalidate() = withState(viewModel) {
        if (it.completeAsync is Loading ||
            it.restartTripAsync is Loading ||
            it.pauseStartTripAsync is Loading ||
            it.penaltyCancelAsync is Loading
        ) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because result launchers must be registered before the fragment
        // is started. The result is ignored.
        notificationSettingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBinding(BikeFragmentRidingBinding.bind(view))

        // Added without a lifecycle owner, so it is removed by hand in onDestroyView.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)

        // view() must run first, because the observers write to views it configures.
        view()
        observe()
        requestPinsAndGuide()
    }

    private fun view() = with(binding) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { rootView, windowInsets -> applyTopInsets(binding, rootView, windowInsets) }
        buttonUp.setThrottledOnClickListener {
            Analytics.ridingHomeButtonClick()
            finishActivity()
        }

        // The test playground entry is shown only for the ALPHA target.
        if (targetConfig.target == TargetConfig.Target.ALPHA) {
            bikeTestPlayGroundText.isVisible = true
            bikeTestPlayGroundText.setThrottledOnClickListener { requireContext().startBikeTestPlayGround() }
        } else {
            bikeTestPlayGroundText.isVisible = false
        }

        buttonEmergency.setThrottledOnClickListener { showEmergencyDialog() }
        buttonCurrentLocation.setThrottledOnClickListener {
            mapController.clearFocus()
            followLocation = true
            locationFollowEnabled.set(true)
            withState(viewModel) {
                // For the brand code tested here, the button targets the trip's latest location,
                // falling back to the requested location. Other brands target the start place.
                if (it.trip?.device?.brand?.code == "KAKAO") {
                    mapController.animateCurrentLocation(it.trip?.latestLocation ?: it.requestedLocation)
                } else {
                    mapController.animateCurrentLocation(it.trip?.startPlace)
                }
            }
        }

        // Tied to the view lifecycle, so initialisation is cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            mapController.initialize(binding.map)
        }

        ridingDeviceInformation.setCallback(object : RidingDeviceInformationView.FareCallback {
            override fun goToFare() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        Analytics.bikeServiceFeeInformationButtonClick()
                    } else {
                        Analytics.kickboardServiceFeeInformationButtonClick()
                    }
                }
                viewModel.requestTripFareMessages()
            }
        })

        ridingController.setCallback(object : RidingControllerView.Callback {
            override fun bikeStopInformation() {
                Analytics.ridingBikeCompleteGuideButtonClick()
                withState(viewModel) {
                    viewModel.getBikeFlag(showDialog = true)
                }
            }
            override fun kickboardStop() {
                Analytics.ridingKickboardCompleteButtonClick()
                // The first stop shows the parking guide. Any dismissal sets
                // parkingGuideDismissed, after which stops complete directly for the rest of this
                // instance.
                if (parkingGuideDismissed) {
                    viewModel.requestCompleteTrip(false)
                } else {
                    showParkingGuideDialog()
                }
            }
            override fun kickboardStopInPause() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        Analytics.bikeExitWhilePausedButtonClick()
                    } else {
                        Analytics.kickboardExitWhilePausedButtonClick()
                    }
                }
                if (parkingGuideDismissed) {
                    viewModel.requestCompleteTrip(false)
                } else {
                    showParkingGuideDialog()
                }
            }
            override fun kickboardPauseStart() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        Analytics.rideMenuButtonClick()
                    } else {
                        Analytics.kickboardPauseButtonClick()
                    }
                }
                showPauseDialog()
            }
            override fun kickboardRestartInPause() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        Analytics.bikeResumeButtonClick()
                    } else {
                        Analytics.kickboardResumeButtonClick()
                    }
                }
                viewModel.requestRestartTrip()
            }
            override fun bikeRestartInPause() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        Analytics.bikeResumeButtonClick()
                    } else {
                        Analytics.kickboardResumeButtonClick()
                    }
                }
                viewModel.requestRestartTrip()
            }
            override fun bikePauseReady() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        Analytics.rideMenuButtonClick()
                    } else {
                        Analytics.kickboardPauseButtonClick()
                    }
                }
                showPauseDialog()
            }
            override fun bikeStopInPause() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        Analytics.bikeExitWhilePausedButtonClick()
                    } else {
                        Analytics.kickboardExitWhilePausedButtonClick()
                    }
                }
                // Stopping a bike while paused completes directly, without the parking-guide
                // check.
                viewModel.requestCompleteTrip(false)
            }
        })

        guide.setThrottledOnClickListener { hideGuide() }

        // launchWhenResumed suspends the ticker while the fragment is not resumed, so map
        // refreshes stop in the background.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            tickerFlow(
                Duration.ofSeconds(15),
                Duration.ofSeconds(10)
            ).collect {
                mapController.startTimerToRefreshMap()
            }
        }

        buttonCurrentLocation.addOnLayoutChangeListener { _view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            _view.onMapLayoutChanged(
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }

        // 지도 뷰포트 계산에 쓰일 높이를 미리 측정
        parkingZoneInformation.measure(0, 0)
        parkingZoneInformation.setCallback(object : ParkingZoneInformationView.Callback {
            override fun onViewGone() {
                // With the panel gone, the viewport is the whole map, both buttons sit 16dp above
                // the device information, and the device information is shown again.
                mapController.changeViewPort(
                    map.left,
                    map.top,
                    map.right,
                    map.bottom
                )
                ConstraintSet().run {
                    clone(binding.root)
                    connect(
                        buttonCurrentLocation.id,
                        ConstraintSet.BOTTOM,
                        ridingDeviceInformation.id,
                        ConstraintSet.TOP,
                        requireContext().dpToPx(16),
                    )
                    connect(
                        buttonParkingZone.id,
                        ConstraintSet.BOTTOM,
                        ridingDeviceInformation.id,
                        ConstraintSet.TOP,
                        requireContext().dpToPx(16)
                    )
                    applyTo(binding.root)
                }
                ridingDeviceInformation.isVisible = true
            }

            override fun onViewVisible() {
                Analytics.parkingZoneDetailDialogShow()
                // With the panel visible, the viewport loses computeMapBottomInset() at the
                // bottom, the buttons move above the panel, and the device information is hidden.
                mapController.changeViewPort(
                    map.left,
                    map.top,
                    map.right,
                    map.bottom - computeMapBottomInset()
                )
                ConstraintSet().run {
                    clone(binding.root)
                    connect(
                        buttonCurrentLocation.id,
                        ConstraintSet.BOTTOM,
                        parkingZoneInformation.id,
                        ConstraintSet.TOP,
                        requireContext().dpToPx(16)
                    )
                    connect(
                        buttonParkingZone.id,
                        ConstraintSet.BOTTOM,
                        parkingZoneInformation.id,
                        ConstraintSet.TOP,
                        requireContext().dpToPx(16)
                    )
                    applyTo(binding.root)
                }
                ridingDeviceInformation.isVisible = false
            }

            override fun onButtonClicked() {
                Analytics.parkingZoneDetailDialogConfirmClick()
                mapController.clearFocus()
                binding.parkingZoneInformation.setGone()
            }
        })

        buttonParkingZone.setThrottledOnClickListener {
            Analytics.ridingParkingZoneButtonClick()
            followLocation = false
            withState(viewModel) {
                // An unloaded (null) or empty list shows nothing, though location following has
                // already been turned off. A single zone opens the panel directly, and several
                // zones go to navigateTo.
                val parkingZones = it.parkingZoneList() ?: return@withState
                if (parkingZones.isEmpty()) return@withState
                if (parkingZones.size == 1) {
                    binding.parkingZoneInformation.setParkingZoneInformation(
                        parkingZones.first(),
                        getString(StringResources.base_confirm),
                        false,
                        null
                    )
                    binding.parkingZoneInformation.setVisible()
                } else {
                    navigateTo(parkingZones)
                }
            }
        }

        ridingDeviceInformation.durationDistanceComposeView.setViewCompositionStrategy(ViewCompositionStrategy.c_2)
        ridingDeviceInformation.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            view.onDeviceInfoLayoutChanged(
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.requestShowingMapGuide()
    }

    /**
     * The map controller is destroyed before super so the binding's map view still exists.
     */
    override fun onDestroyView() {
        mapController.destroy()
        backPressedCallback.remove()
        super.onDestroyView()
    }

    private fun showParkingGuideDialog() {
        withState(viewModel) {
            val dialog = DialogFactory.standardDialog(this@RidingFragment) {
                parkingGuideDialog(this@RidingFragment, it)
            }
            dialog.setOnShowListener {
                Analytics.ridingParkingGuideDialogShow()
            }
            // Set on any dismissal, whether by button or by cancel.
            dialog.setOnDismissListener {
                parkingGuideDismissed = true
            }
            dialog.showSafely()
        }
    }

    private fun showPauseDialog() {
        DialogFactory.standardDialog(this) {
            icon(DialogIcon.Default.Warning)
            title(StringResources.bike_riding_pause_dialog_title)
            message(StringResources.bike_on_pause_description)
            negativeButton {
                text(StringResources.bike_riding_pause_dialog_negative_button_text)
                onClick {
                    withState(viewModel) { viewState ->
                        if (viewState.trip?.device is Device.Bike) {
                            Analytics.bikeResumeButtonClick()
                        } else {
                            Analytics.kickboardResumeButtonClick()
                        }
                        viewModel.requestRestartTrip()
                    }
                }
            }
            positiveButton {
                text(StringResources.bike_riding_pause_dialog_positive_button_text)
                onClick {
                    withState(viewModel) { viewState ->
                        if (viewState.trip?.device is Device.Bike) {
                            Analytics.rideLaterButtonClick()
                        } else {
                            Analytics.parkLaterButtonClick()
                        }
                    }
                }
            }
        }.showSafely()
    }

    fun showToastResId(toastID: Int) {
        binding.toastView.show(toastID)
    }

    private fun showToastText(message: String) {
        binding.toastView.show(message)
    }

    private fun showBluetoothOffDialog() {
        val dialog = DialogFactory.standardDialog(this) {
            title(StringResources.bike_bluetooth_permission_fail_title)
            message(StringResources.bike_bluetooth_off_message)
            positiveButton {
                text(StringResources.bike_bluetooth_permission_fail_positive_button_text)
                onClick {
                    startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                }
            }
        }
        dialog.showSafely()
    }

    /**
     * One lazy instance, which the isShowing check before requesting penalty fare relies on.
     */
    private val penaltyDialog by lazy {
        DialogFactory.standardDialog(this) {
            icon(DialogIcon.Default.Warning)
            title(StringResources.bike_regular_billed_dialog_title)
            message(StringResources.bike_regular_billed_dialog_message)
            negativeButton {
                text(StringResources.bike_regular_billed_dialog_negative_button_text)
                onClick {
                    Analytics.rideFeeDetailDialogInquiryButtonClick()
                }
            }
            positiveButton {
                text(StringResources.bike_regular_billed_dialog_positive_button_text)
                onClick {
                    Analytics.rideFeeDetailDialogConfirmButtonClick()
                }
            }
            onShow {
                Analytics.rideFeeDetailDialogShow()
            }
        }
    }

    private fun showInvalidStateDialog() {
        DialogFactory.standardDialog(this) {
            malfunctionDialog()
        }.showSafely()
    }

    private fun showRidingCompleteFailDialog() {
        val dialog = DialogFactory.standardDialog(this) {
            val drawable = i.a_2.getDrawable(requireContext(), DrawableResources.ic_48_warning_red)
            // Falls back to the default warning icon when the drawable cannot be loaded.
            icon(if (drawable != null) DialogIcon.Image(drawable) else DialogIcon.Default.Warning)
            customView(LayoutResources.bike_layout_riding_complete_fail)
            // Not cancelable, so the dialog leaves only through its buttons.
            cancelable(false)
            neutralButton {
                text(StringResources.base_cancel)
            }
            positiveButton {
                text(StringResources.base_inquiry)
                onClick {
                    goToCustomerService()
                    Analytics.ridingCompleteFailDialogButtonClick()
                }
            }
        }

        dialog.setOnShowListener {
            Analytics.ridingCompleteFailDialogShow()
        }

        dialog.showSafely()
    }

    fun showKickboardBrokenDialog() {
        Analytics.ridingKickboardDeviceBrokenDialogShow()
        DialogFactory.standardDialog(this) {
            icon(DialogIcon.Default.Warning)
            title(StringResources.bike_riding_malfunctioned_vehicle_title)
            message(StringResources.bike_riding_malfunctioned_vehicle_description)
            cancelable(false)
            negativeButton {
                text(StringResources.base_cancel)
            }
            positiveButton {
                kickboardIxvoLinButton(this@RidingFragment)
            }
        }.showSafely()
    }

    fun showSmartLockBrokenDialog() {
        Analytics.ridingCaldeNixBrokenDialogShow()
        DialogFactory.standardDialog(this) {
            cancelable(false)
            icon(DialogIcon.Default.Warning)
            title(StringResources.bike_riding_claim_title)
            list {
                smartLockClaimItems(this@RidingFragment)
            }
            negativeButton {
                text(StringResources.base_cancel)
            }
            positiveButton {
                smartLockClaimButton(this@RidingFragment)
            }
        }.showSafely()
    }

    fun showDeviceBrokenDialog() {
        Analytics.ridingBikeDeviceBrokenDialogShow()
        DialogFactory.standardDialog(this) {
            bikeDeviceBrokenDialog()
        }.showSafely()
    }

    fun showReturnLockDialog(isDelayed: Boolean) {
        DialogFactory.standardDialog(this) {
            lockGuideDialog(isDelayed, this@RidingFragment)
        }.showSafely()
    }

    fun showSmartLockCheckDialog(isDelayed: Boolean) {
        Analytics.ridingCaldeNixCheckDialogShow()
        DialogFactory.standardDialog(this) {
            smartLockCheckDialogConfig(isDelayed, this@RidingFragment)
        }.showSafely()
    }

    fun showPenaltyDialog(isDelayed: Boolean) {
        DialogFactory.standardDialog(this) {
            penaltyNoticeDialog(isDelayed, this@RidingFragment)
        }.showSafely()
    }
}
