/*
 * Hosts the car-sharing reservation confirmation screen. A Compose ReservationScreen built in
 * onCreateView sends every click back here, and the fragment turns it into calls on two
 * fragment-scoped Mavericks view models, into dialogs, or into navigation and activity results.
 * observe() subscribes to the view models' async results: the first successful driver fetch starts
 * the booking and fare loads, and a payment-setup result opens the payment dialog. A booking
 * creation result either opens UseActivity or maps a gateway error code to a dialog, toast or
 * finishing result. A reservation click runs local checks, then reserve() runs the agreement step
 * and launches PIN entry, and a passed PIN asks the view model to create the booking.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import sharing.presentation.reservation.ReservationArgs
import app.format.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.domain.entity.PaymentInfoSettings
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import driver.registration.RegisterDriverInfoViewModel
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.presentation.reservation.ReservationActivity.ResultContract.FailureReason
import com.kakao.rentcar.sharing.presentation.reservation.ReservationState.EstimatedFare
import com.kakao.rentcar.sharing.presentation.reservation.ReservationState.EstimatedFare.Calculated
import com.kakao.rentcar.sharing.presentation.reservation.payment.SharingPaymentSetupDialogFragment
import com.kakao.rentcar.sharing.presentation.use.UseActivity
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.renbeza.createRenbezaComposeView
import app.databinding.RentcarReturnPenaltyGuideDialogBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import payment4.PaymentInfo
import app.payment.PaymentSetupConfig
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import sensor.showFallbackErrorToast
import sensor.toast
import sharing.dialog.showAlreadyBookingCarDialog
import sharing.dialog.showChangedFareDialog
import sharing.dialog.showDriverLicenseErrorDialog
import sharing.dialog.showRestrictedUserByTurucarDialog
import sharing.dialog.showRestrictedUserDialog
import sharing.dialog.showSystemCheckingDialog
import app.sharing.tiara.RentalRequirementError
import app.sharing.tiara.SharingTiaraLogger
import app.ui.util.showSafely
import app.verify.usecase.SkipDeviceAuthUseCase
import app.verify.usecase.SkipVerifyUseCase
import driver.registration.DriverRegistrationHelper
import driver.registration.VerifyOutcome
import app.sharing.tiara.SharingTiaraLogger.AddressRegisterActions.AddressRegisterFrom
import app.sharing.tiara.SharingTiaraLogger.ReservationConfirmActions.ReservationError
import kotlinx.coroutines.CancellationException
import timber.log.Timber

/**
 * Reports itself as an analytics screen through screenName and pageViewCustomProperties. Instances
 * should come from newInstance so that args() and the view models find ReservationArgs in the
 * arguments bundle.
 */
class ReservationFragment :
    RentcarBaseFragment(),
    AnalyticsScreen {

    /**
     * Both view models are scoped to this fragment, so they live as long as it does. invalidate()
     * and several withState calls read the two of them together.
     */
    internal val reservationViewModel: ReservationViewModel by fragmentViewModel()
    internal val registerDriverInfoViewModel: RegisterDriverInfoViewModel by fragmentViewModel()
    /**
     * Read from the arguments bundle that newInstance fills. navigation, logging and the page-view
     * properties all take their referrer scheme, distance and fuel values from here.
     */
    internal val args: ReservationArgs by args()
    /**
     * Registered as a field initializer, so it is in place before the fragment starts, as
     * registerForActivityResult requires. It is launched from reserve() with the selected payment
     * method. Only Success and Failed results are acted on; any other result is ignored.
     */
    internal val resultLauncher: ActivityResultLauncher<PinAction> =
        registerForActivityResult(PinContract()) { result ->
            when (result) {
                is PrilaZaResult.Success -> {
                    // After a successful PIN check the view model creates the booking; the PIN
                    // screen checked the PIN itself, so none is handed on.
                    reservationViewModel.onPinResuleSuccess(pin = null)
                }
                is PrilaZaResult.Failed -> {
                    // A failed PIN check only shows the generic toast and leaves the reservation
                    // state untouched, so pressing reserve again restarts the flow from the
                    // checks.
                    showFallbackErrorToast()
                }
                else -> Unit
            }
        }

    // When set, the next successful payment setup also triggers reloadAll()
    private var pendingReload = AtomicBoolean(false)

    /**
     * Both injected use cases are invoked with no arguments in onClickReservation, and their
     * Boolean results gate the driver-registration check. Koin resolves them on first access.
     */
    internal val viewLogger: SkipVerifyUseCase by inject()
    internal val clickLogger: SkipDeviceAuthUseCase by inject()
    /**
     * Created with this fragment as host. reserve(), registerAddress(), registerDriverLicense()
     * and registerDriverInfo() all run their steps through this one helper.
     */
    internal val driverRegistrationHelper = DriverRegistrationHelper(this)

    /**
     * Refetches driver verification and then the agreement that needs no OCR. It runs in the
     * fragment's lifecycleScope, so it is cancelled with the fragment. showPaymentSetup calls it
     * when pendingReload is set.
     */
    internal fun reloadAll() {
        lifecycleScope.launch {
            registerDriverInfoViewModel.fetchDriverVerify()
            registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr()
        }
    }

    /**
     * Opens the home screen with the referrer scheme from args and finishes only this activity.
     * Booking errors that leave nothing to retry here lead to it.
     */
    internal fun navigateHome() {
        startActivity(
            HomeActivity.getIntent(
                context = requireContext(),
                referrerAppScheme = args.referrerAppScheme,
            )
        )
        activity?.finish()
    }

    /**
     * Opens the usage screen for the newly created booking. finishAffinity also closes the
     * activities below this one in the task, so Back does not lead back into the reservation flow.
     */
    private fun navigateToUse(booking: Booking) {
        startActivity(
            UseActivity.getIntent(
                context = requireContext(),
                booking = booking,
                referrerAppScheme = args.referrerAppScheme
            ),
        )
        activity?.finishAffinity()
    }

    /**
     * Each finishWith method returns RESULT_FIRST_USER with a FailureReason under the
     * RESULT_FAILED_REASON extra, and the caller tells the cases apart by that value. setResult
     * has to run before finish for the result to reach the caller.
     */
    internal fun finishWithAlreadyReserved() {
        activity?.setResult(
            Activity.RESULT_FIRST_USER,
            Intent().putExtra(
                "RESULT_FAILED_REASON", FailureReason.FAILED_ALEADY_RESERVED_CAR
            )
        )
        activity?.finish()
    }

    /**
     * Reached when booking creation fails with CHANGED_CAR_TYPE, after the toast has been shown.
     */
    internal fun finishWithChangedCarType() {
        activity?.setResult(
            Activity.RESULT_FIRST_USER,
            Intent().putExtra(
                "RESULT_FAILED_REASON",
                FailureReason.FAILED_CHANGED_CAR_TYPE
            )
        )
        activity?.finish()
    }

    /**
     * Reached from the negative button of the return-area dialog.
     */
    internal fun finishWithStationError() {
        activity?.setResult(
            Activity.RESULT_FIRST_USER,
            Intent().putExtra(
                "RESULT_FAILED_REASON",
                FailureReason.FAILED_STATION_ERROR
            )
        )
        activity?.finish()
    }

    /**
     * Registers the result listener on the child fragment manager that showPaymentSetupDialog then
     * shows the dialog on. On success the chosen payment info and its method id are stored in the
     * view model before onSuccess runs, so a reserve() started from onSuccess reads the new
     * method. A cancel does nothing.
     */
    private fun showPaymentSetup(onSuccess: () -> Unit) {
        PaymentSetupDialogFragment.setFragmentResultListener(
            fm = childFragmentManager,
            lifecycleOwner = this,
            onSuccess = { paymentInfo ->
                reservationViewModel.updateSelectedPaymentInfo(selectedPaymentInfo = paymentInfo)
                reservationViewModel.updateLastUsedPaymentId(paymentInfo.paymentMethod()?.id)
                onSuccess()
                if (pendingReload.get()) {
                    // The flag is cleared before reloadAll, so one set flag leads to one reload.
                    pendingReload.set(false)
                    reloadAll()
                }
            },
            onCancel = {}
        )
    }

    /**
     * Shown for confirm-booking failures. The text is the throwable's message, which is empty when
     * the message is null.
     */
    internal fun showErrorDialog(message: String) {
        standardDialog {
            message(message)
        }.showSafely()
    }

    /**
     * Shown for failed driver fetches, again with the throwable's message or an empty string.
     */
    internal fun showNoticeDialog(message: String) {
        standardDialog {
            message(message)
        }.showSafely()
    }

    /**
     * The price shown is the calculated fare, or 0 when the fare is null or any case other than
     * Calculated, and the calculator is hidden in that same case. For example, Calculated with
     * fare 12000 shows 12000 with NORMAL, while null shows 0 with NO_SHOW.
     */
    internal fun showPaymentSetupDialog(
        paymentInfo: PaymentInfo,
        estimatedFare: EstimatedFare?,
        onSuccess: () -> Unit = {},
    ) {
        // Registers this call's onSuccess before the dialog is shown, so the result of this
        // showing goes through it.
        showPaymentSetup(onSuccess)
        val paymentSetupDialog: PaymentSetupDialogFragment = SharingPaymentSetupDialogFragment()
        paymentSetupDialog.show(
            manager = childFragmentManager,
            originPrice = (estimatedFare as? Calculated)?.fare ?: 0L,
            initialPaymentInfo = paymentInfo,
            config =
            PaymentSetupConfig(
                "RENTCAR",
                pointSupport = PaymentInfoSettings.pointSupport,
                couponSupport = PaymentInfoSettings.couponSupport,
                permittedPaymentProviders = PaymentInfoSettings.paymentProviders.toTypedArray(),
                extraPaymentMethods = PaymentInfoSettings.extraPaymentMethods,
                payType = null,
                paymentCategory = null,
                calculatorDisplayType = if (estimatedFare is Calculated) {
                    PaymentSetupConfig.CalculatorDisplayType.NORMAL
                } else {
                    PaymentSetupConfig.CalculatorDisplayType.NO_SHOW
                }
            ),
            tag = "sharing_payment_setup"
        )
    }

    /**
     * Logs the dialog view, then shows a dialog that cannot be cancelled, so the user has to pick
     * a button. The positive button goes on with calculateDistance(address). The negative button
     * ends the activity with the station-error result.
     */
    internal fun showReturnAreaDialog(
        address: LatLng,
        title: String,
        message: String,
    ) {
        SharingTiaraLogger.ReservationConfirmActions.showCanNotReturnAreaDialog()
        standardDialog {
            // The icon is optional; if the drawable cannot be loaded, the dialog is shown without
            // one.
            AppCompatResources.getDrawable(requireContext(), DrawableResourceIds.img_120_3d_05)
                ?.let { drawable ->
                    icon(ImageSource.DrawableSource(drawable))
                }
            title(title)
            message(message)
            cancelable(false)
            // The inflated binding's root becomes the dialog's custom view, and both buttons read
            // the checkbox in it.
            RentcarReturnPenaltyGuideDialogBinding.inflate(layoutInflater).apply {
                customView(root)
                positiveButton {
                    text(StringIds.sharing_reservation_return_penalty_guide_dialog_positive_button)
                    // "Do not show today" is saved only when ticked; the distance is checked on
                    // every click.
                    onClick {
                        if (checkbox.isChecked) {
                            reservationViewModel.onClickDoNotShowToday()
                        }
                        reservationViewModel.calculateDistance(address)
                    }
                }
                negativeButton {
                    text(StringIds.sharing_reservation_return_penalty_guide_dialog_negative_button)
                    onClick {
                        // Declining still saves a ticked checkbox before the activity finishes, so
                        // the choice is kept even though the reservation stops here.
                        if (checkbox.isChecked) {
                            reservationViewModel.onClickDoNotShowToday()
                        }
                        finishWithStationError()
                    }
                }
            }
        }.showSafely()
    }

    /**
     * Any async listed here keeps the progress dialog up while it is Loading<*>. An async added to
     * either state is not covered until it is added to this check, so the dialog would be
     * dismissed while that call is still running.
     */
    override fun invalidate() {
        // Mavericks calls this after every state change of either view model. Both states are read
        // in one withState call, and each call either shows or dismisses the base fragment's
        // progress dialog.
        withState(reservationViewModel, registerDriverInfoViewModel) { reservationState, registerDriverInfoState ->
            if (reservationState.confirmBookingAsync is Loading<*> ||
                reservationState.moveToInsuranceAsync is Loading<*> ||
                reservationState.initialPaymentInfoAsync is Loading<*> ||
                reservationState.showPaymentSetUpDialogAsync is Loading<*> ||
                reservationState.createBookingAsync is Loading<*> ||
                reservationState.showDriverVerifyInfoAsync is Loading<*> ||
                reservationState.fareAsync is Loading<*> ||
                registerDriverInfoState.reportFaceAuthSuccessAsync is Loading<*> ||
                registerDriverInfoState.requiredVerifyAgreementWithoutOrcAsync is Loading<*> ||
                registerDriverInfoState.driverAsync is Loading<*>
            ) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    /**
     * Nothing to bind here, because the whole UI comes from the Compose view built in
     * onCreateView.
     */
    override fun view() {
        // ignore
    }

    @Suppress("LongMethod")
    override fun observe() {
        // uniqueOnly with a fixed id keeps a result that was already handled from being handled
        // again when the subscription restarts. A failure clears the selected payment info, so a
        // later reservation click asks for payment setup again.
        reservationViewModel.onAsync(
            ReservationState::showPaymentSetUpDialogAsync,
            uniqueOnly("showPaymentSetUpDialogAsync"),
            onFail = {
                reservationViewModel.updateSelectedPaymentInfo(null)
                showFallbackErrorToast(it)
            },
            onSuccess = { result ->
                reservationViewModel.updateSelectedPaymentInfo(result.paymentInfo)
                val estimateFare = reservationViewModel.awaitState().estimatedFare
                if (result.isAutoNext) {
                    // With isAutoNext, finishing setup goes straight on to reserve(). Otherwise,
                    // on the branch below, the dialog only updates the payment choice and the user
                    // presses reserve again.
                    showPaymentSetupDialog(
                        paymentInfo = result.paymentInfo,
                        estimatedFare = estimateFare,
                        onSuccess = {
                            reserve()
                        }
                    )
                } else {
                    showPaymentSetupDialog(
                        paymentInfo = result.paymentInfo,
                        estimatedFare = estimateFare,
                    )
                }
            }
        )

        // Confirming a booking refetches driver verification. When driverAsync first succeeds, the
        // booking and fare are loaded and the initial calls are marked complete; later driver loads
        // (each booking load starts one) load nothing, so the two loads don't start each other forever.
        reservationViewModel.onAsync(
            ReservationState::confirmBookingAsync,
            uniqueOnly("confirmBookingAsync"),
            onFail = { throwable ->
                withState(reservationViewModel) { _ ->
                    showErrorDialog(throwable.message.orEmpty())
                }
            },
            onSuccess = {
                registerDriverInfoViewModel.fetchDriverVerify()
                registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr()
            }
        )

        // A failed fetch shows the notice dialog and starts no loads. On success,
        // completeInitialApiCall sits outside the withState block, so the early return does not
        // skip it and it runs after every successful fetch.
        registerDriverInfoViewModel.onAsync(
            RegisterDriverInfoState::driverAsync,
            uniqueOnly("driverAsync"),
            onFail = { throwable ->
                withState(reservationViewModel) { _ ->
                    showNoticeDialog(throwable.message.orEmpty())
                }
            },
            onSuccess = {
                withState(reservationViewModel) { state ->
                    if (!state.isInitialApiCall) return@withState
                    reservationViewModel.fetchConfirmBooking()
                    // The booking and the fare wait for a successful driver fetch. A failed
                    // driver fetch only shows a notice, and neither runs.
                    reservationViewModel.fetchFare()
                }
                reservationViewModel.completeInitialApiCall()
            }
        )

        // A created booking opens the usage screen. A GatewayException is mapped by its code to a
        // RentalRequirementError, logged, and then handled case by case; any other throwable only
        // gets the generic toast.
        reservationViewModel.onAsync(
            ReservationState::createBookingAsync,
            uniqueOnly("createBookingAsync"),
            onFail = {
                if (it is GatewayException) {
                    // The mapped type is logged before the when, so every gateway failure is
                    // reported, including those that fall through to else.
                    val errorType = RentalRequirementError.fromValue(it.code)
                    SharingTiaraLogger.ReservationConfirmActions.confirmError(errorType)
                    when (errorType) {
                        RentalRequirementError.UNQUALIFIED_DRIVER -> {
                            // Asks the view model to show the driver verification info;
                            // invalidate() shows progress while that async is loading.
                            reservationViewModel.showDriverVerifyInfo()
                        }
                        RentalRequirementError.SYSTEM_ERROR -> {
                            // The system-check dialog's action returns to the home screen.
                            showSystemCheckingDialog(it.message) {
                                navigateHome()
                            }
                        }
                        RentalRequirementError.MULTI_CALL_LIMIT -> {
                            showFallbackErrorToast(it)
                        }
                        RentalRequirementError.CHANGED_FARE -> {
                            // After the changed-fare dialog only the fare is reloaded; no new
                            // booking attempt starts until the user presses reserve again.
                            showChangedFareDialog(it.message) {
                                reservationViewModel.fetchFare()
                            }
                        }
                        RentalRequirementError.CHANGED_CAR_TYPE -> {
                            showFallbackErrorToast(it)
                            // The toast comes first, then the activity returns
                            // FAILED_CHANGED_CAR_TYPE to its caller.
                            finishWithChangedCarType()
                        }
                        RentalRequirementError.RESTRICTED_USER_BY_TURUCAR -> {
                            // The first callback goes to the home screen; the second only finishes
                            // this activity.
                            showRestrictedUserByTurucarDialog(
                                it.message,
                                { navigateHome() },
                                { activity?.finish() }
                            )
                        }
                        RentalRequirementError.CAN_NOT_USE_COUPON,
                        RentalRequirementError.UNKNOWN,
                        -> {
                            showFallbackErrorToast(it)
                        }
                        // All four registration requirements show the same toast as the local
                        // driver-registration check in onClickReservation.
                        RentalRequirementError.REQUIRE_DEVICE_IDENTITY,
                        RentalRequirementError.REQUIRE_IDENTITY,
                        RentalRequirementError.REQUIRE_REGISTER_DRIVER_LICENSE,
                        RentalRequirementError.REQUIRE_FACE,
                        -> {
                            toast(StringIds.sharing_toast_require_driver_register_message)
                        }
                        RentalRequirementError.RESTRICTED_USER_BY_KM -> {
                            // The false flag is passed to the dialog as it is, and its two
                            // callbacks match those of the other restricted-user case.
                            showRestrictedUserDialog(
                                false,
                                it.message,
                                { navigateHome() },
                                { activity?.finish() }
                            )
                        }
                        RentalRequirementError.INVALID_DRIVER_LICENSE -> {
                            // The two licence errors differ only in the dialog title. The first
                            // action reopens driver verification, and the second finishes the
                            // activity.
                            showDriverLicenseErrorDialog(
                                getString(StringIds.sharing_invalid_driver_license_error_dialog_title),
                                it.message,
                                { reservationViewModel.showDriverVerifyInfo() },
                                { activity?.finish() }
                            )
                        }
                        RentalRequirementError.UNAVAILABLE_DRIVER_LICENSE -> {
                            showDriverLicenseErrorDialog(
                                getString(StringIds.sharing_unavailable_driver_license_error_dialog_title),
                                it.message,
                                { reservationViewModel.showDriverVerifyInfo() },
                                { activity?.finish() }
                            )
                        }
                        RentalRequirementError.ALREADY_RESERVED -> {
                            // After the dialog, the activity returns FAILED_ALEADY_RESERVED_CAR to
                            // its caller.
                            showAlreadyBookingCarDialog(it.message, false) {
                                finishWithAlreadyReserved()
                            }
                        }
                        else -> Unit
                    }
                } else {
                    showFallbackErrorToast(it)
                }
            },
            onSuccess = { booking ->
                navigateToUse(booking)
            }
        )
    }

    /**
     * The whole screen is a Compose view that receives args and calls back here for every action,
     * so navigation, dialogs and logging stay in the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        createRenbezaComposeView {
            ReservationScreen(
                args = args,
                onClickPaymentMethod = { paymentInfo ->
                    SharingTiaraLogger.ReservationConfirmActions.clickPaymentMethode()
                    // With no method chosen, setup opens; the reserve button was not the trigger.
                    if (paymentInfo == null) {
                        reservationViewModel.onShowPaymentSetUpDialog(isNeedInitInput = false)
                    } else {
                        // With a method already chosen, the dialog opens directly with it and the
                        // current estimated fare, without a round trip through the view model.
                        withState(reservationViewModel) { state ->
                            showPaymentSetupDialog(paymentInfo, state.estimatedFare)
                        }
                    }
                },
                onClickReservation = { isAgreementChecked -> onClickReservation(isAgreementChecked) },
                onClickChangeAddress = { registerAddress() },
                onClickChangeDriverLicense = { registerDriverLicense() },
                onClickDriverInfoRegister = { registerDriverInfo() }
            )
        }

    /**
     * Checks run in order and the first failing one stops with its own message; a click that
     * passes them all goes on to the reservation.
     */
    private fun onClickReservation(isAgreementChecked: Boolean) {
        // The click is logged with the args values before any check, so clicks that then fail a
        // check are counted too.
        SharingTiaraLogger.ReservationConfirmActions.clickReservationButton(
            referrerAppScheme = args.referrerAppScheme,
            pickupStationDistance = args.pickupStationDistance,
            carRemainFuel = args.carRemainFuel
        )
        // With no driver value in driverAsync, a new fetch starts and the click stops with a
        // toast. The user has to click again once the data arrives.
        val driver = withState(registerDriverInfoViewModel) { it.driverAsync() }
        if (driver == null) {
            registerDriverInfoViewModel.fetchDriverVerify()
            showFallbackErrorToast()
            return
        }
        // Driver registration is enforced only when neither skip setting is on.
        if (!viewLogger() && !clickLogger() && !driver.isAllRegistered) {
            SharingTiaraLogger.ReservationConfirmActions.confirmError(ReservationError.REQUIRE_DRIVER_REGISTER)
            toast(StringIds.sharing_toast_require_driver_register_message)
            return
        }
        if (!isAgreementChecked) {
            SharingTiaraLogger.ReservationConfirmActions.confirmError(ReservationError.REQUIRE_TERMS_AGREEMENT)
            toast(StringIds.sharing_toast_agreement_checked_not_message)
            return
        }
        // A missing payment method opens setup with isNeedInitInput = true, while the
        // payment-method row passes false.
        if (withState(reservationViewModel) { it.selectedPaymentInfo } == null) {
            SharingTiaraLogger.ReservationConfirmActions.confirmError(ReservationError.REQUIRE_PAYMENT_METHOD)
            reservationViewModel.onShowPaymentSetUpDialog(isNeedInitInput = true)
            return
        }
        reserve()
    }

    /**
     * The verification agreement first, then the payment PIN; a passed PIN creates the booking
     * (onPinResuleSuccess). Only FAIL and COMPLETE of the agreement step are handled.
     */
    private fun reserve() {
        // Runs in lifecycleScope, so a pending agreement step is cancelled with the fragment.
        // CancellationException is rethrown so that cancellation still propagates; any other
        // failure is only logged, and the user sees nothing.
        lifecycleScope.launch {
            try {
                // The lambda gives the helper the OCR agreement data only while its async is
                // Success and null in every other state. This data comes from the reservation view
                // model, not from the register view model.
                val verifyOutcome = driverRegistrationHelper.verifyAgreement("CAR_SHARING_USER_VERIFY") {
                    reservationViewModel.awaitState().requiredVerifyAgreementWithOcrAsync.let { if (it is com.airbnb.mvrx.Success) it() else null }
                }
                when (verifyOutcome) {
                    VerifyOutcome.FAIL -> {
                        // On FAIL the OCR agreement is fetched again, so the next attempt works
                        // with fresh data.
                        reservationViewModel.fetchRequiredVerifyAgreementWithOcr()
                        showFallbackErrorToast()
                    }
                    VerifyOutcome.COMPLETE -> {
                        // The view model is told the agreement passed before the payment method is
                        // read from its state.
                        reservationViewModel.onVerifyAgreementWithOcrSuccess()
                        withState(reservationViewModel) { state ->
                            val paymentMethod = state.selectedPaymentInfo?.paymentMethod?.invoke()
                            // PIN entry needs a payment method; without one the payment setup opens.
                            if (paymentMethod == null) {
                                SharingTiaraLogger.ReservationConfirmActions.confirmError(ReservationError.REQUIRE_PAYMENT_METHOD)
                                reservationViewModel.onShowPaymentSetUpDialog(true)
                            } else {
                                // The selected method is converted for the PIN screen, and the
                                // outcome arrives in resultLauncher's callback.
                                resultLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(paymentMethod)))
                            }
                        }
                    }
                    else -> {}
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /** COMPLETE refreshes the booking and the driver; FAIL refreshes the driver and tells the user. */
    private fun afterRegistrationStep(outcome: VerifyOutcome) {
        // Shared by registerAddress and registerDriverLicense; any other outcome is ignored.
        when (outcome) {
            VerifyOutcome.COMPLETE -> {
                reservationViewModel.fetchConfirmBooking()
                registerDriverInfoViewModel.fetchDriverVerify()
            }
            VerifyOutcome.FAIL -> {
                registerDriverInfoViewModel.fetchDriverVerify()
                showFallbackErrorToast()
            }
            else -> Unit
        }
    }

    /**
     * The helper reads the driver through awaitState only when it asks for it, so it gets the
     * state current at that moment rather than at the click.
     */
    private fun registerAddress() {
        lifecycleScope.launch {
            // runCatching also catches CancellationException, so onFailure rethrows it to keep
            // coroutine cancellation working. Other failures are logged only.
            runCatching {
                driverRegistrationHelper.registerAddress(
                    allowOverwrite = true,
                    getDriver = { registerDriverInfoViewModel.awaitState().driverAsync() },
                    from = AddressRegisterFrom.RESERVATION,
                )
            }.onSuccess(::afterRegistrationStep).onFailure {
                if (it is CancellationException) throw it
                Timber.w(it)
            }
        }
    }

    private fun registerDriverLicense() {
        lifecycleScope.launch {
            runCatching {
                // The true argument is passed as it is, and the driver is read on demand, as in
                // registerAddress.
                driverRegistrationHelper.registerDriverLicense(true) { registerDriverInfoViewModel.awaitState().driverAsync() }
            }.onSuccess(::afterRegistrationStep).onFailure {
                if (it is CancellationException) throw it
                Timber.w(it)
            }
        }
    }

    /** Agreement, identity and device, licence, face and address, each step as the helper runs it. */
    private fun registerDriverInfo() {
        // Unlike the two single steps, this is not wrapped in a coroutine here. The helper calls
        // back into the register view model for refreshes, agreement success and face-auth
        // success, and uses a different showingAt than reserve(). onComplete reloads driver data,
        // the non-OCR agreement and the booking.
        driverRegistrationHelper.startRegisterDriverInfo(
            showingAt = "CAR_SHARING_USER_VERIFY_EX_OCR",
            from = AddressRegisterFrom.RESERVATION,
            requiredVerifyAgreement = { registerDriverInfoViewModel.awaitState().requiredVerifyAgreementWithoutOrcAsync() },
            getDriver = { registerDriverInfoViewModel.awaitState().driverAsync() },
            onRefreshDriverInfo = { registerDriverInfoViewModel.fetchDriverVerify() },
            onRefreshAgreement = { registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr() },
            onVerifyAgreementSuccess = { registerDriverInfoViewModel.onVerifyAgreementWithoutOcrSuccess() },
            onFaceAuthSuccess = { registerDriverInfoViewModel.updateFaceAuthSuccessResult() },
            onComplete = {
                registerDriverInfoViewModel.fetchDriverVerify()
                registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr()
                reservationViewModel.fetchConfirmBooking()
            },
        )
    }

    override val screenNameForAppsFlyer: String? = null

    /**
     * Built from args on each access. toString turns a null value into the text "null" rather than
     * dropping the key.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf(
            "referrer_app_scheme" to args.referrerAppScheme.toString(),
            "distance" to args.pickupStationDistance.toString(),
            "fuel_amount" to args.carRemainFuel.toString()
        )

    companion object {
        internal val TAG = "ReservationFragment"
        // Puts the args into the Mavericks arguments bundle that args() and the fragment-scoped
        // view models read.
        fun newInstance(reservationArgs: ReservationArgs): ReservationFragment = ReservationFragment().apply {
            arguments = reservationArgs.asMavericksArgs()
        }
    }

    /**
     * Fixed screen name reported through AnalyticsScreen.
     */
    override val screenName: String = "카셰어링_선택정보확인"
}
