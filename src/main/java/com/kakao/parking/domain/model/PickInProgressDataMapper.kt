/*
 * Turns an in-progress parking pick, its optional price info and its payment data into the display
 * model for the in-progress screen. mapOf is the only entry point. It reads the pick's lot, price
 * item and payment method, and it builds ticket text through getTicketData only when price info is
 * present. The other fields come straight from the pick or go through the private formatting
 * helpers, and description lines come from the injected DescriptionProvider. No state is kept
 * between calls.
 */
package com.kakao.parking.domain.model

import app.res.StringResourceIds
import c00.PaymentMethods
import com.kakao.parking.data.model.OnSitePickCondition
import com.kakao.parking.data.model.PaymentMethod
import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.PickKind
import com.kakao.parking.data.model.PriceInfo
import fo.DescriptionProvider
import fo.PickDescriptionKinds
import app.result2.UiResources
import sx.strikethrough
import to.joinToSpannable
import to.pickDateString
import to.replaceNumberFormat
import to.toMonthTimeString
import to.toNumberFormat
import tx.noBreak
import vo.toMatchedStringSpannable
import app.result2.ContextualMapper

class PickInProgressDataMapper(
    override val contextProvider: UiResources,
    private val descriptionProvider: DescriptionProvider
) : ContextualMapper<PickInProgressInputData, PickInProgressData> {

    /**
     * Inside run, priceInfo and paymentData are the payload's fields, so the ticket, total and
     * reference-time fields use the payload's priceInfo, while isRefreshable reads pick.priceInfo
     * instead. A null cancel flag becomes false and a null identity-verified flag becomes true.
     */
    override fun mapOf(payload: PickInProgressInputData): PickInProgressData = payload.run {
        val pick = payload.pick
        val parkingLot = pick.parkingLot
        val priceItem = pick.priceItem
        val paymentMethod = pick.paymentMethod

        // When price info is null, the ticket name, price, excess and discount are all null in the
        // result.
        val ticketData = priceInfo?.let { getTicketData(pick, it) }

        PickInProgressData(
            pickTicketInfo = getString(StringResourceIds.parking_time, "current_parking_duration" to toTimeFormat(priceInfo?.duration)),
            isTicketPriceRefresh = isRefreshable(pick),
            ticketName = ticketData?.ticketName,
            ticketPrice = ticketData?.ticketPrice,
            ticketTime = priceItem.expirationTime?.let { "(${it})" },
            excessPrice = ticketData?.exceedPrice,
            excessPriceRaw = ticketData?.exceedPriceRaw,
            discountPrice = ticketData?.discountPrice,
            totalPrice = priceInfo?.price,
            finalPriceText = paymentData.finalPrice?.let { "${it.toLong().toNumberFormat() + " " + getString(StringResourceIds.parking_price, *arrayOf<Pair<String, Any>>())}" },
            usePoint = paymentData.usePoint?.let { replaceSignPointFormat(it, "-") },
            useCouponName = paymentMethod.coupon?.name?.takeIf { paymentData.isCouponApplied }?.let { "${"($it)"}" },
            useCoupon = paymentData.useCoupon?.let { replaceSignPriceFormat(it, "-") },
            priceDate = priceInfo?.priceUpdatedAt?.let { date -> getString(StringResourceIds.parking_meter_reference_time, "date_format" to date.toMonthTimeString()) },
            isVisitDiscountSupported = parkingLot.visitDiscountSupported && priceItem.isTimePrice(),
            isQualDiscountSupported = parkingLot.qualDiscountSupported && priceItem.isTimePrice(),
            isBarCodeVisitDiscountSupported = parkingLot.visitDiscountSupported && priceItem.isTimePrice() && parkingLot.barCodeDiscountSupported,
            hasNegotiableCoupon = parkingLot.couponUsable,
            parkingLotId = parkingLot.id,
            parkingLotName = parkingLot.name,
            descList = descriptionProvider.get(
                PickDescriptionKinds.PickInProgressKind.PICK_IN_PROGRESS,
                parkingLot,
                pick
            ),
            isBlockExit = pick.blockExit,
            discountList = getDiscountList(pick),
            qualDiscountPolicy = parkingLot.qualDiscountPolicy,
            isPickCancelSupport = pick.onsiteCancel ?: false,
            pickCancelMsg = pick.onsiteCancelMsg,
            isIdentityVerified = pick.car.identityVerified ?: true,
            carNum = pick.car.number,
            location = pick.location,
            pickNumber = pick.pickNumber,
            priceType = pick.priceItem.priceType,
            isAutoPick = pick.autoPick,
            isStation = pick.kind == PickKind.ON_SITE,
            isStationTooFar = pick.condition == OnSitePickCondition.TOO_FAR,
            paymentMethod = getProviderMethod(paymentMethod),
            coupon = paymentMethod.coupon?.toParkingCoupon(),
            tPointUseFlag = pick.tPointUseFlag,
            cancelType = pick.cancelType,
            parkingLot = parkingLot
        )
    }

    /**
     * Builds one of two layouts. With a ticket price, the excess is the list price minus the
     * ticket price, and it is signed with a plus only when positive: a list of 7000 and a ticket
     * of 5000 give 2000, formatted from "+ 2000 ". Without a ticket price, the list price is shown
     * under the generic time-price label, with the conditional discount signed with a minus, or
     * zero when it is absent.
     */
    private fun getTicketData(pick: Pick, priceInfo: PriceInfo): PickTicketData = priceInfo.run {
        ticketPrice?.let { price ->
            val discountPrice = listPrice - price.toInt()
            PickTicketData(
                ticketName = pick.priceItem.displayName?.noBreak() ?: "",
                ticketPrice = replacePriceFormat("$price "),
                exceedPrice = discountPrice.takeIf { it > 0 }?.let { replaceSignPriceFormat(it, "+") },
                exceedPriceRaw = discountPrice,
                discountPrice = null
            )
        } ?: PickTicketData(
            ticketName = getString(StringResourceIds.parking_select_price_time_price, *arrayOf<Pair<String, Any>>()),
            ticketPrice = replacePriceFormat("$listPrice "),
            exceedPrice = null,
            exceedPriceRaw = null,
            discountPrice = conditionalDiscount?.let { replaceSignPriceFormat(it, "-") } ?: replacePriceFormat("0 ")
        )
    }

    /**
     * Returns null for a missing or empty list. Otherwise it gives one "name (requested date)"
     * line per discount, joined with newlines.
     */
    private fun getDiscountList(pick: Pick): CharSequence? = pick.discounts?.takeIf {
        it.isNotEmpty()
    }?.let { discounts ->
        discounts.joinToSpannable(separator = "\n") { discount ->
            (discount.name + " (${discount.requestedAt.pickDateString()})").let { name ->
                if (!discount.applicated)
                    // Discounts that were not applied stay in the list but are struck through.
                    name.strikethrough()
                else name
            }
        }?.toMatchedStringSpannable()
    }

    /**
     * Refresh is offered only for exit versions v2_1 and v2_5, and only while the pick's own price
     * info has no ticket price. A null priceInfo also counts as having none.
     */
    private fun isRefreshable(pick: Pick): Boolean = pick.parkingLot.exitVersion.let { version ->
        (version == "v2_1" || version == "v2_5") && pick.priceInfo?.ticketPrice == null
    }

    /**
     * The sign is added only for positive values: 300 becomes "- 300 P", 0 stays "0 P" and -300
     * keeps its own minus. toLong drops any fraction.
     */
    private fun replaceSignPointFormat(price: Number, sign: String): String = price.toLong().run {
        if (this > 0) {
            replaceNumberFormat("$sign $this P")
        } else {
            replaceNumberFormat("$this P")
        }
    }

    /**
     * Uses the same sign rule as the point helper, but formats through replacePriceFormat instead
     * of adding a point suffix.
     */
    private fun replaceSignPriceFormat(price: Number, sign: String): String = price.toLong().run {
        if (this > 0) {
            replacePriceFormat("$sign $this ")
        } else {
            replacePriceFormat("$this ")
        }
    }

    /**
     * Takes the card first, then the first phone method, then the first T point method, and
     * returns null when none exists.
     */
    private fun getProviderMethod(method: PaymentMethod): PaymentMethods.ProviderMethod? = method.run {
        // The small card-company image is passed for both image arguments.
        card?.let {
            PaymentMethods.ProviderMethod.CardProviderMethod(
                it.autopayCardKey,
                it.displayName,
                true,
                it.cardCorpImageSmall,
                it.cardCorpImageSmall,
                null,
                null,
                null
            )
        } ?: phone?.methods?.firstOrNull()?.let {
            PaymentMethods.ProviderMethod.PhoneProviderMethod(
                it.autopayCardKey,
                it.nickName,
                it.phoneNumber
            )
        } ?: tPoint?.methods?.firstOrNull()?.let {
            PaymentMethods.ProviderMethod.TPointProviderMethod(
                it.autopayCardKey,
                it.name,
                it.bankAccount
            )
        }
    }

    /**
     * Converts minutes to zero-padded hours and minutes: 135 gives "02:15" and null gives "00:00".
     * The padding sets only a minimum width, so 6000 minutes gives "100:00".
     */
    private fun toTimeFormat(integer: Int?): String {
        val minTime = integer ?: 0
        val hour = "%02d".format(minTime / 60)
        val min = "%02d".format(minTime % 60)
        return "$hour:$min"
    }
}
