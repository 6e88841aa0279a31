/*
 * Shows the parking receipt for one pick, named by a token carried in the launch intent. onCreate
 * inflates the view binding, attaches the presenter and asks it to load that pick. setPick and
 * setRatingAvailable are PickView callbacks that fill in, show or hide the receipt rows. The home
 * button, the back key and a successful rating result all go to presenter.gotoHome. The rating row
 * goes through the presenter, and the gotoRating callback opens the rating screen for a result.
 * The presenter is attached in onCreate and detached in onDestroy, right after the Koin activity
 * scope is closed.
 */
package com.kakao.parking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.parking.ParkingPlugin
import com.kakao.taxi.R
import com.kakao.parking.api.model.Card
import com.kakao.parking.api.model.Method
import com.kakao.parking.api.model.Pick
import com.kakao.parking.api.model.TPointMethod
import com.kakao.parking.databinding.ParkingReceiptActivityBinding
import com.kakao.parking.extension.joinToSpannable
import com.kakao.parking.util.DateFormatter.pickDateString
import com.kakao.parking.extension.toComma
import app.rx.visible
import com.kakao.parking.presenter.PickPresenter
import com.kakao.parking.presenter.PickView
import com.kakao.parking.util.analytics.Analytics
import app.ui.util.format
import app.ui.util.strikethrough
import com.kakao.t.library.payment.PaymentMethodSource
import com.kakao.t.library.payment.getDisplayText
import app.rx.gone
import app.rx.throttleSec
import app.ui.util2.visible
import org.koin.androidx.scope.activityScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.koin.core.component.inject

/**
 * Acts as the PickView that PickPresenter drives, and as a KoinScopeComponent whose scope comes
 * from activityScope.
 */
internal class PickReceiptActivity : ParkingBaseActivity(), PickView, KoinScopeComponent {

    /**
     * Resolved lazily through Koin on first use, which is the onAttach call in onCreate.
     */
    private val presenter: PickPresenter by inject()

    lateinit var binding: ParkingReceiptActivityBinding

    /**
     * Koin scope bound to this activity, closed explicitly in onDestroy.
     */
    override val scope: Scope by activityScope()

    companion object {
        // Request code that lets onActivityResult recognise the rating screen's result.
        private const val REQUEST_RATING = 0
        private const val EXTRA_PICK_TOKEN = "pick_token"

        // Always adds FLAG_ACTIVITY_NEW_TASK, so the intent can be started from a non-Activity
        // context. When ParkingPlugin.isClearTask is true it also adds FLAG_ACTIVITY_CLEAR_TASK,
        // which together with NEW_TASK clears the existing task first.
        fun getIntent(context: Context, pickToken: String): Intent {
            return Intent(context, PickReceiptActivity::class.java).apply {
                putExtra(EXTRA_PICK_TOKEN, pickToken)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (ParkingPlugin.isClearTask) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ParkingReceiptActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.title = getString(R.string.parking_receipt_title2)
        setSupportActionBar(binding.toolbar)

        // Attaching before loadPick means the presenter already holds this view when it reports
        // the loaded pick.
        presenter.onAttach(this)

        // The !! throws if the activity was started without the token extra, so launch it through
        // getIntent.
        presenter.loadPick(intent.getStringExtra(EXTRA_PICK_TOKEN)!!)
        // Passes the same ParkingPlugin flag that getIntent used for CLEAR_TASK.
        applyClearTask(ParkingPlugin.isClearTask)
        // Each click stream is passed through throttleSec(500L) so rapid repeat taps do not
        // trigger the action twice.
        binding.btHome.clicks()
            .throttleSec(500L)
            .subscribe {
                presenter.gotoHome()
            }
        // One-way expand: the button hides itself and reveals the detail table, and nothing here
        // collapses it again.
        binding.tvDetailBtn.clicks()
            .throttleSec(500L)
            .subscribe {
                binding.tvDetailBtn.gone()
                binding.tlDetail.visible()
            }

        binding.rlRating.clicks()
            .throttleSec(500L)
            .subscribe {
                presenter.gotoRating()
            }
    }

    override fun onDestroy() {
        // The scope is closed before the presenter is detached, and super.onDestroy runs last.
        scope.close()
        presenter.onDetach()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Only pickToken is handed to the rating screen, under REQUEST_RATING.
     */
    override fun gotoRating(parkingLotName: String, parkingLotId: String, pickToken: String) {
        startActivityForResult(
            PickRatingActivity.getIntent(this, pickToken),
            REQUEST_RATING
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the rating screen navigates home. A cancelled rating leaves the
        // receipt open.
        if (requestCode == REQUEST_RATING && resultCode == Activity.RESULT_OK) {
            presenter.gotoHome()
        }
    }

    /**
     * super is not called, so the system default of finishing the activity is replaced by the
     * presenter's home navigation.
     */
    override fun onBackPressed() {
        presenter.gotoHome()
    }

    override fun setRatingAvailable(available: Boolean) {
        binding.rlRating.visible(available)
    }

    override fun setPick(pick: Pick) {
        with(binding) {
            // The parking price is the fare before discount. A null payment passes null into
            // toComma.
            tvParkingPrice.text = getString(R.string.parking_receipt_parking_price).format(
                "parking_price" to pick.payment?.fareBeforeDiscount.toComma()
            )

            pick.payment?.let { payment ->
                val priceBeforeDiscount = payment.fareBeforeDiscount
                // Reported on every setPick call that has a payment, so repeated calls report
                // again.
                Analytics.purchase(priceBeforeDiscount)
            }

            // Assigned exactly once in the when below. The compiler requires every branch to set
            // it.
            val bank: PaymentMethodSource.PaymentItem?

            val card: Card? = pick.paymentMethod.card
            val phone: Method? = pick.paymentMethod.phone?.methods?.firstOrNull()
            val tPoint: TPointMethod? = pick.paymentMethod.tPoint?.methods?.firstOrNull()

            // Priority is card, then the first phone method, then the first tPoint method. For
            // example, with both a card and a tPoint method present, the card's ImagePaymentMethod
            // wins.
            when {
                card != null -> {
                    bank = PaymentMethodSource.PaymentItem.ImagePaymentMethod(
                        card.autopayCardKey,
                        card.getDisplayName(),
                        true,
                        card.cardCorpImageSmall,
                        card.cardCorpImageSmall,
                        null,
                        null,
                        null
                    )
                }
                phone != null -> {
                    bank = PaymentMethodSource.PaymentItem.DefaultPaymentMethod(
                        phone.autopayCardKey,
                        phone.nickName,
                        phone.phoneNumber
                    )
                }
                tPoint != null -> {
                    bank = PaymentMethodSource.PaymentItem.PointPaymentMethod(
                        tPoint.autopayCardKey,
                        tPoint.name,
                        tPoint.bankAccount
                    )
                }
                else -> {
                    bank = null
                }
            }
            // Point payments show a fixed label. Otherwise the label uses the card's display name,
            // then the chosen item's display text, then an empty string.
            tvCard.text = if (bank is PaymentMethodSource.PaymentItem.PointPaymentMethod) {
                getString(R.string.lib_pay_kakao_t_point)
            } else {
                getString(R.string.parking_receipt_card).format(
                    "paid_card" to (pick.paymentMethod.card?.getDisplayName()
                        ?: (if (bank != null) bank.getDisplayText(this@PickReceiptActivity) else null)
                        ?: "")
                )
            }

            // Net price comes from fareForPay, with the point amount or 0 when priceInfo or its
            // amount is null.
            tvPaidPrice.text = getString(R.string.parking_receipt_paid_price).format(
                "net_price" to pick.payment?.fareForPay(pick.priceInfo?.tpointAmount ?: 0).toComma()
            )

            pick.payment?.let { payment ->
                val discount = payment.discount.takeIf { it > 0 }
                if (discount != null) {
                    // Negated for display. For a discount of 3000 the amount is -3000, and replace
                    // turns its leading "-" into "- ".
                    val couponAmount = (0 - discount)

                    tvCouponPrice.text = getString(R.string.parking_receipt_coupon_price).format(
                        "coupon_price" to couponAmount.toComma().replace("-", "- ")
                    )
                    trCoupon.visible()
                } else {
                    trCoupon.gone()
                }
            } ?: run {
                trCoupon.gone()
            }
            // When paid by points, the method label already says so, so the separate point row is
            // hidden.
            if (bank is PaymentMethodSource.PaymentItem.PointPaymentMethod) {
                trPoint.gone()
            } else {
                if (pick.tPointUseFlag && (pick.priceInfo?.tpointAmount != null)) {
                    // The null checks in the condition above guarantee these !! assertions hold.
                    val tpointAmount = pick.priceInfo!!.tpointAmount!!
                    tvPointPrice.text = getString(R.string.parking_amount_p).format(
                        "amount" to (0 - tpointAmount).toComma().replace("-", "- ")
                    )
                    trPoint.visible()
                } else {
                    trPoint.gone()
                }
            }

            run {
                // Hidden only when exit is not blocked and there are no discounts. A blocked exit
                // always shows the block, using the qualification title.
                if (!pick.blockExit && pick.discounts.isNullOrEmpty()) {
                    clDiscount.gone()
                } else {
                    tvDiscountTitle.text = if (pick.blockExit) {
                        getString(R.string.parking_receipt_qual_visit_title)
                    } else {
                        getString(R.string.parking_receipt_visit_title)
                    }

                    // Shows the conditional discount negated, treating a null payment or a null
                    // value as 0.
                    tvDiscountPrice.text =
                        getString(R.string.parking_receipt_coupon_price).format(
                            "coupon_price" to (0 - (pick.payment?.conditionalDiscount
                                ?: 0)).toComma().replace("-", "- ")
                        )

                    // Applied discounts are listed plainly and the rest are struck through, one
                    // per line. An empty or null list yields null, which the fallback below
                    // handles.
                    val text = pick.discounts?.takeIf { it.isNotEmpty() }
                        ?.joinToSpannable(separator = "\n") { discount ->
                            if (discount.applicated) {
                                "- ${discount.name} (${pickDateString(discount.requestedAt)})"
                            } else {
                                "- ${discount.name} (${pickDateString(discount.requestedAt)})".strikethrough()
                            }
                        }

                    tvDiscountList.text = text ?: "- ${getString(
                        R.string.parking_on_site_pick_visit_empty)
                    }"
                    clDiscount.visible()
                }
            }

            tvParkingLotName.text = pick.parkingLot.name

            // Connected lots show the enter, duration and exit rows. Other lots show a single used
            // row with the completion time.
            if (pick.parkingLot.isConnected) {
                trEnter.visible()
                trDurationTime.visible()
                trExit.visible()
                trUsed.gone()

                tvEnter.text = pick.enteredAt?.let { pickDateString(it) }
                // The pair's first value is hours and its second is minutes. (2, 15) uses the
                // hour-and-minute text, (2, 0) the hour-only text, and (0, 45) or (0, 0) the
                // minute-only text.
                tvDurationTime.text = pick.parkingDuration?.let {
                    val hour: Int = it.first
                    val min: Int = it.second
                    val duration =
                        when {
                            hour > 0 && min > 0 -> {
                                R.string.parking_receipt_duration_hour_min.format(
                                    this@PickReceiptActivity,
                                    "hour" to hour,
                                    "min" to min
                                )
                            }
                            hour > 0 && min == 0 -> {
                                R.string.parking_receipt_duration_hour.format(this@PickReceiptActivity, "hour" to hour)
                            }
                            else -> {
                                R.string.parking_receipt_duration_min.format(this@PickReceiptActivity, "min" to min)
                            }
                        }

                    // Free parking appends the free-time comment after the duration.
                    if (pick.applyFree) {
                        "$duration ${getString(R.string.parking_receipt_free_time_comment)}"
                    } else {
                        duration
                    }
                } ?: ""

                tvExit.text = pick.exitedAt?.let { pickDateString(it) }
            } else {
                trEnter.gone()
                trDurationTime.gone()
                trExit.gone()
                trUsed.visible()

                tvUsed.text = pick.completedAt?.let { pickDateString(it) }
            }

            // The ticket row appears only for a ticket that is not time-priced and not free,
            // showing its name and extra price.
            if (pick.priceItem.isTimePrice || pick.applyFree) {
                trTicketPrice.gone()
            } else {
                tvTicketPrice.text =
                    getString(R.string.parking_display_reservation_ticket).format(
                        "ticket_name" to pick.priceItem.displayName.toString(),
                        "ticket_price" to pick.priceItem.extraPrice.toComma()
                    )
                trTicketPrice.visible()
            }
        }
    }
}
