/*
 * Hosts the call screen and its dialog layer in one Compose view, wiring an activity-scoped home
 * view model with fragment-scoped call and nearby-driver view models. A payment-setup click from
 * the screen opens a payment dialog in the child fragment manager, and that dialog's success or
 * cancel result is sent back to the call view model. Changes in the call state drive popups, PIN
 * entry, navigation and toasts, and each action is reset to Event.None once handled. The loading
 * flag shows or dismisses a progress dialog, and a successful PIN entry requests the booking.
 */
package com.kakao.splyt.presentation.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.model.BookingAction
import com.kakao.splyt.presentation.base.SplytBaseFragment
import app.scene.Event
import app.home4.HomeViewModel
import com.kakao.splyt.presentation.payment.SplytPaymentSetupDialogFragment
import com.kakao.splyt.vertical.SplytPlugin
import payment4.PaymentInfo
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.renbeza.createRenbezaComposeView
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import org.koin.android.ext.android.getKoinScope
import app.payment.PaymentSetupConfig
import app.paymentmethod.repository.FeatureSupport
import app.popup2.PopupDisplayer
import app.util.toast
import app.call.drivers.NearbyDriverViewModel

class CallFragment : SplytBaseFragment() {

    private val homeViewModel by activityViewModel(HomeViewModel::class)

    private val callViewModel by fragmentViewModel(CallViewModel::class)

    private val googleMapViewModel by fragmentViewModel(NearbyDriverViewModel::class)

    private val args: BookingAction.CallAction by args()

    private val popupDialogs by lazy { getKoinScope().get<PopupDisplayer>() }

    /**
     * Registered as a property initializer because the activity result API needs registration
     * before the fragment is created; any result other than Success is ignored.
     */
    private val pinPaymentLauncher =
        registerForActivityResult(PinContract()) { result ->
            if (result is PrilaZaResult.Success) {
                callViewModel.requestBooking()
            }
        }

    companion object {
        fun newInstance(path: BookingAction.CallAction): CallFragment {
            return CallFragment().apply {
                // Stored as Mavericks arguments so the args delegate above reads the same
                // CallAction back.
                arguments = path.asMavericksArgs()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRenbezaComposeView {
            CallScreen(
                args,
                callViewModel,
                homeViewModel,
                googleMapViewModel,
                { paymentInfo ->
                    TelveLin.PlaceTiara.onShowPaymentSetUpDialogClick()
                    // The origin price from the click becomes the origin fare passed to the
                    // dialog.
                    showPaymentSetupDialog(
                        paymentInfo.paymentInfo,
                        paymentInfo.originPrice
                    )
                })

            CallDialogScreen(
                callViewModel
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    /**
     * Observes for changes in the [CallViewModel]
     * - Handles payment setup dialog results
     * - Handles displaying popups
     * - Handles scene actions (PIN request, errors, navigation, toasts)
     */
    private fun observeViewModel() {
        // Bound to childFragmentManager because showPaymentSetupDialog shows the dialog there; a
        // different manager would never deliver its results.
        PaymentSetupDialogFragment.setFragmentResultListener(
            fm = childFragmentManager,
            lifecycleOwner = this,
            onSuccess = callViewModel::onSuccessUpdatePaymentInfo,
            onCancel = callViewModel::onCancelUpdatePaymentInfo
        )

        // The "verticalPopup" key keeps an already delivered value from being handled again, for
        // example when the view is recreated. The handler returns early until the request holds a
        // value.
        callViewModel.onEach(
            CallState::requestVerticalPopup,
            uniqueOnly("verticalPopup")
        ) { async ->
            val (popup, message) = async() ?: return@onEach
            if (popup != null) {
                popupDialogs.showPopupDialog(
                    requireActivity(),
                    popup,
                    message.orEmpty()
                ) {
                    // The request is cleared after the popup is dismissed, or at once below when
                    // there is no popup, so a stale request does not stay in state.
                    callViewModel.clearVerticalPopup()
                }
            } else {
                callViewModel.clearVerticalPopup()
            }
        }

        callViewModel.onEach(
            CallState::action,
            uniqueOnly()
        ) {
            // Every branch is followed by the reset below, so each event is acted on once and the
            // same kind of event can be delivered again later.
            when (it) {
                is Event.Fail -> {
                    handleError(it.throwable)
                }
                is Event.PinRequest -> {
                    pinPaymentLauncher.launch(
                        PinAction.EnterPin(toPinPaymentMethod(it.paymentMethod))
                    )
                }
                is Event.Initialize -> {
                    // Passing null for both arguments re-runs initialization without any prior
                    // inputs.
                    callViewModel.initialize(null, null)
                }
                is Event.ToDispatchingScene -> {
                    TelveLin.onStatusChangedToDispatching(it.bookingSrl)
                    homeViewModel.executePath(BookingAction.DispatchingAction(it.bookingSrl, null))
                }
                is Event.PopBackStack -> {
                    popBackStack()
                }
                is Event.Toast -> {
                    toast(requireContext(), it.messageId)
                }
                else -> Unit
            }
            // This also runs for unhandled event types, which are dropped.
            callViewModel.setAction(Event.None)
        }
    }

    /**
     * Mavericks calls this on state changes, so the progress dialog follows isLoading.
     */
    override fun invalidate() {
        withState(callViewModel) { state ->
            if (state.isLoading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    private fun showPaymentSetupDialog(paymentInfo: PaymentInfo, originFare: Long) {
        // The call passes fixed values: the "SPLYT" label, support for both features, the payment
        // method types that SplytPlugin permits, and the "SPLYT_FARE" pay type.
        val paymentSetupConfig =
            PaymentSetupConfig(
                "SPLYT",
                FeatureSupport.Support,
                FeatureSupport.Support,
                SplytPlugin.permittedPaymentMethodTypes,
                payType = "SPLYT_FARE",
            )
        SplytPaymentSetupDialogFragment().show(
            childFragmentManager,
            originFare,
            paymentInfo,
            paymentSetupConfig
        )
    }
}
