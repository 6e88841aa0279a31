/*
 * Shows the roaming charge in a bottom-sheet dialog, lets the user pick or register a coupon, and
 * starts the booking. onCreateDialog inflates the binding, attaches the charge and coupon view
 * models to it and registers every observer before returning the dialog; onActivityCreated then
 * adds click listeners that rely on that binding. Charge policy updates drive the fee labels,
 * coupon results fill the coupon row, and booking results toggle the pay button and a progress
 * dialog that is created on first use. The fields editCoupon, btnAdd and couponDialog are shared
 * between the add-coupon dialog and the observer that handles the add result.
 */
package com.kakao.japantaxi.presentation.charge

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.listdialog.UnicornDialog
import app.listdialog.ListSelectDialog
import app.listdialog.ListItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.taxi.R
import com.kakao.japantaxi.viewmodel.BookingViewModel
import com.kakao.japantaxi.databinding.RoamingChargeBinding
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.extension.observe
import com.kakao.japantaxi.extension.observeEvent
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.extension.onTextChanged
import com.kakao.japantaxi.extension.startHome
import com.kakao.japantaxi.extension.toString
import com.kakao.japantaxi.plugin.ActivityPlugin
import com.kakao.japantaxi.presentation.dispatching.DispatchingActivity
import com.kakao.japantaxi.presentation.model.CouponModel
import app.ui.util.toast
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.strikethru
import app.api6.AppNavigator
import app.rx.dialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import java.text.NumberFormat
import java.util.concurrent.TimeUnit

class ChargeFragment : BottomSheetDialogFragment(), ActivityPlugin {

    private val bookingViewModel: BookingViewModel by viewModel()
    private val chargeViewModel: ChargeViewModel by viewModel()
    private val couponViewModel: CouponViewModel by viewModel()
    private val pluginService: AppNavigator by inject()

    /**
     * Assigned in onCreateDialog, so any member that touches binding must run after that point or
     * the lateinit access throws.
     */
    private lateinit var binding: RoamingChargeBinding

    private fun bindViewModels() {
        // Setting the fragment as lifecycle owner lets LiveData bound in the layout refresh the
        // views while the fragment is active.
        binding.lifecycleOwner = this
        binding.chargeViewModel = chargeViewModel
        binding.couponViewModel = couponViewModel
    }

    private fun setUpContentView(dialog: Dialog) {
        // The cast on the next step needs a parent, so the root must be placed in the dialog
        // first; clearing that container's background lets the layout's own shape show.
        dialog.setContentView(binding.root)

        (binding.root.parent as View).setBackgroundResource(android.R.color.transparent)
    }

    private var progress: Dialog? = null
    /**
     * Built from the activity on first access; if the fragment has no activity yet this returns
     * null and the next access tries again, since progress stays null.
     */
    private val viewProgressDialog: Dialog? get() {
        if (progress == null) {
            progress = activity?.progressDialog()
        }
        return progress
    }

    /**
     * Kept so the add-result observer can close the add-coupon dialog after a successful
     * registration.
     */
    private var couponDialog: Dialog? = null

    private fun observeChargeState() {
        chargeViewModel.policy.observe(this) {
            // With roamingFee 500 and discountedFee 400, the 500 is shown struck through above
            // 400; with equal fees the struck-through label is hidden and only the fee is shown.
            if (it.discountedFee != it.roamingFee) {
                binding.roamingChargeBeforeDiscount.visibility = View.VISIBLE
                binding.roamingChargeBeforeDiscount.text =
                    formatCurrency(it.currency, it.roamingFee).strikethru()
                binding.roamingCharge.text =
                    formatCurrency(it.currency, it.discountedFee)
            } else {
                binding.roamingChargeBeforeDiscount.visibility = View.GONE
                binding.roamingCharge.text =
                    formatCurrency(it.currency, it.roamingFee)
            }
        }

        bookingViewModel.triedBooking.observeResult(this) {
            success {
                context?.let {
                    startActivity(Intent(it, DispatchingActivity::class.java))
                }
                // post animation delay
                binding.payRoamingCharge.postOnAnimationDelayed({
                    binding.payRoamingCharge.isEnabled = true
                    viewProgressDialog?.hide()
                }, 1000)
            }
            error {
                binding.payRoamingCharge.isEnabled = true
                viewProgressDialog?.hide()
            }
            loading {
                // Disabling here keeps a second booking from being started while one is pending.
                binding.payRoamingCharge.isEnabled = false
                viewProgressDialog?.show()
            }
        }

        couponViewModel.coupon.observeResult(this) {
            success { coupons ->
                binding.couponContainer.isEnabled = true

                // Only available coupons are stored; the coupon-list callbacks later read
                // validCoupons.size to compute the count label.
                val validCoupons = coupons.filter(CouponModel::available)
                couponViewModel.validCoupons = validCoupons

                if (validCoupons.isNotEmpty()) {
                    // selectedIndex indexes validCoupons and must be in range; with 3 valid
                    // coupons the label shows the selected name and +2 for the others.
                    showSelectedCoupon(
                            validCoupons[couponViewModel.selectedIndex].couponName,
                            R.string.base_main_change,
                            validCoupons.size - 1)
                } else {
                    // No usable coupons: the register prompt is shown with the default count 0,
                    // which hides the count label.
                    showSelectedCoupon(
                            getString(R.string.base_coupon_register),
                            R.string.base_main_enter)
                }
            }
            error {
                context?.let { context ->
                    context.toast(R.string.base_error_common)
                }
            }
            loading {
                binding.couponContainer.isEnabled = false
                binding.couponType.setText(R.string.base_loading)
            }
        }

        couponViewModel.added.observeResult(this) {
            // Clearing the selection and calling refreshCoupon makes the coupon observer above run
            // again with the new list.
            success {
                couponDialog?.dismiss()
                couponViewModel.selectedCoupon = null
                couponViewModel.usingCoupon = true
                couponViewModel.refreshCoupon()
            }
            error { e ->
                btnAdd?.isEnabled = true

                editCoupon?.findViewById<TextView>(R.id.coupon_error)?.let {
                    it.visibility = View.VISIBLE
                    it.text = e.message
                }
            }
            loading {
                btnAdd?.isEnabled = false
            }
        }
    }

    private fun observeBookingErrors() {
        bookingViewModel.bookingError.observe(this) {
            context?.toast(R.string.base_error_common)
        }

        bookingViewModel.normalNotice.observe(this) {
            dialog {
                // The message and confirm button are set only when the notice carries a message.
                it.message?.let {
                    message(it)
                    positive(R.string.base_confirm)
                }
            }
        }

        bookingViewModel.inquiryNotice.observe(this) {
            dialog {
                message(R.string.base_pay_error_pin_failure_banned)
                // The positive button opens the service inquiry through the navigator.
                positive(R.string.base_pay_error_customer_center) { pluginService.serviceInquiry() }
                negative(R.string.base_confirm)
            }
        }

        bookingViewModel.bookingLimited.observe(this) {
            dialog {
                message(R.string.base_service_unavailable_long)
                positive(R.string.base_confirm) {
                    // The current booking is finished before navigating home.
                    bookingViewModel.finishCurrentBooking()
                    startHome(activity, pluginService)
                }
            }
        }
    }

    private fun observeCouponSelection() {
        couponViewModel.select.observeEvent(this) { data ->
            if (data == null || data.isEmpty()) {
                showAddCouponDialog()
            } else {
                showCouponList(data)
            }
        }
    }

    private fun observeAll() {
        observeCouponSelection()
        observeChargeState()
        observeBookingErrors()
    }

    private var editCoupon: View? = null
    private var btnAdd: View? = null

    @SuppressLint("InflateParams")
    private fun showAddCouponDialog() {
        val layoutInflater = LayoutInflater.from(activity)
        // Inflated with no parent, hence the lint suppression; stored in a field so the positive
        // button and the add-result observer can reach it.
        editCoupon = layoutInflater.inflate(R.layout.japantaxi_view_add_coupon, null)

        editCoupon
                ?.findViewById<EditText>(R.id.coupon_input)
                ?.privateImeOptions = "defaultInputmode=english"

        // If the fragment is detached, no dialog is built, though editCoupon has already been
        // replaced.
        val contextNonnull = context ?: return
        val builder = UnicornDialog.Builder(contextNonnull)
        editCoupon?.let { viewNonnull ->
            builder.setView(viewNonnull)
                .setPositiveButton(R.string.base_coupon_add) {
                    // The input is read when the button is tapped, not when the dialog is built.
                    val couponId = editCoupon?.findViewById<EditText>(R.id.coupon_input)?.text
                    couponViewModel.addCoupon(couponId.toString())
                }
                .setNegativeButton(R.string.base_cancel) { dialog ->
                    dialog.dismiss()
                }
                .setSelfDismiss(false) // 자가 dismiss 기능 사용 안함
                .create()
        }?.apply {
            couponDialog = this

            // The right-hand dialog button is treated as the add button and starts disabled until
            // there is input.
            btnAdd = this.findViewById<View>(R.id.btn_dialog_right)?.apply {
                this.isEnabled = false
            }

            editCoupon?.findViewById<EditText>(R.id.coupon_input)?.let {
                it.onTextChanged { string ->
                    val text = string?.trim()
                    // "  " trims to empty and keeps the button disabled; " A1 " enables it.
                    btnAdd?.isEnabled = text.isNullOrEmpty() == false
                }
            }

            // inputmode 설정 and show
            this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }?.showSafely()
    }

    /**
     * The list comes from the select event, so it can include unavailable coupons; !available is
     * passed as the last ListItem argument.
     */
    private fun showCouponList(coupons: List<CouponModel>) {
        context?.let {
            ListSelectDialog.Builder<CouponModel>(it)
                    .setTitle(R.string.base_coupon_select)
                    .setSelectedPosition(couponViewModel.selectedIndex)
                    .setData(coupons
                            .map {
                                // The subtitle is "~", the expiry formatted as yyyy-MM-dd, a
                                // space, then discountInfo.
                                ListItem(
                                    it,
                                    it.couponName,
                                    "~" + it.expiredAt.toString("yyyy-MM-dd") + " " + it.discountInfo,
                                    null,
                                    !it.available)
                            })
                    .setOnItemSelectListener { _, item ->
                        val coupon = item.selfData
                        // The chosen coupon is what the pay button later sends to tryBooking.
                        couponViewModel.selectedCoupon = coupon
                        showSelectedCoupon(
                                coupon.couponName,
                                R.string.base_main_change,
                                couponViewModel.validCoupons.size - 1)
                    }
                    .setNegativeButton(R.string.base_coupon_no_use) {
                        couponViewModel.selectedCoupon = null
                        // With no coupon in use, every valid coupon is counted, so 3 valid coupons
                        // show +3 instead of +2.
                        showSelectedCoupon(
                            getString(R.string.base_coupon_no_use),
                            R.string.base_main_change,
                            couponViewModel.validCoupons.size)
                    }
                    .setPositiveButton(R.string.base_coupon_new_register)
                    { _, _ -> showAddCouponDialog() }
                    .show()
        }
    }

    private fun showSelectedCoupon(type: String, action: Int, count: Int = 0) {
        binding.couponType.text = type
        binding.couponTypeChange.setText(action)
        binding.couponCount.text = getString(R.string.plus_amount, count.toString())
        // The count label is hidden when count is 0, e.g. when there are no coupons or only the
        // selected one.
        binding.couponCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Numbers are grouped by the default locale and the sign is placed before or after by
     * isPrepend; with sign "¥" prepended, 12345 becomes "¥12,345" in a comma-grouping locale.
     * Because value is a Long, no fraction digits appear even when decimalPointPos allows them.
     */
    private fun formatCurrency(currency: Currency, value: Long): String {
        val formatter = NumberFormat.getNumberInstance()
        formatter.isGroupingUsed = true
        formatter.minimumFractionDigits = 0
        formatter.maximumFractionDigits = currency.decimalPointPos
        return formatter.format(value).let { if (currency.isPrepend) currency.currencySign.plus(it) else it.plus(currency.currencySign) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.roamingChargeGuide.setOnClickListener {
            // The guide opens only once a policy has arrived.
            chargeViewModel.policy.value?.let {
                dialog {
                    title(R.string.japantaxi_roaming_charge)
                    message(R.string.japantaxi_dispatching_screen_tips
                            .format(context, "minute" to TimeUnit.MINUTES.convert(it.cancelSec, TimeUnit.SECONDS), "cancel_fare" to formatCurrency(it.currency, it.cancelFee)))
                    positive(R.string.base_confirm)
                }
            }
        }

        binding.payRoamingCharge.setOnClickListener {
            // 다중 처리 방지용 버튼 비활성화
            it.isEnabled = false
            // The selected coupon id is sent as a string, or null when no coupon is chosen.
            bookingViewModel.tryBooking(couponViewModel.selectedCoupon?.id?.toString())
        }
    }

    /**
     * Order matters: the binding must exist before the view models are attached, the content view
     * is set and the observers are registered.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        binding = RoamingChargeBinding.inflate(dialog.layoutInflater, null, false)

        bindViewModels()

        setUpContentView(dialog)

        observeAll()

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The progress dialog is dismissed and the reference dropped so it isn't reused after
        // destruction.
        viewProgressDialog?.dismiss()
        progress = null
        super.onDestroy()
    }

    companion object {
        fun newInstance(): ChargeFragment {
            return ChargeFragment()
        }
    }
}
