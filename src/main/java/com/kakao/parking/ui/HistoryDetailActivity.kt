/*
 * Shows the receipt detail for one Pick passed in the launching intent, and lets the user share
 * the receipt or save it as an image. onCreate inflates the binding, attaches the presenter taken
 * from this activity's Koin scope, and hands it the Pick read from the extras. setPick, the view
 * callback, then fills and shows or hides every receipt row based on the pick's kind, parking lot,
 * price item and payment data. The share and save buttons render the receipt's scroll content to a
 * bitmap on a lifecycle coroutine and move the file work to the IO dispatcher. onDestroy closes
 * the scope and detaches the presenter.
 */
package com.kakao.parking.ui

import org.koin.core.scope.Scope
import org.koin.core.component.KoinScopeComponent
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import base.ui.dialog.AlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import com.kakao.parking.api.model.OnSitePickCondition
import com.kakao.parking.api.model.Pick
import com.kakao.parking.api.model.PickKind
import com.kakao.parking.api.model.GarriVexKind
import com.kakao.parking.api.model.GarriVexPaymentType
import com.kakao.parking.databinding.ParkingHistoryDetailActivityBinding
import com.kakao.parking.presenter.HistoryDetailPresenter
import com.kakao.parking.presenter.HistoryDetailView
import com.kakao.parking.extension.isSameDay
import com.kakao.parking.extension.joinToSpannable
import com.kakao.parking.util.DateFormatter.pickDateString
import com.kakao.parking.extension.toComma
import app.rx.visible
import com.kakao.t.library.common.extension.createBitmapFromView
import com.kakao.t.library.common.extension.getBitmapShareIntent
import com.kakao.t.library.common.extension.getFileProviderAuthority
import com.kakao.t.library.common.extension.saveBitmapToImage
import app.ui.util.format
import app.ui.util.strikethrough
import com.kakao.t.library.payment.PaymentMethodSource
import com.kakao.t.library.payment.getDisplayText
import app.rx.gone
import app.rx.throttleSec
import app.rx.visible
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.scope.activityScope
import kotlin.LazyThreadSafetyMode

class HistoryDetailActivity : ParkingBaseActivity(), HistoryDetailView, KoinScopeComponent {

    /**
     * Resolved lazily from the activity scope. onCreate touches it first, so the instance already
     * exists when onDestroy calls onDetach after the scope has been closed.
     */
    private val presenter: HistoryDetailPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<HistoryDetailPresenter>(HistoryDetailPresenter::class, null, null)
    }

    /**
     * Assigned at the start of onCreate. Every other method reads it, and any read before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ParkingHistoryDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ParkingHistoryDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Attaching comes before loadPick, so the view is registered by the time the pick is
        // handed over.
        presenter.onAttach(this)
        // The safe cast yields null when the extra is missing or is not a Pick, and that null is
        // passed to the presenter as is.
        presenter.loadPick(intent.getSerializableExtra(EXTRA_PICK) as? Pick)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Both buttons render the same receiptContent view. Only the isShare flag differs, and
        // each click stream goes through throttleSec(500L) before reaching it.
        binding.btnShare.clicks().throttleSec(500L).subscribe {
            shareOrSaveReceipt(contentView = binding.receiptContent, isShare = true)
        }
        binding.btnSave.clicks().throttleSec(500L).subscribe {
            shareOrSaveReceipt(contentView = binding.receiptContent, isShare = false)
        }
    }

    override fun onDestroy() {
        // The scope is closed first, then the presenter is detached, and the superclass runs last.
        scope.close()
        presenter.onDetach()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun setPick(pick: Pick) = with(binding) {
        tvReceiptTime.text = pick.createdAt.format("yyyy/MM/dd")
        tvReservationNumber.text = pick.pickNumber
        when (pick.kind) {
            PickKind.SEASON_TICKET -> {
                visible(tvGarriVexNameLabel)
                visible(tvGarriVexName)
                gone(tvExitLabel)
                gone(tvExit)
                // The ticket name comes from the GarriVex kind. WDAY also shows the weekday row
                // with kindDetail. SHORT_TERM uses the short-term name. Any other kind, or a
                // missing garriVex, falls back to the month label and hides the weekday row.
                pick.garriVex?.let { garriVex ->
                    when (garriVex.kind) {
                        GarriVexKind.WDAY -> {
                            tvGarriVexName.text = getString(R.string.parking_season_ticket_history_ticket_name_weekday)
                            visible(tvGarriVexWeekdayLabel)
                            visible(tvGarriVexWeekday)
                            tvGarriVexWeekday.text = garriVex.kindDetail
                        }
                        GarriVexKind.SHORT_TERM -> {
                            tvGarriVexName.text =
                                getString(R.string.parking_season_ticket_history_ticket_name_short)
                            gone(tvGarriVexWeekdayLabel)
                            gone(tvGarriVexWeekday)
                        }
                        else -> {
                            tvGarriVexName.text =
                                getString(R.string.parking_lot_detail_price_month_label)
                            gone(tvGarriVexWeekdayLabel)
                            gone(tvGarriVexWeekday)
                        }
                    }
                } ?: run {
                    tvGarriVexName.text =
                        getString(R.string.parking_lot_detail_price_month_label)
                    gone(tvGarriVexWeekdayLabel)
                    gone(tvGarriVexWeekday)
                }
                visible(tvGarriVexStartAtLabel)
                visible(tvGarriVexStartAt)
                visible(tvGarriVexEndAtLabel)
                visible(tvGarriVexEndAt)
                gone(tvDurationTimeLabel)
                gone(tvDurationTime)
                gone(tvTicketLabel)
                gone(tvTicket)

                // Extension (prepaid) tickets show "-" as the start. Other tickets show an empty string when
                // no start time exists.
                val startAtTextValue = when (pick.garriVex?.paymentType) {
                    GarriVexPaymentType.EXTENSION -> {
                        "-"
                    }
                    else -> {
                        // For non-extension tickets, a missing garriVex or startAt leaves the
                        // start field empty rather than showing "-".
                        pick.garriVex?.startAt?.let {
                            it.format("yyyy.MM.dd HH:mm")
                        } ?: ""
                    }
                }
                tvGarriVexStartAt.text = startAtTextValue

                // The end time is empty when there is no garriVex or no expiredAt.
                val endAtTextValue = pick.garriVex?.expiredAt?.let {
                    it.format("yyyy.MM.dd HH:mm")
                } ?: ""
                tvGarriVexEndAt.text = endAtTextValue
                // Season tickets take the car number from garriVex, and other kinds take it from
                // pick.car.
                tvCarNumber.text = pick.garriVex?.carNumber ?: ""
            }
            else -> {
                gone(tvGarriVexNameLabel)
                gone(tvGarriVexName)
                gone(tvGarriVexStartAtLabel)
                gone(tvGarriVexStartAt)
                gone(tvGarriVexEndAtLabel)
                gone(tvGarriVexEndAt)
                gone(tvGarriVexWeekdayLabel)
                gone(tvGarriVexWeekday)
                tvCarNumber.text = pick.car.number
                visible(tvExitLabel)
                visible(tvExit)
                when (pick.kind) {
                    // Wash picks reuse the exit row to show the wash ticket name. It falls back to
                    // the generic wash title when there is no additional product.
                    PickKind.WASH -> {
                        tvExitLabel.text =
                            getString(R.string.parking_history_detail_wash_ticket_name)
                        tvExit.text = pick.additionalProduct?.displayName
                            ?: getString(R.string.parking_wash_tag_title)
                        gone(tvDurationTimeLabel)
                        gone(tvDurationTime)
                        gone(tvTicketLabel)
                        gone(tvTicket)
                    }
                    else -> {
                        tvExitLabel.text = getString(R.string.parking_history_used_at)
                        // The date prefix is added only when completion falls on a different day
                        // than createdAt. The same day gives "HH:mm", and a later day gives
                        // "yyyy/MM/dd HH:mm". A null completedAt sets the text to null.
                        tvExit.text = pick.completedAt?.let {
                            it.format("${if (!pick.createdAt.isSameDay(
                                    it
                                )) "yyyy/MM/dd " else ""}HH:mm")
                        }
                        // These rows can be hidden again below when the lot is not connected or
                        // the price is time-based.
                        visible(tvDurationTimeLabel)
                        visible(tvDurationTime)
                        visible(tvTicketLabel)
                        visible(tvTicket)
                    }
                }
            }
        }
        tvParkingLotName.text = pick.parkingLot.name
        // The address text is only written for NORMAL picks. Label and value visibility follow the
        // same check, so for other conditions the address text is left untouched and the rows get
        // the false flag.
        if (pick.condition == OnSitePickCondition.NORMAL) {
            tvAddress.text = pick.parkingLot.address ?: ""
        }
        visible(tvAddressLabel, pick.condition == OnSitePickCondition.NORMAL)
        visible(tvAddress, pick.condition == OnSitePickCondition.NORMAL)
        // parkingDuration is read as a pair of hours and minutes. For example, (2, 30) uses the
        // hour-and-minute string, (2, 0) the hour-only string, and (0, 45) the minute-only string.
        // (0, 0) also lands in the minute branch with 0. A null duration gives an empty text. An
        // unconnected lot hides both rows instead.
        if (pick.parkingLot.isConnected) {
            tvDurationTime.text = pick.parkingDuration?.let {
                when {
                    it.first > 0 && it.second > 0 -> {
                        R.string.parking_receipt_duration_hour_min.format(this@HistoryDetailActivity,
                            "hour" to it.first,
                            "min" to it.second
                        )
                    }
                    it.first > 0 && it.second == 0 -> {
                        R.string.parking_receipt_duration_hour.format(this@HistoryDetailActivity,
                            "hour" to it.first)
                    }
                    else -> {
                        R.string.parking_receipt_duration_min.format(this@HistoryDetailActivity,
                            "min" to it.second)
                    }
                }
            } ?: ""
        } else {
            gone(tvDurationTimeLabel)
            gone(tvDurationTime)
        }
        // Time-priced items hide the ticket row. Otherwise the row shows the item name and the
        // ticket fare, or 0 when payment or ticketFare is absent. For season and wash picks the
        // text is still set, but this branch does not make the row visible.
        if (pick.priceItem.isTimePrice) {
            gone(tvTicketLabel)
            gone(tvTicket)
        } else {
            tvTicket.text =
                "${pick.priceItem.displayName} ${getString(R.string.parking_receipt_paid_price).format(
                    "net_price" to (pick.payment?.ticketFare?.toComma() ?: 0))}"
        }
        // Wash picks with a named product put that name into the title, and without a name they
        // use the generic before-discount title.
        tvFareTitle.text = when (pick.kind) {
            PickKind.SEASON_TICKET -> {
                getString(R.string.parking_season_ticket_history_ticket_price)
            }
            PickKind.WASH -> {
                pick.additionalProduct?.displayName?.let {
                    R.string.parking_history_detail_wash_ticket_price.format(this@HistoryDetailActivity,
                        "ticket_name" to it).toString()
                }
                    ?: getString(R.string.parking_history_detail_fare_before_discount)
            }
            else -> {
                getString(R.string.parking_history_detail_fare_before_discount)
            }
        }
        tvFareBeforeDiscount.text =
            getString(R.string.parking_receipt_paid_price).format(
                "net_price" to pick.payment?.fareBeforeDiscount.toComma())
        // Only a positive discount shows the coupon row, so zero or null hides it. The value is
        // negated, e.g. 3000 becomes -3000, and after toComma the "-" is replaced by "- " so the
        // sign is followed by a space.
        val couponPrice = pick.payment?.discount?.takeIf { it > 0 }
        if (couponPrice != null) {
            tvCouponPrice.text =
                getString(R.string.parking_receipt_coupon_price).format(
                    "coupon_price" to (0 - couponPrice).toComma().replace("-", "- "))
            visible(tvCouponTitle)
            visible(tvCouponPrice)
        } else {
            gone(tvCouponTitle)
            gone(tvCouponPrice)
        }
        // The point row needs both the use flag and a non-null amount, which is truncated to Int.
        // Unlike the coupon row, an amount of 0 still shows the row.
        val tpoint = pick.priceInfo?.tpointAmount?.toInt()
        if (pick.tPointUseFlag && tpoint != null) {
            tvPointPrice.text =
                getString(R.string.parking_amount_p).format(
                    "amount" to (0 - tpoint).toComma().replace("-", "- "))
            visible(tvPointTitle)
            visible(tvPointPrice)
        } else {
            gone(tvPointTitle)
            gone(tvPointPrice)
        }

        // The discount section appears when the exit is blocked or discounts exist. blockExit also
        // picks the qualified-visit title. If blockExit holds with no discounts, the list shows a
        // single "- " line with the empty-visit text.
        val hasDiscounts = !pick.discounts.isNullOrEmpty()
        if (!(pick.blockExit || hasDiscounts)) {
            gone(tvDiscountTitle)
            gone(tvDiscountPrice)
            gone(tvDiscountList)
        } else {
            tvDiscountTitle.text = if (pick.blockExit) getString(R.string.parking_receipt_qual_visit_title)
            else getString(R.string.parking_receipt_visit_title)
            // The conditional discount defaults to 0 when payment or the value is absent, then
            // goes through the same negation and "- " spacing as the coupon price.
            tvDiscountPrice.text =
                getString(R.string.parking_receipt_coupon_price).format(
                    "coupon_price" to (0 - (pick.payment?.conditionalDiscount
                        ?: 0)).toComma().replace("-", "- "))
            // Discounts that were not applied are shown struck through
            tvDiscountList.text = pick.discounts?.takeIf { it.isNotEmpty() }?.joinToSpannable("\n") {
                // The applicated flag decides the plain or struck-through rendering, while name
                // and request date are formatted the same way in both cases.
                if (it.applicated) "- ${it.name} (${pickDateString(it.requestedAt)})"
                else "- ${it.name} (${pickDateString(it.requestedAt)})".strikethrough()
            } ?: ("- " + getString(R.string.parking_on_site_pick_visit_empty))
            visible(tvDiscountTitle)
            visible(tvDiscountPrice)
            visible(tvDiscountList)
        }
        val card = pick.paymentMethod.card
        val phone = pick.paymentMethod.phone
        val phoneMethod = phone?.methods?.firstOrNull()
        val tPoint = pick.paymentMethod.tPoint

        val tPointMethod = tPoint?.methods?.firstOrNull()
        // Picks one payment item by priority: the card first, then the first phone method, then
        // the first point method, else null. Only the first entry of each methods list is
        // considered.
        val paymentMethod = when {
            card != null -> {
                PaymentMethodSource.PaymentItem.ImagePaymentMethod(
                    paymentId = card.autopayCardKey,
                    displayName = card.getDisplayName(),
                    isCard = true,
                    koCardCorpImage = card.cardCorpImageSmall,
                    enCardCorpImage = card.cardCorpImageSmall,
                    partnerKey = null,
                    contentDescription = null,
                    packageName = null)
            }
            phoneMethod != null -> {
                PaymentMethodSource.PaymentItem.DefaultPaymentMethod(
                    paymentId = phoneMethod.autopayCardKey,
                    name = phoneMethod.nickName,
                    metaInfo = phoneMethod.phoneNumber)
            }
            tPointMethod != null -> {
                PaymentMethodSource.PaymentItem.PointPaymentMethod(
                    paymentId = tPointMethod.autopayCardKey,
                    name = tPointMethod.name,
                    metaInfo = tPointMethod.bankAccount)
            }
            else -> {
                null
            }
        }
        // The paid amount comes from payment.fareForPay with the point amount as an Int, using 0
        // when priceInfo or tpointAmount is absent.
        tvFare.text =
            getString(R.string.parking_receipt_paid_price).format(
                "net_price" to (pick.payment?.fareForPay(pick.priceInfo?.tpointAmount?.toInt()
                    ?: 0)).toComma())
        // A card's own display name wins. Otherwise the phone or point item's display text is
        // used, and "-" when no method was found.
        tvCard.text = pick.paymentMethod.card?.getDisplayName()
            ?: paymentMethod?.getDisplayText(this@HistoryDetailActivity)
            ?: "-"
        // The payment time uses the same pickDateString format as the discount list, or "-" when
        // paidAt is absent.
        tvDatetime.text = pick.payment?.paidAt?.let {
            pickDateString(it)
        } ?: "-"
    }

    // Renders the receipt view to a bitmap, then either shares it or saves it as an image
    private fun shareOrSaveReceipt(contentView: ScrollView, isShare: Boolean) {
        // Loading is shown before the coroutine starts, and every path, including failure, hides
        // it before showing the next screen or dialog.
        showLoading()
        lifecycleScope.launch {
            runCatching {
                // Runs on the lifecycle coroutine's main-thread dispatcher because it reads the
                // view. A null bitmap is turned into an exception so it takes the error-dialog
                // path.
                val bitmap = contentView.createBitmapFromView() ?: throw RuntimeException(
                    "bitmap is null")
                if (isShare) {
                    // Building the share intent runs on IO, and the chooser is started back on the
                    // coroutine's dispatcher after loading is hidden.
                    val shareIntent = withContext(Dispatchers.IO) {
                        this@HistoryDetailActivity.getBitmapShareIntent(bitmap,
                            this@HistoryDetailActivity.getFileProviderAuthority())
                    }
                    hideLoading()
                    startActivity(shareIntent)
                } else {
                    // The file name is the current epoch milliseconds plus ".jpg", so separate
                    // saves get distinct names unless they fall in the same millisecond.
                    withContext(Dispatchers.IO) {
                        this@HistoryDetailActivity.saveBitmapToImage(bitmap,
                            "${System.currentTimeMillis()}.jpg")
                    }
                    hideLoading()
                    showSuccessDialog()
                }
            }.onFailure {
                hideLoading()
                // runCatching also catches coroutine cancellation, for example when the lifecycle
                // scope ends. Rethrowing it keeps cancellation propagating and skips the error
                // dialog. Loading is hidden first in either case.
                if (it is CancellationException) throw it
                showErrorDialog()
            }
        }
    }

    /**
     * The error dialog only offers a confirm button and leaves the activity open so the user can
     * retry.
     */
    private fun showErrorDialog() {
        AlertDialogBuilder(this).setMessage(R.string.base_error_common)
            .setPositiveButton(R.string.base_confirm).show()
    }

    /**
     * Both confirming and dismissing the success dialog finish the activity, so any way of closing
     * it after a save leaves this screen.
     */
    private fun showSuccessDialog() {
        AlertDialogBuilder(this).setMessage(R.string.base_history_detail_success_msg)
            .setPositiveButton(R.string.base_confirm) {
                finish()
            }.setOnDismissListener {
                finish()
            }.show()
    }

    companion object {
        private const val EXTRA_PICK = "pick"
        /**
         * Stores the pick under EXTRA_PICK, the same key onCreate reads back with
         * getSerializableExtra.
         */
        fun getIntent(
            context: Context,
            pick: Pick,
        ): Intent {
            return Intent(context, HistoryDetailActivity::class.java).putExtra(EXTRA_PICK, pick)
        }
    }

    /**
     * Provided by the activityScope delegate for this activity. It is the source of the presenter
     * and is closed in onDestroy.
     */
    override val scope: Scope by activityScope()
}
