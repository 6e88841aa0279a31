/*
 * Turns a parking lot and its optional payment data into ticket lists for today and tomorrow, with
 * availability flags. mapOf calls getTickets, which builds one Ticket.Parking per usable price
 * item, using the private helpers for its apply label, price text, operation time, price table and
 * coupon price. It then splits those tickets by each price item's sale date. A day counts as
 * available only when the lot's usableState is NORMAL and at least one of that day's tickets is
 * available. Those two flags set the overall Available value and the availability of the
 * additional carwash tickets, which are added to both day lists.
 */
package com.kakao.parking.domain.model

import android.net.Uri
import com.kakao.parking.data.model.AdditionalProduct
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.PriceItem
import com.kakao.parking.data.model.PriceItemType.AUTOPAY_ITEM
import com.kakao.parking.data.model.PriceItemType.TICKET_ITEM
import com.kakao.parking.data.model.PriceItemType.TIME_ITEM
import com.kakao.parking.data.model.UsableState
import com.kakao.parking.domain.model.Ticket.Type.AUTOPAY
import com.kakao.parking.domain.model.Ticket.Type.TICKET
import com.kakao.parking.domain.model.Ticket.Type.TIME
import app.result2.ContextualMapper
import payment.PaymentData
import pricing.GetPrice
import pricing.PriceTier.BASIC
import pricing.PriceTier.EXTRA
import app.result2.UiResources
import app.res.StringResourceIds
import util.isSameDay
import util.isToday
import util.isTomorrow
import util.pickTimeString
import util.toNumberFormat

class TicketMapper(
    override val contextProvider: UiResources,
    private val getPrice: GetPrice,
) : ContextualMapper<TicketParams, Tickets> {

    /**
     * Each additional product becomes a CARWASH ticket that is available when either day has an
     * available parking ticket. A null product list gives an empty list, so mapOf can always add
     * the result to both day lists.
     */
    private fun getAdditionalTickets(parkingLot: ParkingLot, isAvailableToday: Boolean, isAvailableTomorrow: Boolean) = parkingLot.additionalProducts?.map {
        Ticket.Additional(
            id = it.id,
            type = Ticket.Type.CARWASH,
            isAvailable = isAvailableToday || isAvailableTomorrow,
            title = it.displayName,
            price = it.price,
            isAutoPay = false,
            isTicket = false,
            isTimePrice = true,
            applyLabel = "${it.displayName} ${getString(StringResourceIds.parking_pay_label)}",
            isApplyEnabled = true,
            priceTypeInt = 0,
            parkingLot = parkingLot,
            productDetail = it.getAdditionalDescription(),
            autopayBenefit = it.toCarWash(contextProvider = contextProvider),
        )
    } ?: listOf()

    /**
     * Builds the average-time string, then a newline, then the product's own detail text.
     */
    private fun AdditionalProduct.getAdditionalDescription() = getString(
        StringResourceIds.parking_wash_ticket_ticket_reserve_info_times,
        "times" to averageTime
    ).plus("\n").plus(productDetail)

    /**
     * Returns the button label and whether applying is enabled. Time, ticket and autopay items get
     * their own label only while the lot is NORMAL. Any other price type, or any other lot state,
     * falls back to the no-ticket label paired with false.
     */
    private fun getApplyText(parkingLot: ParkingLot, item: PriceItem): Pair<String, Boolean> {
        val applyText = when (item.priceType) {
            TIME_ITEM -> getString(StringResourceIds.parking_select_price_reserve_time_price_btn)
            // A null display name is passed to the string as an empty ticket_name.
            TICKET_ITEM -> getString(StringResourceIds.parking_select_price_reserve_ticket_btn, "ticket_name" to (item.displayName ?: ""))
            AUTOPAY_ITEM -> getString(StringResourceIds.parking_list_item_apply_button)
            else -> null
        }
        return if (parkingLot.usableState == UsableState.NORMAL && applyText != null) applyText to true
        else getString(StringResourceIds.parking_select_price_reserve_no_ticket_btn) to false
    }

    /**
     * Returns null unless a last selected coupon and a provider method are both present. The
     * coupon's discount is taken off extraPrice; for example, extraPrice 3000 with a discount of
     * 1000 gives a pin showing the formatted 2000.
     */
    private fun getCouponDiscountPrice(item: PriceItem, paymentLot: PaymentData?): String? {
        val paymentMethod = paymentLot?.method
        val providerMethod = paymentMethod?.providerMethod
        val coupon = paymentLot?.lastSelectedCoupon
        return if (coupon != null && providerMethod != null) {
            val originalPrice = item.extraPrice
            val discountPrice = coupon.getDiscountAmount(originalPrice, providerMethod.type)
            val price = originalPrice - discountPrice
            getString(StringResourceIds.parking_home_coupon_price_pin, "price" to toNumberFormat(price))
        } else null
    }

    /**
     * Falls back to the generic operation-time text when either sale bound is null.
     */
    private fun getOperationTime(item: PriceItem?): String {
        val saleStartAt = item?.saleStartAt
        val saleEndAt = item?.saleEndAt
        val operationTime = if (saleStartAt == null || saleEndAt == null) {
            getString(StringResourceIds.parking_lot_operation_time)
        } else {
            // The end time is formatted with whether it falls on the same day as the start, and
            // with the start time for reference.
            getString(
                StringResourceIds.parking_lot_operation_time_message,
                "start" to pickTimeString(saleStartAt),
                "end" to pickTimeString(saleEndAt, saleStartAt.isSameDay(saleEndAt), saleStartAt)
            )

        }
        return "($operationTime)"
    }

    /**
     * For time items, gives "basicDuration basicPrice/extraDuration extraPrice" only when getPrice
     * returns both parts. If either part is null, or the price type has no branch here, orEmpty
     * turns the result into an empty string.
     */
    private fun getPriceInformation(item: PriceItem): String {
        return when (item.priceType) {
            TIME_ITEM -> {
                val basicPrice = getPrice(item.basicDuration, item.basicPrice, BASIC)
                val extraPrice = getPrice(item.extraDuration, item.extraPrice, EXTRA)
                if (basicPrice == null || extraPrice == null) null
                else "${basicPrice.duration} ${basicPrice.price}/${extraPrice.duration} ${extraPrice.price}"
            }
            TICKET_ITEM -> {
                getString(StringResourceIds.pakringlot_detail_description_ticket)
            }
            AUTOPAY_ITEM -> {
                getString(StringResourceIds.pakringlot_detail_description_autopay)
            }
            else -> null
        }.orEmpty()
    }

    // Price items that are neither time nor ticket items and carry no autopay benefit are skipped.
    private fun getTickets(parkingLot: ParkingLot, paymentData: PaymentData?) = parkingLot.priceItems.mapNotNull { item ->
        val type = when {
            // priceType is checked before autopayBenefit, so a time or ticket item that also has a
            // benefit stays TIME or TICKET and still gets its banner.
            item.priceType == TIME_ITEM -> TIME
            item.priceType == TICKET_ITEM -> TICKET
            item.autopayBenefit != null -> AUTOPAY
            else -> return@mapNotNull null
        }
        // Autopay tickets are priced at 0; only time and ticket items use extraPrice.
        val price =
            if (item.priceType == TIME_ITEM || item.priceType == TICKET_ITEM) item.extraPrice
            else 0L
        val (applyLabel, applyEnabled) = getApplyText(parkingLot, item)
        // The banner id comes from the benefit's hashCode and is used as the ticket id when
        // item.id is null.
        val autopayBenefit = item.autopayBenefit?.let {
            Ticket.Banner(
                id = it.hashCode().toString(),
                header = it.message.header,
                tail = it.message.tail,
                icon = Uri.parse(it.icon),
                benefitType = it.benefitType
            )
        }
        // A ticket is available only when the item is available and the lot is NORMAL. isTimePrice
        // is set to true for every type.
        Ticket.Parking(
            id = item.id ?: autopayBenefit?.id,
            type = type,
            isAvailable = item.available && parkingLot.usableState == UsableState.NORMAL,
            title = item.displayName,
            price = price,
            isCoupon = parkingLot.couponUsable,
            isTimePrice = true,
            isTicket = item.priceType == TICKET_ITEM,
            applyLabel = applyLabel,
            isApplyEnabled = applyEnabled,
            priceTypeInt = item.ticketId,
            parkingLot = parkingLot,
            priceInformation = getPriceInformation(item),
            operationTime = getOperationTime(item),
            purchasePriceLabel = toPriceFormat(price),
            purchasePriceLabelInfo = toPriceFormat(item.originalPrice),
            couponDiscountPrice = getCouponDiscountPrice(item, paymentData),
            description = getTimePriceTable(item),
            priceItem = item,
            autopayBenefit = autopayBenefit,
        )
    }

    /**
     * Joins the basic, extra and max price lines with newlines and drops any null line. The max
     * line needs both maxPrice and maxPriceType to be non-null, so an item with no max price gives
     * at most two lines.
     */
    private fun getTimePriceTable(item: PriceItem): String {
        val basicPrice = getPrice(item.basicDuration, item.basicPrice, BASIC)?.toString()
        val extraPrice = getPrice(item.extraDuration, item.extraPrice, EXTRA)?.toString()
        val priceOrFree = getPrice.getPriceOrFree(item.maxPrice)
        val maxPrice =
            if (item.maxPrice != null && item.maxPriceType != null) priceOrFree
            else null
        return listOfNotNull(basicPrice, extraPrice, maxPrice).joinToString("\n")

    }

    override fun mapOf(payload: TicketParams): Tickets {
        val parkingLot = payload.parkingLot
        val tickets = getTickets(payload.parkingLot, payload.paymentData)
        // A ticket whose sale date is neither today nor tomorrow appears in neither list.
        val todayTickets = tickets.filter { it.priceItem.saleDate.isToday }
        val tomorrowTickets = tickets.filter { it.priceItem.saleDate.isTomorrow }
        val tomorrowAvailable = parkingLot.usableState == UsableState.NORMAL && tomorrowTickets.any { it.isAvailable }
        val todayAvailable = parkingLot.usableState == UsableState.NORMAL && todayTickets.any { it.isAvailable }
        // The day flags must be computed before this call because the carwash tickets take their
        // availability from them.
        val additionals = getAdditionalTickets(payload.parkingLot, todayAvailable, tomorrowAvailable)
        return Tickets(
            todayTickets = todayTickets + additionals,
            tomorrowTickets = tomorrowTickets + additionals,
            isAvailableToday = todayAvailable,
            isAvailableTomorrow = tomorrowAvailable,
            available = when {
                // Example: if only today has an available ticket, the result is
                // UNAVAILABLE_TOMORROW.
                todayAvailable && tomorrowAvailable -> Ticket.Available.AVAILABLE
                todayAvailable -> Ticket.Available.UNAVAILABLE_TOMORROW
                tomorrowAvailable -> Ticket.Available.UNAVAILABLE_TODAY
                else -> Ticket.Available.UNAVAILABLE
            }
        )
    }
}
