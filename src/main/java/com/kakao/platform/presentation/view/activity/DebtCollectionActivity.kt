/*
 * Shows one outstanding debt taken from the launching intent and lets the user either leave or
 * pick a payment method to settle it. onCreate must set the debt before either lazily created view
 * model is touched, because both factories read it. It then binds the amount, product, reason and
 * call details and starts observing. Payment method choices come from the setup view model's
 * result and go to the collection view model unless the PIN is locked. Loading state and error
 * events from the collection view model drive a single progress dialog and one alert per error
 * kind, while back presses and the later button both hand leaving over to the collection view
 * model.
 */
package com.kakao.platform.presentation.view.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import base.dialog.DialogHelper
import base.ui.BaseActivity
import base.ui.BaseAlertDialog
import com.kakao.platform.presentation.presenter.DebtCollectionViewModel
import com.kakao.platform.presentation.presenter.DebtCollectionViewModel.CollectError
import debt.payment.setup.presentation.viewmodel.DebtPaymentSetupViewModel
import com.kakao.t.common.dialog.AlertDialogs
import app.koin4.KoinAware
import com.kakao.t.common.payment.databinding.HomePaymentMethodSelectDialogBinding
import com.kakao.t.common.payment.util.format.MoneyFormatter
import com.kakao.t.common.ui.widget.dialog.DialogFactory
import app.ui.util.format
import app.ui.util.showSafely
import com.kakao.t.library.payment.PaymentMethodSource.PaymentMethodType
import com.kakao.t.library.payment.data.model.remote.Debt
import com.kakao.t.library.payment.data.model.remote.PhoneDto
import com.kakao.t.library.payment.model.PointEnabledStatus
import com.kakao.library.paymentdialog.PaymentSetupResult
import com.kakao.taxi.R
import com.kakao.t.platform.home.databinding.HomeDebtCollectionBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import timber.log.Timber

class DebtCollectionActivity : BaseActivity(), KoinAware {

    /**
     * Set once in onCreate from the intent extra; any read before that, including through the view
     * model factories, throws because it is lateinit.
     */
    private lateinit var debt: Debt
    private lateinit var binding: HomeDebtCollectionBinding

    /**
     * Created on first access with the debt and this activity as factory parameters, so it must
     * not be read before onCreate assigns debt.
     */
    private val collectViewModel by viewModel<DebtCollectionViewModel> {
        parametersOf(debt, this)
    }
    /**
     * Takes only the debt's product code; onCreate turns off coupon and point support on it before
     * the pay button can open the setup dialog.
     */
    private val paymentViewModel by viewModel<DebtPaymentSetupViewModel> {
        parametersOf(debt.product_code)
    }

    /**
     * Back does not call super, so the activity is not finished here; leaving is handed to the
     * collection view model.
     */
    override fun onBackPressed() {
        collectViewModel.leavePage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra, or one of another type, becomes null through the safe cast, and the
        // activity finishes without inflating a layout.
        val deb = intent.getSerializableExtra(EXTRA_DEBT) as? Debt
        if (deb != null) {
            debt = deb
        } else {
            finish()
            // Returning here keeps the view models from being created, since their factories would
            // read the unset debt.
            return
        }

        binding = HomeDebtCollectionBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // Pad the root view by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { view, windowInsets ->
            view.setPadding(view.paddingLeft, windowInsets.systemWindowInsetTop, view.paddingRight, windowInsets.systemWindowInsetBottom)
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }

        // Set before bindDebt wires the pay button, so the setup dialog opened from here does not
        // offer coupons or points.
        paymentViewModel.supportCoupon = false
        paymentViewModel.supportPoint = PointEnabledStatus.DISABLED

        bindDebt(debt)
        initObserver()
    }

    private fun bindDebt(debt: Debt) {

        // The amount is formatted as money and substituted for the fare placeholder in the title
        // string.
        binding.debtTitle.text = format(R.string.home_debt_collection_title, this, "fare" to MoneyFormatter.formatMoney(debt.pay_amount))

        binding.product.text = resolveProductName(debt.product_code)

        binding.reason.text = buildReasonText(debt)

        // Without call details, the when, origin and destination rows keep whatever visibility the
        // layout declares.
        debt.call?.let {
            bindWhen(it)
            bindOrigin(it)
            bindDestination(debt.product_code, it)
        }

        binding.later.setOnClickListener {
            collectViewModel.leavePage()
        }
        binding.pay.setOnClickListener {
            DebtPaymentSetupDialogFragment().show(supportFragmentManager, "payment_setup")
        }
        // Only the first element of the result pair is inspected.
        paymentViewModel.result.observe(this, Observer {
            when (val result = it.first) {
                is PaymentSetupResult.MethodSelected -> {
                    // Selections not made by the user are ignored, so an automatically chosen
                    // method does not reach the collection view model. A PIN lock shows the lock
                    // dialog instead of forwarding the method, and a null method is dropped.
                    if (result.setByUser) {
                        if (collectViewModel.isPinLocked) {
                            showPinLockedDialogFromSelection()
                        } else {
                            result.paymentMethod?.let(collectViewModel::selectPaymentMethod)
                        }
                    }
                }
                PaymentSetupResult.Empty -> {
                    // A setup with no usable method is only logged, and no dialog is shown.
                    Timber.w("payment setup settled on no payment method")
                }
            }
        })
    }

    /**
     * Appends the payment method name in parentheses after the debt reason, e.g. a card whose
     * displayName is X gives "reason (X)". An unmatched type string, or a phone or card type whose
     * details are null, leaves the reason unchanged.
     */
    private fun buildReasonText(debt: Debt): String {
        val reason = StringBuilder()
        reason.append(debt.reason)

        // The type is held as a string and compared against enum constant names.
        val paymentName = when (debt.payment_method_type) {
            PaymentMethodType.PAYPAL.name -> getString(R.string.home_payment_method_paypal)
            PaymentMethodType.KAKAOPAY_MONEY.name -> getString(R.string.home_payment_provider_paymoney_title)
            PaymentMethodType.PHONE.name -> debt.phone?.let { buildPhoneLabel(it, this) }
            PaymentMethodType.CARD.name -> debt.card?.displayName
            else -> null
        }

        if (paymentName != null) {
            reason.append(" ($paymentName)")
        }
        return reason.toString()
    }

    /**
     * Joins the localized phone method label and the phone nickname with a single space.
     */
    private fun buildPhoneLabel(phone: PhoneDto, context: Context): String {
        return "${context.getString(R.string.home_payment_method_phone)} ${phone.nickname}"
    }

    private fun resolveProductName(productCode: String): String? {
        return collectViewModel.getProductName(productCode)
    }

    private fun initObserver() {
        collectViewModel.isVisibleLoading().observe(this, Observer { visibleLoading ->
            updateLoadingDialog(visibleLoading)
        })
        collectViewModel.showError.observe(this, Observer { event ->
            showErrorDialog(event)
        })
    }

    /**
     * Maps each error kind to its dialog. Invalid method and payment failure share one message,
     * and network failures use the shared error helper.
     */
    private fun showErrorDialog(event: CollectError) {
        when (event) {
            CollectError.PAYMENT_SERVICE_UNAVAILABLE -> {
                showDisconnectedDialog()
            }
            CollectError.PAYMENT_SERVICE_LOCKED -> {
                showServiceLockedDialog()
            }
            CollectError.PAYMENT_SERVICE_DEACTIVATED -> {
                showReactivateDialog()
            }
            CollectError.PIN_LOCKED -> {
                showPinLockedDialog()
            }
            CollectError.INVALID_PAYMENT_METHOD,
            CollectError.PAYMENT_FAILED -> {
                showInvalidPaymentMethodDialog()
            }
            CollectError.TIMEOUT -> {
                showTimeoutDialog()
            }
            CollectError.NETWORK_FAILURE -> {
                DialogHelper.errorDialog(this, R.string.base_network_exception_common)
            }
            CollectError.UNKNOWN -> {
                showUnknownErrorDialog()
            }
        }
    }

    /**
     * Builds the dialog from the payment method select layout and then binds views found after
     * show(); requireNotNull throws if the root id is not in the shown dialog.
     */
    private fun showReactivateDialog() {
        val dialog = BaseAlertDialog.Builder(this, 0)
            .setView(R.layout.home_payment_method_select_dialog)
            .show()

        // Reuse the payment method select layout, showing only the reactivate action
        val binding =
                HomePaymentMethodSelectDialogBinding.bind(requireNotNull(dialog.findViewById<ViewGroup>(R.id.vg_root)))
        binding.list.visibility = View.GONE
        binding.addCard.visibility = View.GONE
        binding.reactivate.visibility = View.VISIBLE
        // Tapping reactivate asks the view model to reactivate the payment service and closes the
        // dialog.
        binding.reactivate.setOnClickListener {
            collectViewModel.reactivatePaymentService()
            dialog.dismiss()
        }
    }

    /**
     * Confirming asks the view model to reconnect the payment service.
     */
    private fun showDisconnectedDialog() {
        AlertDialogs.systemAlertDialog(this) {
            message(R.string.base_pay_error_disconnected)

            positiveButton {
                text(R.string.base_confirm)
                onClick {
                    collectViewModel.connectPaymentService()
                }
            }
        }.show()
    }

    /**
     * Offers registering again, which calls the view model's payment service unlock; cancel only
     * closes the dialog.
     */
    private fun showServiceLockedDialog() {
        AlertDialogs.systemAlertDialog(this) {
            message(R.string.base_pay_error_pay_pin_failure_banned)

            positiveButton {
                text(R.string.base_pay_error_regist_again)
                onClick {
                    collectViewModel.unlockPaymentService()
                }
            }
            negativeButton {
                text(R.string.base_cancel)
            }
        }.show()
    }

    /**
     * Shown for a PIN lock error event; the positive button leads to the view model's PIN unlock.
     */
    private fun showPinLockedDialog() {
        AlertDialogs.systemAlertDialog(this) {
            message(R.string.base_pay_error_pin_failure_banned)

            positiveButton {
                text(R.string.base_pay_error_customer_center)
                onClick {
                    collectViewModel.unLockPin()
                }
            }
            negativeButton {
                text(R.string.base_confirm)
            }
        }.show()
    }

    /**
     * Shown when the user picks a method while the PIN is locked, with the same message and
     * actions as the error path.
     */
    private fun showPinLockedDialogFromSelection() {
        AlertDialogs.systemAlertDialog(this) {
            message(R.string.base_pay_error_pin_failure_banned)

            positiveButton {
                text(R.string.base_pay_error_customer_center)
                onClick {
                    collectViewModel.unLockPin()
                }
            }
            negativeButton {
                text(R.string.base_confirm)
            }
        }.show()
    }

    private fun showInvalidPaymentMethodDialog() {
        AlertDialogs.systemAlertDialog(this) {
            message(R.string.base_error_invalid_payment_method)

            onDismiss {

            }
            positiveButton {
                text(R.string.base_confirm)
                onClick {

                }
            }
        }.show()
    }

    private fun showTimeoutDialog() {
        AlertDialogs.systemAlertDialog(this) {
            message(R.string.base_pay_error_timeout)

            positiveButton {
                text(R.string.base_confirm)
            }
        }.show()
    }

    private fun showUnknownErrorDialog() {
        AlertDialogs.systemAlertDialog(this) {
            message(R.string.base_error_common)

            positiveButton {
                text(R.string.base_confirm)
            }
        }.show()
    }

    /**
     * Holds the current progress dialog; it is non-null only while loading is visible.
     */
    private var dialog: Dialog? = null

    /**
     * Repeated true values reuse one dialog rather than stacking new ones. False dismisses it and
     * clears the reference, so the next true creates a fresh dialog.
     */
    private fun updateLoadingDialog(visibleLoading: Boolean) {
        if (visibleLoading) {
            if (dialog == null) {
                dialog = DialogFactory.progressDialog(this)
            }
            dialog?.showSafely()
        } else {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * The origin row is shown only when a name is present.
     */
    private fun bindOrigin(call: Debt.Call) {
        if (call.origin_name != null) {
            binding.originGroup.visibility = View.VISIBLE
            binding.origin.text = call.origin_name
        } else {
            binding.originGroup.visibility = View.GONE
        }
    }

    /**
     * Formats start and end as a range, e.g. start 03/05 14:00 and end 03/05 14:30 give "03/05
     * 14:00 ~ 03/05 14:30". With only one of them just that time shows, and with neither the row
     * is hidden.
     */
    private fun bindWhen(call: Debt.Call) {
        val tvWhen = StringBuilder()
        if (call.start_at != null) {
            tvWhen.append(dateTimeFormatter.format(call.start_at))
        }

        if (call.end_at != null) {
            val endDate = dateTimeFormatter.format(call.end_at)
            if (call.start_at != null) {
                tvWhen.append(" ~ ")
            }
            tvWhen.append(endDate)
        }
        val timeText = tvWhen.toString()

        if (timeText.isNotEmpty()) {
            binding.whenGroup.visibility = View.VISIBLE
            binding.tvWhen.text = timeText
        } else {
            binding.whenGroup.visibility = View.GONE
        }
    }

    /**
     * The destination row and its label are set only when a destination name exists.
     */
    private fun bindDestination(productCode: String, call: Debt.Call) {
        if (call.destination_name != null) {
            binding.destinationGroup.visibility = View.VISIBLE
            binding.destinationLabel.text = resolveDestinationLabel(productCode)
            binding.destination.text = call.destination_name
        } else {
            binding.destinationGroup.visibility = View.GONE
        }
    }

    /**
     * Only the exact product code PARKING gets the parking lot label; any other code, including
     * different letter case, gets the destination label.
     */
    private fun resolveDestinationLabel(productCode: String): String {
        val labelId = if (productCode == "PARKING") {
            R.string.home_debt_call_parking_lot
        } else {
            R.string.home_debt_call_destination
        }
        return getString(labelId)
    }

    /**
     * Dismisses any open progress dialog so it does not outlive the activity window.
     */
    override fun onDestroy() {
        updateLoadingDialog(false)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_DEBT = "debt"

        /**
         * Formats in the device's default time zone, with month, day and 24-hour time but no year.
         */
        private val dateTimeFormatter: DateTimeFormatter =
                DateTimeFormatter.ofPattern("MM/dd HH:mm").withZone(ZoneId.systemDefault())
    }
}
