/*
 * Maps the valet response to the ValetInfo domain model. Every operating time goes through
 * stripSeconds, and every image type string goes through getImageMetaType, for both drop-off
 * images and pick-up images. Null drop-off, image and pick-up lists stay null rather than becoming
 * empty.
 */
package app.parking.mapper2

import app.electro7.ValetResp
import app.operatingtime.OperatingTimeInfo
import app.operatingtime.ValetInfo

// Cuts the seconds part off a "HH:mm:ss" time, leaving "HH:mm"
private fun stripSeconds(timeStr: String): String =
    try {
        // Example: "09:30:00" splits into three parts, so the text before the last colon, "09:30",
        // is kept. "09:30" splits into two parts and is returned as is.
        if (timeStr.split(":").size > 2)
            timeStr.substring(0, timeStr.lastIndexOf(":"))
        else
            timeStr
    } catch (e: Exception) {
        // Any exception falls back to the unchanged input.
        timeStr
    }


/**
 * Unrecognised strings, including the same words in other letter case, map to UNKNOWN instead of
 * throwing.
 */
fun getImageMetaType(type:String): ValetInfo.DropOff.ImageMeta.ImageType =
    when(type) {
        "MAP" -> ValetInfo.DropOff.ImageMeta.ImageType.MAP
        "SIGHT" -> ValetInfo.DropOff.ImageMeta.ImageType.SIGHT
        else -> ValetInfo.DropOff.ImageMeta.ImageType.UNKNOWN
    }

fun ValetResp.toDomain() = ValetInfo(
    location = location,
    basicPrice = basicPrice,
    basicPriceMinute = basicPriceTime,
    isParkingPrice = isParkingPrice,
    extraUnitMinute = extraTimeUnit,
    extraPrice = extraPrice,
    operatingTime = OperatingTimeInfo(
        weekdayStartTime = stripSeconds(weekdayStartTime),
        weekdayEndTime = stripSeconds(weekdayEndTime),
        saturdayStartTime = stripSeconds(saturdayStartTime),
        saturdayEndTime = stripSeconds(saturdayEndTime),
        holidayStartTime = stripSeconds(holidayStartTime),
        holidayEndTime = stripSeconds(holidayEndTime)
    ),
    dropOffs = dropOffs?.map { resp ->
        ValetInfo.DropOff(
            detailLocation = resp.detailLocation,
            images = resp.images?.map { m ->
                ValetInfo.DropOff.ImageMeta(
                    url = m.url,
                    type = getImageMetaType(m.type)
                )
            },
            pickUp = resp.pickUp?.run {
                ValetInfo.DropOff.PickUp(
                    name = name,
                    images = images?.map { m ->
                        ValetInfo.DropOff.ImageMeta(
                            url = m.url,
                            type = getImageMetaType(m.type)
                        )
                    }
                )
            }
        )
    }
)
