/*
 * Shows a purchased pass's detail screen in Compose and lets the user request a refund for it.
 * Callbacks from MyPassDetailScreen log analytics events and then open the customer center, open a
 * policy web view, go to subscription management, or show a refund confirmation dialog. Confirming
 * that dialog calls requestPassRefund. The outcome comes back through the passRefundAsync
 * observer, which navigates to the refund reason screen on success or shows a failure dialog or
 * toast on error. The view model's state is shared by the screen, the observers and invalidate,
 * which shows a loading overlay while the refund request is running.
 */
package com.brisavik.newbike.presentation.pass.mypass

import analytics3.EventTracker
import app.attribution.navigateTo
import app.attribution.showFallbackErrorToast
import app.bike.res.BikeStringIds
import app.binding4.SingleFactorForDialogBinding
import app.renbeza.createRenbezaComposeView
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.identity.DismissAction
import app.identity.IntentFactory
import pass.refundreason.ui.PassRefundReasonArgs
import app.pass.subscription.PassSubscriptionArgs
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.showSafely
import app.ui.util.toKoreanWonString
import pass.home.HomeTabMoveListener
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.Loading
import presentation.pass.mypass.MyPassDetailArgs
import presentation.pass.mypass.MyPassDetailScreen
import presentation.pass.mypass.MyPassRefundViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.vertical.BikeException

class MyPassDetailFragment : BaseFragment(), HomeTabMoveListener {

    /**
     * Scoped to this fragment, so the Compose screen and the async observers below read and drive
     * the same refund and detail state.
     */
    private val viewModel: MyPassRefundViewModel by fragmentViewModel()
    /**
     * Supplies the referrer fields forwarded to subscription management and the userPassId passed
     * to the refund reason screen.
     */
    private val args by args<MyPassDetailArgs>()

    /**
     * Created enabled, but it only takes effect once it is registered in onViewCreated. The system
     * back press then pops the navigation back stack, the same as the on-screen back button.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The qualified this is needed because a bare this here would be the callback object,
            // not the fragment that findNavController extends.
            this@MyPassDetailFragment.findNavController().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createRenbezaComposeView {
        MyPassDetailScreen(
            viewModel = viewModel,
            onClickBack = {
                findNavController().popBackStack()
            },
            onClickInquiry = {
                EventTracker.myPassInquireClick()
                startActivity(IntentFactory.customerCenter())
            },
            onClickRefund = { pass ->
                EventTracker.myPassRefundClick()
                EventTracker.myPassRefundDialogExposure(pass.id)
                showSafely(
                    standardDialog {
                        // The icon is added only when the drawable resolves; if it is null, the
                        // dialog simply has no icon.
                        ContextCompat.getDrawable(requireContext(), DrawableResources.ic_48_coupon_blue_fill)?.let { icon(ImageSource.DrawableSource(it)) }
                        title(BikeStringIds.bike_pass_refund_dialog_title)
                        message(BikeStringIds.bike_pass_refund_defense_dialog_message)
                        // Passing the dialog root as parent with attach set to false gives the
                        // view layout params without adding it; customView adds it below.
                        val dialogBinding = SingleFactorForDialogBinding.inflate(
                            layoutInflater,
                            dialog.binding.root, false
                        )
                        dialogBinding.textFactor.text = requireContext().getString(BikeStringIds.bike_maximum_discount_amount)
                        // Shows the pass's original price as a won amount, next to the maximum
                        // discount label.
                        dialogBinding.textAmount.text = pass.originalPrice.toKoreanWonString(requireContext())
                        customView(dialogBinding.root)
                        negativeButton {
                            text(BikeStringIds.bike_keep)
                            onClick {
                                EventTracker.myPassRefundDialogCancelClick(pass.id)
                            }
                        }
                        positiveButton {
                            text(BikeStringIds.bike_pass_refund_dialog_ok)
                            onClick {
                                EventTracker.myPassRefundDialogRefundClick()
                                // The refund is requested only after the user confirms. Its result
                                // is not returned here; it arrives through the passRefundAsync
                                // observer set up in observe.
                                viewModel.requestPassRefund(pass.id)
                            }
                        }
                    }
                )
            },
            onClickPolicyUrl = { url ->
                startActivity(
                    IntentFactory.userawareWebview(
                        requireContext(),
                        getString(BikeStringIds.bike_pass_refund_policy),
                        DismissAction.BACK_BUTTON,
                        url
                    )
                )
            },
            onClickManageSubscription = {
                navigateTo(
                    MyPassDetailFragmentDirections.actionMyPassDetailFragmentToPassSubscriptionFragment(),
                    PassSubscriptionArgs(
                        changePayment = false,
                        referrerAppScheme = args.referrerAppScheme,
                        referrerVertical = args.referrerVertical,
                        referrerUniqueId = args.referrerUniqueId,
                    ).asMavericksArgs()
                )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe()

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not registered twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    private fun observe() {
        // A failed detail load only shows a generic toast. There is no success handler because the
        // Compose screen renders the detail from state itself.
        viewModel.onAsync(
            MyPassState::myPassDetailAsync,
            uniqueOnly("passAsync"),
            onFail = {
                showFallbackErrorToast()
            }
        )
        // The uniqueOnly keys keep Mavericks from delivering the same async result again when the
        // subscription is restarted, so a refund success does not navigate twice.
        viewModel.onAsync(
            MyPassState::passRefundAsync,
            uniqueOnly("passRefundAsync"),
            onFail = { error ->
                when (error) {
                    is BikeException.PassRefundFailedException -> showRefundFailedDialog()
                    is BikeException.PassPhonePaymentRefundFailedException -> showPhoneRefundFailDialog()
                    else -> showFallbackErrorToast(error)
                }
            },
            onSuccess = {
                navigateTo(
                    MyPassDetailFragmentDirections.actionMyPassDetailFragmentToPassRefundReasonFragment(),
                    PassRefundReasonArgs(args.userPassId).asMavericksArgs()
                )
            }
        )
    }

    /**
     * Mavericks calls this on each state change. Only an in-flight refund shows the loading
     * overlay; a detail load in progress does not.
     */
    override fun invalidate() {
        withState(viewModel) {
            if (it.passRefundAsync is Loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Not cancelable, so the user must press the confirm button, which has no extra click action,
     * to leave the dialog.
     */
    private fun showRefundFailedDialog() {
        val dialog = standardDialog {
            title(BikeStringIds.bike_error_connection_title)
            message(BikeStringIds.bike_pass_refund_failed_message)
            positiveButton {
                text(StringIds.base_confirm)
            }
            cancelable(false)
        }
        showSafely(dialog)
    }

    /**
     * The phone-payment refund failure sends the user to the customer center, and each button and
     * the dialog's appearance log their own event.
     */
    private fun showPhoneRefundFailDialog() {
        val dialog = standardDialog {
            icon(ImageSource.IconStyle.InfoIcon)
            title(BikeStringIds.bike_pass_phone_refund_fail_dialog_title)
            message(BikeStringIds.bike_pass_phone_refund_fail_dialog_message)
            positiveButton {
                text(BikeStringIds.bike_pass_phone_refund_fail_dialog_button)
                onClick {
                    EventTracker.passPurchasePhoneRefundFailDialogCustomerCenterButtonClick()
                    startActivity(IntentFactory.customerCenter())
                }
            }
            negativeButton {
                text(StringIds.base_cancel)
                onClick {
                    EventTracker.passPurchasePhoneRefundFailDialogCancelButtonClick()
                }
            }
            cancelable(false)
            // The show event is logged from the underlying dialog's show listener, so it fires
            // only when the dialog is actually displayed, not when it is built.
            this.dialog.setOnShowListener {
                EventTracker.passPurchasePhoneRefundFailDialogShow()
            }
        }
        showSafely(dialog)
    }
}
