/*
 * Runs the bike reservation screen: it builds a Compose UI from the view model, turns its click
 * callbacks into tracking events, permission checks and view model calls, and reacts to async
 * results in the view model state with navigation, dialogs or messages. Data goes one way: user
 * actions call view model methods, the view model updates state, and the `onAsync` observers and
 * `invalidate` respond to that state. Reservation data is kept fresh by a polling job that runs
 * only between `onResume` and `onPause`. Ending a reservation, by cancellation, trip start or an
 * expired no-show, always leads to another activity and then `finishActivity`.
 */
package com.brisavik.newbike.presentation.reservation

import analytics2.ScreenTrackable
import analytics3.EventTracker
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.attribution.HomeScreenAction
import app.attribution.getFallbackErrorString
import app.attribution.toHourMinuteString
import app.bike.res.BikeStringIds
import app.renbeza.createRenbezaComposeView
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.ui.util.LoadingDialogBuilder
import app.payment.dialogs.showAppUpdateRequiredDialog
import app.payment.dialogs.showBluetoothOffDialog
import app.permission.PermissionChecker
import app.reservation.dialog.ReservationScreen
import app.reservation.dialog.ReservationViewModel
import app.resources8.StringIds
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.showSafely
import app.usecase5.getDistanceMeter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.ReservationProperties
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.brisavik.newbike.presentation.BikeLastTrackActivity
import com.brisavik.newbike.presentation.BikeEvvaRenViewActivity
import com.brisavik.newbike.presentation.BikeRidingActivity
import args.ReservationArgs
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.vertical.BikeException
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class ReservationFragment : BaseFragment(), ScreenTrackable {

    override val screenName: String = "\ubc14\uc774\ud06c_\ucc1c\ud558\uae30"

    /**
     * Navigation arguments; `args.tripId` is the trip opened when riding starts.
     */
    private val args: ReservationArgs by args()

    /**
     * Mavericks view model scoped to this fragment; it holds the state that every observer and
     * `invalidate` read.
     */
    private val viewModel: ReservationViewModel by fragmentViewModel()

    /**
     * Created at construction time, so it exists before the fragment reaches a started state.
     */
    private val permissionChecker = PermissionChecker(this)

    // region Launcher
    private lateinit var requestBluetoothEnableLauncher: ActivityResultLauncher<Intent>

    /**
     * Only logs success. Nothing retries the trip start here, so the user must tap start again
     * once Bluetooth is on.
     */
    private fun onBluetoothEnableResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            Timber.d("bluetooth enabled")
        }
    }
    // endregion

    // region Dialog
    private val tripStartProgressDialog: Dialog by lazy { LoadingDialogBuilder(requireContext()).build() }

    /**
     * Cached after it is first built, so a repeated expired-properties result shows the same
     * dialog again instead of stacking a new one.
     */
    private var noShowDialog: Dialog? = null
    // endregion

    private var pollingJob: Job? = null

    // region Navigation
    private fun navigateToHome(isCouponAndPassConflict: Boolean) {
        // Shows the coupon-and-pass conflict action on home only when cancelling reported that
        // conflict; every other caller passes false.
        startActivity(
            BikeHomeActivity.getIntent(
                context = requireContext(),
                homeScreenAction = if (isCouponAndPassConflict) HomeScreenAction.CouponAndPassConflict() else null,
            )
        )
        finishActivity()
    }

    /**
     * Used only when the trip start succeeds, and passes the trip id from the arguments.
     */
    private fun navigateToRiding() {
        startActivity(
            BikeRidingActivity.getIntent(requireContext(), args.tripId)
        )
        finishActivity()
    }

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be registered in `onCreate`, before the fragment is started, because the result API
        // rejects registration later; it is launched from the Bluetooth-off dialog.
        requestBluetoothEnableLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onBluetoothEnableResult(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The whole screen is one Compose view, and each callback below is the only link from the
        // UI back to the fragment.
        return createRenbezaComposeView {
            ReservationScreen(
                viewModel = viewModel,
                onClickBeep = { device, isBeepEnabled ->
                    EventTracker.reservationDeviceBeepButtonClick(
                        deviceId = device.id,
                        partner = device.brand.code,
                    )
                    if (isBeepEnabled) viewModel.startRingBeep(device)
                },
                onClickFindParking = { device, lastTrack ->
                    EventTracker.reservationDeviceNotFoundButtonClick(
                        deviceId = device.id,
                        partner = device.brand.code,
                    )
                    startActivity(
                        BikeLastTrackActivity.getIntent(
                            context = requireContext(),
                            lastTrack = lastTrack,
                            false,
                        )
                    )
                },
                onClickEvvaRen = { image, device ->
                    EventTracker.reservationEvvaRenButtonClick(device.deviceType)
                    if (image != null) {
                        // Opens the parking photo only when the reservation has one; otherwise it
                        // tracks the event and shows the not-registered message.
                        startActivity(
                            BikeEvvaRenViewActivity.getIntent(
                                context = requireContext(),
                                device = device,
                                evvaRen = image,
                            )
                        )
                    } else {
                        EventTracker.reservationEvvaRenIsNotExistToastShow()
                        showToast(BikeStringIds.bike_parking_photo_not_registered)
                    }
                },
                onClickCancel = { reason -> viewModel.requestCancelReservation(reason) },
                onClickStartTrip = { reservation, unlockQRCode ->
                    lifecycleScope.launch {
                        // Runs in `lifecycleScope`, so leaving the screen cancels the state read
                        // and the permission flow.
                        try {
                            // Suspends until the current state snapshot is available, so the
                            // location read below matches what the view model holds right now.
                            val state = viewModel.awaitState()
                            // Null unless a location value is available. A null here both leaves
                            // the tracked distance empty and blocks the trip start further down.
                            val currentLocation = state.currentLocationAsync()
                            // Meters from the user to the reserved device; it is only tracked and
                            // does not gate the start.
                            val distanceMeter = currentLocation?.let {
                                it.getDistanceMeter(reservation.device.location)
                            }
                            EventTracker.reservationStartTripButtonClick(distanceMeter)
                            // A denied permission does nothing at all: no start, no message.
                            permissionChecker.checkPermission(
                                onGranted = {
                                    if (currentLocation != null) {
                                        EventTracker.auth("DIRECT")
                                        // False when the Bluetooth service or its adapter is
                                        // missing, as well as when Bluetooth is off. The view
                                        // model receives this as `isFlagged`.
                                        val isBluetoothEnabled = (requireContext()
                                            .getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
                                            ?.adapter?.isEnabled == true
                                        viewModel.onClickStartTrip(
                                            reservation = reservation,
                                            lockKey = unlockQRCode,
                                            isFlagged = isBluetoothEnabled,
                                            currentLocation = currentLocation,
                                        )
                                    } else {
                                        // Without a location the trip cannot be started, so a
                                        // generic error message is shown instead.
                                        showToast(requireContext().getFallbackErrorString())
                                    }
                                },
                                onDenied = {},
                            )
                        } catch (e: CancellationException) {
                            // Rethrown so coroutine cancellation still propagates; every other
                            // error is only logged, and the tap simply has no effect.
                            throw e
                        } catch (e: Throwable) {
                            Timber.w(e)
                        }
                    }
                },
                onClickClose = { finishActivity() },
                onClickContinueRidingAfterGuide = { viewModel.requestDoNotShowAgainTripGuide() },
                onClickReload = { viewModel.fetchReservation() },
            )
        }
    }

    /**
     * Both overloads route the message into view model state rather than an Android Toast, so the
     * Compose screen renders it.
     */
    private fun showToast(@StringRes res: Int) {
        showToast(getString(res))
    }

    private fun showToast(message: String) {
        viewModel.setCustomToastMessage(message)
    }

    /**
     * The message is built once, from the `penaltySecond` of the first properties passed in. For
     * example, with a penalty of 600 seconds, `toHourMinuteString` fills the "n" placeholder.
     * Later calls reuse the cached dialog and keep that first text.
     */
    private fun showNoShowDialog(reservationProperties: ReservationProperties) {
        val dialog = noShowDialog ?: standardDialog(this) {
            icon(ImageSource.IconStyle.InfoIcon)
            title(BikeStringIds.bike_reservation_no_show_dialog_title)
            val rideStartRequiredSecond = reservationProperties.penaltySecond
            message(
                BikeStringIds.bike_reservation_no_show_dialog_message.format(
                    requireContext(),
                    "n" to rideStartRequiredSecond.toHourMinuteString(requireContext()),
                )
            )
            // Not cancelable, so leaving this dialog always goes through the confirm button and
            // back to home.
            cancelable(false)
            positiveButton {
                text(StringIds.base_confirm)
                onClick {
                    EventTracker.reservationNoShowDialogOkButtonClick()
                    navigateToHome(false)
                }
            }
            // Tracks each time the dialog becomes visible, which includes every reuse of the
            // cached dialog.
            this.dialog.setOnShowListener { EventTracker.reservationNoShowDialogShow() }
        }.also {
            noShowDialog = it
        }
        dialog.showSafely()
    }

    /**
     * A new dialog is built on each failure; confirming always returns to home.
     */
    private fun showStartTripFailDialog() {
        standardDialog(this) {
            icon(ImageSource.IconStyle.InfoIcon)
            title(BikeStringIds.bike_reservation_start_trip_error_dialog_title)
            cancelable(false)
            positiveButton {
                text(StringIds.base_confirm)
                onClick { navigateToHome(false) }
            }
            dialog.setOnShowListener { EventTracker.reservationStartTripFailDialogShow() }
        }.showSafely()
    }

    /**
     * Cancels any earlier job first, so repeated resumes never leave two loops fetching at once.
     */
    private fun startPolling() {
        stopPolling()
        // Fetches the reservation whenever resumed, then again every 15 seconds.
        pollingJob = lifecycleScope.launch {
            while (true) {
                // Suspends while the lifecycle is below RESUMED and fetches as soon as it is
                // resumed. For example, on resume at 0 seconds it fetches at 0, 15 and 30 seconds,
                // and so on, until `onPause` cancels it.
                lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                    viewModel.fetchReservation()
                }
                delay(15000L)
            }
        }
    }

    private fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Registers every state observer. It is called from `onViewCreated`, so each new view gets its
     * own set of observers.
     */
    private fun observe() = with(viewModel) {
        // `uniqueOnly` delivers each cancel result once, so recreating the view does not navigate
        // or show the error again.
        onAsync(
            ReservationState::reservationCancelAsync,
            deliveryMode = uniqueOnly("reservationCancelAsync"),
            onFail = { showToast(requireContext().getFallbackErrorString(it)) },
            onSuccess = { isCouponAndPassConflict -> navigateToHome(isCouponAndPassConflict) },
        )
        onAsync(
            ReservationState::tripStartAsync,
            deliveryMode = uniqueOnly("tripStartAsync"),
            onSuccess = { navigateToRiding() },
            onFail = { throwable ->
                when (throwable) {
                    // An object matched by equality; it opens the app update dialog.
                    BikeException.AppUpdateRequiredException -> {
                        showAppUpdateRequiredDialog()
                    }

                    is BikeException.BluetoothOffException -> {
                        // When a retry is allowed, the dialog can be dismissed and OK opens the
                        // system Bluetooth enable request. Otherwise the dialog cannot be
                        // dismissed and OK returns to home.
                        val isEnableRetry = throwable.canRetry
                        showBluetoothOffDialog(
                            onClickOk = {
                                if (throwable.canRetry) {
                                    requestBluetoothEnableLauncher.launch(
                                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                                    )
                                } else {
                                    navigateToHome(false)
                                }
                            },
                            cancelable = isEnableRetry,
                        )
                    }

                    else -> {
                        showStartTripFailDialog()
                    }
                }
            },
        )
        // Has no `uniqueOnly`, so it fires for every reservation that arrives, including each
        // polling result.
        onAsync(
            ReservationState::reservationAsync,
            onSuccess = { reservation ->
                if (reservation.status == Trip.Status.CANCELED) {
                    val now = ZonedDateTime.now()
                    val reservationRemainSecond = reservation.getRemainSecond(now)
                    // Only a canceled reservation with no time left, for example one with -3
                    // seconds remaining, asks for the expired properties that feed the no-show
                    // dialog.
                    if (reservationRemainSecond <= 0) {
                        viewModel.requestExpiredReservationProperties()
                    }
                }
            },
        )
        // A success here is the only path to the no-show dialog.
        onAsync(
            ReservationState::reservationExpiredPropertiesAsync,
            onFail = { showToast(requireContext().getFallbackErrorString(it)) },
            onSuccess = { reservationProperties -> showNoShowDialog(reservationProperties) },
        )
        // Only failures are handled; a success leaves the screen as it is.
        onAsync(
            ReservationState::reservationCancelPropertiesAsync,
            onFail = { showToast(requireContext().getFallbackErrorString(it)) },
        )
        onAsync(
            ReservationState::beepAsync,
            deliveryMode = uniqueOnly("beepAsync"),
            onSuccess = { result ->
                when (result) {
                    // A bell beep needs no message. A light flash is announced because the user
                    // may not see it.
                    BeepResult.SuccessWithBell -> {}
                    BeepResult.SuccessWithLight -> showToast(BikeStringIds.bike_main_light_flashing)
                    is BeepResult.Fail -> when (val exception = result.exception) {
                        is BikeException.BeepDisableTimeException -> {
                            showToast(BikeStringIds.bike_main_block_time_beep_title)
                        }

                        is BikeException.BeepOverRequestException -> {
                            EventTracker.reservationDeviceBeepOverCountErrorDialogShow()
                            // The "count" placeholder is filled with the server's `maxCount`, and
                            // the title and message are then joined by a space into one message.
                            val title = BikeStringIds.bike_main_over_bell_title
                                .format(requireContext(), "count" to exception.maxCount)
                            showToast("$title ${getString(BikeStringIds.bike_main_over_bell_message)}")
                        }

                        is BikeException.BeepFakeGPSException -> {
                            EventTracker.reservationDeviceBeepUseFakeGpsErrorDialogShow()
                            showToast(BikeStringIds.bike_main_fakegps_beep_title)
                        }

                        is BikeException.BeepOverDistanceException -> {
                            EventTracker.reservationDeviceBeepDistanceErrorDialogShow()
                            showToast(BikeStringIds.bike_main_long_distance_bell_message)
                        }

                        is BikeException.BeepFailException,
                        is BikeException.BeepBluetoothException,
                        is GatewayException,
                        -> {
                            // Beep failures, Bluetooth failures, gateway errors and any other
                            // exception all give the same unavailable message.
                            showToast(getString(BikeStringIds.bike_unavailable_beep_message))
                        }

                        else -> {
                            showToast(getString(BikeStringIds.bike_unavailable_beep_message))
                        }
                    }
                }
            },
            onFail = { throwable -> showToast(requireContext().getFallbackErrorString(throwable)) },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The find-device hint is shown only on the first creation, not when the fragment is
        // restored with saved state.
        if (savedInstanceState == null) {
            showToast(BikeStringIds.bike_reservation_find_device_toast_message)
        }
        observe()
    }

    override fun onDestroyView() {
        // Dismisses the progress dialog so it does not outlive the view it belongs to.
        tripStartProgressDialog.dismissSafely()
        super.onDestroyView()
    }

    /**
     * Polling is tied to the resumed window: it starts here and stops in `onPause`.
     */
    override fun onResume() {
        super.onResume()
        startPolling()
    }

    override fun onPause() {
        stopPolling()
        super.onPause()
    }

    /**
     * Mirrors two state flags onto the screen: a general loading indicator and a separate progress
     * dialog while the trip is starting.
     */
    override fun invalidate() {
        withState(viewModel) {
            // Whenever the state is not loading, the general indicator is hidden.
            if (it.isLoading()) {
                showLoading()
            } else {
                hideLoading()
            }
            // The progress dialog follows `isTripStartLoading` alone, independent of the general
            // loading flag.
            if (it.isTripStartLoading) {
                tripStartProgressDialog.showSafely()
            } else {
                tripStartProgressDialog.dismissSafely()
            }
        }
    }

    companion object

}
