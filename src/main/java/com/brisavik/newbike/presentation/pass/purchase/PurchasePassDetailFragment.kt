package com.brisavik.newbike.presentation.pass.purchase

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.vertical.BikeException
import debt.DebtCollector
import designsystem.DecacornTheme
import dialog.DialogIcons
import dialog.standardDialog
import extensions.format
import extensions.showSafely
import logging.PageViewTrackable
import navigator.HomeNavigator
import org.koin.android.ext.android.inject
import passpurchase.PassPaymentSetupViewModel
import passpurchase.PurchasePassViewModel
import payment.showCardErrorDialog
import payment.showCardErrorWithCauseDialog
import payment.showDisconnectedKakaoPayDialog
import payment.showInvalidCouponDialog
import payment.showLockedKakaoPayDialog
import payment.showLockedPinDialog
import pinpayment.ActivityResult
import pinpayment.PinPaymentContract
import pinpayment.PinPaymentLaunch
import resources.R
import toast.showFallbackErrorToast
import toast.showNotExistPageToast

class PurchasePassDetailFragment : BaseFragment(), PageViewTrackable {

    private val purchasePassViewModel: PurchasePassViewModel by fragmentViewModel(PurchasePassViewModel::class)

    private val passPaymentSetupViewModel: PassPaymentSetupViewModel by fragmentViewModel(PassPaymentSetupViewModel::class)

    private lateinit var _pinPaymentLauncher: ActivityResultLauncher<PinPaymentLaunch>

    private val debtCollector: DebtCollector by inject()

    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }

    private fun setupPaymentResultListener() {
        PaymentSetupDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this,
            {
                // This selection is the payment info that the PIN success handler later reads from
                // PassPaymentSetupViewModel.
                passPaymentSetupViewModel.updatePaymentInfo(it.paymentInfo)
            },
            {},
        )
    }

    private fun showPaymentFailedDialog() {
        standardDialog {
            icon(DialogIcons.DialogIconSet.PassPurchaseFailed)
        }.showSafely()
    }

    private fun showPurchaseSuccessDialog(passName: String) {
        standardDialog {
            icon(DialogIcons.DialogIconSet.PassPurchaseSuccess)
            title(getString(R.string.bike_pass_purchase_success_dialog_title).format("pass_name" to passName))
            message(R.string.bike_pass_purchase_success_dialog_message)
            positiveButton {
                findNavController().popBackStack()
            }
            // Exposure is logged when the dialog is actually shown, not when it is built.
            dialog.setOnShowListener {
                Analytics.passTicketPurchaseCompleteDialogExposure()
            }
            // Without cancel, the positive button is the only exit, and it pops the back stack.
            cancelable(false)
        }.showSafely()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because the Activity Result API requires launchers to be
        // registered before the fragment is started. Only a successful PIN payment triggers the
        // purchase, using the payment info selected when the result arrives. A cancel or a
        // successful PIN setup does nothing.
        _pinPaymentLauncher = registerForActivityResult(PinPaymentContract()) {
            when (it) {
                is ActivityResult.ActivityResultSuccess -> withState(passPaymentSetupViewModel) { state ->
                    purchasePassViewModel.requestPurchasePass(state.selectedPaymentInfo)
                }
                is ActivityResult.PinSettingResultError -> showFallbackErrorToast()
                is ActivityResult.PinSettingResultSuccess -> Unit
                is ActivityResult.ActivityResultCanceled -> Unit
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        setupPaymentResultListener().run {
            ComposeView(requireContext()).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    DecacornTheme {
                        PurchasePassDetailContent(
                            onBackClick = {
                                Analytics.passTicketPurchaseDetailBackClick()
                                // Navigates through the ComposeView, not the fragment
                                findNavController().popBackStack()
                            },
                        )
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The qualified call runs BaseFragment's implementation.
        super<BaseFragment>.onViewCreated(view, savedInstanceState)
        observe()
        // Bound to the view lifecycle, so the callback is removed with the view and re-added for
        // each new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override val screenName: String = "바이크_패스권구매"

    /**
     * Only the purchase request drives the loading indicator. Loading the pass itself shows none.
     */
    override fun invalidate() = withState(purchasePassViewModel) {
        when (it.buyAsync) {
            is Loading -> showLoading()
            else -> hideLoading()
        }
    }

    private fun observe() {
        // uniqueOnly with distinct ids keeps recreation from replaying an already handled result.
        // A failed pass load shows a toast and always leaves the screen.
        purchasePassViewModel.onAsync(PurchasePassState::passAsync, uniqueOnly("passAsync"), onFail = {
            when (it) {
                is BikeException.NotExistPassProduct -> showNotExistPageToast()
                else -> showFallbackErrorToast()
            }
            findNavController().popBackStack()
        })

        // Some failures leave the screen or hand off elsewhere. A debt goes to DebtCollector, and
        // a blocked user finishes the whole vertical.
        purchasePassViewModel.onAsync(PurchasePassState::buyAsync, uniqueOnly("buyAsync"), onFail = {
            when (it) {
                is BikeException.InvalidCouponException -> showInvalidCouponDialog()
                is BikeException.InvalidPinCodeException, BikeException.LockedPinException -> showLockedPinDialog()
                is BikeException.DisconnectedKakaoPayException -> showDisconnectedKakaoPayDialog()
                is BikeException.ExistDebtException -> debtCollector.collectDebts()
                is BikeException.BlockUserException -> HomeNavigator.finishVertical(requireActivity())
                is BikeException.InvalidCardException -> showCardErrorWithCauseDialog(it.message)
                is BikeException.CardTimeOutException -> showCardErrorDialog()
                is BikeException.LockedKakaoPayException -> showLockedKakaoPayDialog()
                is BikeException.PaymentFailed -> showPaymentFailedDialog()
                else -> showFallbackErrorToast(it)
            }
        }, onSuccess = {
            withState(purchasePassViewModel) { state ->
                state.pass?.name?.let {
                    // The dialog appears only if the pass and its name are loaded. Otherwise a
                    // successful purchase shows nothing here.
                    showPurchaseSuccessDialog(it)
                }
            }
        })
    }
}
