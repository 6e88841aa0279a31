/*
 * Builds the user-facing strings for a taxi call after dispatch: status titles, ETA and
 * arrival-clock text, fare titles and fare descriptions, remaining ride time, reservation time,
 * and coupon and prepaid-card lookups. Most functions are extensions on TaxiCall that branch on
 * rideItem.rideItemType or on call predicates, and every string is resolved through
 * TaxiPlugin.applicationContext. The title functions prepend the bold ride-type tag from
 * getRideTypeTag, and getTaxiStatusText chooses among them from the call status and a RideState.
 * Text is marked bold with "**" pairs, and styled results from format, applyNone or applyWarning
 * are turned into plain String with toString().
 */
package app.taxi.tiara


import afterdispatch.RideState
import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.location8.toDateTimeString
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.ui.util.applyNone
import app.ui.util.applyWarning
import app.ui.util.format
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.TaxiCall
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Approach-state title: the tag from getRideTypeTag, which already ends in two spaces when it is
 * not empty, followed by a driver-info string. The arrived, driving, starting and waiting titles
 * are built the same way and differ only in the resource id.
 */
fun TaxiCall.getApproachedTitleText(): String {
    return "${getRideTypeTag()}${TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_driver_info_type3)}"
}

fun TaxiCall.getArrivedTitleText(): String {
    return "${getRideTypeTag()}${TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_driver_info_type4)}"
}

fun TaxiCall.getDrivingTitleText(): String {
    return "${getRideTypeTag()}${TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_driver_info_type5)}"
}

/**
 * 예상 도착 시간 텍스트 (ETA Text)
 *
 * @param isBackToBackCall back-to-back 호출 여부
 * @param isArrived 도착 여부
 *
 */
fun Int.getEstimatedText(isBackToBackCall: Boolean = false, isArrived: Boolean = false): String {

    // -1 means no ETA is known and shows the moving pin title. It is checked before isArrived, so
    // -1 wins even for an arrived call.
    return if (this == -1) {
        TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_pin_title_moving)
    } else if (isArrived) {
        TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_waiting_text)
    } else {
        // The receiver is in seconds, and integer division floors it. For example, 150 gives 2
        // minutes and the minute text. Anything from 0 to 119 gives 0 or 1, which falls through to
        // the about-to-arrive strings.
        val minutes =  this / 60
        if (minutes > 1) {
            format(
                StringIds.taxi_after_dispatch_simple_minute,
                TaxiPlugin.applicationContext,
                "minute" to minutes
            ).toString()
        } else if (isBackToBackCall) {
            // The back-to-back flag only matters when fewer than two whole minutes remain.
            TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_waiting_back_to_back_pin_title_arrive)
        } else {
            TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_pin_title_about_to_arrive)
        }
    }
}

/**
 * 호출 유형별 요금 안내 텍스트
 */
fun TaxiCall.getPaymentInfoText(): String {
    // DELUXE, BLUE, SMART and non-van/black COMBINATION calls show the final price, while VAN,
    // BLACK and van/black COMBINATION calls show surge or discount text instead. Unknown types
    // give an empty string.
    return when (rideItem.rideItemType) {
        "DELUXE" -> {
            // A missing paymentMethod or finalPrice yields "". A price of exactly 0 shows the
            // fee-title string rather than a zero won amount.
            paymentMethod?.finalPrice?.let { price ->
                if (paymentMethod?.finalPrice == 0) {
                    TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dpspatch_fare_fee_title)
                } else {
                    paymentMethod?.finalPrice!!.toKoreanWonString(TaxiPlugin.applicationContext).toString()
                }
            } ?: ""
        }
        "VAN" -> {
            getPeakOrDiscountDescriptionText()
        }
        "BLUE",
        "SMART" -> {
            paymentMethod?.finalPrice?.let { price ->
                if (paymentMethod?.finalPrice == 0) {
                    TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dpspatch_fare_fee_title)
                } else {
                    paymentMethod?.finalPrice!!.toKoreanWonString(TaxiPlugin.applicationContext).toString()
                }
            } ?: ""
        }
        "BLACK" -> {
            getPeakOrDiscountDescriptionText()
        }
        "COMBINATION" -> {
            // A COMBINATION call whose match is van/black is handled like VAN and BLACK. Any other
            // combination is handled like BLUE.
            if (isCombinationVanBlack()) {
                getPeakOrDiscountDescriptionText()
            } else {
                paymentMethod?.finalPrice?.let { price ->
                    if (paymentMethod?.finalPrice == 0) {
                        TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dpspatch_fare_fee_title)
                    } else {
                        paymentMethod?.finalPrice!!.toKoreanWonString(TaxiPlugin.applicationContext).toString()
                    }
                } ?: ""
            }
        }
        else -> ""
    }
}

/**
 * The fare title follows the same grouping as getPaymentInfoText. DELUXE, BLUE and SMART get the
 * plain fare title, while van/black types get the elasticity-fare title.
 */
fun TaxiCall.getPaymentInfoTitle(): String {
    return when (rideItem.rideItemType) {
        "DELUXE" -> TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_fare_title)
        "BLUE",
        "SMART" -> TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_fare_title)
        "VAN",
        "BLACK" -> {
            // Reserved VAN or BLACK calls get no title; only calls without a reservation show the
            // elasticity-fare label.
            if (reservation == null) {
                TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_elasticity_fare)
            } else {
                ""
            }
        }
        "COMBINATION" -> {
            if (isCombinationVanBlack()) {
                TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_elasticity_fare)
            } else {
                TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_fare_title)
            }
        }
        else -> ""
    }
}

fun TaxiCall.getPeakOrDiscountDescriptionText(): String {
    val basePrice = paymentMethod?.basePrice
    // Missing values fall back to finalPrice 0 and multiplier 1.0. A multiplier of 1.0 matches
    // neither the surge nor the discount range, so it produces empty text.
    val finalPrice = paymentMethod?.finalPrice ?: 0
    val surgeMultiplier = paymentMethod?.surge_multiplier ?: 1.0
    val rideType = rideItem.rideItemType

    return when (rideType) {
        "PET",
        "SMART",
        "VAN",
        "BLUE",
        "BLACK",
        "COMBINATION",
        "DELUXE" -> {
            // On-demand calls pick their text by call predicate, and the first matching branch
            // wins. A call that is both blue and paid therefore gets the blue platform-fare text.
            // Other demand types skip the predicates and only show surge or discount text.
            if (rideItem?.demandType == "ON_DEMAND") {
                val description = when {
                    isBlueCall() ||
                    isDeluxeCall() ||
                    isCombinationBlue() ||
                    isCombinationDeluxe() -> {
                        // A positive final price shows the platform fare with the formatted
                        // amount. A zero or missing price shows the free-platform-fare string.
                        if (finalPrice > 0) {
                            format(StringIds.taxi_after_dispatch_platform_fare_apply, TaxiPlugin.applicationContext, "price" to finalPrice.toMoneyFormatString())
                        } else {
                            TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_platform_fare_free)
                        }
                    }
                    isVentiCall() ||
                    isBlackCall() ||
                    isCombinationVanBlack() ||
                    isPetCall() -> {
                        // A multiplier above 1.0 is shown as the surge "multiple". A multiplier
                        // strictly between 0 and 1 is shown as a discount rate. A value of 0, a
                        // negative value or exactly 1.0 gives "".
                        when {
                            (surgeMultiplier > 1.0) -> {
                                format(
                                    StringResourceIds.taxi_waiting_venti_surge_description,
                                    TaxiPlugin.applicationContext,
                                    "multiple" to surgeMultiplier
                                )
                            }
                            ((surgeMultiplier > 0.0) && (surgeMultiplier < 1.0)) -> {
                                // The discount rate is the fraction taken off, as a whole percent.
                                // For example, 0.75 gives (1 - 0.75) * 100 = 25, and toInt drops
                                // any fractional part.
                                val percentage = ((1 - surgeMultiplier).toFloat() * 100).toInt()
                                format(
                                    StringResourceIds.taxi_waiting_venti_discount_description,
                                    TaxiPlugin.applicationContext,
                                    "rate" to percentage
                                )
                            }
                            else -> ""
                        }
                    }
                    // Paid calls with a positive price get the platform-fare text styled by
                    // applyNone. A zero price uses the dispatching free-fee string instead.
                    isPaidCall() ||
                    isCombinationPaid() -> {
                        if (finalPrice > 0) {
                            if (isBizCall()) {
                                format(
                                    StringIds.taxi_after_dispatch_platform_fare_apply,
                                    TaxiPlugin.applicationContext,
                                    "price" to finalPrice.toMoneyFormatString()
                                ).applyNone(TaxiPlugin.applicationContext)
                            } else {
                                format(
                                    StringIds.taxi_after_dispatch_platform_fare_apply,
                                    TaxiPlugin.applicationContext,
                                    "price" to finalPrice.toMoneyFormatString()
                                ).applyNone(TaxiPlugin.applicationContext)
                            }
                        } else {
                            TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_dispatching_apply_fee_free)
                        }
                    }
                    else -> ""
                }
                // The chosen description may be styled text or a String; toString() gives the
                // String this function returns.
                description.toString()
            } else {
                // Demand types other than ON_DEMAND use only the multiplier rules, with the same
                // ranges and percentage math as above.
                when {
                    (surgeMultiplier > 1.0) -> {
                        format(
                            StringResourceIds.taxi_waiting_venti_surge_description,
                            TaxiPlugin.applicationContext,
                            "multiple" to surgeMultiplier
                        )
                    }
                    ((surgeMultiplier > 0.0) && (surgeMultiplier < 1.0)) -> {
                        val percentage = ((1 - surgeMultiplier).toFloat() * 100).toInt()
                        format(
                            StringResourceIds.taxi_waiting_venti_discount_description,
                            TaxiPlugin.applicationContext,
                            "rate" to percentage
                        )
                    }
                    else -> ""
                }.toString()
            }
        }
        else -> ""
    }
}

/**
 * 사전결제 카드명
 */
fun TaxiCall.getPrepayCardName(): String {
    // Takes the method name of the first order payment. A missing order, an empty payment list or
    // a missing method yields "".
    return order?.payments?.firstOrNull()?.method?.name ?: ""
}

fun TaxiCall.getRemainingTime(estimatedTime: Int?): String {
    // TIME_PLAN calls count down the booked duration from the pickup time. Other calls delegate to
    // the driving info using estimatedTime.
    val remaining = if (rideItem.demandType == "TIME_PLAN") {
        val boardTime = driving?.pickUp?.createdAt
        val duration = reservation
        if (boardTime != null && duration != null) {
            val current = System.currentTimeMillis()
            val diff = current - boardTime.time
            // Booked minutes are converted to seconds, and the time elapsed since pickup is
            // subtracted. For example, 120 booked minutes with 30 minutes elapsed gives 7200 -
            // 1800 = 5400 s. The result goes negative once the ride runs past its booking.
            val remainingTime = duration.duration * 60 - TimeUnit.MILLISECONDS.toSeconds(diff)
            // Kotlin division truncates toward zero, so abs gives the magnitude for overtime too.
            // For example, -900 s gives 15 minutes and 0 hours. The % 24 drops whole days from the
            // hour count.
            val hours = abs((remainingTime / 3600) % 24)
            val minutes = abs((remainingTime / 60) % 60)

            // Under one hour either way, only minutes are shown, using either the remaining text
            // or the overtime text depending on the sign.
            val description = when (abs(remainingTime) < 60 * 60) {
                true -> format(
                    if (remainingTime >= 0) StringIds.taxi_after_dispatch_remain_minute else StringIds.taxi_after_dispatch_over_riding_minute,
                    TaxiPlugin.applicationContext,
                    "minute" to minutes
                )
                else -> if (Locale.getDefault().language == "ko") {
                    format(
                        if (remainingTime >= 0) StringIds.taxi_after_dispatch_remain_riding_time else StringIds.taxi_after_dispatch_over_riding_time,
                        TaxiPlugin.applicationContext,
                        "hour" to hours,
                        "minute" to minutes
                    )
                } else {
                    val timeStr =
                        "${if (hours < 10) "0$hours" else "$hours"}:${if (minutes < 10) "0$minutes" else "$minutes"}"
                    format(
                        if (remainingTime >= 0) StringIds.taxi_after_dispatch_remain_riding_time else StringIds.taxi_after_dispatch_over_riding_time,
                        TaxiPlugin.applicationContext,
                        "time" to timeStr
                    )
                }
            }
            "**$description**".applyWarning( TaxiPlugin.applicationContext)
        } else {
            null
        }
    } else {
        // Without an estimatedTime or driving info, remaining stays null.
        estimatedTime?.let {
            driving?.getFormattedArrivalRemainingTime(
                TaxiPlugin.applicationContext,
                it
            )
        }
    }

    return remaining.toString()
}

/**
 * 예약 time 데이터 포맷 변환
 */
fun TaxiCall.getReservationDateText(): String {
    // Fills the reservation-time placeholder with reservedAt formatted by toDateTimeString(":").
    // When there is no reservation or reservedAt, the placeholder gets an empty string.
    return format(
        StringIds.taxi_after_dispatch_remain_reservation_time,
        TaxiPlugin.applicationContext,
        "time" to (reservation?.reservedAt?.toDateTimeString(":") ?: ""),
    ).toString()
}

fun TaxiCall.getStartingTitleText(): String {
    return "${getRideTypeTag()}${TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_driver_info_type1)}"
}

fun TaxiCall.getUseCouponId(): Int {
    // Uses the couponInventoryId of the first order coupon as an Int, or 0 when there is no order,
    // coupon or id.
    return this.order?.coupons?.firstOrNull()?.couponInventoryId?.toInt() ?: 0
}

fun TaxiCall.getWaitingTitleText(): String {
    return "${getRideTypeTag()}${TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_driver_info_type2)}"
}

fun TaxiCall.isFreeCall(): Boolean {
    // A call counts as free if it is a normal call, or if its cancelPrice is missing, zero or
    // negative.
    return (isNormalCall() || (paymentMethod?.cancelPrice ?: 0) <= 0)
}

fun TaxiCall.useCouponCheck(): Boolean {
    // Performs the same lookup as getUseCouponId and is true only when the id is positive.
    return (0 < (this.order?.coupons?.firstOrNull()?.couponInventoryId?.toInt() ?: 0))
}

private fun TaxiCall.getRideTypeTag() : String {
    // Each tag is bold. BLUE prefers the driver's franchisor service name and falls back to the
    // old-blue tag string. SMART biz calls and unlisted types use the display attribute's name.
    val tag = when (rideItem.rideItemType) {
        "PET" -> {
            "**${TaxiPlugin.applicationContext.getString(StringIds.taxi_history_pet_tag)}**"
        }
        "VAN" -> {
            "**${TaxiPlugin.applicationContext.getString(StringIds.taxi_history_venti_tag)}**"
        }
        "BLUE" -> {
            "**${driver?.franchisorServiceName ?: TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_tag_old_blue)}**"
        }
        "BLACK" -> {
            "**${TaxiPlugin.applicationContext.getString(StringIds.base_product_black)}**"
        }
        "ROBOT" -> {
            "**${TaxiPlugin.applicationContext.getString(StringIds.taxi_history_robot_tag)}**"
        }
        "SMART" -> {
            if (isBizCall()) {
                "**${rideItem.displayAttribute?.name}**"
            } else {
                "**${TaxiPlugin.applicationContext.getString(StringIds.taxi_history_prior_tag)}**"
            }
        }
        "COMBINATION" -> {
            // For COMBINATION calls, a blue match uses the franchisor name. Otherwise the driver's
            // taxi type name is used, and the tag is empty when that name is unavailable.
            val driverTag = driver?.driverItem?.getTaxiTypeName()
            if (isCombinationBlue()) {
                "**${driver?.franchisorServiceName ?: TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_tag_old_blue)}**"
            } else if (driverTag != null) {
                "**$driverTag**"
            } else {
                ""
            }
        }
        "NORMAL" -> {
            ""
        }
        else -> {
            "**${rideItem.displayAttribute?.name}**"
        }
    }

    // A non-empty tag gets two trailing spaces so the title text after it is separated. NORMAL and
    // tagless calls stay empty, so their titles have no leading gap.
    return if (tag.isNotEmpty()) "$tag  " else tag
}

/**
 * 도착예정시각 텍스트
 */
fun Int.estimatedArrivalTimeText(): String {
    // The receiver is seconds from now, and multiplying by 1000L keeps the arithmetic in Long. For
    // example, 600 at 14:05 local time formats as "14:15" on a 24-hour clock.
    val arrivalTimeMillis = System.currentTimeMillis() + this * 1000L
    val arrivalTimeString = SimpleDateFormat("HH:mm", Locale.getDefault())
        .format(Date(arrivalTimeMillis))

    return format(
        StringIds.taxi_after_dispatch_arrive_time,
        TaxiPlugin.applicationContext,
        "time" to arrivalTimeString
    ).toString()
}

/**
 * A null taxiCall returns the moving pin title whatever the RideState is. Otherwise the call
 * status takes priority, and RideState is consulted only for statuses other than DISPATCHED and
 * DRIVING.
 */
fun RideState?.getTaxiStatusText(taxiCall: TaxiCall?): String {
    return taxiCall?.let {
        when (it.status) {
            TaxiCall.Status.DISPATCHED -> {
                // Dispatched text is a bold name followed by the back-to-back description. Blue
                // and combination-blue calls use the franchisor name, and other calls use the
                // driver's taxi type name or "".
                val driverTag = taxiCall.driver?.driverItem?.getTaxiTypeName() ?: ""
                "**${
                    when {
                        taxiCall.isBlueCall() || taxiCall.isCombinationBlue() -> {
                            taxiCall.driver?.franchisorServiceName ?: TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_tag_old_blue)
                        }
                        else -> driverTag
                    }
                }** ${TaxiPlugin.applicationContext.getString(StringIds.taxi_after_dispatch_back_to_back_left_description)}"
            }
            TaxiCall.Status.DRIVING -> {
                taxiCall.getDrivingTitleText()
            }
            else -> {
                // The receiver RideState picks the title. MOVING, any unlisted state and a null
                // receiver all fall back to the waiting title.
                when (this) {
                    RideState.STARTING -> {
                        taxiCall.getStartingTitleText()
                    }
                    RideState.MOVING -> {
                        taxiCall.getWaitingTitleText()
                    }
                    RideState.APPROACHED -> {
                        taxiCall.getApproachedTitleText()
                    }
                    RideState.ARRIVED -> {
                        taxiCall.getArrivedTitleText()
                    }
                    else -> {
                        taxiCall.getWaitingTitleText()
                    }
                }
            }
        }
    } ?: TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_pin_title_moving)
}
