/*
 * Converts a parking lot response into the ParkingInfo domain model. The top-level mapper builds
 * ParkingInfo field by field and hands nested parts to the sibling mappers: free parking entries,
 * price entries, operating hours and the private exit type conversion. Only the operating hours
 * step needs a Context, which it uses to read the day labels from string resources. The mappers
 * keep no state, so they can be called in any order.
 */
package app.parking.mapper2

import android.content.Context
import app.operatingtime.OperatingTimeInfo
import app.operatingtime.ParkingInfo
import app.resources7.NaviVerticalStringIds
import app.electro7.ParkingResp

/**
 * Translates the numeric exitType code into the ExitType enum. Codes 0 to 5 each have their own
 * constant, and any other value, such as 7 or -1, becomes UNKNOWN instead of throwing.
 */
private fun ParkingResp.toExitType(): ParkingInfo.ExitType {
    return when (exitType) {
        0 -> ParkingInfo.ExitType.NOPE_CONNECTED
        1 -> ParkingInfo.ExitType.LPR_CONNECTED
        2 -> ParkingInfo.ExitType.BEACON_CONNECTED
        3 -> ParkingInfo.ExitType.GATE_KEEPER_CONNECTED
        4 -> ParkingInfo.ExitType.TICKET_ONLY
        5 -> ParkingInfo.ExitType.NON_PARTNER_SHIP
        else -> ParkingInfo.ExitType.UNKNOWN
    }
}

/**
 * freeParkingInfos stays null when the response omits it, and a null usageNaviBenefit becomes
 * false. "\\n" is a literal backslash followed by n, so a benefitMessage holding the text A\nB
 * splits into ["A", "B"]; a null message gives a null list.
 */
fun ParkingResp.toDomain(context: Context): ParkingInfo {
    return ParkingInfo(
        parkingLotId = parkingLotId,
        freeParkingInfos = freeParkingInfos?.map { it.toDomain() },
        parkingPriceInfo = parkingPriceInfo.map { it.toDomain() },
        operatingInfos = operatingInfos.toDomain(context),
        photoes = photoes,
        tags = tags,
        parkingPathBenefit = parkingPathBenefit,
        isSupportParkingPath = usableAuto,
        isSupportParkingDiscountWhenUseNavi = usageNaviBenefit ?: false,
        parkingDiscountBenefit = benefitMessage?.split("\\n"),
        exitType = toExitType(),
        monthlyPrice = monthlyPrice,
        showOccupancy = showOccupancy,
        showPredictInfo = showPredictInfo,
        isAutoDeDuction = isAutoDeDuction
    )
}

fun ParkingResp.FreeParkingInfo.toDomain(): ParkingInfo.FreeParkingInfo {
    return ParkingInfo.FreeParkingInfo(
        cid = confirmId,
        imageUrl = imageUrl,
        condition = condition,
        placeName = placeName,
        freeParkingType = when (freeType) {
            // freeType 0 makes a Time entry, 1 makes a Rate entry, and any other value makes a
            // Price entry. A missing amount for the chosen kind becomes 0.
            0 -> ParkingInfo.FreeParkingInfo.FreeParkingType.Time(parkingTime ?: 0)
            1 -> ParkingInfo.FreeParkingInfo.FreeParkingType.Rate(parkingRate ?: 0)
            else -> ParkingInfo.FreeParkingInfo.FreeParkingType.Price(
                parkingPrice ?: 0
            )
        },
        representative = representative
    )
}

fun ParkingResp.PriceInfo.toDomain(): ParkingInfo.PriceInfo {
    return ParkingInfo.PriceInfo(
        extraPrice = extraPrice,
        extraUnitTime = extraUnitTime,
        basicPrice = basicPrice,
        basicUnitTime = basicUnitTime,
        monthlyPrice = monthlyPrice,
        maxPrice = maxPrice,
        maxPriceTypeStr = maxPriceType,
        displayDays = displayDays
    )
}

/**
 * Each entry is matched by checking whether its dayType text contains the label read from
 * resources. find keeps only the first entry that matches each label, and entries that contain
 * none of the three labels are ignored.
 */
fun List<ParkingResp.ParkingLotOperatingInfo>.toDomain(context: Context): OperatingTimeInfo {
    val poiWeekday = context.getString(NaviVerticalStringIds.navi_vertical_poi_weekday)
    val poiSaturday = context.getString(NaviVerticalStringIds.navi_vertical_poi_saturday)
    val poiSunday = context.getString(NaviVerticalStringIds.navi_vertical_poi_sunday)

    val weekdayOperateInfo: ParkingResp.ParkingLotOperatingInfo? = this.find { it.dayType.contains(poiWeekday) }
    val saturdayOperateInfo: ParkingResp.ParkingLotOperatingInfo? = this.find { it.dayType.contains(poiSaturday) }
    val sundayOperateInfo: ParkingResp.ParkingLotOperatingInfo? = this.find { it.dayType.contains(poiSunday) }

    // Weekend days marked as equal to weekdays take the weekday hours
    val weekdayFrom = weekdayOperateInfo?.timeFrom
    val weekdayTo = weekdayOperateInfo?.timeTo
    // When the Saturday entry is flagged isEqualsWeekday, its own times are replaced by the
    // weekday times, which are null if there is no weekday entry. With no Saturday entry at all,
    // both Saturday times are null.
    val saturdayFrom = if (saturdayOperateInfo?.isEqualsWeekday == true) weekdayOperateInfo?.timeFrom else saturdayOperateInfo?.timeFrom
    val saturdayTo = if (saturdayOperateInfo?.isEqualsWeekday == true) weekdayOperateInfo?.timeTo else saturdayOperateInfo?.timeTo
    // The Sunday entry follows the same weekday-copy rule and fills the holiday fields of
    // OperatingTimeInfo.
    val sundayFrom = if (sundayOperateInfo?.isEqualsWeekday == true) weekdayOperateInfo?.timeFrom else sundayOperateInfo?.timeFrom
    val sundayTo = if (sundayOperateInfo?.isEqualsWeekday == true) weekdayOperateInfo?.timeTo else sundayOperateInfo?.timeTo

    return OperatingTimeInfo(
        weekdayStartTime = weekdayFrom,
        weekdayEndTime = weekdayTo,
        saturdayStartTime = saturdayFrom,
        saturdayEndTime = saturdayTo,
        holidayStartTime = sundayFrom,
        holidayEndTime = sundayTo
    )
}
