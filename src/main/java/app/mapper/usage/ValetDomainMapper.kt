package app.mapper.usage

import app.booking.VerticalPlace
import app.lorbeto.DateUtils
import app.location7.Wgs84
import app.logging.AppLogger
import app.parking2.ParkingStatus
import app.parking2.ValetPick
import app.vertical2.ValetPickResp
import app.vertical2.VerticalPlaceResp

/**
 * Expects blocks wrapped in braces and separated by "}\n{". For example, "{a}\n{b}" has its outer
 * braces removed to give "a}\n{b", which splits into ["a", "b"]. A string shorter than two
 * characters makes substring throw; the exception is reported and an empty list is returned.
 */
private fun parseNotice(target: String?): List<String> {
    try {
        if (target == null) return emptyList()

        return target.substring(1, target.length - 1).split("}\n{")
    } catch (e: Exception) {
        AppLogger.report(e)
    }
    return emptyList()
}

/**
 * toValetStatus throws on an unknown status, and nothing here catches it, so the whole conversion
 * fails. Both fare and productItem.finalFare come from productItem.final_fare. An empty
 * pickUpPlace becomes null.
 */
fun ValetPickResp.toDomain() = ValetPick(
    feeInfo = feeInfo?.filter {
        it.isNotEmpty() // 빈 문자열은 필터링
    } ?: emptyList(),
    guideInfo = guideInfo?.filter {
        it.isNotEmpty() // 빈 문자열은 필터링
    } ?: emptyList(),
    notification = notification ?: "",
    id = id,
    serviceType = toServiceType(serviceType),
    productItem = productItem.toProductItemInfo(),
    car = car?.toCarInfo(),
    plateNumber = plateNumber,
    spot = spot?.toSpotInfo(),
    parkingLot = parkingLot?.toParkingLotInfo(),
    eta = DateUtils.dateFormat(eta),
    fare = productItem.final_fare,
    status = toValetStatus(status),
    arrivedAt = DateUtils.dateFormat(arrivedAt),
    encountedAt = DateUtils.dateFormat(encountedAt),
    createdAt = DateUtils.dateFormat(createAt),
    parkedAt = DateUtils.dateFormat(parkedAt),
    exitedAt = DateUtils.dateFormat(exitedAt),
    exitRequestAt = DateUtils.dateFormat(exitRequestedAt),
    canceledAt = DateUtils.dateFormat(canceledAt),
    completedAt = DateUtils.dateFormat(completedAt),
    provider = provider?.toProviderInfo(),
    usageTime = usageTime,
    usagePlace = usagePlace,
    exitInfo = exitInfo?.toExitWaitInfo(),
    visitedAt = DateUtils.dateFormat(visitedAt),
    returnedAt = DateUtils.dateFormat(returnedAt),
    extReservationId = extReservationId,
    notices = parseNotice(notice),
    productType = toProductType(productType),
    pickUpPlace = if (!pickUpPlace.isNullOrEmpty()) pickUpPlace else null,
    tooltipForRequestExit = tooltip,
    reservationUnitType = toReservationUnit(reservationUnit),
    price = price,
    direction = direction?.let { Wgs84(it.lat, it.lng) },
    dropOff = dropOff?.toDomain(),
)

private fun ValetPickResp.ExitInfo.toExitWaitInfo() = ValetPick.ExitInfo(
    waitTime = wait_time,
    waitCount = wait_count,
)

private fun ValetPickResp.ProductItem.toProductItemInfo() = ValetPick.ProductItem(
    id = id,
    name = name,
    description = description,
    baseFare = base_fare,
    baseTime = base_time,
    additionalFare = additional_fare,
    discountFare = discount_fare,
    finalFare = final_fare,
    parkingPrice = parking_price,
)

/**
 * A null or unlisted code maps to UNKNOWN instead of failing.
 */
private fun toProductType(type: String?) = when (type) {
    "BASIC" -> ValetPick.ProductType2.BASIC
    "AIRPORT" -> ValetPick.ProductType2.AIRPORT
    else -> ValetPick.ProductType2.UNKNOWN
}

private fun toReservationUnit(type: String?) = when (type) {
    "MINUTE" -> ValetPick.ReservationUnitType.MINUTE
    "DAY" -> ValetPick.ReservationUnitType.DAY
    else -> ValetPick.ReservationUnitType.UNKNOWN
}

private fun toServiceType(serviceType: String?) = when (serviceType) {
    "POSITION" -> ValetPick.ServiceType2.POSITION
    "WIDE" -> ValetPick.ServiceType2.WIDE
    else -> ValetPick.ServiceType2.UNKNOWN
}

private fun ValetPickResp.ParkingLot.toParkingLotInfo() = ValetPick.ParkingLot(
    id = id,
    name = name,
    lat = lat,
    lng = lng,
)

/**
 * A null address becomes an empty string. All other fields are copied unchanged.
 */
private fun ValetPickResp.Spot.toSpotInfo() = ValetPick.Spot(
    id = id,
    name = name,
    lat = lat,
    lng = lng,
    address = address ?: "",
    flightType = flightType,
    startEndTime = startEndTime,
)

private fun ValetPickResp.Car.toCarInfo() = ValetPick.Car(
    id = id,
    name = name,
)

/**
 * The server spelling "CANCELLED" maps to ParkingStatus.CANCELED. Every other code keeps the same
 * name.
 */
fun toValetStatus(status: String) = when (status) {
    "AUTO_CANCELED" -> ParkingStatus.AUTO_CANCELED
    "EXIT_REQUEST" -> ParkingStatus.EXIT_REQUEST
    "CANCELLED" -> ParkingStatus.CANCELED
    "EXITING" -> ParkingStatus.EXITING
    "PARKING" -> ParkingStatus.PARKING
    "RESERVED" -> ParkingStatus.RESERVED
    "COMPLETED" -> ParkingStatus.COMPLETED
    "EXITED" -> ParkingStatus.EXITED
    "RESERVE_CANCELED" -> ParkingStatus.RESERVE_CANCELED
    else -> throw IllegalStateException() // status를 모르면 일단 오류 throw
}

private fun ValetPickResp.Provider.toProviderInfo() = ValetPick.Provider(
    code = code,
    name = name,
    phoneNumber = phone_number,
)

/**
 * sortedBy on a Boolean key puts false before true, so MAP images come first. The sort is stable,
 * so [SIGHT, MAP, UNKNOWN] becomes [MAP, SIGHT, UNKNOWN]. A null image list stays null instead of
 * becoming empty.
 */
fun ValetPickResp.DropOff.toDomain() = ValetPick.DropOff(
    detailLocation = detailLocation,
    images = images?.map {
        ValetPick.DropOff.ImageMeta(
            url = it.url,
            type = getImageMetaType(it.type)
        )
    }?.sortedBy { it.type != ValetPick.DropOff.ImageMeta.ImageType.MAP },
    pickUp = pickUp?.toDomain()
)


fun ValetPickResp.DropOff.PickUp.toDomain() = ValetPick.DropOff.PickUp(
    name = name,
    images = images?.map {
        ValetPick.DropOff.ImageMeta(
            url = it.url,
            type = getImageMetaType(it.type)
        )
    }?.sortedBy { it.type != ValetPick.DropOff.ImageMeta.ImageType.MAP }
)


/**
 * Copies all four fields unchanged, with no defaults.
 */
fun VerticalPlaceResp.toDomain() = VerticalPlace(
    name = name,
    placeId = placeId,
    latitude = latitude,
    longitude = longitude,
)

/**
 * Any type other than "MAP" or "SIGHT" becomes UNKNOWN. Those images therefore sort after MAP
 * images in the drop-off lists.
 */
fun getImageMetaType(type: String) = when (type) {
    "MAP" -> ValetPick.DropOff.ImageMeta.ImageType.MAP
    "SIGHT" -> ValetPick.DropOff.ImageMeta.ImageType.SIGHT
    else -> ValetPick.DropOff.ImageMeta.ImageType.UNKNOWN
}
