/*
 * Hosts the pass purchase detail screen as a Compose view and connects its callbacks to
 * navigation, the payment sheet and a PIN-gated purchase. The payment sheet's result updates
 * passPaymentSetupViewModel's selected payment info. A purchase click launches the PIN screen, and
 * a successful PIN sends that selected info, together with the referrer args, to
 * purchasePassViewModel.requestPurchasePass. observe() reacts to passAsync and buyAsync: a failed
 * product load leaves the screen, purchase failures open cause-specific dialogs, and a successful
 * purchase opens a confirmation dialog. The PIN launcher is registered in onCreate, so
 * purchasePass must not be called before that.
 */
package com.brisavik.newbike.presentation.pass.purchase

import analytics2.ScreenTrackable
import analytics3.EventTracker
import app.api6.DebtCollector
import app.attribution.navigateTo
import app.attribution.showFallbackErrorToast
import app.attribution.showNotExistPageToast
import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.identity.PinAction
import app.identity.PinContract
import app.identity.PrilaZaResult
import app.identity.toPinPaymentMethod
import app.navigation.Navigation
import app.pass.subscription.PassSubscriptionArgs
import app.payment.dialogs.showCardErrorWithCauseDialog
import app.payment.dialogs.showCardTimeoutErrorDialog
import app.payment.dialogs.showDisconnectedKakaoPayDialog
import app.payment.dialogs.showInvalidCouponDialog
import app.payment.dialogs.showLockedKakaoPayDialog
import app.payment.dialogs.showLockedPinDialog
import app.resources8.StringIds
import app.ui.util.format
import app.ui.util.showSafely
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.vertical.BikeException
import org.koin.android.ext.android.inject
import payment4.PaymentProviders
import presentation.pass.purchase.PassPurchasePaymentSetupViewModel
import presentation.pass.purchase.PurchasePassDetailArgs
import presentation.pass.purchase.PurchasePassDetailScreen
import presentation.pass.purchase.PurchasePassViewModel
import unnamed.RenbezaTheme

class PurchasePassDetailFragment : BaseFragment(), ScreenTrackable {

    /**
     * The referrer fields of these args are passed to the purchase request and to both
     * subscription screen navigations.
     */
    internal val args: PurchasePassDetailArgs by args()

    internal val purchasePassViewModel: PurchasePassViewModel by fragmentViewModel(PurchasePassViewModel::class)

    private val passPaymentSetupViewModel: PassPurchasePaymentSetupViewModel by fragmentViewModel(PassPurchasePaymentSetupViewModel::class)

    /**
     * Only handed to the Compose screen; nothing else in this fragment reads it.
     */
    private val userPropertiesViewModel: PurchasePassDetailViewModel by fragmentViewModel(PurchasePassDetailViewModel::class)

    /**
     * Assigned in onCreate; a call to purchasePass before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _pinPaymentLauncher: ActivityResultLauncher<PinAction>

    /**
     * Used only when a purchase fails with ExistDebtException.
     */
    private val debtCollector: DebtCollector by inject()

    /**
     * Enabled from construction. It is added with viewLifecycleOwner in onViewCreated, so it is
     * removed when the view is destroyed and re-added with each new view.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }

    private fun setupPaymentResultListener() {
        // Listens on childFragmentManager, the same manager showPaymentMethodSelection uses for
        // the sheet. The first callback stores the chosen payment info in the setup view model,
        // and the second does nothing.
        PaymentSetupDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this,
            {
                passPaymentSetupViewModel.updatePaymentInfo(it)
            },
            {},
        )
    }

    private fun showPaymentFailedDialog() {
        // Shown only for BikeException.PaymentFailed, as a bare error icon with no text or button.
        standardDialog {
            icon(ImageSource.IconStyle.ErrorIcon)
        }.showSafely()
    }

    private fun showPurchaseSuccessDialog(passName: String) {
        standardDialog {
            icon(ImageSource.IconStyle.SuccessIcon)
            // Fills the pass_name key of the title string with the purchased pass's name.
            title(getString(BikeStringIds.bike_pass_purchase_success_dialog_title).format("pass_name" to passName))
            message(BikeStringIds.bike_pass_purchase_success_dialog_message)
            positiveButton {
                text(StringIds.base_confirm)
                onClick { findNavController().popBackStack() }
            }
            // The exposure event fires when the dialog is actually shown, not when it is built.
            dialog.setOnShowListener {
                EventTracker.passTicketPurchaseCompleteDialogExposure()
            }
            // Not cancelable, so the confirm button, which pops this screen, is the only way out.
            cancelable(false)
        }.showSafely()
    }

    /** Opens the payment sheet on the method now selected. */
    internal fun showPaymentMethodSelection() = withState(passPaymentSetupViewModel) { state ->
        val selected = state.selectedPaymentInfo ?: return@withState
        // Reached only when a payment method is already selected; otherwise the withState block
        // returns and no sheet opens.
        PassPurchasePaymentSetupDialogFragment().show(childFragmentManager, 0L, selected.paymentInfo, state.paymentSetupConfig)
    }

    /** The purchase is paid behind the PIN; its result starts the purchase. */
    internal fun purchasePass(paymentMethod: PaymentProviders.PaymentMethod2) {
        // Converts the provider method to the PIN screen's payment method. The outcome arrives in
        // the launcher callback registered in onCreate.
        _pinPaymentLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(paymentMethod)))
    }

    /** Opens the subscription screen, where the pass just bought (name) is shown. */
    internal fun showPassDetail(name: String) {
        // Same destination as onClickSubscriptionManagement, but without changePayment = true.
        navigateTo(
            PurchasePassDetailFragmentDirections.actionPurchasePassDetailFragmentToPassSubscriptionFragment(),
            PassSubscriptionArgs(
                referrerAppScheme = args.referrerAppScheme,
                referrerVertical = args.referrerVertical,
                referrerUniqueId = args.referrerUniqueId,
            ).asMavericksArgs()
        )
    }

    /** A link of the dismiss dialog leaves the screen, as DialogDismissAction does. */
    internal fun onLinkClick() {
        findNavController().popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must run before the fragment starts, which is why the launcher
        // is created here rather than on click.
        _pinPaymentLauncher = registerForActivityResult(PinContract()) {
            when (it) {
                // The purchase uses whatever payment info is selected when the PIN result returns,
                // and passes null if none is selected at that moment.
                PrilaZaResult.Success -> withState(passPaymentSetupViewModel) { state ->
                    purchasePassViewModel.requestPurchasePass(
                        state.selectedPaymentInfo?.paymentInfo,
                        args.referrerAppScheme,
                        args.referrerVertical
                    )
                }
                is PrilaZaResult.Failed -> showFallbackErrorToast()
                is PrilaZaResult.SuccessSettingPin -> Unit
                // A cancelled PIN entry and a PIN-setting result both start nothing, so the user
                // has to tap purchase again.
                PrilaZaResult.Canceled, null -> Unit
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        setupPaymentResultListener().run {
            ComposeView(requireContext()).apply {
                // Ties disposal of the composition to the view tree's lifecycle, so a recreated
                // view composes from scratch.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    RenbezaTheme {
                        // Changing the pass is forwarded straight to the view model. Subscription
                        // management opens the subscription screen with changePayment = true.
                        PurchasePassDetailScreen(
                            purchasePassViewModel = purchasePassViewModel,
                            paymentSetupViewModel = passPaymentSetupViewModel,
                            userPropertiesViewModel = userPropertiesViewModel,
                            onClickBack = {
                                EventTracker.passTicketPurchaseDetailBackClick()
                                // Navigates through the ComposeView, not the fragment
                                findNavController().popBackStack()
                            },
                            onClickPayment = PaymentMethodClickAction(this@PurchasePassDetailFragment),
                            onClickPurchase = PurchaseClickAction(this@PurchasePassDetailFragment),
                            onClickPolicyUrl = RefundPolicyAction(this@PurchasePassDetailFragment),
                            onClickChangePass = { purchasePassViewModel.requestChangePassSubscription(it) },
                            onClickSubscriptionManagement = {
                                navigateTo(
                                    PurchasePassDetailFragmentDirections.actionPurchasePassDetailFragmentToPassSubscriptionFragment(),
                                    PassSubscriptionArgs(
                                        changePayment = true,
                                        referrerAppScheme = args.referrerAppScheme,
                                        referrerVertical = args.referrerVertical,
                                        referrerUniqueId = args.referrerUniqueId,
                                    ).asMavericksArgs()
                                )
                            },
                        )
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseFragment>.onViewCreated(view, savedInstanceState)
        // The observers are attached before the product detail request below is sent.
        observe()
        // Runs on every view creation, so the detail is fetched again when the view is rebuilt,
        // for example after returning from the back stack.
        purchasePassViewModel.requestPassProductDetail()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override val screenName: String = "바이크_패스권구매"

    /**
     * Only buyAsync drives the loading indicator; loading the pass detail does not show it.
     */
    override fun invalidate() = withState(purchasePassViewModel) {
        when (it.buyAsync) {
            is Loading<*> -> showLoading()
            else -> hideLoading()
        }
    }

    private fun observe() {
        // uniqueOnly with a fixed key keeps a failure from being handled again when the view is
        // recreated. The screen cannot work without a product, so every failure pops it after the
        // toast.
        purchasePassViewModel.onAsync(PurchasePassState::passAsync, uniqueOnly("passAsync"), onFail = {
            when (it) {
                is BikeException.NotExistPassProductException -> showNotExistPageToast()
                else -> showFallbackErrorToast()
            }
            findNavController().popBackStack()
        })

        // LockedPinException is listed without "is", so it matches by equality as an object, while
        // InvalidPinCodeException matches by type; both open the locked-PIN dialog. For example, a
        // timed-out card shows the timeout dialog, and any unlisted exception falls through to the
        // fallback toast.
        purchasePassViewModel.onAsync(PurchasePassState::buyAsync, uniqueOnly("buyAsync"), onFail = {
            when (it) {
                is BikeException.InvalidCouponException -> showInvalidCouponDialog()
                is BikeException.InvalidPinCodeException, BikeException.LockedPinException -> showLockedPinDialog()
                is BikeException.DisconnectedKakaoPayException -> showDisconnectedKakaoPayDialog()
                is BikeException.ExistDebtException -> debtCollector.collectDebts()
                is BikeException.BlockUserException -> Navigation.finishVertical(requireActivity())
                is BikeException.InvalidCardException -> showCardErrorWithCauseDialog(it.message)
                is BikeException.CardTimeOutException -> showCardTimeoutErrorDialog()
                is BikeException.LockedKakaoPayException -> showLockedKakaoPayDialog()
                is BikeException.PaymentFailed -> showPaymentFailedDialog()
                else -> showFallbackErrorToast(it)
            }
        }, onSuccess = {
            withState(purchasePassViewModel) { state ->
                state.pass?.name?.let {
                    // The success dialog appears only when the state holds a pass with a non-null
                    // name; otherwise a successful purchase shows nothing here.
                    showPurchaseSuccessDialog(it)
                }
            }
        })
    }
}
