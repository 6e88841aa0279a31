/*
 * Shows a ride in progress as a map screen with a controller bar, a trip card and a set of
 * dialogs, all driven by RidingViewModel state. onViewCreated binds the layout, wires buttons, map
 * and panels in view(), then subscribes in observe(); those subscriptions turn changed state
 * values into toasts, dialogs, view visibility, map drawing or navigation, while invalidate()
 * shows a loader during the four trip actions. Controller callbacks and dialog buttons go the
 * other way: they log analytics events and call view-model requests such as requestCompleteTrip or
 * requestRestartTrip, whose results come back through the subscriptions. Map work goes through one
 * lazily created RidingMapController, and the parking-zone panel, the current-location button and
 * the parking-zone button share the followLocation flag and the map viewport. The three lateinit
 * launchers are set in onCreate, so launching one before that throws.
 */
package com.brisavik.newbike.presentation.riding

import android.Manifest
import app.riding.RidingViewModel
import analytics3.EventTracker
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
import com.kakao.taxi.R
import app.binding4.RidingFragmentBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import com.brisavik.newbike.domain.model.CompletePreCheck
import app.identity.DismissAction
import app.identity.IntentFactory
import app.links.Pin
import app.api6.PinProvider
import analytics2.ScreenTrackable
import app.keyboard.dpToPx
import androidx.core.content.ContextCompat
import androidx.compose.runtime.getValue
import com.airbnb.mvrx.args
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.FareMessage
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.presentation.base.widget.FloatingGuideView
import com.brisavik.newbike.presentation.base.widget.ParkingZoneInformationView
import com.brisavik.newbike.presentation.base.widget.RidingControllerView
import app.riding.TripInformationScreen
import app.riding.RidingArgs
import app.riding.PenaltyType
import com.brisavik.newbike.vertical.BikeException
import app.attribution.getFallbackErrorString
import app.attribution.showFallbackErrorToast
import app.attribution.startBikeTestPlayGround
import app.attribution.tickerFlow
import app.autoclear.autoCleared
import app.ui.util.dismissSafely
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.time.Duration
import timber.log.Timber

class RidingFragment :
    BaseFragment(R.layout.bike_fragment_riding),
    ScreenTrackable {

    /**
     * Read from the fragment arguments through the Mavericks args delegate; tripId is the id
     * handed to the trip requests made here (complete, restart, fare messages, penalty fare,
     * smart-lock close) and to the trip card.
     */
    internal val args: RidingArgs by args()
    /**
     * Assigned in onViewCreated through setBinding; view() and the observers read it, which is why
     * the binding is set first there.
     */
    internal var binding: RidingFragmentBinding by autoCleared()
    /**
     * Cleared when a tapped parking zone's panel opens or the parking-zone button is pressed, and
     * set back to true by the current-location button.
     */
    var followLocation: Boolean = true
    /**
     * Set to true by the current-location button together with followLocation.
     */
    var locationFollowEnabled = AtomicBoolean(true)

    /**
     * Added in onViewCreated without a lifecycle owner, so it stays on the activity's dispatcher
     * until onDestroyView calls remove(); being enabled from the start, Back finishes the activity
     * instead of popping this fragment.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishActivity()
        }
    }

    /**
     * Created on first access rather than at construction, because requireActivity() needs the
     * fragment to be attached; the listener receives this fragment so map events can call back
     * into it.
     */
    internal val mapController: RidingMapController by lazy {
        RidingMapController(requireActivity(), RidingMapListener(this))
    }

    /**
     * Becomes true once the parking guide dialog is dismissed in any way; from then on the
     * kickboard stop buttons complete the trip without showing the guide again. It lives on the
     * fragment, so a new fragment instance starts at false.
     */
    private var parkingGuideDismissed = false
    /**
     * Scoped to this fragment through Mavericks; the subscriptions in observe() and observeTrip()
     * and every withState call here read its state.
     */
    internal val viewModel: RidingViewModel by fragmentViewModel()
    /**
     * Injected with Koin and used only by requestPinsAndGuide().
     */
    private val pinProvider: PinProvider by inject()

    // 이용 가이드 웹뷰에서 돌아왔을 때의 콜백
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
        }

    /**
     * Built once on first use and then reused, so the trip observer can check isShowing and
     * dismiss the same instance it showed; showPauseDialog() builds a separate dialog on every
     * call.
     */
    private val pauseDialog by lazy {
        standardDialog(this) {
            PauseDialogBuilder(this@RidingFragment)(this)
        }
    }

    /**
     * Single instance shown when completeAsync fails with InvalidTripCompleteRegionException; its
     * only button logs an event.
     */
    private val regionOutDialog by lazy {
        standardDialog(this) {
            icon(ImageSource.IconStyle.WarningIcon)
            title(R.string.bike_kickboard_region_out_dialog_title)
            message(R.string.bike_kickboard_region_out_dialog_description)
            neutralButton {
                text(R.string.bike_confirm)
                onClick {
                    EventTracker.otherServiceAreaDialogButtonClick()
                }
            }
        }
    }

    /**
     * Returns how far the map viewport's bottom is raised while the parking-zone panel is open:
     * the panel's measured height minus the controller's height minus 20 dp. Example: panel 600
     * px, controller 200 px, 20 dp = 60 px at 3x density gives 340 px, so onViewVisible passes
     * map.bottom - 340. It relies on measuredHeight, which the measure(0, 0) call in view() fills
     * before the first layout.
     */
    private fun computeMapBottomInset() =
        binding.parkingZoneInformation.measuredHeight - binding.ridingController.height -
            requireContext().dpToPx(20)

    /**
     * Shown when notifications are reported off; the positive button opens this app's notification
     * settings through notificationSettingsLauncher, which is registered in onCreate before this
     * lazy dialog can be built.
     */
    private val notificationDialog by lazy {
        standardDialog(this) {
            icon(ImageSource.IconStyle.WarningIcon)
            title(R.string.bike_notification_status_off_title)
            customView(R.layout.bike_layout_enter_alert_content)
            positiveButton {
                text(R.string.bike_notification_status_off_setting_button_text)
                onClick {
                    notificationSettingsLauncher.launch(buildNotificationSettingsIntent(requireContext()))
                }
            }
            negativeButton {
                text(R.string.bike_notification_status_off_cancel_button_text)
            }
        }
    }

    /**
     * Registered in onCreate; as a lateinit property it throws
     * UninitializedPropertyAccessException if launched earlier.
     */
    lateinit var notificationSettingsLauncher: ActivityResultLauncher<Intent>

    // 블루투스 켜기 요청 (결과는 사용하지 않는다)
    internal lateinit var requestBluetoothEnableLauncher: ActivityResultLauncher<Intent>
    /**
     * Used only by requestLocationPermission(); its result callback is empty.
     */
    private lateinit var locationPermissionLauncher: ActivityResultLauncher<String>

    override val screenName: String
        get() = "바이크_이용중"

    /**
     * Attached to buttonCurrentLocation in view(). Only the top edge is compared, so the compass
     * is re-placed whenever that button moves vertically, for example when the parking-zone panel
     * callbacks re-anchor it, and not for width-only changes.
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

    /**
     * Attached to ridingDeviceInformation; ignores the coordinates and re-places the map logo
     * relative to that view whenever it is laid out.
     */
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
        mapController.placeKakaoMapLogo(this)
    }

    /**
     * Sizes the spaceTopInsets spacer to the system bars' top inset so content starts below them;
     * the insets are returned unchanged, so child views still receive them.
     */
    private fun applyTopInsets(binding: RidingFragmentBinding, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        binding.spaceTopInsets.updateLayoutParams { height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top }
        return insets
    }

    /**
     * Builds the intent for this app's notification settings page. From API 26 the package goes in
     * the platform extra android.provider.extra.APP_PACKAGE; older versions read the app_package
     * and app_uid extras instead, so both are set on that branch.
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
     * Registers the subscriptions for trip actions, dialogs and parking zones and returns the Job
     * of the last one. uniqueOnly(key) makes a subscription skip a value it already delivered
     * under that key, so a result is not replayed as a second toast or dialog when the view is
     * recreated.
     */
    private fun observe(): Job {
        // Resume result: IllegalStateException opens the malfunction dialog, the Bluetooth-off
        // error offers the Bluetooth settings, anything else becomes a fallback toast, and every
        // failure is logged; success shows the resumed toast.
        viewModel.onAsync(
            State::restartTripAsync,
            uniqueOnly("restartTripAsync"),
            onFail = { error ->
                if (error is IllegalStateException) {
                    showInvalidStateDialog()
                } else if (error is BikeException.BluetoothOffException) {
                    showBluetoothOffDialog()
                } else {
                    showToastText(requireContext().getFallbackErrorString(error))
                }
                Timber.i(error)
            },
            onSuccess = { showToastResId(toastID = R.string.bike_ride_resumed_message) }
        )

        // Same failure handling as the resume result; on success the current state is handed to
        // CompletePenaltyMessageAction.
        viewModel.onAsync(
            State::penaltyCancelAsync,
            uniqueOnly("penaltyCancelAsync"),
            onFail = { error ->
                if (error is IllegalStateException) {
                    showInvalidStateDialog()
                } else if (error is BikeException.BluetoothOffException) {
                    showBluetoothOffDialog()
                } else {
                    showToastText(requireContext().getFallbackErrorString(error))
                }
                Timber.i(error)
            },
            onSuccess = {
                withState(viewModel) {
                    CompletePenaltyMessageAction(this@RidingFragment)(it)
                }
            }
        )

        // Filled by requestTripFareMessages, which the trip card's fare link triggers; a success
        // opens the fare dialog through showFareInformation.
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

        // Only failures are handled here; the regions themselves are drawn from State::regionList
        // in observeTrip().
        viewModel.onAsync(
            State::regionListAsync,
            uniqueOnly("regionListAsync"),
            onFail = { error ->
                showToastText(requireContext().getFallbackErrorString(error))
                Timber.i(error)
            }
        )

        // Failures choose the dialog by error: the region-out object, compared by equality, shows
        // regionOutDialog; a penalty-region error runs PenaltyRequestAction with that error and
        // the current state; anything else goes to showRegionError and is logged. Success is not
        // handled here.
        viewModel.onAsync(
            State::completeAsync,
            uniqueOnly("completeAsync"),
            onFail = { error ->
                if (error == BikeException.InvalidTripCompleteRegionException) {
                    regionOutDialog.showSafely()
                } else if (error is BikeException.PenaltyRegionException) {
                    withState(viewModel) {
                        PenaltyRequestAction(error, this@RidingFragment)(it)
                    }
                } else {
                    showRegionError(error)
                    Timber.i(error)
                }
            }
        )

        // Result of starting a pause; success shows the paused toast.
        viewModel.onAsync(
            State::pauseStartTripAsync,
            uniqueOnly("pauseStartAsync"),
            onFail = { error ->
                showToastText(requireContext().getFallbackErrorString(error))
                Timber.i(error)
            },
            onSuccess = {
                showToastResId(toastID = R.string.bike_ride_paused_message)
            }
        )

        // Plain onEach without uniqueOnly: the out-of-region banner mirrors the flag every time it
        // changes.
        viewModel.onEach(State::isOutOfServiceRegion) { viewVisible ->
            binding.alertOutOfRegion.isVisible = viewVisible
        }

        // Opens the guide URL, requested in observeTrip once a RIDING trip arrives with the map
        // ready, in a web view with a close button.
        viewModel.onAsync(
            State::guideUrl,
            uniqueOnly("guideUrl"),
            onSuccess = {
                activityResultLauncher.launch(
                    IntentFactory.userawareWebview(
                        requireContext(),
                        toolbarStatus = DismissAction.CLOSE_BUTTON,
                        url = it
                    )
                )
            }
        )

        // Only a false result reacts, opening the shared notification dialog; true does nothing.
        viewModel.onAsync(
            State::isNotificationEnabled,
            uniqueOnly("isNotificationEnabled"),
            onSuccess = { isEnabled ->
                if (!isEnabled) {
                    notificationDialog.showSafely()
                }
            }
        )

        // The amount itself is not read; any successful value opens the single penaltyDialog
        // instance.
        viewModel.onAsync(
            State::kickboardPenaltyAmount,
            uniqueOnly("kickboardPenaltyAmount"),
            onSuccess = {
                penaltyDialog.showSafely()
            }
        )

        // Runs whenever trip, the map-guide flag or the parking-zone state changes, but does
        // nothing until both Async values are Success and a trip exists.
        viewModel.onEach(
            State::trip,
            State::isShowingRidingMapGuide,
            State::parkingZoneState
        ) { trip, showingMapGuide, parkingZoneState ->
            if (showingMapGuide is Success && parkingZoneState is Success && trip != null) {
                if (showingMapGuide()) {
                    // Example: for the tested brand code with isServiceRegion true and
                    // isInPromotion false the guide is NORMAL; PARKING_ZONE needs the brand code,
                    // the service region and the promotion together.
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
                // The parking-zone button needs a Device.Bike trip inside the service region and
                // is hidden otherwise, whatever the promotion flag says.
                binding.buttonParkingZone.isVisible = trip.device is Device.Bike &&
                    parkingZoneState().isServiceRegion
            }
        }

        // A single parking zone's details arrive here; camera following is switched off while its
        // panel is shown.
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
                    // Same arguments as the single-zone path of the parking-zone button in view().
                    parkingZoneInformation.setParkingZoneInformation(
                        it,
                        getString(R.string.base_confirm),
                        false,
                        null
                    )
                    parkingZoneInformation.setVisible()
                }
            }
        )

        // Shows the inactive-pass toast and logs its exposure only when the flag is true; this
        // subscription's Job is the one observe() returns.
        return viewModel.onAsync(
            State::isShowingInactivePassTripMessage,
            uniqueOnly("isShowingInactivePassTripMessage"),
            onSuccess = {
                if (it) {
                    showToastResId(R.string.bike_pass_inactive_trip_toast_message)
                    EventTracker.myPassHasExpiredToastExposure()
                }
            }
        )
    }

    /**
     * Asks the map controller to place the compass above the given view, passing 0 as the second
     * argument.
     */
    fun placeCompass(view: View) = with(binding) {
        mapController.setCompassOnTopOf(view, 0)
    }

    /**
     * Stores the flag in the view model for later state-driven updates and hides the guide at once
     * instead of waiting for the onEach in observe().
     */
    fun hideGuide() {
        viewModel.updateShowingMapGuide(false)
        binding.guide.isVisible = false
    }

    private fun setBinding(binding: RidingFragmentBinding) {
        this.binding = binding
    }

    /**
     * Handles completion failures not matched in observe(): an EK device gets the complete-fail
     * dialog, other devices a fallback-error toast, and without a trip nothing is shown.
     */
    private fun showRegionError(error: Throwable) {
        withState(viewModel) {
            val trip = it.trip ?: return@withState
            if (trip.device.deviceType == Device.Type.EK) {
                showRidingCompleteFailDialog()
            } else {
                showToastText(requireContext().getFallbackErrorString(error))
            }
        }
    }

    /**
     * Builds a new emergency dialog from the current trip each time; with no trip it returns
     * without showing anything.
     */
    private fun showEmergencyDialog() {
        withState(viewModel) {
            val trip = it.trip ?: return@withState
            val device = trip.device
            val brand = device.brand
            val deviceType = device.deviceType
            val isBike = deviceType == Device.Type.BB
            // Invoking the Async yields its value only on Success, so Loading, Fail or a missing
            // value all count as false here.
            val showSmartLockBroken = it.showSmartLockBrokenMenuAsync() == true
            val dialog = standardDialog(this@RidingFragment) {
                EmergencyDeviceDialog(device, showSmartLockBroken, deviceType, this@RidingFragment, isBike, brand)(this)
            }
            // The show event depends on the brand code, and only the tested brand's event carries
            // the device type.
            dialog.setOnShowListener {
                if (brand.code == "KAKAO") {
                    EventTracker.ridingBikeEmergencyDialogShow(deviceType.toString())
                } else {
                    EventTracker.ridingKickboardEmergencyDialogShow()
                }
            }
            dialog.showSafely()
        }
    }

    /**
     * Needs both the brand and the device's display name; if either is missing the fare list is
     * dropped without a dialog.
     */
    private fun showFareInformation(fareInformation: List<FareMessage>) {
        withState(viewModel) {
            val brand = it.trip?.device?.brand ?: return@withState
            val deviceName = it.trip?.device?.displayName ?: return@withState
            val dialog = standardDialog(this@RidingFragment) {
                FareDialogBuilder(this@RidingFragment, brand, deviceName, fareInformation)(this)
            }
            dialog.setOnDismissListener {
                EventTracker.ridingFareInformationHide()
            }
            dialog.showSafely()
        }
    }

    /**
     * Registers the trip and map subscriptions and returns the Job of the last one, the
     * parking-zone list.
     */
    fun observeTrip(): Job {
        // Each successful trip load hides the loading view and refreshes the parking-zone state,
        // then acts on status. Ended or failed trips set the map-guide flag and wait in
        // launchWhenResumed until the fragment is RESUMED before navigating or showing the fail
        // dialog, so none of that runs while it is in the background.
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
                    Trip.Status.CANCELED -> {
                        viewModel.updateShowingMapGuide(true)
                        lifecycleScope.launchWhenResumed {
                            CancelTripNavigation(this@RidingFragment, trip)(this)
                        }
                    }

                    Trip.Status.COMPLETED -> {
                        viewModel.updateShowingMapGuide(true)
                        lifecycleScope.launchWhenResumed {
                            CompleteTripNavigation(this@RidingFragment, trip)(this)
                        }
                    }

                    Trip.Status.VERIFYING, Trip.Status.SYSTEMFAIL -> {
                        viewModel.updateShowingMapGuide(true)
                        lifecycleScope.launchWhenResumed {
                            showRidingCompleteFailDialog()
                        }
                    }

                    // A riding trip asks for the guide URL only once the map is ready; the answer
                    // comes back through State::guideUrl in observe().
                    Trip.Status.RIDING -> {
                        if (mapController.isMapReady) {
                            viewModel.requestRidingGuideUrl()
                        }
                    }
                    else -> Unit
                }
            }
        )

        // Reacts to every trip change and handles RIDING trips only.
        viewModel.onEach(State::trip) {
            if (it == null) return@onEach

            if (it.status == Trip.Status.RIDING) {

                // Detects a resume: the controller still reports PAUSE while the new trip has no
                // pauseStartTime. It is checked before setView below, which is given the new
                // status.
                if (binding.ridingController.getPreviousStatus() ==
                    RidingControllerView.RidingStatus.PAUSE &&
                    it.pauseStartTime == null
                ) {
                    viewModel.requestCurrentLocation()
                    showToastResId(toastID = R.string.bike_ride_resumed_message)
                }

                // Example: the tested brand code with pauseStartTime set gives BIKE and PAUSE;
                // another brand with no pause gives KICKBOARD and RIDING. isSupportPause is passed
                // through.
                binding.ridingController.setView(
                    if (it.device.brand.code == "KAKAO") {
                        RidingControllerView.RidingType.BIKE
                    } else {
                        RidingControllerView.RidingType.KICKBOARD
                    },
                    if (it.pauseStartTime == null) {
                        RidingControllerView.RidingStatus.RIDING
                    } else {
                        RidingControllerView.RidingStatus.PAUSE
                    },
                    it.isSupportPause
                )

                // A pause that is requested but not yet started keeps the shared pauseDialog up.
                // Otherwise, if the dialog is still open, the paused toast is shown before it is
                // dismissed.
                if (it.pauseReadyTime != null && it.pauseStartTime == null) {
                    pauseDialog.showSafely()
                } else {
                    if (pauseDialog.isShowing) {
                        showToastResId(toastID = R.string.bike_ride_paused_message)
                    }
                    pauseDialog.dismissSafely()
                }

                // While paused with a known location, the map centres there and marks it as the
                // pause spot.
                if (it.pauseStartTime != null && it.latestLocation != null) {
                    mapController.setCurrentLocation(it.latestLocation)
                    mapController.setPauseMarker(it.latestLocation)
                }

                // A penalty fare is requested only for the tested brand with penaltyAt set while
                // neither progressDialog nor penaltyDialog is showing; the type is
                // COMPLETE_PENALTY when riding and COMPLETE_IN_PAUSE_PENALTY when paused.
                if (it.device.brand.code == "KAKAO" && it.penaltyAt != null &&
                    !progressDialog.isShowing && !penaltyDialog.isShowing
                ) {
                    viewModel.requestPenaltyFare(
                        args.tripId,
                        if (it.pauseStartTime == null) {
                            PenaltyType.COMPLETE_PENALTY
                        } else {
                            PenaltyType.COMPLETE_IN_PAUSE_PENALTY
                        }
                    )
                }
            }
        }

        // For the brand code tested here, the device marker follows latestLocation. The
        // current-location marker moves only while not paused and inside the service region.
        // Other brands fall back to startLocation when there is no latest location.
        viewModel.onEach(
            State::trip,
            State::currentLocation
        ) { trip, location ->
            if (location == null || trip == null) return@onEach
            // isOutOfServiceRegion is read from the latest state inside withState because it is
            // not one of the two observed properties.
            withState(viewModel) {
                val tripDevice = trip.device
                val ridingLocation = trip.latestLocation
                val isFreeFloatingService = tripDevice.brand.code == "KAKAO"

                if (isFreeFloatingService) {
                    if (ridingLocation != null) {
                        mapController.setRidingMarker(ridingLocation)

                        if (trip.pauseStartTime == null) {
                            if (!it.isOutOfServiceRegion) {
                                mapController.setCurrentLocation(ridingLocation)
                            }
                        }
                    }
                } else {
                    if (!it.isOutOfServiceRegion) {
                        if (ridingLocation != null) {
                            mapController.setRidingMarker(ridingLocation)
                        } else {
                            mapController.setCurrentLocation(trip.startLocation)
                        }
                    } else {
                        mapController.setCurrentLocation(trip.startLocation)
                    }
                }
            }
        }

        // The regions are drawn in the style of the trip's brand; without a trip nothing is
        // drawn.
        viewModel.onEach(State::regionList) { regionList ->
            withState(viewModel) { state ->
                val brand = state.trip?.device?.brand ?: return@withState
                mapController.drawServiceRegions(brand, regionList)
            }
        }

        // Runs only for a new pair under its uniqueOnly key. No-parking regions are drawn only
        // once the service region list is non-empty, while a failure is reported whatever the list
        // holds.
        viewModel.onEach(
            State::regionList,
            State::noParkingRegionAsync,
            uniqueOnly("regionListAndNoParkingRegionAsync")
        ) { regionList, noParkingRegionsAsync ->
            if (regionList.isNotEmpty() && noParkingRegionsAsync is Success) {
                mapController.drawNoParkingRegions(noParkingRegionsAsync())
            }
            if (noParkingRegionsAsync is Fail) {
                noParkingRegionsAsync.error.let { error ->
                    showToastText(requireContext().getFallbackErrorString(error))
                    Timber.i(error)
                }
            }
        }

        // A tapped map point logs its area type, closes the parking-zone panel and shows a label
        // for the point.
        viewModel.onAsync(
            State::pointInformation,
            uniqueOnly("pointInformation"),
            onFail = { error ->
                showToastText(requireContext().getFallbackErrorString(error))
                Timber.i(error)
            },
            onSuccess = {
                EventTracker.ridingGeofenceClick(
                    it.areaType.toString()
                )
                binding.parkingZoneInformation.setGone()
                mapController.setPointInformationLabel(it)
            }
        )

        // A failed load removes add-charge regions already on the map instead of leaving them
        // drawn.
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

        // Hands the parking-zone list to the map controller; the state read by withState is not
        // used.
        return viewModel.onAsync(
            State::parkingZoneList,
            uniqueOnly("parkingZoneList"),
            onSuccess = { parkingZoneList ->
                withState(viewModel) { state ->
                    mapController.updateParkingZones(parkingZoneList)
                }
            }
        )
    }

    /**
     * Takes the first pin whose category is DESTINATION and uses its image and url for the riding
     * pause marker; with no such pin nothing changes. The update runs in the view lifecycle scope,
     * so it is cancelled when the view goes away.
     */
    private fun requestPinsAndGuide() {
        pinProvider.getPins { pins ->
            val destinationPin = pins.firstOrNull { pin -> pin.category == Pin.Category.DESTINATION }
            if (destinationPin != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    mapController.setRidingPauseMarkerImage(
                        destinationPin.image,
                        destinationPin.url
                    )
                }
            }
        }
    }

    /**
     * Mavericks calls invalidate() on state changes; the shared loader stays up while any of
     * complete, restart, pause start or penalty cancel is Loading.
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

    /**
     * All three launchers are registered here, before the fragment starts, as the Activity Result
     * API requires; their callbacks are empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notificationSettingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }
        requestBluetoothEnableLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }
        locationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }
    }

    /**
     * Asks for the fine location permission. The answer is not read here.
     */
    internal fun requestLocationPermission() {
        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * The binding is set before view() and observe(), which both read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBinding(RidingFragmentBinding.bind(view))

        // Added without a lifecycle owner; onDestroyView removes it.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)

        view()
        observe()
        requestPinsAndGuide()
    }

    /**
     * Wires one view instance: insets, buttons, the map, the trip card, controller callbacks, the
     * location ticker, layout listeners and the parking-zone panel.
     */
    private fun view() = with(binding) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { rootView, windowInsets -> applyTopInsets(binding, rootView, windowInsets) }
        buttonUp.setThrottledOnClickListener {
            EventTracker.ridingHomeButtonClick()
            finishActivity()
        }

        // The test playground entry appears only when buildInfo reports the dev tool enabled.
        if (buildInfo.isDevtoolEnabled) {
            bikeTestPlayGroundText.isVisible = true
            bikeTestPlayGroundText.setThrottledOnClickListener { requireContext().startBikeTestPlayGround() }
        } else {
            bikeTestPlayGroundText.isVisible = false
        }

        buttonEmergency.setThrottledOnClickListener { showEmergencyDialog() }
        // Clears map focus, turns following back on and moves the camera with false as the second
        // argument. For the tested brand it uses the trip's latestLocation, falling back to the
        // state's currentLocation; other brands use the trip's startLocation.
        buttonCurrentLocation.setThrottledOnClickListener {
            mapController.clearFocus()
            followLocation = true
            locationFollowEnabled.set(true)
            withState(viewModel) {
                if (it.trip?.device?.brand?.code == "KAKAO") {
                    mapController.setCameraLocation(it.trip?.latestLocation ?: it.currentLocation, false)
                } else {
                    mapController.setCameraLocation(it.trip?.startLocation, false)
                }
            }
        }

        // initialize runs in a coroutine tied to the view lifecycle, so it is cancelled with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            mapController.initialize(binding.map, viewLifecycleOwner.lifecycleScope)
        }

        // The Compose trip card gets the view model and trip id; its fare link logs an event
        // chosen by device class and calls requestTripFareMessages, whose result reaches
        // showFareInformation through State::fareMessageAsync.
        ridingDeviceInformation.setContent {
            TripInformationScreen(
                viewModel = viewModel,
                tripId = args.tripId,
                onClickFare = {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        EventTracker.bikeServiceFeeInformationButtonClick()
                    } else {
                        EventTracker.kickboardServiceFeeInformationButtonClick()
                    }
                }
                viewModel.requestTripFareMessages(args.tripId)
                },
            )
        }

        // Controller buttons map to trip actions. Analytics events here branch on whether the
        // device is a Device.Bike, not on brand code, and the hub-lock pause, resume and
        // stop-in-pause callbacks reuse the bike ones.
        ridingController.setCallback(object : RidingControllerView.RidingControllerCallback {
            override fun bikeStopInformation() {
                EventTracker.ridingBikeCompleteGuideButtonClick()
                withState(viewModel) {
                    BikeTypeFlagSetter(this@RidingFragment)(it)
                }
            }
            // The first stop attempt shows the parking guide; once that dialog has been dismissed,
            // later attempts complete the trip directly with false as the second argument.
            override fun kickboardStop() {
                EventTracker.ridingKickboardCompleteButtonClick()
                if (parkingGuideDismissed) {
                    viewModel.requestCompleteTrip(args.tripId, false)
                } else {
                    showParkingGuideDialog()
                }
            }
            override fun kickboardStopInPause() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        EventTracker.bikeExitWhilePausedButtonClick()
                    } else {
                        EventTracker.kickboardExitWhilePausedButtonClick()
                    }
                }
                if (parkingGuideDismissed) {
                    viewModel.requestCompleteTrip(args.tripId, false)
                } else {
                    showParkingGuideDialog()
                }
            }
            override fun kickboardPauseStart() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        EventTracker.rideMenuButtonClick()
                    } else {
                        EventTracker.kickboardPauseButtonClick()
                    }
                }
                showPauseDialog()
            }
            override fun kickboardRestartInPause() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        EventTracker.bikeResumeButtonClick()
                    } else {
                        EventTracker.kickboardResumeButtonClick()
                    }
                }
                viewModel.requestRestartTrip(args.tripId)
            }
            override fun bikeRestartInPause() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        EventTracker.bikeResumeButtonClick()
                    } else {
                        EventTracker.kickboardResumeButtonClick()
                    }
                }
                viewModel.requestRestartTrip(args.tripId)
            }
            override fun bikePauseReady() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        EventTracker.rideMenuButtonClick()
                    } else {
                        EventTracker.kickboardPauseButtonClick()
                    }
                }
                showPauseDialog()
            }
            // The hub lock ends through onClickCloseSmartLock rather than requestCompleteTrip.
            override fun bikeHubLockStop() {
                EventTracker.ridingHubLockCompleteButtonClick()
                viewModel.onClickCloseSmartLock(args.tripId)
            }
            override fun bikeHubLockPauseStart() {
                bikePauseReady()
            }
            override fun bikeHubLockRestartInPause() {
                bikeRestartInPause()
            }
            override fun bikeHubLockStopInPause() {
                bikeStopInPause()
            }
            // Unlike the kickboard stops, this completes the trip without the parking guide check.
            override fun bikeStopInPause() {
                withState(viewModel) {
                    if (it.trip?.device is Device.Bike) {
                        EventTracker.bikeExitWhilePausedButtonClick()
                    } else {
                        EventTracker.kickboardExitWhilePausedButtonClick()
                    }
                }
                viewModel.requestCompleteTrip(args.tripId, false)
            }
        })

        guide.setThrottledOnClickListener { hideGuide() }

        // Repeats requestCurrentLocation on a tickerFlow built from 15 s and 10 s;
        // launchWhenResumed suspends collection while the fragment is below RESUMED, so no
        // requests go out in the background.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            tickerFlow(
                Duration.ofSeconds(15),
                Duration.ofSeconds(10)
            ).collect {
                // Refreshes the rider's location on the map.
                viewModel.requestCurrentLocation()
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
        // The panel's listener swaps the map viewport and the bottom anchors of the two floating
        // buttons between the trip card and the panel.
        parkingZoneInformation.setCallback(object : ParkingZoneInformationView.Listener {
            // Panel hidden: the map gets its full bounds, both buttons sit 16 dp above the trip
            // card, and the card is shown again.
            override fun onViewGone() {
                mapController.changeViewPort(
                    map.left,
                    map.top,
                    map.right,
                    map.bottom
                )
                // clone copies the root's current constraints, so applyTo changes only the two
                // bottom connections made here.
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

            // Panel shown: the viewport bottom is raised by computeMapBottomInset(), both buttons
            // are anchored 16 dp above the panel, and the trip card is hidden.
            override fun onViewVisible() {
                EventTracker.parkingZoneDetailDialogShow()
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

            // Confirm clears map focus and hides the panel.
            override fun onButtonClicked() {
                EventTracker.parkingZoneDetailDialogConfirmClick()
                mapController.clearFocus()
                binding.parkingZoneInformation.setGone()
            }
        })

        // Turns camera following off, then acts on the loaded zones: a list not yet loaded or
        // empty does nothing, and a single zone opens the detail panel directly.
        buttonParkingZone.setThrottledOnClickListener {
            EventTracker.ridingParkingZoneButtonClick()
            followLocation = false
            withState(viewModel) {
                val parkingZones = it.parkingZoneList() ?: return@withState
                if (parkingZones.isEmpty()) return@withState
                if (parkingZones.size == 1) {
                    binding.parkingZoneInformation.setParkingZoneInformation(
                        parkingZones.first(),
                        getString(R.string.base_confirm),
                        false,
                        null
                    )
                    binding.parkingZoneInformation.setVisible()
                } else {
                    // Several zones: the camera moves to the first, and each zone's pin opens it.
                    mapController.setCameraLocation(parkingZones.first().location, false)
                }
            }
        }

        // The composition is disposed when the view tree's lifecycle is destroyed, which follows
        // the fragment's view rather than the fragment itself.
        ridingDeviceInformation.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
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

    /**
     * Asks for the map-guide flag on each resume; the answer drives the guide view through the
     * onEach in observe().
     */
    override fun onResume() {
        super.onResume()
        viewModel.requestShowingMapGuide()
    }

    /**
     * The map controller is released before super.onDestroyView(), and the back callback is
     * removed because it was added without an owner.
     */
    override fun onDestroyView() {
        mapController.destroy()
        backPressedCallback.remove()
        super.onDestroyView()
    }

    /**
     * Builds a new guide dialog from the current state on each call; dismissing it in any way sets
     * parkingGuideDismissed, so the kickboard stop buttons skip the guide afterwards.
     */
    private fun showParkingGuideDialog() {
        withState(viewModel) {
            val dialog = standardDialog(this@RidingFragment) {
                ParkingGuideDialog(this@RidingFragment, it)(this)
            }
            dialog.setOnShowListener {
                EventTracker.ridingParkingGuideDialogShow()
            }
            dialog.setOnDismissListener {
                parkingGuideDismissed = true
            }
            dialog.showSafely()
        }
    }

    /**
     * Builds a new dialog per call, separate from the lazy pauseDialog. The negative button
     * resumes the trip; the positive button only logs an event and leaves the trip as it is.
     */
    private fun showPauseDialog() {
        standardDialog(this) {
            icon(ImageSource.IconStyle.WarningIcon)
            title(R.string.bike_riding_pause_dialog_title)
            message(R.string.bike_on_pause_description)
            negativeButton {
                text(R.string.bike_riding_pause_dialog_negative_button_text)
                onClick {
                    withState(viewModel) { viewState ->
                        if (viewState.trip?.device is Device.Bike) {
                            EventTracker.bikeResumeButtonClick()
                        } else {
                            EventTracker.kickboardResumeButtonClick()
                        }
                        viewModel.requestRestartTrip(args.tripId)
                    }
                }
            }
            positiveButton {
                text(R.string.bike_riding_pause_dialog_positive_button_text)
                onClick {
                    withState(viewModel) { viewState ->
                        if (viewState.trip?.device is Device.Bike) {
                            EventTracker.rideLaterButtonClick()
                        } else {
                            EventTracker.parkLaterButtonClick()
                        }
                    }
                }
            }
        }.showSafely()
    }

    /**
     * Public, unlike showToastText; both show their message through the layout's toastView.
     */
    fun showToastResId(toastID: Int) {
        binding.toastView.show(toastID)
    }

    private fun showToastText(message: String) {
        binding.toastView.show(message)
    }

    /**
     * Offers the system Bluetooth settings screen through ACTION_BLUETOOTH_SETTINGS.
     */
    private fun showBluetoothOffDialog() {
        val dialog = standardDialog(this) {
            title(R.string.bike_bluetooth_permission_fail_title)
            message(R.string.bike_bluetooth_off_message)
            positiveButton {
                text(R.string.bike_bluetooth_permission_fail_positive_button_text)
                onClick {
                    startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                }
            }
        }
        dialog.showSafely()
    }

    /**
     * One lazily built instance, shown when kickboardPenaltyAmount succeeds; observeTrip checks
     * its isShowing before requesting another penalty fare. Both buttons only log events.
     */
    private val penaltyDialog by lazy {
        standardDialog(this) {
            icon(ImageSource.IconStyle.WarningIcon)
            title(R.string.bike_regular_billed_dialog_title)
            message(R.string.bike_regular_billed_dialog_message)
            negativeButton {
                text(R.string.bike_regular_billed_dialog_negative_button_text)
                onClick {
                    EventTracker.rideFeeDetailDialogInquiryButtonClick()
                }
            }
            positiveButton {
                text(R.string.bike_regular_billed_dialog_positive_button_text)
                onClick {
                    EventTracker.rideFeeDetailDialogConfirmButtonClick()
                }
            }
        }.apply {
            setOnShowListener {
                EventTracker.rideFeeDetailDialogShow()
            }
        }
    }

    /**
     * Used for IllegalStateException results of resume and penalty cancel; unlike
     * showDeviceBrokenDialog it logs no event.
     */
    private fun showInvalidStateDialog() {
        standardDialog(this) {
            MalfunctionDialog(R.string.bike_riding_malfunctioned_vehicle_description)(this)
        }.showSafely()
    }

    /**
     * Used for VERIFYING and SYSTEMFAIL trips and for EK completion failures. Not cancelable, so
     * only its buttons close it; the red warning drawable falls back to the standard warning icon
     * when it cannot be loaded.
     */
    private fun showRidingCompleteFailDialog() {
        val dialog = standardDialog(this) {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_48_warning_red)
            icon(if (drawable != null) ImageSource.DrawableSource(drawable) else ImageSource.IconStyle.WarningIcon)
            customView(R.layout.bike_layout_riding_complete_fail)
            cancelable(false)
            neutralButton {
                text(R.string.base_cancel)
            }
            positiveButton {
                text(R.string.base_inquiry)
                onClick {
                    startActivity(IntentFactory.customerCenter())
                    EventTracker.ridingCompleteFailDialogButtonClick()
                }
            }
        }

        dialog.setOnShowListener {
            EventTracker.ridingCompleteFailDialogShow()
        }

        dialog.showSafely()
    }

    /**
     * The event is logged when this method is called, before the dialog is built, rather than in a
     * show listener as elsewhere.
     */
    fun showKickboardBrokenDialog() {
        EventTracker.ridingKickboardDeviceBrokenDialogShow()
        standardDialog(this) {
            icon(ImageSource.IconStyle.WarningIcon)
            title(R.string.bike_riding_malfunctioned_vehicle_title)
            message(R.string.bike_riding_malfunctioned_vehicle_description)
            cancelable(false)
            negativeButton {
                text(R.string.base_cancel)
            }
            positiveButton {
                KickboardBrokenPositiveButton(this@RidingFragment)(this)
            }
        }.showSafely()
    }

    /**
     * Same pattern: the event first, then a non-cancelable dialog whose list and positive button
     * are filled by helpers that receive this fragment.
     */
    fun showSmartLockBrokenDialog() {
        EventTracker.ridingCaldeNixBrokenDialogShow()
        standardDialog(this) {
            cancelable(false)
            icon(ImageSource.IconStyle.WarningIcon)
            title(R.string.bike_riding_claim_title)
            list {
                ClaimMessageListSetup(this@RidingFragment)(this)
            }
            negativeButton {
                text(R.string.base_cancel)
            }
            positiveButton {
                SmartLockBrokenCompleteButtonSetup(this@RidingFragment)(this)
            }
        }.showSafely()
    }

    /**
     * Overload that uses the default malfunction description.
     */
    fun showDeviceBrokenDialog() {
        showDeviceBrokenDialog(R.string.bike_riding_malfunctioned_vehicle_description)
    }

    fun showDeviceBrokenDialog(messageRes: Int) {
        EventTracker.ridingBikeDeviceBrokenDialogShow()
        standardDialog(this) {
            MalfunctionDialog(messageRes)(this)
        }.showSafely()
    }

    /**
     * isDelayed goes straight to LockGuideDialog; no event is logged here, unlike
     * showSmartLockCheckDialog.
     */
    fun showReturnLockDialog(isDelayed: Boolean) {
        standardDialog(this) {
            LockGuideDialog(isDelayed, this@RidingFragment)(this)
        }.showSafely()
    }

    fun showSmartLockCheckDialog(isDelayed: Boolean) {
        EventTracker.ridingCaldeNixCheckDialogShow()
        standardDialog(this) {
            SmartLockCheckDialog(isDelayed, this@RidingFragment)(this)
        }.showSafely()
    }

    /**
     * showBasicBikeCompleteDialog calls this, and this calls showPenaltyDialog, so the flag
     * reaches AccidentDialog as isDelayed.
     */
    fun showBasicBikeDialog(basicBike: Boolean) {
        showPenaltyDialog(basicBike)
    }

    internal fun showBasicBikeCompleteDialog(basicBike: Boolean) {
        showBasicBikeDialog(basicBike)
    }

    fun showPenaltyDialog(isDelayed: Boolean) {
        standardDialog(this) {
            AccidentDialog(isDelayed, this@RidingFragment)(this)
        }.showSafely()
    }

    /**
     * End-ride pre-check outside the service area: shows the return fare that applies, and ends
     * the ride only when the rider confirms.
     */
    internal fun showCompletePreCheckDialog(check: CompletePreCheck, onEndRide: () -> Unit) {
        standardDialog(this) {
            ReturnFareApplyDialogSetup(check, this@RidingFragment, onEndRide)(this)
        }.showSafely()
    }

    /**
     * End-ride pre-check in a towing area: ends the ride only when the rider confirms.
     */
    internal fun showCompleteDialog(onConfirm: () -> Unit) {
        standardDialog(this) {
            TowingAreaDialog(onConfirm)(this)
        }.showSafely()
    }
}
