package app.mapper.usage

import billing.BillingField
import billing.Booking2
import billing.ParkingDetail
import app.lorbeto.DateUtils
import booking2.BookingResp
import app.vertical3.VerticalCode
import app.vertical2.VerticalItem
import verticaldomain.VerticalDetail

/**
 * Optional parkingDetail and review are mapped only when present; lists keep their order and size.
 */
fun BookingResp.toDomain(): Booking2 =
    Booking2(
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


fun BookingResp.Status2.toDomain() =
    Booking2.Status2(
        color = color,
        name = name,
    )


fun BookingResp.Content2.toDomain() =
    Booking2.Content2(
        name = name,
        values = values,
    )


/**
 * valueOf needs an exact, case-sensitive name match; any other vertical string throws and aborts
 * mapping of the whole booking.
 */
fun BookingResp.DetailUnit.toDomain() =
    Booking2.DetailUnit(
        bookingId = bookingId,
        vertical = VerticalCode.valueOf(vertical),
        verticalDetailResp = verticalDetailResp.toDomain(),
        booking = booking.toDomain(),
        billingField = billingField.toDomain(),
        status = status.toDomain()
    )


fun BookingResp.DetailUnit.Booking2.toDomain(): Booking2.DetailUnit.BookingRecord =
    Booking2.DetailUnit.BookingRecord(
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


fun BookingResp.DetailUnit.Booking2.Purchase.toDomain() =
    Booking2.DetailUnit.BookingRecord.Purchase(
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
 * A missing paidAt becomes an empty string, while absent coupon and cancel stay null rather than
 * defaulting.
 */
fun BookingResp.BillingField.toDomain() =
    BillingField(
        verticalBillingInfo = verticalBillingInfo.toDomain(),
        paidAt = paidAt.orEmpty(),
        payMethod = payMethod.toDomain(),
        coupon = coupon?.toDomain(),
        tpoint = tpoint,
        cancel = cancel?.toDomain(),
    )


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
 * Several fields are renamed here, e.g. originalAmount becomes amountBeforePay and autopayCardKey
 * becomes autopayKey.
 */
fun BookingResp.BillingField.PayMethod.toDomain() =
    BillingField.PayMethodInfo(
        amountOfPay = amountOfPay,
        displayName = displayName,
        image = image,
        autopayKey = autopayCardKey,
        method = paymentMethodType,
        paidAmount = paidAmount,
        amountBeforePay = originalAmount,
    )


/**
 * Missing couponId or amount become 0, so a coupon with null fields looks the same as one worth
 * zero.
 */
fun BookingResp.BillingField.Coupon2.toDomain() =
    BillingField.CouponInfo(
        couponId = couponId ?: 0L,
        amountOfCoupon = amount ?: 0L,
    )


/**
 * canceledAt holds DateUtils.dateFormat's result, not the raw cancelAt value.
 */
fun BookingResp.BillingField.Cancel.toDomain() =
    BillingField.CancelInfo2(
        canceledAt = DateUtils.dateFormat(cancelAt),
        amountOfCancel = amountOfCancel,
        cancelFee = cancelFee,
    )


fun BookingResp.Review.toDomain() =
    Booking2.Review(
        reviewId = reviewId,
        status = status,
    )


fun BookingResp.ParkingDetail.toDomain() =
    ParkingDetail(
        place = place.toDomain(),
        vehicle = vehicle.toDomain(),
    )


/**
 * A null vertical stays null, but a non-null unknown name still makes valueOf throw. A missing
 * name becomes an empty placeName.
 */
fun BookingResp.ParkingDetail.Place2.toDomain() =
    ParkingDetail.Place2(
        address = address,
        placeId = placeId,
        vertical = vertical?.let { VerticalCode.valueOf(it) },
        description = description,
        latitude = latitude,
        longitude = longitude,
        placeName = name.orEmpty(),
    )


fun BookingResp.ParkingDetail.Vehicle.toDomain() =
    ParkingDetail.Vehicle(
        id = id,
        license = license,
        name = name,
        trackingId = trackingId,
    )


/**
 * This when is an expression with no else, so a new VerticalItem subtype must get its own branch
 * to compile.
 */
fun VerticalItem.toDomain(): VerticalDetail =
    when (this) {
        is VerticalItem.ValetItem -> VerticalDetail.ValetBooking(
            id = id, createdAt = createAt, updatedAt = updateAt,
            place = place.toDomain(),
            status = status.toValetStatus(),
            vehicle = verticalField.toDomain(),
        )

        is VerticalItem.ParkingItem -> VerticalDetail.ParkingBooking(
            id = id, createdAt = createAt, updatedAt = updateAt,
            place = place.toDomain(),
            status = status.toParkingStatus(),
            vehicle = verticalField.toDomain(),
        )

        is VerticalItem.ElectroItem -> VerticalDetail.ElectroBooking(
            id = id, createdAt = createAt, updatedAt = updateAt,
            place = place.toDomain(),
            status = status.toElectroStatus(),
            charging = verticalField.toDomain(),
        )
    }
