/*
 * Shows the receipt for one wheel call and lets the user share or save it as an image.
 * onActivityCreate inflates the binding and hands the call from the base class's currentCall to
 * initView, which fills the route, payment and product-name sections and wires the share and save
 * buttons. bindPaymentInfo splits on DRIVING_COMPLETED: finished rides show fare, waiting, coupon,
 * T point, VAT and commission rows, while other statuses show a dispatch time and a no-show or
 * cancel fee. shareReceipt turns the receipt ScrollView into a bitmap and does the file work on
 * the IO dispatcher, sharing the progressDialog field with showProgress and
 * dismissShareProgressDialog.
 */
package com.kakao.wheel.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ScrollView

import androidx.lifecycle.lifecycleScope

import com.jakewharton.rxbinding3.appcompat.navigationClicks
import app.dialog.standardDialog
import com.kakao.t.core.common.util.BitmapShareUtils.createBitmapFromView
import com.kakao.t.core.common.util.BitmapShareUtils.getBitmapShareIntent
import com.kakao.t.core.common.util.FileProviderUtils.getFileProviderAuthority
import com.kakao.t.core.common.util.BitmapShareUtils.saveBitmapToImage
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toDistanceStringForKm
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.Payment
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isBizCorporatePay
import com.kakao.wheel.domain.model.api.isCashCall
import com.kakao.wheel.domain.model.api.isPayByPhoneCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.api.isAngelCall
import com.kakao.wheel.domain.model.api.isSupporters
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.domain.model.api.isAIFareCall
import com.kakao.wheel.domain.model.api.toFareType
import com.kakao.wheel.databinding.WheelActivityHistoryDetailBinding
import app.ui.util.formatMoney
import app.extension.maskName
import app.extension.toMinuteDurationStringForHoursMin
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity

import app.rx.gone
import app.rx.visible

import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryDetailActivity : WheelBaseActivity() {
    /**
     * Assigned only in onActivityCreate; every bind method and click handler reads it, so touching
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: WheelActivityHistoryDetailBinding

    /**
     * Order matters: bindRouteInfo writes the driving period into tvDrivingTime, and
     * bindPaymentInfo may then overwrite it with a dispatch time or hide it for rides that were
     * not completed.
     */
    fun initView(call: WheelCall) {
        bindRouteInfo(call)
        bindPaymentInfo(call)
        bindProductName(call)

        // The same capture routine serves both buttons; the flag picks a share intent (true) or
        // saving to an image file (false).
        binding.btnShare.onClick {
            shareReceipt(binding.receiptContent, true)
        }
        binding.btnSave.onClick {
            shareReceipt(binding.receiptContent, false)
        }
    }

    private fun bindRouteInfo(call: WheelCall) {
        // Date only, in the device locale; the full date and time appear later as the payment
        // time.
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

        //주행 정보
        binding.apply {
            tvReceiptTime.text = dateFormat.format(call.createdAt)
            tvOrigin.text = call.origin.name
            tvDestination.text = call.destination.name
            tvDrivingTime.text = formatDrivingPeriod(call)
            // A missing driving or distance counts as 0, so anything under 1000 (e.g. 850) shows
            // the "below 1km" string, while 12500 goes through toDistanceStringForKm, falling back
            // to the same string if that yields null.
            tvDrivingDistance.text =
                if ((call.driving?.distance ?: 0) >= 1000) call.driving?.distance?.toDistanceStringForKm()
                    ?: getString(R.string.wheel_below_1km)
                else getString(R.string.wheel_below_1km)

            tvDriverName.text = call.driver?.name.maskName()
        }
    }

    private fun bindPaymentInfo(call: WheelCall) {
        val dateTimeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        //요금 정보
        binding.apply {
            // The AI-fare check wins over fareType; otherwise only METER gets the meter label, and
            // every other fare type gets the standard custom message.
            tvCallOption.text = getString(
                if (call.isAIFareCall()) {
                    R.string.wheel_call_ai_fare
                } else {
                    if (call.fareType == WheelCall.FareType.METER) R.string.wheel_fare_type_meter else R.string.wheel_call_standard_custom_message
                }
            )
            // Local alias read by the non-completed branch's VAT visibility; elsewhere
            // call.payment is read directly.
            val payment = call.payment

            // Completed rides show the full fare breakdown; any other status is treated as a
            // cancelled or no-show call that may carry a fee.
            if (call.status == WheelCall.Status.DRIVING_COMPLETED) {
                val isPremiumCall = call.isPremiumCall()
                if (isPremiumCall) {
                    // Premium calls without a waiting duration show a formatted "0 minute" value
                    // instead of leaving the field blank.
                    tvWaitingTime.text =
                        call.driving?.waitingDuration?.let {
                            it.toMinuteDurationStringForHoursMin(this@HistoryDetailActivity)
                        } ?: format(R.string.base_format_minute, this@HistoryDetailActivity, "minute" to 0)
                    payment?.let { payment ->
                        payment.waitingFare?.let {
                            tvFareWating.text = format(
                                R.string.wheel_fare_format, this@HistoryDetailActivity, "fare" to it.formatMoney()
                            )
                        }
                        // Premium total = fare + waiting + VAT − discount − T point, with nulls as
                        // 0; e.g. 20000 + 3000 + 2300 − 1000 − 500 = 23800. When payment is null,
                        // tvFinalCharge keeps its layout text.
                        tvFinalCharge.text = format(
                            R.string.wheel_fare_format, this@HistoryDetailActivity,
                            "fare" to (payment.fare + (payment.waitingFare ?: 0) + (payment.vatFare
                                ?: 0) - payment.discount - (payment.tpoint ?: 0)).formatMoney()
                        )
                    }
                } else {
                    // Non-premium totals leave out the waiting fare: 20000 + 2300 − 1000 − 500 =
                    // 20800.
                    payment?.let { payment ->
                        tvFinalCharge.text = format(
                            R.string.wheel_fare_format, this@HistoryDetailActivity,
                            "fare" to ((payment.fare + (payment.vatFare ?: 0) - payment.discount
                                    - (payment.tpoint ?: 0))).formatMoney()
                        )
                    }
                }

                // The minus sign is added only for a positive discount; a zero discount formats as
                // plain 0, but the row is hidden below in that case anyway.
                tvCouponCharge.text = format(
                    R.string.wheel_fare_format, this@HistoryDetailActivity, "fare" to (call.payment?.discount ?: 0).let {
                        if (it > 0) "-${it.formatMoney()}" else it.formatMoney()
                    }
                )
                // Always prefixed with "-" and suffixed with "P"; the row is hidden below when the
                // T point amount is 0 or null.
                tvTPointCharge.text = "-" + (call.payment?.tpoint ?: 0).formatMoney() + "P"

                // The waiting-time and waiting-fare rows appear only for premium calls, matching
                // the totals above that include the waiting fare.
                tvWaitingTimeTitle.visibility = if (call.isPremiumCall()) View.VISIBLE else View.GONE
                tvWaitingTime.visibility = if (call.isPremiumCall()) View.VISIBLE else View.GONE
                tvFareWatingTitle.visibility = if (call.isPremiumCall()) View.VISIBLE else View.GONE
                tvFareWating.visibility = if (call.isPremiumCall()) View.VISIBLE else View.GONE
                tvCouponCharge.visibility =
                    if ((call.payment?.discount
                            ?: 0) > 0
                    ) View.VISIBLE else View.GONE
                tvCouponLabel.visibility =
                    if ((call.payment?.discount
                            ?: 0) > 0
                    ) View.VISIBLE else View.GONE
                tvTPointCharge.visibility =
                    if ((call.payment?.tpoint
                            ?: 0) > 0
                    ) View.VISIBLE else View.GONE
                tvTPointLabel.visibility =
                    if ((call.payment?.tpoint
                            ?: 0) > 0
                    ) View.VISIBLE else View.GONE
                // The commission grid is hidden for angel and supporters calls and shown for every
                // other completed call.
                gridCommision.visibility =
                    if (call.isAngelCall() || call.isSupporters()) View.GONE else View.VISIBLE

                tvVatTitle.visibility =
                    if ((call.payment?.vatFare ?: 0) > 0) View.VISIBLE else View.GONE
                tvVat.visibility =
                    if ((call.payment?.vatFare ?: 0) > 0) View.VISIBLE else View.GONE

                // These payment texts, like the commission prices, are written only when the value
                // exists, so a null keeps the layout's default text.
                call.payment?.let {
                    tvPaymentCharge.text =
                        format(R.string.wheel_fare_format, this@HistoryDetailActivity, "fare" to it.fare.formatMoney())
                }

                call.payment?.commissionSupplyPrice?.let {
                    tvCommissionSupplyPrice.text = format(
                        R.string.wheel_fare_format, this@HistoryDetailActivity, "fare" to it.formatMoney()
                    )
                }
                call.payment?.commissionSurtaxPrice?.let {
                    tvCommissionSurtaxPrice.text = format(
                        R.string.wheel_fare_format, this@HistoryDetailActivity, "fare" to it.formatMoney()
                    )
                }

                // A missing VAT shows "-", although the VAT rows are already hidden for null or
                // zero VAT.
                tvVat.text = call.payment?.vatFare?.let {
                    format(R.string.wheel_fare_format, this@HistoryDetailActivity, "fare" to it.formatMoney())
                } ?: "-"

            } else {
                // With no ride to time, the driving-period row is reused to show when the driver
                // was dispatched (HH:mm), or hidden if never dispatched.
                if (call.dispatchedAt == null) {
                    tvDrivingTimeTitle.gone()
                    tvDrivingTime.gone()
                } else {
                    tvDrivingTimeTitle.text =
                        getString(R.string.wheel_history_time_dispatch)
                    tvDrivingTime.text =
                        timeFormat.format(call.dispatchedAt).toString()
                }

                // Distance and waiting rows make no sense without a completed ride, so they are
                // always hidden here.
                tvDrivingDistanceTitle.gone()
                tvDrivingDistance.gone()

                tvWaitingTimeTitle.gone()
                tvWaitingTime.gone()

                tvVatTitle.visibility =
                    if ((payment?.vatFare ?: 0) > 0) View.VISIBLE else View.GONE
                tvVat.visibility =
                    if ((payment?.vatFare ?: 0) > 0) View.VISIBLE else View.GONE

                call.payment?.let { payment ->

                    when (payment.fareType.toFareType()) {
                        // All four no-show fee types share one label; the cancel fee types and any
                        // unrecognised fare type fall through to the cancel label.
                        Payment.FareType.DriverPremiumNoShowFee, Payment.FareType.DriverBizPremiumNoShowFee, Payment.FareType.DriverNoShowFee, Payment.FareType.DriverBizNoShowFee -> {
                            tvFareTitle.text = getString(R.string.wheel_history_fare_noshow)
                            tvPaymentChargeDesc.text =
                                getString(R.string.wheel_history_fare_noshow)
                        }

                        Payment.FareType.DriverPremiumCancelFee, Payment.FareType.DriverBizPremiumCancelFee, Payment.FareType.DriverCancelFee, Payment.FareType.DriverBizCancelFee -> {
                            tvFareTitle.text = getString(R.string.wheel_history_fare_cancel)
                            tvPaymentChargeDesc.text =
                                getString(R.string.wheel_history_fare_cancel)
                        }
                        else -> {
                            tvFareTitle.text = getString(R.string.wheel_history_fare_cancel)
                            tvPaymentChargeDesc.text =
                                getString(R.string.wheel_history_fare_cancel)
                        }
                    }

                    tvPaymentCharge.text =
                        format(R.string.wheel_fare_format, this@HistoryDetailActivity, "fare" to payment.fare.formatMoney())

                    // Unlike the completed totals, no discount is subtracted here: fare + VAT − T
                    // point, e.g. 5000 + 500 − 0 = 5500.
                    tvFinalCharge.text = format(
                        R.string.wheel_fare_format, this@HistoryDetailActivity,
                        "fare" to (payment.fare + (payment.vatFare ?: 0) - (payment.tpoint
                            ?: 0)).formatMoney()
                    )


                    // The T point row shows when points were spent or the payment method is
                    // flagged to use them; with a null amount the text becomes "-0P".
                    if ((payment.tpoint ?: 0) > 0 || call.paymentMethod?.useTpoint == true) {
                        tvTPointLabel.visible()
                        tvTPointCharge.visible()
                        tvTPointCharge.text = "-" + (payment.tpoint?.formatMoney() ?: 0) + "P"

                    } else {
                        tvTPointLabel.gone()
                        tvTPointCharge.gone()
                    }

                }


                tvVat.text = call.payment?.vatFare?.let {
                    format(
                        R.string.wheel_fare_format, this@HistoryDetailActivity,
                        "fare" to it.formatMoney()
                    )
                } ?: "-"

                // Coupon and commission rows are always hidden for calls that did not complete.
                tvCouponCharge.gone()
                tvCouponLabel.gone()

                gridCommision.gone()
            }
        }

        // Runs for every status: both business-group rows follow isBizCall, and the group name is
        // written only for business calls.
        binding.apply {
            tvPaymentBizGroup.visibility =
                if (call.isBizCall()) View.VISIBLE else View.GONE

            tvPaymentBizGroupName.visibility =
                if (call.isBizCall()) View.VISIBLE else View.GONE

            if (call.isBizCall()) {
                tvPaymentBizGroupName.text =
                    call.bizGroupInfo?.name
            }
            tvPaymentMethod.text = getPaymentCardName(call)

            // A null paidAt shows "-" rather than a time.
            tvPaymentTime.text =
                if (call.payment?.paidAt != null) dateTimeFormat.format(call.payment!!.paidAt) else "-"
        }
    }

    /**
     * Returns null when the driving start or end is missing, which leaves tvDrivingTime without
     * text.
     */
    private fun formatDrivingPeriod(call: WheelCall): String? {
        val monthDayFormat = SimpleDateFormat(
            "MM/dd",
            Locale.getDefault()
        )
        val timeFormat = SimpleDateFormat(
            "HH:mm",
            Locale.getDefault()
        )

        val origin = call.driving?.startAt ?: return null
        val destination = call.driving?.endAt ?: return null

        // The date is shown only when the ride ends on another day than it started
        return if (origin.day != destination.day) {
            // Gives e.g. "03/14 23:40 - 00:20" for a ride that crosses days and "10:05 - 10:40"
            // otherwise.
            monthDayFormat.format(origin) + " " + timeFormat.format(origin) + " - " + timeFormat.format(
                destination
            )
        } else {
            timeFormat.format(origin) + " - " + timeFormat.format(destination)
        }
    }

    /**
     * Checked in order: corporate business pay, cash, phone payment (nickname, or empty when
     * missing), and otherwise the card's display name, which may be null.
     */
    private fun getPaymentCardName(call: WheelCall): String? {
        return when {
            call.isBizCorporatePay() -> getString(R.string.wheel_biz_auto_payment)
            call.isCashCall() -> getString(R.string.wheel_history_cash_direct)
            call.isPayByPhoneCall() -> {
                format(
                    R.string.wheel_receipt_phone, this, "name" to
                            (call.paymentMethod?.phone?.nickname
                                ?: "")
                ).toString()
            }

            else -> call.paymentMethod?.card?.display_name
        }
    }

    /**
     * If currentCall is null the screen keeps its layout defaults and the share and save buttons
     * stay unwired.
     */
    override fun onActivityCreate(savedInstanceState: Bundle?) {
        binding = WheelActivityHistoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back navigation in the toolbar simply closes the screen.
        binding.toolbar.navigationClicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            finish()
        }

        currentCall?.let { call ->
            initView(call)
        }
    }

    private fun bindProductName(call: WheelCall) {
        binding.productName.text = getString(if (call.isBizCall()) R.string.wheel_biz_title else R.string.wheel_service_name)
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled when the activity is destroyed. The bitmap
     * is drawn on the main thread, and only intent building or file saving moves to IO.
     */
    private fun shareReceipt(receiptView: ScrollView, isShare: Boolean) {
        showProgress()

        lifecycleScope.launch {
            try {
                // A null bitmap is turned into an exception so it reaches the generic catch and
                // shows the error dialog.
                val receiptBitmap = createBitmapFromView(receiptView) ?: throw RuntimeException("bitmap is null")
                if (isShare) {

                    val intent = withContext(Dispatchers.IO) {
                        getBitmapShareIntent(
                            this@HistoryDetailActivity, receiptBitmap, getFileProviderAuthority(this@HistoryDetailActivity)
                        )
                    }
                    dismissShareProgressDialog()
                    // The progress dialog is dismissed before the share chooser starts, so it does
                    // not stay up behind the chooser.
                    startActivity(intent)
                } else {
                    withContext(Dispatchers.IO) {
                        // The file name is the current epoch milliseconds, so repeated saves get
                        // distinct names unless they happen in the same millisecond.
                        saveBitmapToImage(
                            this@HistoryDetailActivity, receiptBitmap, "${System.currentTimeMillis()}.jpg"
                        )
                    }
                    dismissShareProgressDialog()
                    showSuccessDialog()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                dismissShareProgressDialog()
                showErrorDialog()
            }
        }
    }

    /**
     * Holds the dialog created by showProgress so it can be dismissed later; each call to
     * showProgress replaces the reference.
     */
    private var progressDialog: Dialog? = null
    private fun showProgress() {
        progressDialog = progressDialog(this)
        progressDialog?.showSafely()
    }

    private fun dismissShareProgressDialog() {
        // Dismisses only a dialog that is still showing.
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    private fun showSuccessDialog() {
        // After a successful save the activity closes, whether the user confirms or the dialog is
        // dismissed in any other way.
        standardDialog {
            message(R.string.base_history_detail_success_msg)
            positiveButton {
                text(R.string.wheel_confirm)
                onClick { finish() }
            }
        }.apply {
            setOnDismissListener { finish() }
        }.showSafely()
    }

    private fun showErrorDialog() {
        // On failure only a confirm button is offered and the activity stays open, so the user can
        // try again.
        standardDialog {
            message(R.string.wheel_error_common)
            positiveButton {
                text(R.string.wheel_confirm)
            }
        }.showSafely()
    }

    companion object {
        /**
         * Packs the call as a Parcelable under KEY_CALL inside a nested Bundle stored at
         * KEY_BUNDLE; a null call is put as a null Parcelable.
         */
        fun newIntent(context: Context, call: WheelCall?): Intent {
            return Intent(context, HistoryDetailActivity::class.java).putExtra(
                WheelBaseActivity.KEY_BUNDLE,
                Bundle().apply {
                    putParcelable(WheelBaseActivity.KEY_CALL, call)
                })
        }
    }
}
