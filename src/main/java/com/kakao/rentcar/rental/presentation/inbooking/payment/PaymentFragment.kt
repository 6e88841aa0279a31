/*
 * Drives the rental payment screen: a Compose view built from PaymentViewModel state, plus the
 * dialogs, activity launchers and navigation around it. User actions reach the view model through
 * listener objects and adapter callbacks. observe() maps each async result in PaymentState to a
 * dialog, toast, webview, picker or activity exit. Three launchers feed driver and PIN results
 * back into the view model, and the date-time picker is tracked in one nullable field so that its
 * errors and its dismissal reach the instance that is showing. The child fragment factory has to
 * be installed before super.onCreate so that a restored picker gets the same callbacks.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.concurrency.AnalyticsScreen
import app.databinding.PaymentAgreementBinding
import app.datetime.Duration
import app.renbeza.createRenbezaComposeView
import app.dialog.standardDialog
import app.dialog2.showAppUpdateDialog
import app.identity.DismissAction
import app.identity.PrilaZaResult
import app.identity.IntentFactory
import app.identity.PinAction
import app.identity.PinContract
import app.payment.PaymentSetupConfig
import app.picker.DateTimePickerArgs
import app.rental.launch.playSound
import app.resources6.StringIds
import app.resources6.ViewIds
import app.rentcar.usecase.UseCaseFailureException
import app.sharing.tiara.TiaraTracker
import app.sound.SoundType
import app.ui.util.format
import app.ui.util.showSafely
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import payment2.PaymentArgs
import payment2.PaymentScreen
import payment2.PaymentTermAdapter
import payment2.PaymentViewModel
import payment2.showFetchPaymentErrorDialog
import payment2.showPaymentFailDialog
import payment2.showRestrictedUserDialog
import payment2.showSelectAnotherVehicleDialog
import sensor.showFallbackErrorToast
import sensor.toDateTimePickerTimePolicy
import sensor.toast
import timber.log.Timber
import com.kakao.rentcar.common.domain.entity.PaymentInfoSettings
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation.DateTimePickerDialog
import com.kakao.rentcar.rental.presentation.postbooking.PostBookingActivity
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import kotlinx.coroutines.Job

/**
 * Hosts the payment flow and reports screen names and custom properties for analytics through
 * AnalyticsScreen.
 */
class PaymentFragment :
    RentcarBaseFragment(),
    AnalyticsScreen {

    /**
     * The fragment-scoped Mavericks view model whose state drives both invalidate() and every
     * observer in observe().
     */
    internal val paymentViewModel: PaymentViewModel by fragmentViewModel()
    /**
     * Mavericks arguments that supply requestKey, timePolicy, referrer values, hcode and region,
     * all read throughout this class.
     */
    internal val args: PaymentArgs by args()

    /**
     * Holds the picker that is showing now, or null. Error messages and dismissals are sent only
     * to this reference.
     */
    private var dateTimePickerDialog: DateTimePickerDialog? = null
    /**
     * Created enabled, so back presses always navigate up while this fragment's lifecycle is
     * active.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    /**
     * The first callback logs the clicked position and opens the item's url in a webview titled
     * with the terms-of-service string. The second callback passes the toggled item to the view
     * model. The same adapter instance backs the list inside the terms dialog.
     */
    private val agreementAdapter = PaymentTermAdapter(
        { item, position ->
            TiaraTracker.PaymentTracker.clickAgreement(position)
            startActivity(
                IntentFactory.userawareWebview(
                    requireContext(),
                    getString(StringIds.rentcar_terms_of_service),
                    DismissAction.BACK_BUTTON,
                    item.url
                )
            )
        },
        { item -> paymentViewModel.onClickAgreement(item) }
    )

    /**
     * Every picker, whether new or restored, gets this result handler. The check against current
     * state decides whether the chosen pickup and drop-off only close the picker or are sent to
     * PickupDropOffUpdater. The picker stays open in the second case until
     * changePickupDropOffDateTimeAsync succeeds.
     */
    private fun createDateTimePickerDialog(): DateTimePickerDialog = DateTimePickerDialog(
        onFinishSelectDateTime = { newPickupDateTime, newDropOffDateTime ->
            if (withState(paymentViewModel, DateTimeUnchangedChecker(newPickupDateTime, newDropOffDateTime))) {
                // The picker closes here without starting any change request.
                dismissDateTimePickerDialog()
            } else {
                withState(paymentViewModel, PickupDropOffUpdater(this, newPickupDateTime, newDropOffDateTime))
            }
        },
        onClickOkButtonMiddleware = TimeChangeTracker
    )

    /**
     * Both steps have safe-call semantics, so it is harmless to call this when no picker exists.
     * Clearing the field keeps later error messages away from a dialog that is gone.
     */
    private fun dismissDateTimePickerDialog() {
        dateTimePickerDialog?.dismiss()
        dateTimePickerDialog = null
    }

    /**
     * Returns RESULT_OK to whatever started the host activity, then closes the activity.
     */
    private fun finishWithSuccess() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Ends the activity with RESULT_CANCELED and the extra is_services_area_changed=true, so the
     * caller can tell this exit apart from a plain cancel.
     */
    fun finishWithServiceAreaChanged() {
        activity?.setResult(
            Activity.RESULT_CANCELED,
            Intent().apply {
                putExtra("is_services_area_changed", true)
            }
        )
        activity?.finish()
    }

    /**
     * Result of the driver-registration screen. RESULT_OK needs all three extras. If any one of
     * them is missing, the lambda returns early and neither the update nor the toast happens.
     * RESULT_CANCELED may carry a DriverMinAge. Any other result code is ignored.
     */
    internal val driverMinAgeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    result.data?.let { data ->
                        val dateOfBirth = data.getStringExtra("driver_date_of_birth") ?: return@registerForActivityResult
                        val name = data.getStringExtra("driver_name") ?: return@registerForActivityResult
                        val phoneNumber = data.getStringExtra("driver_phone") ?: return@registerForActivityResult

                        // All three values are applied together, in one call, only after each
                        // extra was found.
                        paymentViewModel.updateDriver(dateOfBirth, name, phoneNumber)
                        toast(StringIds.rentcar_driver_has_been_added)
                    }
                }
                Activity.RESULT_CANCELED -> {
                    result.data?.let { data ->
                        val driverMinAge = data.getParcelableExtra<Parcelable>("driver_min_age")
                        (driverMinAge as? DriverMinAge)?.let { returnDriverMinAge(it) }
                    }
                }
            }
        }

    /**
     * The result is set before popping. The group list fragment stays on the stack because
     * inclusive is false, and it can read driver_min_age under fragment_result.
     */
    private fun returnDriverMinAge(driverMinAge: DriverMinAge) {
        setFragmentResult("fragment_result", bundleOf("driver_min_age" to driverMinAge))
        findNavController().popBackStack(ViewIds.groupListFragment, false)
    }

    /**
     * Unlike the driver-registration result, each field here is applied independently. A missing
     * or blank value leaves that field as it is, so an edit that returns only a new phone updates
     * only the contact.
     */
    internal val driverInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                data.getStringExtra("driver_date_of_birth")
                    ?.takeIf { it.isNotBlank() }
                    ?.let(paymentViewModel::updateDriverDateOfBirth)
                data.getStringExtra("driver_name")
                    ?.takeIf { it.isNotBlank() }
                    ?.let(paymentViewModel::updateDriverName)
                data.getStringExtra("driver_phone")
                    ?.takeIf { it.isNotBlank() }
                    ?.let(paymentViewModel::updateDriverContact)
            }
        }
    }

    /**
     * PIN check before payment. Only Success starts pay, and it passes the referrer scheme and
     * page from args. Failed shows a generic toast. Canceled, a null result and SuccessSettingPin
     * change nothing.
     */
    internal val payResultLauncher = registerForActivityResult(PinContract()) { result ->
        when (result) {
            is PrilaZaResult.Success -> {
                paymentViewModel.pay(args.referrerAppScheme, args.referrerPage)
            }
            is PrilaZaResult.Failed -> {
                showFallbackErrorToast()
            }
            is PrilaZaResult.Canceled, null -> {}
            is PrilaZaResult.SuccessSettingPin -> {}
        }
    }

    override val screenName: String = "렌터카_결제"

    override val screenNameForAppsFlyer: String = "rentcar_pay"

    /**
     * The callback is tied to this fragment as LifecycleOwner, so the dispatcher drops it when the
     * fragment is destroyed and no manual removal is needed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.onBackPressedDispatcher
            ?.addCallback(this, backPressedCallback)
    }

    /**
     * Child fragments are restored inside super.onCreate, so the factory must already be in place.
     * A recreated DateTimePickerDialog then goes through the factory, not through the default
     * no-arg instantiation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupChildFragmentFactory()
        super.onCreate(savedInstanceState)
    }

    // A recreated picker dialog gets this fragment's callbacks and becomes the tracked dialog
    private fun setupChildFragmentFactory() {
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                when (loadFragmentClass(classLoader, className)) {
                    DateTimePickerDialog::class.java -> createDateTimePickerDialog().also { dateTimePickerDialog = it }
                    else -> super.instantiate(classLoader, className)
                }
        }
    }

    /**
     * Each listener object is built with this fragment so it can call back into its internal
     * members. The two parking-description actions are objects that need no fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRenbezaComposeView {
            PaymentScreen(
                viewModel = paymentViewModel,
                cancelClickListener = CancelClickListener(this),
                profileClickListener = ProfileClickListener(this),
                timeChangeClickListener = TimeChangeClickListener(this),
                pickupMapAction = PickupMapAction(this),
                parkingDescriptionShowAction = ParkingDescriptionShowAction,
                parkingDescriptionHideAction = ParkingDescriptionHideAction,
                parkingDescriptionOkListener = ParkingDescriptionOkListener(this),
                detailAddressListener = DetailAddressListener(this),
                driverGuideAction = DriverGuideAction(this),
                modifyDriverClickListener = ModifyDriverClickListener(this),
                addDriverClickListener = AddDriverClickListener(this),
                insuranceClickListener = InsuranceClickListener(this),
                insuranceSelectListener = InsuranceSelectListener(this),
                cancelPolicyClickListener = CancelPolicyClickListener(this),
                onClickRetryCreditCardVerification = RetryClickListener(this),
                paymentButtonClickListener = PaymentButtonClickListener(this)
            )
        }

    /**
     * A child screen reporting RESULT_OK under request_no_result_error is relayed to the caller as
     * resultCode 1 under args.requestKey, then this screen navigates up.
     */
    override fun view() {
        setFragmentResultListener("request_no_result_error") { _, bundle ->
            if (bundle.getInt("resultCode") == Activity.RESULT_OK) {
                setFragmentResult(
                    args.requestKey,
                    bundleOf(
                        "resultCode" to 1
                    )
                )
                findNavController().navigateUp()
            }
        }

        // The two callbacks are identical. Each stores the returned payment info and records its
        // payment method id as last used. The id is null when the info has no payment method.
        PaymentSetupDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this,
            { paymentInfo ->
                paymentViewModel.updateSelectedPaymentInfo(paymentInfo)
                paymentViewModel.changedLastUsedPaymentId(paymentInfo.paymentMethod()?.id)
            },
            { paymentInfo ->
                paymentViewModel.updateSelectedPaymentInfo(paymentInfo)
                paymentViewModel.changedLastUsedPaymentId(paymentInfo.paymentMethod()?.id)
            }
        )
    }

    /**
     * One progress dialog covers the seven asyncs listed here. It shows while any of them is
     * Loading and hides otherwise. Other asyncs, such as getInsuranceUrlAsync or
     * collectDebtsAsync, do not toggle it.
     */
    override fun invalidate() {
        withState(paymentViewModel) { state ->
            if (state.payBookingsAsync is Loading ||
                state.changePickupDropOffDateTimeAsync is Loading ||
                state.getCancelPolicyUrlAsync is Loading ||
                state.paymentTimeErrorAsync is Loading ||
                state.requestChangeTimeDialogAsync is Loading ||
                state.initialPaymentInfoAsync is Loading ||
                state.fetchPartnerAsync is Loading
            ) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    /**
     * Each subscription uses uniqueOnly with its own key, so a given async result is handled once
     * and not replayed when the view is recreated. The order of subscriptions carries no
     * dependency.
     */
    override fun observe() {
        // A failure clears the selected payment info before the toast. A success stores the
        // result, then opens the setup dialog, which reads the selection back from state.
        paymentViewModel.onAsync(
            PaymentState::showPaymentSetUpDialogAsync,
            uniqueOnly("showPaymentSetUpDialogAsync"),
            onFail = {
                paymentViewModel.updateSelectedPaymentInfo(null)
                showFallbackErrorToast(it)
            },
            onSuccess = {
                paymentViewModel.updateSelectedPaymentInfo(it)
                showPaymentSetupDialog()
            }
        )

        // Both branches open a picker with needConfirm=false. A failure falls back to
        // args.timePolicy and a range read from current state. A success uses the returned policy
        // with its default pickup and drop-off as the initial range.
        paymentViewModel.onAsync(
            PaymentState::paymentTimeErrorAsync, uniqueOnly("timePolicyAsync"),
            onFail = {
                Timber.e(it)
                withState(paymentViewModel, DatetimeRangeMapper).let { dateTimeRange ->
                    showTimePickerDialog(args.timePolicy, dateTimeRange, needConfirm = false)
                }
            },
            onSuccess = {
                val dateTimeRange = Duration(
                    it.defaultPickupDatetime,
                    it.defaultDropoffDatetime
                )
                showTimePickerDialog(it, dateTimeRange, needConfirm = false)
            }
        )

        // Same shape as the time-error picker, but with needConfirm=true, so the user may cancel.
        // Both branches take the initial range from current state through separate mappers.
        paymentViewModel.onAsync(
            PaymentState::requestChangeTimeDialogAsync, uniqueOnly("requestChangeTimeDialogAsync"),
            onFail = {
                withState(paymentViewModel, DatetimeRangeMapper2).let { dateTimeRange ->
                    showTimePickerDialog(args.timePolicy, dateTimeRange, needConfirm = true)
                }
            },
            onSuccess = {
                withState(paymentViewModel, DatetimeRangeMapper3).let { dateTimeRange ->
                    showTimePickerDialog(it, dateTimeRange, needConfirm = true)
                }
            }
        )

        // The picker stays open on failure. UseCaseFailureException writes a message into the
        // tracked picker, and nothing happens if none is tracked. Gateway code 110040 shows the
        // fetch-error dialog and then leaves through finishWithServiceAreaChanged. All other
        // errors show a toast. Success is the only path here that closes the picker.
        paymentViewModel.onAsync(

            PaymentState::changePickupDropOffDateTimeAsync,
            uniqueOnly("changePickupDropOffDateTimeAsync"),
            onFail = { error ->
                when (error) {
                    is UseCaseFailureException -> dateTimePickerDialog?.setErrorMessage(getString(StringIds.rentcar_payment_already_reservation_change_time))
                    is GatewayException -> {
                        when (error.code) {
                            110040 -> showFetchPaymentErrorDialog { finishWithServiceAreaChanged() }
                            else -> showFallbackErrorToast(error)
                        }
                    }
                    else -> showFallbackErrorToast(error)
                }
            },
            onSuccess = {
                toast(StringIds.rentcar_payment_changed_time)
                TiaraTracker.PaymentTracker.successTimeChange()
                dismissDateTimePickerDialog()
            }
        )

        // A failure is only logged. A success opens the url in a webview titled with the
        // cancel-fee guide string.
        paymentViewModel.onAsync(

            PaymentState::getCancelPolicyUrlAsync,
            uniqueOnly("getCancelPolicyUrlAsync"),
            onFail = { Timber.e(it) },
            onSuccess = { cancelPolicyUrl ->
                startActivity(
                    IntentFactory.userawareWebview(
                        requireContext(),
                        getString(StringIds.rentcar_payment_cancel_and_cancel_fee_guide),
                        DismissAction.BACK_BUTTON,
                        cancelPolicyUrl
                    )
                )
            }
        )

        // Each failure first sets or clears the view model's pay error message, then picks a
        // follow-up. Most codes show a fail dialog whose action reopens payment setup.
        paymentViewModel.onAsync(

            PaymentState::payBookingsAsync,
            uniqueOnly("payBookingsAsync"),
            onFail = { error ->
                when (error) {
                    // The gateway error code decides which message and dialog follow
                    is GatewayException -> {
                        when (error.code) {
                            // Codes 4013 through 4090 in this block follow one pattern: a string
                            // resource becomes both the stored message and the dialog text. Codes
                            // 4061 and 119017-119021 use the server's error.message instead.
                            4013 -> {
                                paymentViewModel.setPayErrorMessage(getString(StringIds.rentcar_payment_error_pin_not_matched))
                                showPaymentFailDialog(StringIds.rentcar_payment_error_pin_not_matched) {
                                    paymentViewModel.onShowPaymentSetUpDialog()
                                }
                            }
                            4014 -> {
                                paymentViewModel.setPayErrorMessage(getString(StringIds.rentcar_payment_error_kakaopay_has_been_disconnected))
                                showPaymentFailDialog(StringIds.rentcar_payment_error_kakaopay_has_been_disconnected) {
                                    paymentViewModel.onShowPaymentSetUpDialog()
                                }
                            }
                            4230 -> {
                                paymentViewModel.setPayErrorMessage(getString(StringIds.rentcar_payment_error_suspended_pin))
                                showPaymentFailDialog(StringIds.rentcar_payment_error_suspended_pin) {
                                    paymentViewModel.onShowPaymentSetUpDialog()
                                }
                            }
                            4231 -> {
                                paymentViewModel.setPayErrorMessage(getString(StringIds.rentcar_payment_error_suspended_kakaopay_password))
                                showPaymentFailDialog(StringIds.rentcar_payment_error_suspended_kakaopay_password) {
                                    paymentViewModel.onShowPaymentSetUpDialog()
                                }
                            }
                            // No dialog is shown here. collectDebts starts collectDebtsAsync,
                            // whose failure sends the user to HomeActivity.
                            4020 -> {
                                paymentViewModel.setPayErrorMessage(null)
                                paymentViewModel.collectDebts()
                            }
                            4031 -> {
                                paymentViewModel.setPayErrorMessage(getString(StringIds.rentcar_payment_error_user_has_been_suspended))
                                showPaymentFailDialog(StringIds.rentcar_payment_error_user_has_been_suspended) {
                                    paymentViewModel.onShowPaymentSetUpDialog()
                                }
                            }
                            4061 -> {
                                paymentViewModel.setPayErrorMessage(error.message)
                                showPaymentFailDialog(error.message) {
                                    paymentViewModel.onShowPaymentSetUpDialog()
                                }
                            }
                            4080 -> {
                                paymentViewModel.setPayErrorMessage(getString(StringIds.rentcar_payment_error_unable_to_connect))
                                showPaymentFailDialog(StringIds.rentcar_payment_error_unable_to_connect) {
                                    paymentViewModel.onShowPaymentSetUpDialog()
                                }
                            }
                            4090 -> {
                                paymentViewModel.setPayErrorMessage(getString(StringIds.rentcar_payment_error_try_again_after_one_service_in_use_ends))
                                showPaymentFailDialog(StringIds.rentcar_payment_error_try_again_after_one_service_in_use_ends) {
                                    paymentViewModel.onShowPaymentSetUpDialog()
                                }
                            }
                            // The app-update dialog is called with true, and its action closes the
                            // whole activity.
                            110015 -> {
                                paymentViewModel.setPayErrorMessage(null)
                                showAppUpdateDialog(true) {
                                    activity?.finish()
                                }
                            }
                            // For these five codes, onPaymentTimeError is called after the toast,
                            // and the message is cleared.
                            110004,
                            110005,
                            110006,
                            110007,
                            110028 -> {
                                showFallbackErrorToast(error)
                                paymentViewModel.onPaymentTimeError()
                                paymentViewModel.setPayErrorMessage(null)
                            }
                            // Logs the out-of-service-area exposure, then leaves with the
                            // service-area-changed result once the user confirms.
                            110040 -> {
                                TiaraTracker.PaymentTracker.exposePaymentFailedDialog(TiaraTracker.PaymentTracker.PaymentFailType.OUT_OF_SERVICE_AREA)
                                paymentViewModel.setPayErrorMessage(null)
                                showSelectAnotherVehicleDialog(
                                    StringIds.rentcar_payment_delivery_area_changed,
                                    StringIds.rentcar_payment_unable_to_deliver
                                ) {
                                    finishWithServiceAreaChanged()
                                }
                            }
                            110047 -> {
                                paymentViewModel.setPayErrorMessage(null)
                                showRestrictedUserDialog()
                            }
                            // Sends resultCode 1 under requestKey, the same signal as the
                            // request_no_result_error path, so the caller can offer another
                            // vehicle.
                            113016 -> {
                                TiaraTracker.PaymentTracker.exposePaymentFailedDialog(TiaraTracker.PaymentTracker.PaymentFailType.ALREADY_RESERVED)
                                paymentViewModel.setPayErrorMessage(null)
                                showSelectAnotherVehicleDialog(
                                    StringIds.rentcar_payment_already_reserved,
                                    StringIds.rentcar_payment_please_select_another
                                ) {
                                    setFragmentResult(args.requestKey, bundleOf("resultCode" to 1))
                                    findNavController().navigateUp()
                                }
                            }
                            119017,
                            119018,
                            119019,
                            119020,
                            119021 -> {
                                paymentViewModel.setPayErrorMessage(error.message)
                                showPaymentFailDialog(error.message) {
                                    paymentViewModel.onShowPaymentSetUpDialog()
                                }
                            }
                            else -> {
                                paymentViewModel.setPayErrorMessage(null)
                                showFallbackErrorToast(error)
                            }
                        }
                    }
                    else -> {
                        paymentViewModel.setPayErrorMessage(null)
                        showFallbackErrorToast(error)
                    }
                }
            },
            onSuccess = { booking ->
                requireContext().playSound(SoundType.BrandSound)

                val intent = PostBookingActivity.getIntent(
                    requireContext(),
                    booking,
                    hcode = args.hcode,
                    referrerAppScheme = args.referrerAppScheme
                )
                startActivity(intent)
                paymentViewModel.setPayErrorMessage(null)
                finishWithSuccess()
                toast(StringIds.rentcar_booking_is_completed)
            }
        )
        // A null partner still opens the terms dialog, with an empty vendor name, and is logged as
        // an error.
        paymentViewModel.onAsync(
            PaymentState::fetchPartnerAsync,
            uniqueOnly("fetchPartnerAsync"),
            onFail = { error ->
                showFallbackErrorToast(error)
            },
            onSuccess = { partner ->
                showTermsDialog(partner?.name.orEmpty())
                partner ?: Timber.e("파트너 정보 null, 서버에 properties 확인 요청")
            }
        )

        // Has no uniqueOnly, so every emission of the agreement list is pushed to the adapter,
        // including emissions while the terms dialog is open.
        paymentViewModel.onEach(
            PaymentState::agreements
        ) { agreements: List<PaymentAgreementViewData> ->
            agreementAdapter.submitList(agreements)
        }

        // Tracks each distinct fail count. uniqueOnly keeps a replayed count from being logged
        // twice.
        paymentViewModel.onEach(
            PaymentState::changeTimeFailCount,
            uniqueOnly("changeTimeFailCount")
        ) { failCount ->
            TiaraTracker.PaymentTracker.failTimeChange(failCount)
        }

        // Opens the insurance url in a webview with no title and DismissAction.GONE.
        paymentViewModel.onAsync(

            PaymentState::getInsuranceUrlAsync,
            uniqueOnly("getInsuranceUrlAsync"),
            onFail = { error ->
                showFallbackErrorToast(error)
            },
            onSuccess = { insuranceUrl ->
                startActivity(
                    IntentFactory.userawareWebview(
                        requireContext(),
                        null,
                        DismissAction.GONE,
                        insuranceUrl
                    )
                )
            }
        )

        // A failure restarts HomeActivity with the referrer scheme and finishes this activity. A
        // success needs no action.
        paymentViewModel.onAsync(
            PaymentState::collectDebtsAsync,
            uniqueOnly("collectDebtsAsync"),
            onFail = {
                startActivity(
                    HomeActivity.getIntent(
                        requireContext(),
                        referrerAppScheme = args.referrerAppScheme
                    )
                )
                activity?.finish()
            },
            onSuccess = {}
        )
    }

    /**
     * The dialog reuses agreementAdapter. Toggles made in it go to the view model, and the updated
     * list returns through the agreements subscriptions.
     */
    private fun showTermsDialog(vendorName: String) {
        val dialog = standardDialog {
            title(StringIds.rentcar_payment_agree_to_terms_before)
            customView(PaymentAgreementBinding.inflate(LayoutInflater.from(context)).apply {
                recyclerviewTerms.apply {
                    adapter = agreementAdapter
                    // Setting the animator to null stops item-change animations from replaying on
                    // each submitList.
                    itemAnimator = null
                }
                textMessage.text = format(
                    StringIds.rentcar_payment_legal_notice,
                    root.context,
                    "vendor_company" to vendorName
                )
            }.root)
            // AgreementDialogBuilder receives this fragment and supplies the positive-button
            // behaviour.
            positiveButton(AgreementDialogBuilder(this@PaymentFragment))
        }

        // agreements flow subscribe 및 unsubscribe
        var buttonEnableJob: Job? = null
        // AgreementSelectionChecker(dialog) runs on each agreements emission while this dialog
        // exists. The job is kept so the dismiss listener can stop it.
        buttonEnableJob = paymentViewModel.onEach(PaymentState::agreements, action = AgreementSelectionChecker(dialog))

        // Cancelling the job ends the per-dialog subscription. The list subscription in observe()
        // keeps running.
        dialog.setOnDismissListener {
            buttonEnableJob?.cancel()
            buttonEnableJob = null
        }
        // A cancel, by back press or an outside touch if the dialog allows it, also triggers
        // dismiss. Both listeners run: the agreements are reset and the job is cancelled.
        dialog.setOnCancelListener {
            paymentViewModel.resetAgreement()
        }

        // showSafely is the helper used to display the dialog.
        showSafely(dialog)
    }

    /**
     * Any tracked picker is dismissed first, so at most one picker is tracked at a time. The new
     * dialog is built through createDateTimePickerDialog, so it shares the result handler used by
     * restored pickers.
     */
    private fun showTimePickerDialog(timePolicy: LocationInfo.TimePolicy, dateTimeRange: Duration, needConfirm: Boolean) {
        dismissDateTimePickerDialog()

        val dialog = createDateTimePickerDialog()
        // The picker moves in 30-minute steps. The dialog is cancellable only when needConfirm is
        // true. Pickers opened from paymentTimeErrorAsync pass false, so the user must pick a new time.
        dialog.arguments = DateTimePickerArgs(
            intervalMin = 30,
            timePolicy = timePolicy.toDateTimePickerTimePolicy(),
            initialDuration = dateTimeRange,
            isCancellable = needConfirm
        ).asMavericksArgs()
        // Tracked before show, so a fast failure of changePickupDropOffDateTimeAsync can already
        // reach this instance.
        dateTimePickerDialog = dialog
        // The tag identifies this picker in the child fragment manager.
        dialog.show(childFragmentManager, "DateTimePickerDialog")
    }

    /**
     * With no selected payment info, the view model's onShowPaymentSetUpDialog is called in place
     * of opening a dialog. Otherwise the setup dialog opens with the selected car's fare and
     * current selection. Its result comes back through the listener registered in view().
     */
    internal fun showPaymentSetupDialog() {
        withState(paymentViewModel) { state ->
            if (state.selectedPaymentInfo == null) {
                paymentViewModel.onShowPaymentSetUpDialog()
            } else {
                RentcarPaymentSetupDialogFragment().show(
                    childFragmentManager,
                    state.selectedCar.fare,
                    state.selectedPaymentInfo,
                    PaymentSetupConfig(
                        "RENTCAR",
                        PaymentInfoSettings.pointSupport,
                        PaymentInfoSettings.couponSupport,
                        PaymentInfoSettings.paymentProviders.toTypedArray(),
                        PaymentInfoSettings.extraPaymentMethods,
                        null,
                        null
                    ),
                    "rentcar_payment_setup"
                )
            }
        }
    }

    /**
     * Computed again on every read from args.region.
     */
    override val appsFlyerEventValues: Map<String, String>
        get() = mapOf(
            "af_region" to args.region.toAppsFlyerLoggingString()
        )

    /**
     * hcode contributes its entries only when present. A null referrer value is recorded as the
     * string "null" by toString.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = args.hcode?.toMap().orEmpty() + mapOf(
            "referrer_app_scheme" to args.referrerAppScheme.toString(),
            "referrer_page" to args.referrerPage.toString()
        )

    /**
     * TAG holds the constant "payment".
     */
    companion object {
        const val TAG = "payment"
    }
}
