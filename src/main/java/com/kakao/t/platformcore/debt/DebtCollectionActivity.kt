/*
 * Shows an outstanding debt loaded through DebtViewModel, lists its details as label/value rows,
 * and lets the user pay now or close the screen. onCreate shows a spinner, asks the view model to
 * fetch the debt, and subscribes to state so each state change drives the UI. Tapping pay either
 * opens the payment setup dialog directly or first asks the view model to prepare the request
 * info, whose success opens the same dialog. A confirmed setup starts collectDebt and PIN entry,
 * and a successful PIN calls continuePayment. The collectDebt result then toggles a progress
 * dialog and closes the screen with a result, while errors are turned into dialogs by
 * handleEffect.
 */
package com.kakao.t.platformcore.debt

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import base.ui.BaseActivity
import app.resources8.ColorResources
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.payment.data.model.remote.Debt
import com.kakao.t.library.payment.data.model.remote.PhoneDto
import app.payment.PaymentSetupConfig
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.databinding2.CardInfo
import app.dialog.DialogSpec
import app.dialog.standardDialog
import app.dialog.systemAlertDialog
import app.keyboard.dpToPx
import app.ui.util.format
import app.ui.util.formatMoney
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast
import app.identity.PrilaZaResult
import navigation.ExternalIntents
import app.navigation.DebtCollectContract
import app.identity.PinAction
import app.identity.PinContract
import app.identity.closeWithResultForNavigator
import app.norlario.getTalkInstallDialog
import app.identity.toPinPaymentMethod
import com.kakao.t.platform_v2.debt.CollectError
import com.kakao.t.platform_v2.debt.CollectException
import com.kakao.t.platform_v2.debt.DebtState
import com.kakao.t.platform_v2.debt.DebtViewModel
import org.koin.core.component.KoinComponent
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethodType2
import app.resources8.StringIds

class DebtCollectionActivity : BaseActivity(), KoinComponent, MavericksView {

    /**
     * Assigned in onCreate, so any member that touches the views must run after onCreate.
     */
    private lateinit var binding: CardInfo

    private val viewModel: DebtViewModel by viewModel()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. Any result other than PrilaZaResult.Success is ignored, so a cancelled
     * PIN does not continue the payment.
     */
    private val paymentLauncher = registerForActivityResult(PinContract()) { result ->
        if (result is PrilaZaResult.Success) {
            viewModel.continuePayment()
        }
    }

    /**
     * Holds the dialog only while it is visible. setLoadingDialogVisible creates it on demand and
     * resets it to null on hide.
     */
    private var progressDialog: Dialog? = null

    companion object {
        /**
         * The zone lets the formatter print temporal values that carry no zone of their own in the
         * device's local time.
         */
        private val dateFormatter =
            DateTimeFormatter.ofPattern("MM/dd HH:mm").withZone(ZoneId.systemDefault())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardInfo.inflate(layoutInflater)
        setContentView(binding.root)
        // Applies system bar and keyboard insets to the root view on every inset change.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applySystemInsets(view, insets)
        }

        // The loading group is shown before the fetch so the spinner is visible until the debt
        // subscription delivers a value or a failure.
        showLoadingState()
        viewModel.fetchDebt()
        initObserver()

        // Registered in onCreate so the listener is attached again after recreation. Both outcomes
        // store the returned paymentInfo so the next setup starts from the last choice. Collection
        // and PIN entry only start when a payment method was actually picked.
        PaymentSetupDialogFragment.setFragmentResultListener(
            supportFragmentManager, this, onSuccess = { paymentInfo ->
                viewModel.updatePaymentInfo(paymentInfo)

                paymentInfo.paymentMethod()?.let { paymentMethod ->
                    viewModel.collectDebt(paymentInfo)

                    // The PIN screen is launched after collectDebt is requested, and its success
                    // is routed to continuePayment by paymentLauncher.
                    paymentLauncher.launch(
                        PinAction.EnterPin(
                            toPinPaymentMethod(paymentMethod)
                        )
                    )
                }

            }, onCancel = { paymentInfo -> viewModel.updatePaymentInfo(paymentInfo) }
        )
    }

    /**
     * Dismisses any visible progress dialog before the window goes away.
     */
    override fun onDestroy() {
        setLoadingDialogVisible(false)
        super.onDestroy()
    }

    /**
     * Back always closes with DebtCollectEmpty, the same result as the later button.
     */
    override fun onBackPressed() {
        closeWithResultForNavigator(DebtCollectContract.DebtCollectResult.DebtCollectEmpty)
    }

    /**
     * Left empty because all rendering happens in the subscriptions set up by initObserver.
     */
    override fun invalidate() {}

    /**
     * Keeps the existing horizontal padding and replaces the top and bottom padding with the bar
     * and keyboard insets. The insets are returned unconsumed so child views still receive them.
     */
    private fun applySystemInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val barAndImeInsets = insets.getSystemBarAndImeInsets()
        view.setPadding(
            view.paddingLeft, barAndImeInsets.top, view.paddingRight, barAndImeInsets.bottom
        )

        return insets
    }

    /**
     * Uses request info that is already prepared when the state says it is ready. Otherwise it
     * asks the view model to prepare it, and the paymentRequestInfoAsync subscription opens the
     * dialog once that succeeds.
     */
    private fun startPayment() = withState(viewModel) {
        if (it.isReadyForPayment) {
            it.paymentRequestInfo?.let { (debt, paymentInfo, config) ->
                showPaymentSetup(debt, paymentInfo, config)
            }
        } else {
            viewModel.preparePaymentRequestInfo()
        }
    }

    /**
     * Repeated show calls reuse the same dialog. Hiding drops the reference, so the next show
     * builds a new one.
     */
    private fun setLoadingDialogVisible(visible: Boolean) {
        if (visible) {
            if (progressDialog == null) {
                progressDialog = this.progressDialog()
            }
            progressDialog?.showSafely()
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /**
     * Swaps the loading group for the main group and pauses the spinner before filling in the
     * debt.
     */
    private fun showDebt(debt: Debt) {
        binding.grpLoadingView.isGone = true
        binding.grpMain.isVisible = true
        stopProgressAnimation()

        bindDebtActions(debt)
    }

    /**
     * Maps each error to its UI. None does nothing, FetchFailed closes the screen because there is
     * no debt to show, and PaymentFailed shows the message it carries.
     */
    private fun handleEffect(effect: CollectError) = when (effect) {
        CollectError.None -> Unit
        CollectError.Disconnected -> showDisconnectedDialog()
        CollectError.PinBanned -> showPinBannedDialog()
        CollectError.PinLocked -> showCustomerCenterDialog()
        CollectError.Notice -> {
            showPaymentErrorDialog()
        }
        CollectError.Common -> {
            systemAlertDialog {
                message(StringIds.base_error_common)
                positiveButton {}
            }.showSafely()
        }
        CollectError.Failed -> {
            showUnknownErrorDialog()
        }
        CollectError.FetchFailed -> {
            // The loading view is still showing at this point, so its animation is paused before
            // leaving.
            stopProgressAnimation()
            toast(StringIds.base_error_common)
            closeWithResultForNavigator(DebtCollectContract.DebtCollectResult.DebtCollectEmpty)
        }
        is CollectError.PaymentFailed -> {
            showErrorDialog(effect.message)
        }
    }

    private fun showLoadingState() {
        binding.grpLoadingView.isVisible = true
        binding.grpMain.isGone = true

        startProgressAnimation()
    }

    /**
     * The positive button opens the external app through ExternalIntents.kakaoApp.
     */
    private fun showDisconnectedDialog() {
        systemAlertDialog {
            message(StringIds.base_pay_error_disconnected)
            positiveButton {
                onClick { startActivity(ExternalIntents.kakaoApp()) }
            }
        }.show()
    }

    private fun showPinBannedDialog() {
        systemAlertDialog {
            message(StringIds.base_pay_error_pay_pin_failure_banned)
            positiveButton {
                onClick { startActivity(ExternalIntents.customerCenter()) }
            }
            negativeButton {}
        }.show()
    }

    /**
     * Shows a message supplied with the error, with a positive button that opens the customer
     * center.
     */
    private fun showErrorDialog(message: String) {
        systemAlertDialog {
            message(message)
            positiveButton {
                onClick { startActivity(ExternalIntents.customerCenter()) }
            }
        }.show()
    }

    /**
     * Opens the debt-specific setup dialog for the debt's pay_amount under the tag
     * "payment_setup".
     */
    private fun showPaymentSetup(
        debt: Debt, paymentInfo: PaymentInfo, config: PaymentSetupConfig
    ) {
        val dialog = DebtPaymentSetupDialogFragment()
        dialog.show(supportFragmentManager, debt.pay_amount, paymentInfo, config, "payment_setup")
    }

    private fun showCustomerCenterDialog() = standardDialog(
        DialogSpec.PinLocked({
            startActivity(ExternalIntents.customerCenter())
        })
    ).showSafely()

    private fun showPaymentErrorDialog() = systemAlertDialog {
        message(StringIds.base_error_common)
        positiveButton {}
    }.show()

    private fun showUnknownErrorDialog() = systemAlertDialog {
        message(StringIds.base_error_common)
        positiveButton {}
    }.show()

    /**
     * ivProgress animates only while the loading group is shown. pauseAnimation stops it without
     * resetting it.
     */
    private fun startProgressAnimation() {
        binding.ivProgress.resumeAnimation()
    }

    private fun stopProgressAnimation() {
        binding.ivProgress.pauseAnimation()
    }

    /**
     * Sets the title, adds the detail rows and wires both buttons. Later closes with
     * DebtCollectEmpty, and pay goes through startPayment.
     */
    private fun bindDebtActions(debt: Debt) {
        binding.debtTitle.text = formatAmountTitle(debt.pay_amount)

        bindDebtInfo(debt)

        binding.later.setOnClickListener {
            closeWithResultForNavigator(DebtCollectContract.DebtCollectResult.DebtCollectEmpty)
        }
        binding.pay.setOnClickListener {
            startPayment()
        }
    }

    /**
     * Joins start and end with " ~ " only when both are present. With only one, that time is
     * printed alone, and with neither the result is empty, which bindDebtInfo then skips.
     */
    private fun formatCallTime(call: Debt.Call): String {
        return buildString {
            if (call.start_at != null) {
                append(dateFormatter.format(call.start_at))
            }

            if (call.end_at != null) {
                val end = dateFormatter.format(call.end_at)
                if (call.start_at != null) {
                    append(" ~ ")
                }

                append(end)
            }
        }
    }

    /**
     * Each subscription uses its own uniqueOnly key, so a value already handled is not delivered
     * again after recreation. This matters because several handlers close the screen, start
     * activities or show dialogs.
     */
    private fun initObserver() {
        viewModel.onAsync(
            DebtState::debt,
            deliveryMode = uniqueOnly("debt"),
            onFail = {
                handleEffect(CollectError.FetchFailed)
            },
        ) { debt ->
            showDebt(debt)
        }
        viewModel.onEach(
            DebtState::collectDebt, deliveryMode = uniqueOnly("collectDebt")
        ) {
            // Loading shows the blocking progress dialog. Success hides it and closes the screen
            // with the collected value.
            when (it) {
                Uninitialized -> Unit
                is Loading -> setLoadingDialogVisible(true)
                is Success -> {
                    setLoadingDialogVisible(false)
                    closeWithResultForNavigator(
                        DebtCollectContract.DebtCollectResult.Success(
                            it()
                        )
                    )
                }
                is Fail -> {
                    setLoadingDialogVisible(false)
                    // Errors that are not a CollectException fall back to CollectError.Failed.
                    handleEffect((it.error as? CollectException)?.error ?: CollectError.Failed)
                }
            }
        }
        // This is the second path into the setup dialog, taken when startPayment had to ask for
        // the request info first.
        viewModel.onAsync(
            DebtState::paymentRequestInfoAsync,
            deliveryMode = uniqueOnly("paymentRequestInfoAsync"),
            onFail = {
                handleEffect((it as? CollectException)?.error ?: CollectError.Failed)
            },
        ) { (debt, paymentInfo, config) ->
            showPaymentSetup(debt, paymentInfo, config)
        }

        // A non-null intent is started as soon as the state carries it. A null value means there
        // is nothing to launch.
        viewModel.onEach(
            DebtState::kakaoPayIntent, deliveryMode = uniqueOnly("kakaoPayIntent")
        ) { intent ->
            if (intent != null) {
                startActivity(intent)
            }
        }

        viewModel.onEach(
            DebtState::showKakaoTalkInstall,
            deliveryMode = uniqueOnly("showKakaoTalkInstall")
        ) {
            // Any non-null value counts as a request to show the install dialog.
            if (it != null) {
                getTalkInstallDialog().showSafely()
            }
        }
    }

    private fun bindDebtInfo(debt: Debt) {
        // mutableMapOf keeps insertion order, so rows appear in the order added below. A
        // call_detail field equal to an earlier label replaces that value but keeps its position.
        val data = mutableMapOf<String, String>()

        data[getString(StringIds.home_debt_product)] = getProductName(debt.product_code)
        data[getString(StringIds.home_debt_reason)] = formatPaymentMethod(debt)

        debt.call?.let { call ->
            val time = formatCallTime(call)
            if (time.isNotEmpty()) {
                data[getString(StringIds.home_debt_call_time)] = time
            }

            call.origin_name?.let {
                data[getString(StringIds.home_debt_call_origin)] = it
            }

            call.destination_name?.let {
                data[getDestinationLabel(debt)] = it
            }
        }

        debt.call_detail?.forEach { callDetail ->
            data[callDetail.field] = callDetail.value
        }

        // Each row is placed below the value view of the previous row. For example, the product
        // row goes at the top and the reason row is placed 8dp below the product value.
        var topId: Int? = null
        data.forEach { (key, value) ->
            topId = addDebtRow(topId, key, value)
        }
    }

    // Adds a label/value row below the value view with [topId] (or at the top) and returns the new value view id.
    private fun addDebtRow(topId: Int?, key: String, value: String): Int {
        // Local helpers give every row the same size, with a dimmer colour for labels than for
        // values.
        fun TextView.setAsDebtLabel() {
            textSize = 14f
            setTextColor(ContextCompat.getColor(this@DebtCollectionActivity, ColorResources.neutral3))
        }

        fun TextView.setAsDebtValue() {
            textSize = 14f
            gravity = Gravity.START
            setTextColor(ContextCompat.getColor(this@DebtCollectionActivity, ColorResources.neutral1))
        }

        val labelView = TextView(this)
        val valueView = TextView(this)

        // A width of 0 makes the value stretch between its start and end constraints, so long
        // values wrap instead of overflowing.
        val valueViewParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT)
        valueView.layoutParams = valueViewParams

        // ConstraintSet connections need real ids, so both views get generated ones before they
        // are connected.
        labelView.id = View.generateViewId()
        valueView.id = View.generateViewId()

        labelView.text = key
        labelView.setAsDebtLabel()
        valueView.text = value
        valueView.setAsDebtValue()

        binding.debtsLayout.addView(labelView)
        binding.debtsLayout.addView(valueView)

        // The label is pinned to the parent start, and its baseline is tied to the value so it
        // follows the value row vertically.
        ConstraintSet().apply {
            clone(binding.debtsLayout)
            connect(
                labelView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            connect(
                labelView.id, ConstraintSet.BASELINE, valueView.id, ConstraintSet.BASELINE
            )

            applyTo(binding.debtsLayout)
        }

        // Each new label is added to the barrier's references, so the barrier tracks every label
        // added so far.
        binding.labelBarrier.referencedIds = binding.labelBarrier.referencedIds.toMutableList()
            .apply { add(labelView.id) }.toIntArray()

        // Cloned again after the barrier change so the new constraints build on the updated
        // layout. The value starts 24dp from the barrier and ends at the parent end.
        ConstraintSet().apply {
            clone(binding.debtsLayout)
            connect(
                valueView.id,
                ConstraintSet.START,
                binding.labelBarrier.id,
                ConstraintSet.START,
                dpToPx(24)
            )
            connect(
                valueView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )

            // The first row is anchored to the parent top, and every later row sits 8dp below the
            // previous value view.
            if (topId == null) {
                connect(valueView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            } else {
                connect(
                    valueView.id,
                    ConstraintSet.TOP,
                    topId,
                    ConstraintSet.BOTTOM,
                    dpToPx(8)
                )
            }

            applyTo(binding.debtsLayout)
        }

        return valueView.id
    }

    /**
     * PARKING debts label the destination as a parking lot. Every other product code uses the
     * generic destination label.
     */
    private fun getDestinationLabel(debt: Debt): String {
        return getString(
            when (debt.product_code) {
                "PARKING" -> StringIds.home_debt_call_parking_lot
                else -> StringIds.home_debt_call_destination
            }
        )
    }

    private fun formatPhoneMethod(dto: PhoneDto, context: Context): String =
        context.getString(StringIds.home_payment_method_phone) + " " + dto.nickname

    /**
     * Appends the payment method in parentheses after the reason, for example reason plus " ("
     * plus the PayPal label plus ")". An unknown type, or a missing phone or card, leaves just the
     * reason. Types are matched against PaymentMethodType2 enum names as strings.
     */
    private fun formatPaymentMethod(debt: Debt): String {
        val paymentMethod = buildString {
            append(debt.reason)

            val paymentMethodText = when (debt.payment_method_type) {
                PaymentMethodType2.PAYPAL.name -> getString(StringIds.home_payment_method_paypal)
                PaymentMethodType2.PHONE.name -> debt.phone?.let {
                    formatPhoneMethod(it, this@DebtCollectionActivity)
                }
                PaymentMethodType2.CARD.name -> debt.card?.displayName
                PaymentMethodType2.TPOINT.name -> getString(StringIds.home_tpoint)
                else -> null
            }

            if (paymentMethodText != null) {
                append(" (${paymentMethodText})")
            }
        }

        return paymentMethod
    }

    private fun getProductName(productCode: String): String {
        return viewModel.getProductName(productCode)
    }

    /**
     * Formats the amount as money and inserts it into the title string through its "fare"
     * argument.
     */
    private fun formatAmountTitle(amount: Long): CharSequence {
        return StringIds.home_debt_collection_title.format(
            this, "fare" to amount.formatMoney()
        )
    }
}
