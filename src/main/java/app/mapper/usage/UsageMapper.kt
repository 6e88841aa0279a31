package app.mapper.usage

import app.billing.BillingField
import app.billing.Booking
import app.billing.ParkingDetail
import app.booking.Booking2
import app.lorbeto.DateUtils
import booking2.BookingResp
import app.vertical3.VerticalCode
import app.vertical2.VerticalItem

/**
 * A null parkingDetail or review gives null in the domain object; every other nested part is
 * required and always mapped.
 */
fun BookingResp.toDomain(): Booking =
    Booking(
        id = id,
        callType = callType,
        order = order,
        title = title,
        status = status.toDomain(),
        type = type,
        contents = contents.map { it.toDomain() },
        isActive = isActive,
        detailUnits = detailUnits.map { it.toDomain() },
        billingField = billingField.toDomain(),
        parkingDetail = parkingDetail?.toDomain(),
        review = review?.toDomain(),
        afterEntering = afterEntering,
    )


fun BookingResp.Status.toDomain() =
    Booking.Status(
        color = color,
        name = name,
    )


fun BookingResp.Content.toDomain() =
    Booking.Content(
        name = name,
        values = values,
    )


/**
 * The raw vertical string is resolved through VerticalCode.valueOf, while the nested booking,
 * billing and status parts reuse the other mappers in this file.
 */
fun BookingResp.DetailUnit.toDomain() =
    Booking.DetailUnit(
        bookingId = bookingId,
        verticalCode = VerticalCode.valueOf(vertical),
        verticalDetail = verticalDetailResp.toDomain(),
        booking = booking.toDomain(),
        billingField = billingField.toDomain(),
        status = status.toDomain()
    )


/**
 * Each purchase is mapped on its own; wayPoints is passed through unchanged.
 */
fun BookingResp.DetailUnit.Booking.toDomain(): Booking.DetailUnit.Booking =
    Booking.DetailUnit.Booking(
        createAt = createAt,
        destination = destination,
        endDateTime = endDateTime,
        id = id,
        orderId = orderId,
        origin = origin,
        purchases = purchases.map { it.toDomain() },
        startDateTime = startDateTime,
        title = title,
        updateAt = updateAt,
        wayPoints = wayPoints,
    )


/**
 * A field-for-field copy, since the response and domain purchase share every property name.
 */
fun BookingResp.DetailUnit.Booking.Purchase.toDomain() =
    Booking.DetailUnit.Booking.Purchase(
        description = description,
        discount = discount,
        id = id,
        name = name,
        optionType = optionType,
        price = price,
        status = status,
        verticalOptionId = verticalOptionId,
        verticalId = verticalId,
    )


/**
 * A missing paidAt becomes an empty string, and the lowercase tpoint response field feeds the
 * domain tPoint; a missing coupon or cancel stays null.
 */
fun BookingResp.BillingField.toDomain() =
    BillingField(
        verticalBillingInfo = verticalBillingInfo.toDomain(),
        paidAt = paidAt.orEmpty(),
        payMethod = payMethod.toDomain(),
        coupon = coupon?.toDomain(),
        tPoint = tpoint,
        cancel = cancel?.toDomain(),
    )


/**
 * Copies the price breakdown field for field without computing any total.
 */
fun BookingResp.BillingField.VerticalBillingInfo.toDomain() =
    BillingField.VerticalBillingInfo(
        basicPrice = basicPrice,
        extraPrice = extraPrice,
        discountPrice = discountPrice,
        tPoint = tPoint,
        couponAmount = couponAmount,
        couponGroupId = couponGroupId,
    )


/**
 * Two fields are renamed here: autopayCardKey becomes payKey and paymentMethodType becomes method.
 */
fun BookingResp.BillingField.PayMethod.toDomain() =
    BillingField.PayMethod(
        amountOfPay = amountOfPay,
        displayName = displayName,
        image = image,
        payKey = autopayCardKey,
        method = paymentMethodType,
        paidAmount = paidAmount,
        originalAmount = originalAmount,
    )


/**
 * A missing couponId or amount becomes 0L, so the domain side cannot tell an absent value from
 * zero.
 */
fun BookingResp.BillingField.Coupon.toDomain() =
    BillingField.Coupon(
        couponId = couponId ?: 0L,
        amount = amount ?: 0L,
    )


/**
 * cancelAt holds DateUtils.dateFormat's result, not the raw cancelAt value.
 */
fun BookingResp.BillingField.Cancel.toDomain() =
    BillingField.Cancel(
        cancelAt = DateUtils.dateFormat(cancelAt),
        amountOfCancel = amountOfCancel,
        cancelFee = cancelFee,
    )


fun BookingResp.Review.toDomain() =
    Booking.Review(
        reviewId = reviewId,
        status = status,
    )


/**
 * Both place and vehicle are required and are mapped by the extensions below.
 */
fun BookingResp.ParkingDetail.toDomain() =
    ParkingDetail(
        place = place.toDomain(),
        vehicle = vehicle.toDomain(),
    )


/**
 * Unlike DetailUnit, a null vertical skips VerticalCode.valueOf and stays null; a null name
 * becomes an empty string.
 */
fun BookingResp.ParkingDetail.Place.toDomain() =
    ParkingDetail.Place(
        address = address,
        placeId = placeId,
        vertical = vertical?.let { VerticalCode.valueOf(it) },
        description = description,
        latitude = latitude,
        longitude = longitude,
        name = name.orEmpty(),
    )


fun BookingResp.ParkingDetail.Vehicle.toDomain() =
    ParkingDetail.Vehicle(
        id = id,
        license = license,
        name = name,
        trackingId = trackingId,
    )


/**
 * Each branch copies id and timestamps and maps place and verticalField the same way, differing
 * only in the Booking2 variant and status converter; the when has no else, so a new VerticalItem
 * subtype needs a branch here before this compiles.
 */
fun VerticalItem.toDomain(): Booking2 =
    when (this) {
        is VerticalItem.Valet -> Booking2.ValetBooking(
            id = id, createAt = createAt, updateAt = updateAt,
            place = place.toDomain(),
            status = toValetStatus(status),
            pick = verticalField.toDomain(),
        )

        is VerticalItem.Parking -> Booking2.ParkingBooking(
            id = id, createAt = createAt, updateAt = updateAt,
            place = place.toDomain(),
            status = toParkingStatus(status),
            pick = verticalField.toDomain(),
        )

        is VerticalItem.Electro -> Booking2.ElectroBooking(
            id = id, createAt = createAt, updateAt = updateAt,
            place = place.toDomain(),
            status = toElectroStatus(status),
            pick = verticalField.toDomain(),
        )
    }
