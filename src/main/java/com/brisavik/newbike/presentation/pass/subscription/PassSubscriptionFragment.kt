/*
 * Drives the pass subscription screen by wiring toolbar and subscription-state click actions to
 * dialogs, navigation and view model requests, and by reacting to the Mavericks state of two
 * fragment-scoped view models. When the view is bound, it watches the loaded subscription
 * information. A status other than RESERVATION_CANCEL closes the screen with a toast; any other
 * result either shows the restart dialog or waits for payment info and then opens payment setup.
 * Refund results, payment-change results and policy events are observed for the life of the view.
 * Click handlers and dialog buttons are small nested classes that hold the fragment, and the two
 * one-shot watchers share Ref.ObjectRef holders so that a callback can cancel its own job.
 */
package com.brisavik.newbike.presentation.pass.subscription

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.bike.res.BikeStringIds
import app.bike.res.IdResources
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.identity.DismissAction
import app.identity.IntentFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import app.pass.subscription.PassSubscriptionPaymentViewModel
import app.pass.subscription.PassSubscriptionViewModel
import app.pass.subscription.SubscriptionAction
import app.util.toast
import app.ui.util.showSafely
import app.dialog.standardDialog
import analytics3.EventTracker
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import java.time.ZonedDateTime
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import pass.home.HomeTabMoveListener

/**
 * The navigation arguments (passInfo.patternIndex and the three referrer fields) are read only to
 * forward them to payment setup and to analytics events.
 */
class PassSubscriptionFragment : BaseBinderFragment<FragmentPassSubscriptionBinding>() {

    override fun getBinderFactory() = FragmentPassSubscriptionBinding::inflate

    /**
     * Both view models come from fragmentViewModel, so they are scoped to this fragment instance.
     */
    internal val viewModel: PassSubscriptionViewModel by fragmentViewModel()
    /**
     * Read only by SubscriptionInformationCollector, which watches its payment info when an
     * immediate renew is due.
     */
    private val paymentViewModel: PassSubscriptionPaymentViewModel by fragmentViewModel()

    private val args: PassSubscriptionFragmentArgs by navArgs()

    override fun onViewBound(binder: FragmentPassSubscriptionBinding) {
        super.onViewBound(binder)

        binder.includeToolbar.run {
            // Clears the toolbar title; the toolbar here only carries the back, refund and
            // customer-center actions.
            title = null

            setNavigateBackClickAction(NavigateBackClickAction(this@PassSubscriptionFragment))

            setNavigateRefundClickAction(ImmediateRefundClickAction(this@PassSubscriptionFragment))
            setNavigateCustomerClickAction(CustomerCenterClickAction(this@PassSubscriptionFragment))
        }

        binder.includeSubscriptionState.run {
            setRestartSubscriptionClickAction(RestartSubscriptionClickAction(this@PassSubscriptionFragment))
            setCancelSubscriptionClickAction(CancelSubscriptionClickAction(this@PassSubscriptionFragment))
            setPassChangeClickAction(PassChangeClickAction(this@PassSubscriptionFragment))
            setCancelReservationClickAction(CancelReservationClickAction(this@PassSubscriptionFragment))
            setPassPolicyClickAction(PassPolicyClickAction(this@PassSubscriptionFragment))
            setChangePaymentClickAction(ChangePaymentClickAction(this@PassSubscriptionFragment))
            setImmediateRenewClickAction(ImmediateRenewClickAction(this@PassSubscriptionFragment))
        }

        // The holder exists before the job so the collector can be given the holder first. The
        // element is filled only after onAsync returns, and the collector cancels and nulls it
        // once it has acted, which makes this watch one-shot.
        val informationJobRef = Ref.ObjectRef<Job?>()

        // With uniqueOnly, a value that was already delivered is not delivered again after the
        // view is recreated. onSuccess runs only for a Success value.
        informationJobRef.element = viewModel.onAsync(
            PassSubscriptionState::subscriptionInformationAsync,
            deliveryMode = uniqueOnly(),
            onSuccess = SubscriptionInformationCollector(this, informationJobRef)
        )

        viewModel.onEach(
            PassSubscriptionState::refundSubscriptionAsync,
            deliveryMode = uniqueOnly(),
        ) {
            // complete is true for both Success and Fail, so the restart dialog shows whether or
            // not the refund worked.
            if (it.complete) {
                showRestartSubscriptionDialog()
            }
        }

        viewModel.collectFlow(viewModel.eventFlow) {
            // ShowPolicy is the only event handled; it opens the carried URL under the carried
            // title in a webview that the back button dismisses.
            when (it) {
                is PassSubscriptionViewModel.Event.ShowPolicy -> {
                    startActivity(IntentFactory.userawareWebview(requireContext(), it.title, DismissAction.BACK_BUTTON, it.url))
                }
            }
        }

        viewModel.onEach(
            PassSubscriptionState::changePaymentMethodAsync,
            deliveryMode = uniqueOnly(),
        ) {
            // Success closes this screen by navigating up. Fail is complete but not Success, so it
            // shows the restart dialog instead. Loading and Uninitialized do nothing.
            if (it is Success) {
                findNavController().navigateUp()
            } else if (it.complete) {
                showRestartSubscriptionDialog()
            }
        }
    }

    private fun showPassChangeDialog() {
        // Without a paid subscription, the confirm dialog is skipped and payment setup opens
        // straight away in registration-only mode.
        if (!viewModel.isPaidSubscription) {
            showPaymentSetupDialog(isRegistrationOnly = true)

            return
        }

        showStandardDialog(parentFragmentManager) {
            imageRes = BikeImageIds.bike_pass_change_confirm
            content = BikeStringIds.bike_pass_change_confirm

            positiveButton {
                text(BikeStringIds.bike_pass_change_confirm_button)

                onClick {
                    EventTracker.passSubscriptionPassChangeDialogChangeButtonClick()
                    // Builds the same direction as showPaymentSetupDialog(isRegistrationOnly =
                    // true), using named arguments; the two must be changed together.
                    findNavController().navigate(
                        PassSubscriptionFragmentDirections
                            .actionPassSubscriptionFragmentToPassSubscriptionPaymentSetupFragment(
                                isRegistrationOnly = true,
                                patternIndex = args.passInfo.patternIndex,
                                referrerAppScheme = args.referrerAppScheme,
                                referrerVertical = args.referrerVertical,
                                referrerUniqueId = args.referrerUniqueId
                            )
                    )
                }
            }

            negativeButton {
                text(BikeStringIds.bike_pass_change_cancel_confirm_button)

                onClick {
                    EventTracker.passSubscriptionPassChangeDialogNoButtonClick()
                }
            }
        }
    }

    private fun showCancelReservationDialog() {
        // Only the positive button changes state: it is marked destructive and calls
        // requestCancelReservation. Each button logs its own event.
        showStandardDialog(parentFragmentManager) {
            content = BikeStringIds.bike_pass_change_cancel_dialog_text
            positiveButton(CancelReservationPositiveButtonBuilder(this@PassSubscriptionFragment))
            negativeButton(CancelReservationNegativeButtonBuilder)
        }
    }

    private fun showImmediateRefundDialog() {
        showStandardDialog(parentFragmentManager) {
            content = BikeStringIds.bike_pass_payment_refund_content
            // Only the positive builder receives the fragment, so it is the only button that can
            // act on this screen.
            positiveButton(RefundPositiveButton(this@PassSubscriptionFragment))
            negativeButton(RefundNegativeButton)
        }
    }

    /**
     * Called from four places: a finished refund, a failed payment change, loaded information that
     * needs no immediate renew, and the restart button.
     */
    private fun showRestartSubscriptionDialog() {
        showStandardDialog(parentFragmentManager) {
            imageRes = BikeImageIds.bike_pass_change_cancel_complete
            title = BikeStringIds.bike_pass_restart_subscription_complete_title
            content = BikeStringIds.bike_pass_restart_subscription_complete_text
            positiveButton {
                text(BikeStringIds.bike_pass_payment_register_confirm_button)

                onClick(SimpleOnClickListener)
            }
        }
    }

    private fun showCancelSubscriptionDialog(promotion: PassSubscriptionInformation.Promotion?) {
        showStandardDialog(parentFragmentManager) {
            // With a promotion, the builders swap slots. The positive slot gets
            // CancelSubscriptionNegativeButton and the negative slot gets the one holding the
            // fragment, and both are flagged as a promotion pass. Without a promotion, each
            // builder sits in its named slot.
            if (promotion != null) {
                imageRes = BikeImageIds.bike_pass_cancel
                content = BikeStringIds.bike_pass_cancel_dialog_promotion_text
                positiveButton(CancelSubscriptionNegativeButton(isPromotionPass = true))
                negativeButton(CancelSubscriptionPositiveButton(isPromotionPass = true, this@PassSubscriptionFragment))
            } else {
                content = BikeStringIds.bike_pass_cancel_dialog_text
                positiveButton(CancelSubscriptionPositiveButton(isPromotionPass = false, this@PassSubscriptionFragment))
                negativeButton(CancelSubscriptionNegativeButton(isPromotionPass = false))
            }
        }
    }

    /**
     * Positional arguments follow the same order as the named call in showPassChangeDialog. Only
     * the change-payment button passes false; every other caller passes true.
     */
    internal fun showPaymentSetupDialog(isRegistrationOnly: Boolean) {
        findNavController().navigate(
            PassSubscriptionFragmentDirections.actionPassSubscriptionFragmentToPassSubscriptionPaymentSetupFragment(
                isRegistrationOnly,
                args.passInfo.patternIndex,
                args.referrerAppScheme,
                args.referrerVertical,
                args.referrerUniqueId
            )
        )
    }

    /**
     * An object because it holds no state; the positive builder below is a class because its
     * listener needs the fragment.
     */
    private object CancelReservationNegativeButtonBuilder : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(BikeStringIds.bike_pass_no)
            builder.onClick(CancelReservationDismissListener)
        }

        private object CancelReservationDismissListener : (DialogInterface) -> Unit {
            override fun invoke(dialog: DialogInterface) {
                EventTracker.passSubscriptionCancelReservationDialogNoButtonClick()
            }
        }
    }

    private class CancelReservationPositiveButtonBuilder(private val fragment: PassSubscriptionFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(BikeStringIds.bike_pass_change_cancel_dialog_button)
            builder.destructive(true)
            // The confirm listener logs its event first, then asks the view model to cancel the
            // reservation.
            builder.onClick(CancelReservationConfirmClickListener(fragment))
        }

        private class CancelReservationConfirmClickListener(private val fragment: PassSubscriptionFragment) : (DialogInterface) -> Unit {
            override fun invoke(dialog: DialogInterface) {
                EventTracker.passSubscriptionCancelReservationDialogCancelButtonClick()
                fragment.viewModel.requestCancelReservation()
            }
        }
    }

    /**
     * Receives the Success values of the information watch set up in onViewBound, together with
     * that watch's job holder.
     */
    private class SubscriptionInformationCollector(
        private val fragment: PassSubscriptionFragment,
        private val informationJobRef: Ref.ObjectRef<Job?>,
    ) : suspend (PassSubscriptionInformation) -> Unit {
        override suspend fun invoke(subscribeInformation: PassSubscriptionInformation) {
            // Any status other than RESERVATION_CANCEL ends the screen: a toast saying the page
            // does not exist, then navigate up.
            if (subscribeInformation.status != PassSubscriptionInformation.SubscriptionStatus.RESERVATION_CANCEL) {
                toast(fragment.requireContext(), BikeStringIds.bike_does_not_exist_page)

                fragment.findNavController().navigateUp()

                return
            }

            // The current time is read once and passed to checkImmediateRenew, whose result picks
            // between the two branches below.
            val now = ZonedDateTime.now()

            if (subscribeInformation.checkImmediateRenew(now)) {
                // A second holder, handed to the payment collector so it can cancel its own watch.
                // Like the first holder, it is filled only after onEach returns.
                val paymentInfoJobRef = Ref.ObjectRef<Job?>()

                paymentInfoJobRef.element = fragment.run {
                    // This watch stays active alongside the information watch until the payment
                    // collector cancels both.
                    paymentViewModel.onEach(
                        PassSubscriptionPaymentSetupState::bikePaymentInfoAsync,
                        action = ImmediateRenewPaymentCollector(
                            fragment,
                            informationJobRef,
                            paymentInfoJobRef,
                        )
                    )
                }
            } else {
                // No immediate renew: show the restart dialog, then cancel and clear the
                // information watch so it does not act again.
                fragment.showRestartSubscriptionDialog()
                informationJobRef.element?.cancel()
                informationJobRef.element = null
            }
        }

        /**
         * Acts on the first complete value, whether Success or Fail; Loading and Uninitialized are
         * ignored.
         */
        private class ImmediateRenewPaymentCollector(
            private val fragment: PassSubscriptionFragment,
            private val informationJobRef: Ref.ObjectRef<Job?>,
            private val paymentInfoJobRef: Ref.ObjectRef<Job?>,
        ) : suspend (Async<BikePaymentInfo>) -> Unit {
            override suspend fun invoke(bikePaymentInfo: Async<BikePaymentInfo>) {
                if (bikePaymentInfo.complete) {
                    // Order: store the RENEW purpose, navigate to registration-only payment setup,
                    // then cancel both watches so this runs only once.
                    fragment.viewModel.setPaymentChangePurpose(SubscriptionAction.RENEW)
                    fragment.showPaymentSetupDialog(isRegistrationOnly = true)
                    informationJobRef.element?.cancel()
                    informationJobRef.element = null
                    paymentInfoJobRef.element?.cancel()
                    paymentInfoJobRef.element = null
                }
            }
        }
    }

    /** The view model of the subscription, for the pieces that read its state. */
    internal fun passSubscriptionViewModel(): PassSubscriptionViewModel = viewModel

    /**
     * Returns to pass home on its purchase tab; false keeps pass home on the back stack and removes
     * only the screens above it.
     */
    internal fun popToPassHome() {
        // The result uses HomeTabMoveListener's request key with MOVE_TO_PURCHASE set to true, and
        // it is set before the pop so pass home can receive it when it comes back.
        setFragmentResult(HomeTabMoveListener.REQUEST_KEY, bundleOf(HomeTabMoveListener.MOVE_TO_PURCHASE to true))
        findNavController().popBackStack(IdResources.passHomeFragment, false)
    }

    /** Opens the purchase history of the passes. */
    internal fun navigateToGalleNo() {
        // Navigates by destination id only, with no arguments.
        findNavController().navigate(IdResources.galleNoFragment)
    }

    /** Tells that the pass of [information] was renewed at once, with the renew-success confirm button. */
    internal fun showImmediateRenewSuccessDialog(information: PassSubscriptionInformation) {
        standardDialog {
            // Uses standardDialog with showSafely rather than showStandardDialog.
            icon(ImageSource.IconStyle.SuccessIcon)
            title(BikeStringIds.bike_pass_immediate_renew_success_title)
            // The description names no pass, so the loaded information only decides that it shows.
            message(BikeStringIds.bike_pass_immediate_renew_success_description)
            positiveButton(RenewSuccessPositiveButton)
            // The show listener logs the success-dialog event every time the dialog is shown.
            dialog.setOnShowListener {
                EventTracker.passSubscriptionImmediateRenewSuccessDialogShow()
            }
        }.showSafely()
    }

    private class PassPolicyClickAction(private val fragment: PassSubscriptionFragment) : () -> Unit {
        override fun invoke() {
            // Only forwards the request to the view model; no analytics event is logged here.
            fragment.viewModel.requestPassPolicyUrl()
        }
    }

    private class CancelSubscriptionClickAction(private val fragment: PassSubscriptionFragment) : (PassSubscriptionInformation.Promotion?) -> Unit {
        /**
         * The binding supplies the promotion, which may be null, and it selects which dialog
         * variant appears.
         */
        override fun invoke(promotion: PassSubscriptionInformation.Promotion?) {
            EventTracker.passSubscriptionCancelSubscriptionButtonClick()
            fragment.showCancelSubscriptionDialog(promotion)
        }
    }

    private class PassChangeClickAction(private val fragment: PassSubscriptionFragment) : () -> Unit {
        override fun invoke() {
            EventTracker.passSubscriptionPassChangeButtonClick()
            fragment.showPassChangeDialog()
        }
    }

    private class PaymentSetupChangeHandler(private val fragment: PassSubscriptionFragment) : (PassSubscriptionPaymentSetupState) -> Unit {
        override fun invoke(state: PassSubscriptionPaymentSetupState) {
            fragment.viewModel.requestChangePayment(state.selectedPaymentInfo)
        }
    }

    private class NavigateBackClickAction(private val fragment: PassSubscriptionFragment) : () -> Unit {
        override fun invoke() {
            // Pops a single back stack entry, unlike popToPassHome, which pops down to pass home.
            fragment.findNavController().popBackStack()
        }
    }

    private class CustomerCenterClickAction(private val fragment: PassSubscriptionFragment) : () -> Unit {
        override fun invoke() {
            fragment.startActivity(IntentFactory.directCustomerCenter())
        }
    }

    private class RestartSubscriptionClickAction(private val fragment: PassSubscriptionFragment) : () -> Unit {
        override fun invoke() {
            // Logs all three referrer fields, stores the RENEW purpose, then shows the restart
            // dialog without navigating.
            EventTracker.passSubscriptionRestartSubscriptionButtonClick(
                fragment.args.referrerAppScheme,
                fragment.args.referrerVertical,
                fragment.args.referrerUniqueId,
            )
            fragment.viewModel.setPaymentChangePurpose(SubscriptionAction.RENEW)
            fragment.showRestartSubscriptionDialog()
        }
    }

    private class CancelReservationClickAction(private val fragment: PassSubscriptionFragment) : () -> Unit {
        override fun invoke() {
            EventTracker.passSubscriptionCancelReservationButtonClick()
            fragment.showCancelReservationDialog()
        }
    }

    private class ImmediateRenewClickAction(private val fragment: PassSubscriptionFragment) : () -> Unit {
        override fun invoke() {
            // Stores the same RENEW purpose as the restart button, but opens registration-only
            // payment setup and logs only the referrer vertical.
            EventTracker.passSubscriptionImmediateRenewButtonClick(fragment.args.referrerVertical)
            fragment.viewModel.setPaymentChangePurpose(SubscriptionAction.RENEW)
            fragment.showPaymentSetupDialog(isRegistrationOnly = true)
        }
    }

    private class ChangePaymentClickAction(private val fragment: PassSubscriptionFragment) : () -> Unit {
        override fun invoke() {
            EventTracker.passSubscriptionChangePaymentButtonClick()
            // The only path that opens payment setup with isRegistrationOnly false, and it is
            // paired with the CHANGE purpose.
            fragment.viewModel.setPaymentChangePurpose(SubscriptionAction.CHANGE)
            fragment.showPaymentSetupDialog(isRegistrationOnly = false)
        }
    }

    private class ImmediateRefundClickAction(private val fragment: PassSubscriptionFragment) : () -> Unit {
        override fun invoke() {
            EventTracker.passSubscriptionImmediateRefundButtonClick()
            // Logs the click, then asks for confirmation before any refund request.
            fragment.showImmediateRefundDialog()
        }
    }
}
