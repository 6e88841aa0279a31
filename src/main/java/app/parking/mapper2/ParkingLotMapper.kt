package app.parking.mapper2

import android.content.Context
import app.operatingtime.OperatingTimeInfo
import app.operatingtime.ParkingInfo
import app.resources7.NaviVerticalStringIds
import app.electro7.ParkingResp

/**
 * The response carries exit types as numeric codes 0 to 5. Any other code, including negative
 * ones, maps to UNKNOWN.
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
 * A null usageNaviBenefit becomes false. The benefit message is split on the two characters
 * backslash and n, not on a newline. A null message gives null.
 */
fun ParkingResp.toDomain(context: Context): ParkingInfo {
    return ParkingInfo(
        parkId = parkingLotId,
        freeParkingInfos = freeParkingInfos?.map { it.toDomain() },
        parkingPrice = parkingPriceInfo.map { it.toDomain() },
        parkingOperateInfo = operatingInfos.toDomain(context),
        parkingImages = photoes,
        parkingTags = tags,
        pathMsg = parkingPathBenefit,
        easyPay = usableAuto,
        pass = usageNaviBenefit ?: false,
        showParking = benefitMessage?.split("\\n"),
        exitType = toExitType(),
        monthlyPrice = monthlyPrice,
        showOccupancy = showOccupancy,
        showPredictInfo = showPredictInfo,
        autoDeduction = isAutoDeDuction
    )
}

fun ParkingResp.FreeParkingInfo.toDomain(): ParkingInfo.FreeParkingInfo {
    return ParkingInfo.FreeParkingInfo(
        confirmId = confirmId,
        imageUrl = imageUrl,
        condition = condition,
        placeName = placeName,
        freeType = when (freeType) {
            // A freeType of 0 means time and 1 means rate. Every other value is read as a price. A
            // missing amount becomes 0 rather than null.
            0 -> ParkingInfo.FreeParkingInfo.FreeParkingType.FreeParkingTypeTime(parkingTime ?: 0)
            1 -> ParkingInfo.FreeParkingInfo.FreeParkingType.FreeParkingTypeRate(parkingRate ?: 0)
            else -> ParkingInfo.FreeParkingInfo.FreeParkingType.FreeParkingTypePrice(
                parkingPrice ?: 0
            )
        },
        representative = representative
    )
}

fun ParkingResp.ParkingPriceInfo.toDomain(): ParkingInfo.PriceInfo {
    return ParkingInfo.PriceInfo(
        extraPrice = extraPrice,
        extraTime = extraUnitTime,
        basicPrice = basicPrice,
        basicTime = basicUnitTime,
        monthlyPrice = monthlyPrice,
        maxPrice = maxPrice,
        maxPriceType = maxPriceType,
        displayDays = displayDays
    )
}

/**
 * Days are matched by checking whether dayType contains the localized weekday, Saturday or Sunday
 * label. The server text must therefore contain the strings for the device locale. The first
 * matching entry wins. A day with no match keeps null hours.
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
    // When Saturday or Sunday is flagged as equal to weekdays but there is no weekday entry, that
    // day's hours are null.
    val saturdayFrom = if (saturdayOperateInfo?.isEqualsWeekday == true) weekdayOperateInfo?.timeFrom else saturdayOperateInfo?.timeFrom
    val saturdayTo = if (saturdayOperateInfo?.isEqualsWeekday == true) weekdayOperateInfo?.timeTo else saturdayOperateInfo?.timeTo
    val sundayFrom = if (sundayOperateInfo?.isEqualsWeekday == true) weekdayOperateInfo?.timeFrom else sundayOperateInfo?.timeFrom
    val sundayTo = if (sundayOperateInfo?.isEqualsWeekday == true) weekdayOperateInfo?.timeTo else sundayOperateInfo?.timeTo

    return OperatingTimeInfo(
        weekdayFrom = weekdayFrom,
        weekdayTo = weekdayTo,
        saturdayFrom = saturdayFrom,
        saturdayTo = saturdayTo,
        sundayFrom = sundayFrom,
        sundayTo = sundayTo
    )
}
