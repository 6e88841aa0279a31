/*
 * Turns a Pick into the display-ready PickData for a receipt, building each line from Android
 * string resources by filling named placeholders. mapOf drives the work: it derives a provider
 * method from the pick's payment method once, then uses that result for the payment text, for
 * deciding whether a separate point line appears, and in the returned data. Helpers format the
 * discount list and the parked duration. Lines that do not apply, such as coupon, conditional
 * discount, times or ticket, are left null so the consumer can leave them out.
 */
package com.kakao.parking.domain.model

import android.content.Context
import c00.PaymentMethods.PaymentMethod2
import c00.getDisplayText
import a20.StringResources
import com.kakao.parking.data.model.Discount
import com.kakao.parking.data.model.PaymentMethod
import com.kakao.parking.data.model.Pick
import app.result2.Mapper
import sx.format
import sx.strikethrough
import to.joinToSpannable
import to.pickDateString
import to.toMinusNumberFormat
import to.toNumberFormat
import tn.ParkingStrings

/**
 * The context is used only to resolve string resources.
 */
class PickDataMapper(
    private val context: Context
) : Mapper<Pick, PickData> {

    // ------------------------------------------------------
    // 할인 리스트 표시
    // ------------------------------------------------------
    private fun getDiscountList(list: List<Discount>): CharSequence {
        // Each discount becomes "- name (date)" on its own line. Discounts that were not applied
        // are struck through rather than dropped, so two discounts with the second unapplied give
        // two lines, the second one crossed out.
        return list.joinToSpannable(separator = "\n") { discount ->
            val name = "- ${discount.name} (${discount.requestedAt.pickDateString()})"
            if (!discount.applicated) name.strikethrough() else name
        }
    }

    // ------------------------------------------------------
    // 결제수단 표시
    // ------------------------------------------------------
    private fun getPaymentMethod(
        method: PaymentMethod,
        provider: PaymentMethod2?
    ): CharSequence {
        return when {
            // A point provider gets a fixed label, and any card on the method is ignored in that
            // case.
            provider is PaymentMethod2.TPointProviderMethod ->
                getString(StringResources.lib_pay_kakao_t_point)

            else -> {
                val card = method.card
                // The card name falls back from the card's display name to the provider's display
                // text and then to an empty string, so the placeholder is always given a value.
                val cardName = card?.displayName
                    ?: provider?.getDisplayText(context)
                    ?: ""

                getString(StringResources.parking_receipt_card).format("paid_card" to cardName)
            }
        }
    }

    // ------------------------------------------------------
    // PaymentMethod → ProviderMethod 변환
    // ------------------------------------------------------
    private fun getProviderMethod(method: PaymentMethod): PaymentMethod2? =
        method.card?.let { card ->
            PaymentMethod2.CardProviderMethod(
                autopayCardKey = card.autopayCardKey,
                autopayCardName = card.displayName,
                autopayPrimaryMethod = true,
                cardCorpImage = card.cardCorpImageSmall,
                cardCorpImageSmall = card.cardCorpImageSmall,
                null,
                null,
                null
            )
        }
            ?: method.phone?.methods?.firstOrNull()?.let {
                // This branch is reached only when there is no card; only the first phone method
                // is used.
                PaymentMethod2.PhoneProviderMethod(
                    autopayCardKey = it.autopayCardKey,
                    autopayCardName = it.nickName,
                    autopayPhoneNumber = it.phoneNumber
                )
            }
            ?: method.tPoint?.methods?.firstOrNull()?.let {
                // This is the last fallback: when card, phone and point all yield nothing, the
                // provider is null.
                PaymentMethod2.TPointProviderMethod(
                    autopayCardKey = it.autopayCardKey,
                    autopayCardName = it.name,
                    tpointBankAccount = it.bankAccount
                )
            }

    /**
     * This is a shorthand so the mapping code reads without repeating context.
     */
    private fun getString(resId: Int): String = context.getString(resId)

    // ------------------------------------------------------
    // 시간 정보(체류/무료시간 표시)
    // ------------------------------------------------------
    private fun getTime(pick: Pick): CharSequence {
        // A null duration gives an empty string, not null; otherwise the pair is split into hours
        // and minutes.
        return pick.parkingDuration?.let { (hour, min) ->

            val display = when {
                // For 1h30 this takes the hour-and-minute text, 2h0 takes the hour-only text, and
                // 0h45 takes the minute text. 0h0 also falls to the minute text and shows zero
                // minutes.
                hour > 0 && min > 0 ->
                    getString(StringResources.parking_receipt_duration_hour_min)
                        .format("hour" to hour, "min" to min)

                hour > 0 && min == 0 ->
                    getString(StringResources.parking_receipt_duration_hour)
                        .format("hour" to hour)

                else ->
                    getString(StringResources.parking_receipt_duration_min)
                        .format("min" to min)
            }

            // When free time was applied, the free-time comment is appended after a space. The
            // toString call turns display into a plain string here.
            if (pick.applyFree) {
                display.toString() +
                        " " +
                        getString(StringResources.parking_receipt_free_time_comment)
            } else {
                display
            }
        } ?: ""
    }

    // ------------------------------------------------------
    // 최종 매핑
    // ------------------------------------------------------
    override fun mapOf(payload: Pick): PickData {
        // This is the fare before discount and may be null. It feeds the price line and is also
        // returned raw in PickData.
        val fare = payload.payment?.fareBeforeDiscount

        val parkingPrice =
            getString(StringResources.parking_receipt_parking_price)
                .format(
                    "parking_price" to
                            fare.toNumberFormat()
                )

        // It is computed once so the payment text, the point-line condition and PickData all see
        // the same provider.
        val providerMethod = getProviderMethod(payload.paymentMethod)

        val paidCardInfo =
            getPaymentMethod(payload.paymentMethod, providerMethod)

        // The point amount passed to fareForPay defaults to 0 when priceInfo or its amount is
        // missing. With no payment, the value handed to toNumberFormat is null.
        val netPrice =
            getString(StringResources.parking_receipt_paid_price)
                .format(
                    "net_price" to
                            payload.payment?.fareForPay(payload.priceInfo?.tpointAmount ?: 0)
                                .toNumberFormat()
                )

        // A coupon line exists only for a positive discount; a zero or null discount leaves it
        // null.
        val couponPrice =
            payload.payment?.discount
                ?.takeIf { it > 0 }
                ?.let {
                    getString(StringResources.parking_receipt_coupon_price)
                        .format("coupon_price" to it.toMinusNumberFormat())
                }

        // The condition looks at the provider and the use flag, not the amount. A line appears
        // only when points were flagged as used while the chosen provider is not the point
        // provider.
        val tPointPrice =
            payload.priceInfo?.tpointAmount
                ?.takeIf {
                    // 카카오 T포인트 클럽카드를 선택하지 않았는데 사용했다!
                    providerMethod !is PaymentMethod2.TPointProviderMethod && payload.tPointUseFlag
                }
                ?.let {
                    getString(ParkingStrings.parking_amount_p)
                        .format("amount" to it.toMinusNumberFormat())
                }

        // The three fields are declared without values and assigned together in both branches, so
        // they are either all set or all null.
        val qualCheck: String?
        val qualCheckPrice: CharSequence?
        val qualCheckInfo: CharSequence?

        if (
            payload.payment?.conditionalDiscount?.let { it > 0 } == true
        ) {
            // The combined title needs both visit and qualification support; qualification support
            // alone still gets the visit title.
            qualCheck =
                when {
                    payload.parkingLot.visitDiscountSupported &&
                            payload.parkingLot.qualDiscountSupported ->
                        getString(StringResources.parking_receipt_qual_visit_title)

                    else ->
                        getString(StringResources.parking_receipt_visit_title)
                }

            qualCheckPrice =
                getString(StringResources.parking_receipt_coupon_price)
                    .format(
                        "coupon_price" to
                                payload.payment?.conditionalDiscount.toMinusNumberFormat()
                    )

            // A null discount list is treated as empty, which yields an empty text rather than
            // null.
            qualCheckInfo =
                payload.discounts.orEmpty().let(::getDiscountList)
        } else {
            qualCheck = null
            qualCheckPrice = null
            qualCheckInfo = null
        }

        val enterTime: String?
        val exitTime: String?
        val parkingTime: CharSequence?
        val receiptDate: String?

        if (payload.parkingLot.isConnected) {
            // Connected lots show entry, exit and duration and no receipt date; other lots show
            // only the completion date. The two groups never appear together.
            enterTime =
                payload.enteredAt?.pickDateString()

            exitTime =
                payload.exitedAt?.pickDateString()

            // This can be an empty string when the duration is missing, unlike the nullable times
            // above.
            parkingTime = getTime(payload)

            receiptDate = null
        } else {
            enterTime = null
            exitTime = null
            parkingTime = null
            receiptDate =
                payload.completedAt?.pickDateString()
        }

        // A ticket line appears only for a price item that is not time-based and when no free time
        // was applied.
        val ticketName =
            if (!payload.priceItem.isTimePrice &&
                !payload.applyFree
            ) {
                getString(StringResources.parking_display_reservation_ticket)
                    .format(
                        "ticket_name" to payload.priceItem.displayName.toString(),
                        "ticket_price" to payload.priceItem.extraPrice.toNumberFormat()
                    )
            } else {
                null
            }

        // The source pick is passed through whole alongside the formatted fields, and reviewId is
        // converted to a string when present.
        return PickData(
            pickToken = payload.token,
            parkingLotId = payload.parkingLot.id,
            parkingLotName = payload.parkingLot.name,
            parkingPrice = parkingPrice,
            paidCardInfo = paidCardInfo,
            netPrice = netPrice,
            couponPrice = couponPrice,
            tPointPrice = tPointPrice,
            qualCheck = qualCheck,
            qualCheckPrice = qualCheckPrice,
            qualCheckInfo = qualCheckInfo,
            enterTime = enterTime,
            exitTime = exitTime,
            receiptDate = receiptDate,
            parkingTime = parkingTime,
            ticketName = ticketName,
            fare = fare,
            providerMethod = providerMethod,
            reviewId = payload.reviewId?.toString(),
            pick = payload
        )
    }
}
