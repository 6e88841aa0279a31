/*
 * Runs the appointed-reservation home screen as a Compose view and drives its call flow. It reads
 * the ride state from an activity-scoped RideViewModel and uses it to set up the payment and call
 * view models, which are shared with the rest of the activity. When the call view model emits a
 * pending call option, a confirm dialog opens. Confirming either creates the call at once, for
 * business calls not paid by personal card, or opens PIN entry, whose result handler in onCreate
 * creates the call. One progress dialog spans these steps and is dismissed on PIN cancel or
 * failure, or on the view model's dismiss command. The PIN launcher must be registered in
 * onCreate, before any launch, and observers attach in onViewCreated.
 */
package com.kakao.taxi.ui.home
import kotlinx.coroutines.launch

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.call.session.DriverPrefs
import app.call.session.LocalUserPrefs
import app.call.session.PetTaxiPrefs
import app.renbeza.setRenbezaContent
import app.di24.KoinProvider
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import app.location8.dismissProgressDialog
import app.location8.getPaymentProviderType
import app.location8.showPaymentErrorCardDialog
import app.location8.showReservationCallFailDialog
import app.location8.showRouteRefreshDialog
import app.location8.showTPointErrorDialog
import app.location8.toLowerCase
import app.location8.toUpperCase
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders
import app.reservation.RideState
import app.reservation.RideViewModel
import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.taxi.payment.PaymentViewModel3
import app.taxi.payment.TaxiCallViewModel
import app.taxi.payment.TaxiCallViewModel2
import app.taxi.tiara.CallConfirmDialog
import app.taxi.tiara.RideRouteMapController
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.util.toast
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import com.kakao.t.library.contactchooserdialog.PrileNiaDialogFragment
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.ui.base.BaseFragment
import java.util.concurrent.CancellationException
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AppointedReservationHomeFragment : BaseFragment(), KoinProvider, ScreenTrackable {
    var alertDialog: Dialog? = null
    var noticeDialog: Dialog? = null
    var messageDialog: Dialog? = null
    /**
     * Each of these three error dialogs is built once, with the first message it receives. Later
     * emissions only re-show that same instance if it is not already visible.
     */
    private var reservationCallFailDialog: Dialog? = null
    private var routeRefreshDialog: Dialog? = null
    private var paymentCardErrorDialog: Dialog? = null
    var popupDialog: Dialog? = null
    /**
     * Created on the first confirm in callValidationCheck and reused afterwards. It is dismissed
     * by a non-success PIN result or by dismissDialogCommand.
     */
    private var progressDialog: Dialog? = null

    /**
     * Lazy, so currentCategory is read only once, on first access. In the shown flow that happens
     * after onCreate has set it to "TAXI" or "PET". Changes made after that first read do not
     * alter the name.
     */
    private val categoryName by lazy { if (taxiPaymentViewModel.currentCategory == "TAXI") "택시" else "펫" }

    /**
     * Scoped to the activity, so these view models are the same instances that other fragments of
     * that activity see.
     */
    val taxiCallViewModel by viewModel<TaxiCallViewModel>(ownerProducer = { requireActivity() })

    val taxiPaymentViewModel by viewModel<PaymentViewModel3>(ownerProducer = { requireActivity() })

    val rideViewModel by viewModel<RideViewModel>(ownerProducer = { requireActivity() })

    val callViewModel: TaxiCallViewModel2 by viewModel(
        ownerProducer = { requireActivity() }
    )

    /**
     * Lazy, and needs the fragment to be attached on first access, because requireActivity and
     * requireContext throw otherwise.
     */
    val rideRouteMapController: RideRouteMapController by lazy {
        RideRouteMapController(lifecycleScope, requireActivity(), requireContext())
    }

    /**
     * Assigned in onCreate because activity-result launchers must be registered before the
     * fragment is started. Calling launch before onCreate would hit an uninitialised lateinit.
     */
    private lateinit var showPinEnterActivity: ActivityResultLauncher<PinAction>

    // The reservation screen's pop-ups, built on first need and shown again on later issues.
    internal var noServiceDialog: Dialog? = null
    internal var cancelReservationDialog: Dialog? = null
    internal var requestInputDialog: Dialog? = null
    internal var extraChargeDialog: Dialog? = null

    /** The map of the reservation screen (its route and pins). */
    internal fun reservationLifecycle(): RideRouteMapController = rideRouteMapController

    internal fun callViewModel(): TaxiCallViewModel2 = callViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the ride state is of another kind, a state with null referrer and null business data
        // is used. With that state the category becomes "TAXI" and both business flags become
        // false.
        val state = rideViewModel.state.value as? RideState.AppointedReservationHome
            ?: RideState.AppointedReservationHome(null, null)
        callViewModel.referrer = state.referrer
        taxiPaymentViewModel.currentCategory = if (state.isFromPet) "PET" else "TAXI"
        taxiPaymentViewModel.isBizCall = state.bizGroup != null
        // True only when the uppercased payment method equals "PERSONAL_CARD". A null bizPayInfo
        // or a null method gives false.
        taxiPaymentViewModel.isPersonalBizCall = state.bizPayInfo?.paymentMethod?.toUpperCase() == "PERSONAL_CARD"
        taxiPaymentViewModel.getCardList()

        showPinEnterActivity = registerForActivityResult(PinContract()) { result ->
            if (result != null) {
                when (result) {
                    PrilaZaResult.Success -> {
                        // The call is created only when a pending option and an
                        // AppointedReservationHome state both exist. Otherwise the success result
                        // changes nothing.
                        callViewModel.callValidationCheckRequested.value?.let { option ->
                            (rideViewModel.state.value as? RideState.AppointedReservationHome)?.let {
                                // Service history is recorded only for non-business calls.
                                if (!taxiPaymentViewModel.isBizCall) {
                                    callViewModel.addServiceHistory(it, option)
                                }
                                callViewModel.createCall(it.isMultiService, option, screenName)
                                LocalUserPrefs.setLastUsedLocalPayment(false)
                                // LiveData hands its latest value to each new observer. Clearing
                                // the option keeps a recreated view from running
                                // callValidationCheck again for a call that was already made.
                                callViewModel.clearCallValidationCheckLiveData()
                            }
                        }
                    }

                    // A cancel also drops the pending option. The else branch below only hides the
                    // progress dialog and leaves the option in place.
                    PrilaZaResult.Canceled -> {
                        progressDialog?.dismissProgressDialog()
                        callViewModel.clearCallValidationCheckLiveData()
                    }

                    else -> {
                        progressDialog?.dismissProgressDialog()
                    }
                }
            } else {
                progressDialog?.dismissProgressDialog()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val state = rideViewModel.state.value as? RideState.AppointedReservationHome
            ?: RideState.AppointedReservationHome(null, null)

        // Both outcomes of the payment dialog push the returned info into the shared payment view
        // model with the same flag, so cancelling still applies the dialog's current info.
        PaymentSetupDialogFragment.setFragmentResultListener(
            fm = childFragmentManager,
            lifecycleOwner = this,
            onSuccess = { paymentInfo ->
                taxiPaymentViewModel.setInitialPaymentInfo(paymentInfo, true)
            },
            onCancel = { paymentInfo ->
                taxiPaymentViewModel.setInitialPaymentInfo(paymentInfo, true)
            }
        )

        PrileNiaDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this,
            { contact ->
                (contact as? Contact.OtherContact).apply {
                    callViewModel.setPassengersPhone(this)
                    callViewModel.selectedContactNumber = this?.number
                }
            }
        )

        return ComposeView(requireContext()).apply {
            setRenbezaContent {
                // state can never be null here because of the fallback above, so the builder is
                // always created and then invoked.
                state?.let { ThemedContentBuilder(it, this@AppointedReservationHomeFragment)() }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Payment dialog info is cleared together with the view, and so is the kept autopay dialog
        // (its buttons go on with this page's call).
        callViewModel.clearPaymentDialogInfo()
        CallConfirmDialog.initDialog()
    }

    override fun onResume() {
        super.onResume()
        // Both preference stores are initialised again on every resume.
        PetTaxiPrefs.initPref(requireContext())
        DriverPrefs.initPref(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so they detach in onDestroyView and are
        // attached anew for each new view.
        observeViewModel()
    }

    private fun callValidationCheck(option: CallOption) {
        Timber.d("AppointedReservationHome callValidationCheck()")
        // This may be null. In that case the business check below is false and the flow goes to
        // PIN entry.
        val state = rideViewModel.state.value as? RideState.AppointedReservationHome
        val activity = requireActivity()
        CallConfirmDialog.showCallConfirmDialogSub(
            activity,
            option,
            callViewModel.passengersPhone.value,
            callViewModel.isMultiService,
            {
                CallConfirmDialog.initDialog()
                // The dialog is built only once. If building it throws, for example because
                // requireContext fails after detach, runCatching gives null and nothing is shown.
                if (progressDialog == null) {
                    progressDialog = runCatching { progressDialog(requireContext()) }.onSuccess {
                        progressDialog = it
                    }.getOrNull()
                }
                progressDialog?.let { showSafely(it) }
                // Business calls not paid by a personal card skip PIN entry
                (if (state?.bizGroup != null && option.bizPayType?.toLowerCase() != "personal_card") {
                    // This path needs no PIN result, so the pending option is cleared here right
                    // after the call is created.
                    callViewModel.createCall(
                        shouldRetry = false,
                        callOption = option,
                        screenName = screenName
                    )
                    callViewModel.clearCallValidationCheckLiveData()
                } else {
                    // Example: bizPayType "PERSONAL_CARD" lowercases to "personal_card" and lands
                    // here, as does any call without a business group. The flow returns without
                    // launching when isDestroyedCompat() reports true.
                    if (isDestroyedCompat()) return@showCallConfirmDialogSub
                    // The PIN request names the payment provider type and the selected method id.
                    // The id is an empty string when no method is selected.
                    showPinEnterActivity.launch(
                        PinAction.EnterPin(
                            pinPaymentMethod = toPinPaymentMethod(
                                taxiPaymentViewModel.paymentLocationType.getPaymentProviderType(),
                                taxiPaymentViewModel.selectedPaymentMethod.value?.id.orEmpty()
                            )
                        )
                    )
                })
            },
            {
                // The second callback is the passenger-change action. Its result arrives through
                // the contact listener registered in onCreateView.
                CallConfirmDialog.initDialog()
                showPrileNia()
            },
            screenCategoryName = screenName
        )
    }

    fun showPrileNia() {
        // The chooser opens with the currently selected number preselected.
        PrileNiaDialogFragment.newInstance(
            selectedContactNumber = callViewModel.selectedContactNumber
        ).show(childFragmentManager, "contact_chooser")
    }

    private fun observeViewModel() {
        callViewModel.apply {
            networkErrorOccurred.observe(viewLifecycleOwner) {
                toast(requireContext(), StringIds.base_network_exception_common)
            }

            showPaymentSetUpDialog.observe(viewLifecycleOwner) {
                // Only true values open the payment setup; false values are ignored.
                if (it) {
                    launchPaymentSetup()
                    taxiPaymentViewModel.initPaymentInfo()
                }
            }

            dismissDialogCommand.observe(viewLifecycleOwner) {
                progressDialog?.dismissProgressDialog()
            }

            tPointErrorMessageData.observe(viewLifecycleOwner) {
                // The emitted value is split into an error code and a detail text.
                val (errorCode, text) = it
                // Example: 6020 gives the fail title, a newline and the point-check text in
                // parentheses. Any code not listed gives an empty title while the detail text is
                // still shown.
                val failText = when (errorCode) {
                    6002 -> getString(StringResourceIds.taxi_charge_fail_title)
                    6020 -> "${getString(StringResourceIds.taxi_charge_fail_title)}\n(${getString(StringResourceIds.taxi_charge_fail_point_check)})"
                    6021 -> "${getString(StringResourceIds.taxi_charge_fail_title)}\n(${getString(StringResourceIds.taxi_charge_fail_account_check)})"
                    else -> ""
                }
                showTPointErrorDialog(failText, text)
            }

            reservationCallFailMessageData.observe(viewLifecycleOwner) {
                if (reservationCallFailDialog == null) reservationCallFailDialog = showReservationCallFailDialog(message = it) { }
                reservationCallFailDialog?.let { dialog -> if (dialog.isShowing.not()) showSafely(dialog) }
            }

            routeRefreshErrorMessageData.observe(viewLifecycleOwner) {
                // Null messages are ignored.
                if (it != null) {
                    if (routeRefreshDialog == null) {
                        routeRefreshDialog = showRouteRefreshDialog(message = it)
                        routeRefreshDialog?.setOnDismissListener { }
                    }
                    routeRefreshDialog?.let { dialog -> if (dialog.isShowing.not()) showSafely(dialog) }
                }
            }

            paymentCardErrorMessageData.observe(viewLifecycleOwner) {
                if (paymentCardErrorDialog == null) paymentCardErrorDialog = showPaymentErrorCardDialog(message = it)
                paymentCardErrorDialog?.let { dialog -> if (dialog.isShowing.not()) showSafely(dialog) }
            }

            callValidationCheckRequested.observe(viewLifecycleOwner) {
                // A null option, such as the one left after clearing, does not start validation.
                it?.let(::callValidationCheck)
            }
        }
    }

    /**
     * The mapper lets a caller transform the payment info before the dialog shows it. By default
     * it passes the info through unchanged.
     */
    fun launchPaymentSetup(paymentInfoMapper: suspend (paymentInfo: PaymentInfo) -> PaymentInfo = { it }) {
        if (isDestroyedCompat()) return
        taxiPaymentViewModel.isMoveScreen = false
        lifecycleScope.launch {
            try {
                // The amount is fetched inside the coroutine and handed to the dialog as a Long.
                val amount = taxiPaymentViewModel.currentTaxiItem.getAmount()
                TaxiPaymentSetupDialogFragment().show(
                    childFragmentManager,
                    amount.toLong(),
                    paymentInfoMapper(taxiPaymentViewModel.getPaymentInfo()),
                    taxiPaymentViewModel.paymentSetupConfig
                )
            } catch (e: Exception) {
                // Other failures are logged and reported to the user, but cancellation is rethrown
                // so the lifecycle scope can still cancel this coroutine.
                if (e is CancellationException) throw e
                Timber.e(e)
                toast(requireContext(), StringIds.base_network_exception_common)
            }
        }
    }

    override val screenName: String
        get() = categoryName + "_예약_메인" + (if (taxiPaymentViewModel.isBizCall) "_비즈" else "")

    override val sectionName: String?
        get() = "택시"

    /**
     * Only the TIARA screen type is reported.
     */
    override val supportingScreenTypes: Set<ScreenType> get() = setOf(ScreenType.TIARA)

    /**
     * The payment setup dialog's fare calculation, coupon source and dismiss handling are all
     * wired to the same activity-scoped PaymentViewModel3 that the host fragment uses.
     */
    class TaxiPaymentSetupDialogFragment : PaymentSetupDialogFragment(), KoinProvider {
        val taxiPaymentViewModel by viewModel<PaymentViewModel3>(ownerProducer = { requireActivity() })

        // Every fare computation is delegated to the shared view model's calculateFare, with the
        // same four inputs.
        override val calculator: TPointCalculator = object : TPointCalculatorImpl() {
            override fun calculate(
                originPrice: Long,
                paymentProviderType: PaymentProviders.PaymentMethodType2,
                coupon: Coupon2?,
                tPointInfo: TPointCalculator.TPointCalcInfo
            ): TPointCalculator.CalculatorResult =
                taxiPaymentViewModel.calculateFare(originPrice, paymentProviderType, coupon, tPointInfo)
        }

        override val initialMode: InitialMode = InitialMode.MAIN

        override val couponProvider: CouponProvider = object : CouponProvider {
            override suspend fun fetchCoupon(): List<Coupon2> {
                // Business calls get no coupons, and the view model is not asked for any.
                return if (taxiPaymentViewModel.isBizCall) emptyList() else taxiPaymentViewModel.getCouponList()
            }
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            // Runs only when the initial card list was empty. The cards are fetched again, and the
            // payment info is reset unless the selected method id is "taxi_offline_payment". A
            // null selection also resets it.
            if (taxiPaymentViewModel.initCardListIsEmpty) {
                taxiPaymentViewModel.getCardList()
                if (taxiPaymentViewModel.selectedPaymentMethod.value == null || taxiPaymentViewModel.selectedPaymentMethod.value?.id != "taxi_offline_payment") {
                    taxiPaymentViewModel.initPaymentInfo()
                }
            }
        }
    }
}
