/*
 * Builds the data an after-dispatch screen shows, from a taxi call and an optional chosen route
 * option. initAfterDispatchScreenData returns a placeholder in which every text is empty, every
 * flag is false and the route choice is RECOMMEND1. makeAfterDispatchScreenData derives each field
 * from the call: driver and vehicle, notices, origin, destination and stops, reservation details,
 * coupon and payment texts, surge or discount wording and status flags. Most texts come from
 * string resources through TimeFormatter.getString or format with TaxiPlugin's application
 * context. Both functions pass values by position, so their order must follow the
 * AfterDispatchScreenData constructor.
 */
package com.kakao.taxi.model.afterdispatch

import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.MultiRouteOption
import com.kakao.taxi.model.ResultType
import com.kakao.taxi.model.TaxiCall
import app.taxi.tiara.getPaymentInfoText
import app.taxi.tiara.getPaymentInfoTitle
import app.taxi.tiara.getPeakOrDiscountDescriptionText
import app.taxi.tiara.getPrepayCardName
import app.taxi.tiara.TimeFormatter
import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.ui.util.format
import app.ui.util.toKoreanWonString
import app.location8.getHourString
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The route key string and the key option enum are both RECOMMEND1, the same choice
 * makeAfterDispatchScreenData falls back to when no route option is given.
 */
fun initAfterDispatchScreenData(): AfterDispatchScreenData =
    AfterDispatchScreenData(
        "",
        "",
        "",
        "",
        AfterDispatchDriverData("", "", "", "", ""),
        "",
        emptyList(),
        "",
        "",
        emptyList(),
        "",
        null,
        null,
        "",
        false,
        "",
        false,
        "",
        "",
        false,
        false,
        "RECOMMEND1",
        ResultType.KeyOptionPairType.RECOMMEND1,
        "",
        "",
        "",
        false,
        false,
        false,
        false,
        false,
        false,
    )

fun makeAfterDispatchScreenData(
    multiRouteOption: MultiRouteOption?,
    taxiCall: TaxiCall,
): AfterDispatchScreenData {
    // An empty result here also leaves peakDescription empty further down.
    val screenStatusText = taxiCall.getPeakOrDiscountDescriptionText()
    // Five fixed image and tip slots are read, and a slot is kept only when both its image and its
    // tip are non-empty; slots 1 and 3 complete and slot 2 without a tip give two pairs in slot
    // order, and a missing displayAttribute gives an empty list.
    val noticeData =
        taxiCall.rideItem.displayAttribute
            ?.run {
                listOf(
                    Pair(noticeImage1.orEmpty(), noticeTip1.orEmpty()),
                    Pair(noticeImage2.orEmpty(), noticeTip2.orEmpty()),
                    Pair(noticeImage3.orEmpty(), noticeTip3.orEmpty()),
                    Pair(noticeImage4.orEmpty(), noticeTip4.orEmpty()),
                    Pair(noticeImage5.orEmpty(), noticeTip5.orEmpty()),
                ).filter { it.first.isNotEmpty() && it.second.isNotEmpty() }
                    .toList()
            }.orEmpty()
    val paymentInfoTitle = taxiCall.getPaymentInfoTitle()
    val paymentInfoText = taxiCall.getPaymentInfoText()
    // Only the DRIVING status counts as riding; this decides the coupon text fallback and which
    // option template is used.
    val isRiding = taxiCall.status == TaxiCall.Status.DRIVING

    // INIT, any unknown value and a null route option all get the recommended-route label.
    val selectedRouteText =
        when (multiRouteOption?.value) {
            "FREEWAY" -> TimeFormatter.getString(StringResourceIds.taxi_route_select_free)
            "SHORTEST_DIST" -> TimeFormatter.getString(StringResourceIds.taxi_route_select_short)
            "RECOMMEND1" -> TimeFormatter.getString(StringResourceIds.taxi_route_select_recommend)
            "INIT" -> TimeFormatter.getString(StringResourceIds.taxi_route_select_recommend)
            else -> TimeFormatter.getString(StringResourceIds.taxi_route_select_recommend)
        }

    // Both sides are uppercased, so the match ignores case; a missing payment method or type gives
    // false.
    val needKakaoPay = taxiCall.paymentMethod?.type?.uppercase() == "offline".uppercase()

    // Only the first coupon is checked; no coupons or an empty name gives false.
    val couponAvailable = (taxiCall.order?.coupons?.firstOrNull()?.couponName?.length ?: 0) > 0

    // 할증,할인율
    val discountRate = taxiCall.paymentMethod?.surge_multiplier ?: 1.00
    // discount share when below 1.0, surge multiplier otherwise
    val adjustedRate = if (discountRate < 1.0) 1.0 - discountRate else discountRate

    // 로봇 기사
    val driverName =
        if (taxiCall.rideItem.rideItemType == "ROBOT") {
            // Robot ride items show a fixed robot taxi label instead of a person's name.
            TimeFormatter.getString(StringIds.taxi_after_dispatch_robot_taxi)
        } else {
            // Other ride items show the driver's name, a space and the driver suffix string.
            taxiCall.driver?.name + " " + TimeFormatter.getString(StringResourceIds.taxi_reservation_driver)
        }
    // The device language is used only to pick the locale of the reservation date text.
    val language =
        Locale.getDefault()
            .language

    // driver
    val driverInfo =
        AfterDispatchDriverData(
            driverPhoneNumber = taxiCall.driver?.phone ?: "",
            driverProfileImageUrl = taxiCall.driver?.profileImage ?: "",
            taxiNumber = taxiCall.taxi?.number ?: "",
            taxiModel = taxiCall.taxi?.model ?: "",
            driverName = driverName,
        )
    val noticeTitle = taxiCall.rideItem.displayAttribute?.noticeTitle ?: ""

    // route
    val origin = taxiCall.origin.name
    val destination = taxiCall.destination.name
    // Stop names of the reservation in their list order, or an empty list when there is no
    // reservation.
    val routes = taxiCall.reservation?.routes?.map { it.name } ?: emptyList()
    // Null when the call has no guest; otherwise the guest phone followed by the boarding label.
    val guestPhone =
        if (taxiCall.guest != null) {
            taxiCall.guest?.phone + " " + TimeFormatter.getString(StringIds.base_boarding)
        } else {
            null
        }

    // reservation info
    val reservationInfoData =
        taxiCall.reservation?.run {
            val routeFare = taxiCall.rideItem.multiRouteFare
            // Missing prices become -1, so when both are missing the comparison below is false and
            // only the final price is shown.
            val basePrice = taxiCall.paymentMethod?.basePrice ?: -1
            val finalPrice = taxiCall.paymentMethod?.finalPrice ?: -1
            // With base 20000 and final 15000 the text is the base price wrapped in double
            // asterisks, a space, then the final price; when base is not above final only the
            // final price appears.
            val priceWithDiscount =
                if (basePrice > finalPrice) {
                    "**" + basePrice.toKoreanWonString(TaxiPlugin.applicationContext) + "** " +
                        finalPrice.toKoreanWonString(
                            TaxiPlugin.applicationContext,
                        )
                } else {
                    finalPrice.toKoreanWonString(TaxiPlugin.applicationContext)
                }
            // The order fare is shown as whole won, then a suffix: a rate above 1, such as 1.5,
            // adds the peak text with the multiplier "1.5"; a rate of 0.8 adds the discount text
            // with (1 - 0.8) as a float times 100, giving "20"; a rate of exactly 1, zero or below
            // adds nothing.
            val fareWithDiscount =
                "${(taxiCall.order?.detail?.fare ?: (0 * adjustedRate)).toInt().toKoreanWonString(TaxiPlugin.applicationContext)}" +
                    if (discountRate > 1) {
                        " (${
                            StringResourceIds.taxi_reservation_peak.format(
                                TaxiPlugin.applicationContext,
                                "num" to taxiCall.paymentMethod?.surge_multiplier.toString(),
                            )
                        })"
                    } else if (discountRate < 1 && discountRate > 0) {
                        " (${
                            StringResourceIds.taxi_reservation_discount.format(
                                TaxiPlugin.applicationContext,
                                "num" to ((1 - discountRate).toFloat() * 100).toInt().toString(),
                            )
                        })"
                    } else {
                        ""
                    }
            // The demand type is passed on unchanged as the pickup text.
            val pickupText = taxiCall.rideItem.demandType
            val isPetCall = taxiCall.isPetCall()
            // Only Korean and Japanese get their own locale; every other language uses English,
            // which sets the weekday name in the date.
            val dateFormatLocale =
                when (language.uppercase()) {
                    "KO" -> Locale.KOREAN
                    "JA" -> Locale.JAPANESE
                    else -> Locale.ENGLISH
                }
            // Two-digit month and day, short weekday in parentheses, then 24-hour time, always in
            // the Asia/Seoul zone whatever the device zone is.
            val dateFormatPattern =
                SimpleDateFormat("MM.dd(E) HH:mm", dateFormatLocale)
                    .apply {
                        timeZone = TimeZone.getTimeZone("Asia/Seoul")
                    }
            val reservedAtText = dateFormatPattern.format(taxiCall.reservation?.reservedAt)
            // duration is read from the reservation, which is the receiver of this run block.
            val durationText = duration.getHourString()
            // The final price is used here with a default of 0, unlike the -1 used for the price
            // text above.
            val driverSurplusFare = taxiCall.paymentMethod?.finalPrice ?: 0
            val transportCooperateName = taxiCall.dispatchPoolName.orEmpty()
            // When the boarding count is missing "1" is used, and toString turns either form into
            // the text for the number placeholder.
            val boardingCount = taxiCall.boardingCount ?: "1"
            val countPersonText =
                StringResourceIds.taxi_reservation_count_person.format(
                    TaxiPlugin.applicationContext,
                    "number" to boardingCount.toString(),
                )
                    .toString()

            // No pets gives null and one pet gives its name; several names are joined with commas,
            // and if that text is longer than 20 characters they are joined with a comma and a
            // line break instead, one name per line.
            val petNameText: String? =
                kotlin.run {
                    val list = taxiCall.petsList
                    if (list.isNullOrEmpty()) {
                        null
                    } else if (list.size > 1) {
                        val simpleMerge = list.joinToString(separator = ",") { it.name }
                        if (simpleMerge.length > 20) {
                            list.joinToString(",\n") { it.name }
                        } else {
                            simpleMerge
                        }
                    } else {
                        list.first().name
                    }
                }

            AfterDispatchReservationInfoData(
                pickupText,
                isPetCall,
                reservedAtText,
                durationText,
                driverSurplusFare,
                priceWithDiscount.toString(),
                fareWithDiscount,
                transportCooperateName,
                countPersonText,
                petNameText,
                taxiCall.requirementMessage,
            )
        }

    // prepay
    val prepayVVipItem: String? = taxiCall.bizGroup?.useReason
    val prepayCardName = taxiCall.getPrepayCardName()
    // A first coupon's name wins; otherwise an offline payment during the ride shows the
    // register-card message; in every other case the no-coupon message is shown.
    val couponName =
        when {
            couponAvailable -> {
                taxiCall.order?.coupons?.firstOrNull()?.couponName ?: ""
            }
            needKakaoPay && isRiding -> {
                TimeFormatter.getString(
                    StringIds.taxi_after_dispatch_able_after_register_card,
                )
            }
            else -> {
                TimeFormatter.getString(
                    StringIds.taxi_after_dispatch_no_use_coupon,
                )
            }
        }

    // point
    val needUseTPoint = taxiCall.paymentMethod?.tPointUseFlag ?: false

    // screen
    val peakDescription: String =
        if (screenStatusText.isNotEmpty()) {
            taxiCall.rideItem.displayAttribute?.name + screenStatusText
        } else {
            ""
        }
    // Venti and black calls get the surge info description; all other calls get the peak
    // description.
    val simpleDescriptionText =
        TimeFormatter.getString(
            if (taxiCall.isVentiCall() || taxiCall.isBlackCall()) {
                StringResourceIds.taxi_waiting_venti_surge_info_description
            } else {
                StringResourceIds.taxi_waiting_peak_description
            },
        )
    // The DISPATCHED status is what marks the driver as arrived.
    val isDriverArrived = taxiCall.status == TaxiCall.Status.DISPATCHED
    val isBiz = taxiCall.isBizCall()
    // The riding and the waiting templates both put the selected route label into their route
    // placeholder.
    val options =
        if (isRiding) {
            StringIds.taxi_after_dispatch_riding_option_text.format(
                TaxiPlugin.applicationContext,
                "route" to selectedRouteText,
            )
        } else {
            StringIds.taxi_after_dispatch_waiting_option_text.format(
                TaxiPlugin.applicationContext,
                "route" to selectedRouteText,
            )
        }.toString()
    // Same keys as the label mapping above; INIT, unknown and null values all fall back to
    // RECOMMEND1.
    val keyOptionType =
        when (multiRouteOption?.value) {
            "FREEWAY" -> ResultType.KeyOptionPairType.FREEWAY
            "SHORTEST_DIST" -> ResultType.KeyOptionPairType.SHORTEST_DIST
            "RECOMMEND1" -> ResultType.KeyOptionPairType.RECOMMEND1
            else -> ResultType.KeyOptionPairType.RECOMMEND1
        }
    // Uses the same case-insensitive offline test as needKakaoPay; otherwise the first order
    // payment's method name, or empty when there is none.
    val paymentNameText: String =
        if (taxiCall.paymentMethod?.type?.uppercase() == "offline".uppercase()) {
            TimeFormatter.getString(
                StringResourceIds.taxi_dispatching_prepay_off,
            )
        } else {
            taxiCall.order?.payments?.firstOrNull()?.method?.name ?: ""
        }
    // The register-card option needs both the payment info title and text to be non-empty.
    val isAvailableRegisterNewCard = paymentInfoTitle.isNotEmpty() && paymentInfoText.isNotEmpty()
    // The driver's fare calculator type is compared case-insensitively with APP_METER; a missing
    // driver or type gives false.
    val useMeter = taxiCall.driver?.driverItem?.fareCalculatorType?.uppercase() == "APP_METER"
    val useArrival = (taxiCall.useArrival ?: false)
    // A null answer from isOriginArrived counts as not arrived.
    val isOriginArrived = taxiCall.isOriginArrived() ?: false
    return AfterDispatchScreenData(
        taxiCall.id,
        taxiCall.rideItem.rideItemType,
        taxiCall.rideItem.getEventEnglishName(),
        screenStatusText,
        driverInfo,
        noticeTitle,
        noticeData,
        origin,
        destination,
        routes,
        guestPhone,
        reservationInfoData,
        prepayVVipItem,
        prepayCardName,
        couponAvailable,
        couponName,
        needUseTPoint,
        peakDescription,
        simpleDescriptionText,
        isDriverArrived,
        isBiz,
        options,
        keyOptionType,
        paymentNameText,
        paymentInfoTitle,
        paymentInfoText,
        isAvailableRegisterNewCard,
        useMeter,
        isRiding,
        needKakaoPay,
        useArrival,
        isOriginArrived,
    )
}
