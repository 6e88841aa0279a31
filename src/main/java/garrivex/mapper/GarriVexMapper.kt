/*
 * Maps the parking API's response models to the domain models, copying fields one to one. Enums
 * are converted by name with valueOf, which throws IllegalArgumentException when the domain enum
 * has no constant of that name. Nullable nested parts are mapped with let and stay null when
 * absent. Two fields need real parsing: the near item's coordinate string and the waiting entry's
 * creation date.
 */
package garrivex.mapper

import app.lorbeto.DateUtils
import app.parking.garrivex.GarriVexAvailableDatesResp
import app.parking.garrivex.GarriVexBillsResp
import app.parking.garrivex.GarriVexEstimatedPriceResp
import app.parking.garrivex.GarriVexResp
import app.parking.garrivex.GarriVexWaitingResp
import app.parking.garrivex.NearGarriVexItemResp
import app.parking10.NearGarriVexItem
import geo.Wgs84Coordinate
import java.util.Date
import parking7.GarriVex
import parking7.GarriVexAvailableDates
import parking7.GarriVexBills
import parking7.GarriVexEstimatedPrice
import parking7.GarriVexWaiting

/**
 * ticketState, paymentType and paymentMethodType are required and converted by name. weekApply is
 * converted only when present. The response's startAt becomes startedAt.
 */
fun GarriVexResp.toDomain(): GarriVex = GarriVex(
    id = id,
    ticketState = GarriVex.TicketState.valueOf(ticketState.name),
    token = token,
    code = code,
    price = price,
    carId = carId,
    licenseNumber = licenseNumber,
    paymentType = GarriVex.PaymentType.valueOf(paymentType.name),
    paymentMethodType = GarriVex.PaymentMethodType.valueOf(paymentMethodType.name),
    autopayCardKey = autopayCardKey,
    tpointUseFlag = tpointUseFlag,
    couponId = couponId,
    name = name,
    parkingLotId = parkingLotId,
    parkingLotName = parkingLotName,
    weekApply = weekApply?.let { GarriVex.WeekPassType.valueOf(it.name) },
    startedAt = startAt,
    expiredAt = expiredAt,
    numberChange = numberChange,
    numberChangeCount = numberChangeCount,
    subscribing = subscribing,
    unsubscribeAt = unsubscribeAt,
    subscriptionDueAt = subscriptionDueAt,
    subscriptionPrice = subscriptionPrice,
    paymentInfo = paymentInfo?.let { info ->
        GarriVex.PaymentInfo(
            id = info.id,
            type = info.type,
            status = info.status,
            payments = info.payments.let {
                // Inside a present paymentInfo, payments is always mapped. Its method becomes a
                // pair of type and name.
                GarriVex.PaymentInfo.Payments(
                    status = it.status,
                    amount = it.amount,
                    discountAmount = it.discountAmount,
                    payAmount = it.payAmount,
                    tpointUseFlag = it.tpointUseFlag,
                    tpointAmount = it.tpointAmount,
                    paidAt = it.paidAt,
                    couponInventoryId = it.couponInventoryId,
                    method = GarriVex.PaymentInfo.Payments.Method(it.method.type, it.method.name),
                )
            },
        )
    },
    paymentMethod = paymentMethod?.let { GarriVex.PaymentMethod(it.displayName, it.imageUrl) },
)

/**
 * The lot's coordinate comes as "latitude,longitude", like the origin the app sends.
 */
fun NearGarriVexItemResp.toDomain(): NearGarriVexItem = NearGarriVexItem(
    parkingLotId = parkingLotId,
    parkingLotName = parkingLotName,
    price = price,
    garriVexItemId = garriVexItemId,
    walkingTime = walkingTime,
    parkingLotCoordinate = parkingLotCoordinate.split(",").let {
        // The string is split on commas and each part trimmed: "37.5, 127.0" becomes latitude
        // 37.5, longitude 127.0. Parts after the second are ignored. Fewer than two parts throws
        // IndexOutOfBoundsException, and a part that is not a number throws NumberFormatException.
        Wgs84Coordinate(it[0].trim().toDouble(), it[1].trim().toDouble())
    },
)

/**
 * createdAt is parsed first as a database date string, then as a KST time. If both return null,
 * the current time is used.
 */
fun GarriVexWaitingResp.toDomain(): GarriVexWaiting = GarriVexWaiting(
    id = id,
    ticketName = ticketName,
    parkingLotId = parkingLotId,
    garriVexItemId = garriVexItemId,
    createdAt = with(DateUtils) {
        (createdAt.fromDbDateStringToCalendar() ?: createdAt.getCalendarFromKST())?.time
    } ?: Date(),
    parkingLotName = parkingLotName,
)

/**
 * Every field is copied as it is, with no conversion.
 */
fun GarriVexBillsResp.toDomain(): GarriVexBills = GarriVexBills(
    token = token,
    parkingLotId = parkingLotId,
    parkingLotName = parkingLotName,
    parkingLotPhone = parkingLotPhone,
    userName = userName,
    userPhone = userPhone,
    plateNumber = plateNumber,
    paymentPrice = paymentPrice,
    paymentExpiredAt = paymentExpiredAt,
    startedAt = startedAt,
    expiredAt = expiredAt,
)

/**
 * These arguments are positional, so their order must match the constructor's parameters. A swap
 * between parameters of the same type would compile and pass values into the wrong fields.
 */
fun GarriVexAvailableDatesResp.toDomain(): GarriVexAvailableDates =
    GarriVexAvailableDates(seasonCode, estimatedDay, available, availableDates)

/**
 * Positional as well: season code, estimated day, then price.
 */
fun GarriVexEstimatedPriceResp.toDomain(): GarriVexEstimatedPrice =
    GarriVexEstimatedPrice(seasonCode, estimatedDay, price)
