/*
 * Shows the detail screen for one past taxi call that arrives in the launching intent, and lets
 * the user share or save a screenshot of it. onCreate reads the HistoryTaxiCallV2 extra and fills
 * the route, reservation, time, company, driver and ride-type views. It then walks the order's
 * paid payments. Fee-like payments each inflate their own payment row into paymentsContainer,
 * while fare-type payments fill the single fare box. bindClickListeners then wires the share and
 * save buttons to shareOrSaveScreenshot. That method captures the scroll view as a bitmap in a
 * lifecycle coroutine, does the file work on the IO dispatcher, and brackets it with a progress
 * dialog before a share intent, a success dialog or an error dialog.
 */
package com.kakao.taxi.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AlertDialog
import com.kakao.t.core.common.util.BitmapShareUtils
import com.kakao.t.core.common.util.FileProviderUtils
import app.ui.util.format
import app.ui.util.showSafely
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R.layout as LayoutIds
import com.kakao.taxi.R.string as StringResources
import com.kakao.taxi.databinding.ActivityHistoryDetailSubBinding
import com.kakao.taxi.databinding.TaxiPaymentItemBinding
import com.kakao.taxi.model.DispatchItem.DispatchType as DISPATCH_TYPE
import com.kakao.taxi.model.HistoryTaxiCallV2
import com.kakao.taxi.model.Order.Payment.Status.PAID
import com.kakao.taxi.model.Order.Payment.Type.*
import com.kakao.taxi.ui.base.TaxiBaseActivity
import app.taxi.tiara.TimeFormatter
import app.rx.throttleSec
import app.rx.visible
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryDetailSubActivity : TaxiBaseActivity() {

    /**
     * Set in onCreate; the binding getter throws if it is read before then.
     */
    private var viewBinding: ActivityHistoryDetailSubBinding? = null
    /**
     * Holds only the most recently inflated payment row; each itemized payment replaces it before
     * that row's views are filled.
     */
    private var paymentItemViewBinding: TaxiPaymentItemBinding? = null

    private var progressDialog: Dialog? = null

    companion object {
        const val KEY_CALL = "call"

        /**
         * The call is read back with getParcelable under the same key, so it must travel as a
         * Parcelable extra.
         */
        fun newIntent(context: Context, call: HistoryTaxiCallV2): Intent {
            return Intent(context, HistoryDetailSubActivity::class.java)
                .putExtra(KEY_CALL, call)
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException if this is read before any payment row has
     * been inflated.
     */
    private val paymentItemBinding: TaxiPaymentItemBinding
        get() = requireNotNull(paymentItemViewBinding)

    private val binding: ActivityHistoryDetailSubBinding
        get() = requireNotNull(viewBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityHistoryDetailSubBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        binding.toolbar.navigationClicks().subscribe {
            finish()
        }.bind()

        // Without the call extra there is nothing to show, so the activity finishes and returns
        // before touching any other view.
        val call = intent.extras?.getParcelable<HistoryTaxiCallV2>(KEY_CALL) ?: kotlin.run {
            finish()
            return
        }

        // dayFormat renders the date part and dateFormat renders only 24-hour hour and minute;
        // both are reused below for payment timestamps.
        val dayFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        binding.callDateTextview.text = dayFormat.format(call.createdAt)

        binding.originTextview.text = call.origin.name
        binding.destinationTextview.text = call.destination.name

        call.reservation?.let { reservation ->
            if (reservation.routes.isNotEmpty()) {
                // With three routes, the label is the first route's name followed by the count 2
                // of remaining routes; a single route shows just its name.
                val waypointCount: Int = reservation.routes.size
                val firstWaypoint = reservation.routes[0]
                binding.wayPointTextview.text = if (waypointCount > 1) {
                    "${firstWaypoint.name} 외 ${waypointCount - 1}개"
                } else {
                    firstWaypoint.name
                }
                binding.wayPointArea.visibility = View.VISIBLE
            } else {
                binding.wayPointArea.visibility = View.GONE
            }

            // The departure row is made visible only when a reserved time exists; otherwise its
            // visibility stays as the layout defines it.
            reservation.reservedAt?.let { reservedAt ->
                binding.departureTimeArea.visibility = View.VISIBLE
                binding.departureTime.text =
                    SimpleDateFormat("MM.dd (E) HH:mm", Locale.getDefault())
                        .format(reservedAt)
            }

            binding.durationArea.visibility = if (reservation.duration > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Duration is divided by 60 with integer division, so 150 gives "2" and any value
            // under 60 gives "0".
            binding.durationTextview.text = format(
                StringResources.base_format_hour,
                this,
                "hour" to (reservation.duration / 60).toString()
            )
        }

        val startTime = call.pickupAt
        val endTime = call.dropOffAt
        // The time range is filled only when both pickup and drop-off exist, producing text such
        // as "09:05 - 09:40".
        if (startTime != null && endTime != null) {
            binding.timeTextview.text = dateFormat.format(startTime) + " - " + dateFormat.format(
                endTime
            )
        }

        // The company row appears only when the order detail carries a corporate name; a null
        // anywhere in the chain hides it.
        call.order?.detail?.corpName?.let {
            binding.companyBox.visibility = View.VISIBLE
            binding.companyTextview.text = it
        } ?: run {
            binding.companyBox.visibility = View.GONE
        }
        binding.carNumberTextview.text = call.taxiNumber
        val originalDriverName = call.driver?.name
        // A null or empty driver name shows the signed-out-user string instead of a name passed
        // through TimeFormatter.maskName.
        binding.driverNameTextview.text = if (originalDriverName.isNullOrEmpty()) {
            getString(StringResources.base_history_signout_user)
        } else {
            TimeFormatter.maskName(originalDriverName)
        }
        // The code is compared with DispatchType enum names. A non-null code that matches none of
        // the branches sets no label but leaves the row visible, and a null code hides the row.
        if (call.dispatchItem != null) {
            binding.rideItemTypeLayout.visibility = View.VISIBLE
            when (call.dispatchItem?.code) {
                DISPATCH_TYPE.SMART.name -> {
                    // For SMART dispatches, biz calls get a different tag than personal calls.
                    binding.rideItemTypeContent.text = if (call.isBizCallInHistory()) {
                        getString(StringResources.taxi_history_plus_tag)
                    } else {
                        getString(StringResources.taxi_history_prior_tag)
                    }
                }
                DISPATCH_TYPE.NORMAL.name -> {
                    binding.rideItemTypeContent.text =
                        getString(StringResources.home_notification_channel_common)
                }
                DISPATCH_TYPE.BLUE.name -> {
                    binding.rideItemTypeContent.text =
                        getString(StringResources.taxi_history_instant_tag)
                }
                DISPATCH_TYPE.VAN.name -> {
                    binding.rideItemTypeContent.text =
                        getString(StringResources.taxi_history_venti_tag)
                }
                DISPATCH_TYPE.DELUXE.name -> {
                    binding.rideItemTypeContent.text = getString(StringResources.taxi_kind_deluxe)
                }
                DISPATCH_TYPE.BLACK.name -> {
                    binding.rideItemTypeContent.text =
                        getString(StringResources.black_service_name)
                }
                null -> {
                    binding.rideItemTypeLayout.visibility = View.GONE
                }
            }
        } else {
            binding.rideItemTypeLayout.visibility = View.GONE
        }
        // Only PAID payments reach the loop, and this first list drops platform and deposit types,
        // so they produce neither a payment row nor the fare box.
        call.order?.payments?.filter { payment ->
            payment.status == PAID &&
                payment.type !in listOf(
                TAXI_BIZ_PLATFORM, TAXI_BIZ_PLATFORM_CORP_POINT,
                TAXI_BIZ_DEPOSIT_PERSONAL_CARD, TAXI_BIZ_ADVANCED_PLATFORM,
                TAXI_R_DEPOSIT, TAXI_BIZ_R_DEPOSIT_PERSONAL_CARD
            )
        }?.forEach { payment ->
            if (
                payment.status == PAID &&
                payment.type !in listOf(
                    TAXI_BIZ_PLATFORM, TAXI_BIZ_FARE, TAXI_BIZ_BLUE_FARE,
                    TAXI_BIZ_DELUXE_FARE, TAXI_BIZ_VAN_FARE, TAXI_BIZ_PLATFORM_CORP_POINT,
                    TAXI_BIZ_DEPOSIT_PERSONAL_CARD, TAXI_BIZ_FARE_PERSONAL_CARD,
                    TAXI_FARE, TAXI_BIZ_RVAN_FARE, TAXI_BIZ_RBLACK_FARE
                )
            ) {
                // Payments reaching here are outside the fare-type list and each becomes its own
                // row. Types outside these cancel fees may switch the header to a cancellation
                // time, while the listed cancel fees relabel the time row as dispatch time.
                if (payment.type !in listOf(
                        TAXI_PAID_PRIOR_CANCEL_FEE, TAXI_PAID_INSTANT_CANCEL_FEE,
                        TAXI_PAID_VAN_CANCEL_FEE, TAXI_DELUXE_CANCEL_FEE,
                        TAXI_BLACK_CANCEL_FEE, TAXI_BIZ_BLUE_CANCEL_FEE, TAXI_BIZ_DELUXE_CANCEL_FEE,
                        TAXI_BIZ_VAN_CANCEL_FEE, TAXI_BIZ_BLACK_CANCEL_FEE
                    )
                ) {
                    // Reservation cancel fees show their transaction time as the cancel time and
                    // hide the ride time row.
                    if (payment.type in listOf(TAXI_RVAN_CANCEL_FEE, TAXI_BIZ_RVAN_CANCEL_FEE, TAXI_BIZ_RBLACK_CANCEL_FEE, TAXI_RBLACK_CANCEL_FEE)) {
                        binding.cancelTimeTextview.text =
                            SimpleDateFormat("MM.dd (E) HH:mm", Locale.getDefault())
                                .format(payment.transactedAt)
                        binding.cancelTimeArea.visibility = View.VISIBLE
                        binding.timeArea.visibility = View.GONE
                    }
                } else {
                    // For the listed cancel fees, the time row shows when the dispatch was
                    // created, replacing any pickup–drop-off range set earlier.
                    binding.timeTitleTextview.text =
                        getString(StringResources.taxi_history_dispatch_time)
                    binding.timeTextview.text = dateFormat.format(call.dispatchCreatedAt)
                }
                // A new row is inflated for every itemized payment and appended, so the rows stack
                // in payment order.
                paymentItemViewBinding = TaxiPaymentItemBinding.bind(
                    layoutInflater.inflate(
                        LayoutIds.taxi_payment_item, null
                    )
                )
                binding.paymentsContainer.addView(paymentItemBinding.root)
                // Payment types without a listed label get an empty title.
                paymentItemBinding.commissionTitleTextview.text =
                    when (payment.type) {
                        TAXI_PAID_PRIOR -> {
                            getString(StringResources.taxi_history_prior_fare)
                        }
                        TAXI_PAID_INSTANT, TAXI_BIZ_BLUE_PLATFORM -> {
                            getString(StringResources.taxi_history_instant_fare)
                        }
                        TAXI_DELUXE_PLATFORM, TAXI_BIZ_DELUXE_PLATFORM -> {
                            getString(StringResources.taxi_history_deluxe_fare)
                        }
                        TAXI_PAID_PRIOR_CANCEL_FEE -> {
                            getString(StringResources.taxi_history_prior_cancel_commission)
                        }
                        TAXI_PAID_INSTANT_CANCEL_FEE, TAXI_BIZ_BLUE_CANCEL_FEE -> {
                            getString(StringResources.taxi_history_instant_cancel_commission)
                        }
                        TAXI_DELUXE_CANCEL_FEE, TAXI_BIZ_DELUXE_CANCEL_FEE -> {
                            getString(StringResources.taxi_history_deluxe_cancel_commission)
                        }
                        TAXI_PAID_VAN_CANCEL_FEE, TAXI_BIZ_VAN_CANCEL_FEE -> {
                            getString(StringResources.taxi_history_van_cancel_commission)
                        }
                        TAXI_BLACK_CANCEL_FEE, TAXI_BIZ_BLACK_CANCEL_FEE -> {
                            getString(StringResources.taxi_history_black_cancel_commission)
                        }
                        TAXI_RVAN_PLATFORM, TAXI_BIZ_RVAN_PLATFORM, TAXI_RBLACK_PLATFORM, TAXI_BIZ_RBLACK_PLATFORM -> {
                            getString(StringResources.taxi_reservation_fare)
                        }
                        TAXI_RVAN_CANCEL_FEE, TAXI_BIZ_RVAN_CANCEL_FEE -> {
                            getString(StringResources.taxi_history_reservation_cancel_commission)
                        }
                        TAXI_RBLACK_CANCEL_FEE, TAXI_BIZ_RBLACK_CANCEL_FEE -> {
                            getString(StringResources.taxi_history_reservation_black_cancel_commission)
                        }
                        else -> ""
                    }
                // Each payment overwrites the screen title, so the last processed payment decides
                // between the biz and personal title.
                binding.callTitleTextview.text =
                    if (payment.isBizType) {
                        getString(StringResources.taxi_biz_title)
                    } else {
                        getString(StringResources.base_product_taxi)
                    }

                val originalAmount = payment.amount
                val originalDiscountAmount = payment.discountAmount
                val tpointAmount = payment.tpointAmount ?: 0
                var discountAmount = originalDiscountAmount

                // The discount is capped at the amount and the total is floored at zero. For
                // amount 5000, discount 6000 and points 1000, the discount becomes 5000 and the
                // total is max(5000-5000-1000, 0) = 0.
                if (originalDiscountAmount > originalAmount) discountAmount = originalAmount

                // The point row appears only for positive point use; a null point amount counts as
                // zero.
                if (tpointAmount > 0) {
                    paymentItemBinding.commissionTpointTextview.text =
                        "-" + format(
                            StringResources.lib_pay_set_point_format,
                            this,
                            "n" to tpointAmount.toMoneyFormatString()
                        )
                    paymentItemBinding.commissionTpointBox.visibility = View.VISIBLE
                }
                val total = max(originalAmount - discountAmount - tpointAmount, 0)
                if (discountAmount > 0) {
                    paymentItemBinding.commissionDiscountTextview.text =
                        "-" + discountAmount.toKoreanWonString(this)
                    paymentItemBinding.commissionDiscountBox.visible(true, true)
                }

                paymentItemBinding.commissionTextview.text =
                    originalAmount.toKoreanWonString(this)
                paymentItemBinding.commissionTotalTextview.text =
                    total.toKoreanWonString(this)

                // For biz calls the group name is shown inside the row; a null group chain leaves
                // the text null.
                if (call.isBizCallInHistory()) {
                    paymentItemBinding.cancelDetailBizBox.visibility = View.VISIBLE
                    paymentItemBinding.cancelDetailBizTextview.text = call.bizInfo?.group?.name
                }
                paymentItemBinding.commissionMethodTextview.text =
                    payment.method.name
                paymentItemBinding.commissionDateTextview.text =
                    dayFormat.format(payment.transactedAt) +
                        " " +
                        dateFormat.format(payment.transactedAt)
            } else {
                // Fare-type payments fill the shared fare box; unlike the row branch, the discount
                // here is not capped at the amount.
                val originalAmount = payment.amount
                val originalDiscountAmount = payment.discountAmount
                val tpointAmount = payment.tpointAmount ?: 0
                val discountAmount = originalDiscountAmount

                binding.callTitleTextview.text =
                    if (payment.isBizType) {
                        getString(StringResources.taxi_biz_title)
                    } else {
                        getString(StringResources.base_product_taxi)
                    }
                // Fare and toll are read with non-null assertions, so reaching this branch without
                // an order detail throws.
                binding.fareTextview.text =
                    call.order!!.detail!!.fare.toKoreanWonString(this)
                val etcAmount = call.order!!.detail!!.toll
                // The toll row shows only for a positive toll and is hidden otherwise.
                if (etcAmount > 0) {
                    binding.etcTextview.text =
                        etcAmount.toKoreanWonString(this)
                    binding.etcBox.visibility = View.VISIBLE
                } else {
                    binding.etcBox.visibility = View.GONE
                }

                if (discountAmount > 0) {
                    binding.discountTextview.text =
                        "-" + discountAmount.toKoreanWonString(this)
                    binding.discountBox.visibility = View.VISIBLE
                }
                if (tpointAmount > 0) {
                    binding.tpointTextview.text =
                        "-" + format(
                            StringResources.lib_pay_set_point_format,
                            this,
                            "n" to tpointAmount.toMoneyFormatString()
                        )
                    binding.tpointBox.visibility = View.VISIBLE
                }
                // For amount 12000, discount 2000 and points 500, the total is 9500; the floor
                // keeps larger deductions from showing a negative total.
                val total = max(originalAmount - discountAmount - tpointAmount, 0)
                binding.historyDetailBizBox.visibility =
                    if (payment.isBizType) View.VISIBLE else View.GONE
                binding.historyDetailBizTextview.text = call.bizInfo?.group?.name
                binding.fareTotalTextview.text =
                    total.toKoreanWonString(this)

                binding.fareMethodTextview.text = payment.method.name
                binding.fareDateTextview.text =
                    dayFormat.format(payment.transactedAt) +
                    " " +
                    dateFormat.format(payment.transactedAt)
                binding.fareBox.visibility = android.view.View.VISIBLE
            }
        }

        // Click handlers are wired only after the views are filled, and only when the call extra
        // was present.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Both buttons capture the same scroll view; the boolean chooses sharing over saving.
        binding.shareButton.clicks().throttleSec(500L).subscribe {
            if (!checkDoubleTab()) {
                shareOrSaveScreenshot(binding.scrollview, true)
            }
        }.bind()
        binding.saveButton.clicks().throttleSec(500L).subscribe {
            if (!checkDoubleTab()) {
                shareOrSaveScreenshot(binding.scrollview, false)
            }
        }.bind()
    }

    private fun showScreenshotProgressDialog() {
        // Each call creates a new dialog and replaces the reference, so dismissal acts on the
        // latest one.
        progressDialog = app.ui.util.progressDialog(this)
        progressDialog?.showSafely()
    }

    private fun dismissScreenshotProgressDialog() {
        // Does nothing when no dialog has been created or it is no longer showing.
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    private fun showErrorDialog() {
        AlertDialog.Builder(this)
            .setMessage(StringResources.base_error_common)
            .setPositiveButton(StringResources.taxi_confirm, null)
            .show()
    }

    private fun showSuccessDialog() {
        // Tapping confirm and any other dismissal both close the activity, so after a successful
        // save the user leaves this screen.
        AlertDialog.Builder(this)
            .setMessage(StringResources.base_history_detail_success_msg)
            .setPositiveButton(StringResources.taxi_confirm) { _, _ ->
                finish()
            }
            .setOnDismissListener {
                finish()
            }
            .show()
    }

    private fun shareOrSaveScreenshot(view: ScrollView, isShareScreenshot: Boolean) {
        showScreenshotProgressDialog()
        // The bitmap is drawn from the view on lifecycleScope's main dispatcher; only building the
        // share intent and saving the file move to IO.
        lifecycleScope.launch {
            // Any exception inside this block, including the null-bitmap RuntimeException, goes to
            // onFailure, which closes the progress dialog and shows the error dialog.
            runCatching {
                val bitmapScreenshot =
                    BitmapShareUtils.createBitmapFromView(view)
                        ?: throw RuntimeException("bitmap is null")
                if (isShareScreenshot) {
                    val shareIntent = withContext(Dispatchers.IO) {
                        BitmapShareUtils.getBitmapShareIntent(
                            this@HistoryDetailSubActivity,
                            bitmapScreenshot,
                            FileProviderUtils.getFileProviderAuthority(this@HistoryDetailSubActivity)
                        )
                    }
                    // The progress dialog is closed before the share intent starts, so it does not
                    // stay on screen behind the target app.
                    dismissScreenshotProgressDialog()
                    startActivity(shareIntent)
                } else {
                    withContext(Dispatchers.IO) {
                        // The file name is the current epoch milliseconds plus ".jpg", so saves
                        // made in different milliseconds get distinct names.
                        BitmapShareUtils.saveBitmapToImage(
                            this@HistoryDetailSubActivity,
                            bitmapScreenshot,
                            "${System.currentTimeMillis()}.jpg"
                        )
                    }
                    dismissScreenshotProgressDialog()
                    showSuccessDialog()
                }
            }.onFailure {
                dismissScreenshotProgressDialog()
                showErrorDialog()
            }
        }
    }
}
