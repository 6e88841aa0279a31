/*
 * Converts network value objects, whose fields use snake_case, into domain entities, with a few
 * mappers running the other way to build request DTOs and a network date string. Every mapper is a
 * stateless extension function, so they can be called in any order. Larger mappers call smaller
 * ones: toLocationInfo calls the time-policy, region, redirection and popup mappers, and toRecord
 * calls the payment and reward mappers, which in turn call the status, type and fare mappers. Enum
 * values that arrive as strings are matched by constant name ignoring case; a miss gives null, or
 * UNKNOWN for link types.
 */
package com.kakao.rentcar.data.entity

import payment4.Coupon2
import com.kakao.rentcar.domain.entity.ActiveCall
import com.kakao.rentcar.domain.entity.CreateBookings
import com.kakao.rentcar.domain.entity.EventBanner
import com.kakao.rentcar.domain.entity.Feedback
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.domain.entity.Insurance
import com.kakao.rentcar.domain.entity.Insurances
import com.kakao.rentcar.domain.entity.Inventory
import com.kakao.rentcar.domain.entity.LinkUrlType
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.PopupInfo
import com.kakao.rentcar.domain.entity.Record
import com.kakao.rentcar.domain.entity.Region
import com.kakao.rentcar.domain.entity.RentalCompany
import com.kakao.rentcar.domain.entity.SearchAddress
import com.kakao.t.library.core.model.SearchResult
import payment4.DiscountType
import java.time.Instant
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * time_policy and region are always mapped; redirection and popup_info stay null when the response
 * leaves them out.
 */
fun LocationInfoVO.toLocationInfo() = LocationInfo(
    timePolicy = this.time_policy.toTimePolicy(),
    region = this.region.toRegion(),
    redirection = this.redirection?.toRedirection(),
    jejuPopupInfo = this.popup_info?.toPopupInfo()
)

fun LocationInfoVO.TimePolicyVO.toTimePolicy() = LocationInfo.TimePolicy(
    bufferMaxHours = this.buffer_max_hours,
    bufferMinHours = this.buffer_min_hours,
    dropoffEndTime = this.dropoff_end_time,
    dropoffStartTime = this.dropoff_start_time,
    durationMaxHours = this.duration_max_hours,
    durationMinHours = this.duration_min_hours,
    minPickupDateTime = this.min_pickup_datetime,
    pickupEndTime = this.pickup_end_time,
    pickupStartTime = this.pickup_start_time,
    defaultPickupDatetime = this.default_pickup_datetime,
    defaultDropoffDatetime = this.default_dropoff_datetime
)

fun LocationInfoVO.RedirectionVO.toRedirection() = LocationInfo.Redirection(
    lat = this.lat,
    lng = this.lng,
    toastMessage = this.toast_message
)

fun RegionVO.toRegion() = Region(
    id = this.id,
    name = this.name
)

fun PopupInfoVO.toPopupInfo() = PopupInfo(
    buttonType = this.button_type?.run {
        // Inside run, this is the button_type string, and a string equal to a constant's name in
        // any letter case selects that constant; no match gives a null buttonType instead of
        // throwing.
        PopupInfo.Type.values().firstOrNull { type -> type.name.equals(this, ignoreCase = true) }
    },
    buttonText = this.button_text,
    link = this.link?.run { PopupInfo.Link(name = this.name, url = this.url) },
    title = this.title,
    contents = this.contents
)

/**
 * productName comes from the caller and is stored on the coupon unchanged.
 */
fun CouponVO.toCoupon(productName: String): Coupon2 {
    // The match against DiscountType.AMOUNT.name is case-sensitive, so any other discount_type,
    // null included, builds a rate discount.
    val discount: Coupon2.Discount = if (discount_type == DiscountType.AMOUNT.name) {
        // An AMOUNT coupon with a null origin_discount_amount fails here with
        // IllegalArgumentException; the value passes through Long to Int, and Long.toInt keeps
        // only the low 32 bits.
        Coupon2.Discount.AmountDiscount(requireNotNull(origin_discount_amount).toLong().toInt())
    } else {
        // The rate arrives as a percent and is stored as a fraction, so 15 becomes 0.15f; a
        // missing rate becomes 0f.
        Coupon2.Discount.RateDiscount(discount_rate?.let { it / 100f } ?: 0f, rate_max_amount)
    }
    // The arguments are positional, so their order must follow the Coupon2 constructor;
    // expired_at.time is read as epoch milliseconds.
    return Coupon2(
        id.toString(),
        coupon_name,
        available,
        productName,
        discount,
        Instant.ofEpochMilli(expired_at.time),
        coupon_condition_description
    )
}

/**
 * With no else branch this when must cover every StatusVO constant, so adding a constant to the VO
 * needs a matching line here.
 */
fun RecordVO.StatusVO.toStatus(): Record.Status = when (this) {
    RecordVO.StatusVO.SELECTED -> Record.Status.SELECTED
    RecordVO.StatusVO.DISPATCHED -> Record.Status.DISPATCHED
    RecordVO.StatusVO.ON_BOARD -> Record.Status.ON_BOARD
    RecordVO.StatusVO.CANCELED -> Record.Status.CANCELED
    RecordVO.StatusVO.CANCELED_BY_RENTAL_COMPANY -> Record.Status.CANCELED_BY_RENTAL_COMPANY
    RecordVO.StatusVO.NO_SHOW -> Record.Status.NO_SHOW
    RecordVO.StatusVO.READY_TO_COMPLETE -> Record.Status.READY_TO_COMPLETE
    RecordVO.StatusVO.COMPLETED -> Record.Status.COMPLETED
}

// A company without an id is mapped to "-1"
fun RentalCompanyVO.toRentalCompany() = RentalCompany(
    id = this.id ?: "-1",
    name = this.name,
    contact = this.contact,
    address = this.address,
    ceoName = this.ceo_name,
    registrationNo = this.registration_no
)

/**
 * The arguments are positional and must keep the Record constructor's order; payments is mapped
 * directly, while a null rewards list stays null.
 */
fun RecordVO.toRecord() = Record(
    id,
    status.toStatus(),
    created_at,
    pickup_address,
    pickup_poi,
    pickup_datetime,
    dropoff_address,
    dropoff_poi,
    dropoff_datetime,
    car_name,
    car_license_number,
    rental_company_name,
    rental_company_contact,
    rental_company_address,
    review_web_url,
    payments.map { it.toPayment() },
    rewards?.map { it.toReward() },
    cancel_reward
)

/**
 * Any payment status other than these three, including statuses added later, is shown as PAYING.
 */
fun RecordVO.PaymentVO.StatusVO.toStatus(): Record.Payment.Status = when (this) {
    RecordVO.PaymentVO.StatusVO.PAID -> Record.Payment.Status.PAID
    RecordVO.PaymentVO.StatusVO.UNPAID -> Record.Payment.Status.UNPAID
    RecordVO.PaymentVO.StatusVO.CANCELLED -> Record.Payment.Status.CANCELLED
    else -> Record.Payment.Status.PAYING
}

fun RecordVO.RewardVO.StatusVO.toStatus() = when (this) {
    RecordVO.RewardVO.StatusVO.OK -> Record.Reward.Status.OK
    RecordVO.RewardVO.StatusVO.USER_STATUS -> Record.Reward.Status.USER_STATUS
    RecordVO.RewardVO.StatusVO.OVER_CHARGE_AMOUNT -> Record.Reward.Status.OVER_CHARGE_AMOUNT
    RecordVO.RewardVO.StatusVO.INTERNAL_ERROR -> Record.Reward.Status.INTERNAL_ERROR
}

fun RecordVO.RewardVO.TypeVO.toType() = when (this) {
    RecordVO.RewardVO.TypeVO.EXTRA_FUEL -> Record.Reward.Type.EXTRA_FUEL
}

/**
 * The receiver is nullable, so a payment with no type maps to UNKNOWN instead of failing.
 */
fun RecordVO.PaymentVO.TypeVO?.toType() = when (this) {
    RecordVO.PaymentVO.TypeVO.RENTCAR_FARE -> Record.Payment.Type.RENTCAR_FARE
    RecordVO.PaymentVO.TypeVO.RENTCAR_CANCEL_FEE -> Record.Payment.Type.RENTCAR_CANCEL_FEE
    RecordVO.PaymentVO.TypeVO.RENTCAR_OIL -> Record.Payment.Type.RENTCAR_OIL
    RecordVO.PaymentVO.TypeVO.RENTCAR_PENALTY -> Record.Payment.Type.RENTCAR_PENALTY
    RecordVO.PaymentVO.TypeVO.RENTCAR_ADD -> Record.Payment.Type.RENTCAR_ADD
    null -> Record.Payment.Type.UNKNOWN
}

/**
 * The fare type has a single case, so each reward fare is mapped as OIL_REWARD.
 */
fun RecordVO.RewardVO.FareVO.toFare() = Record.Reward.Fare(
    type = when (this.type) {
        RecordVO.RewardVO.FareVO.TypeVO.OIL_REWARD -> Record.Reward.Fare.Type.OIL_REWARD
    },
    amount = this.amount
)

/**
 * A null fares list stays null instead of becoming an empty list.
 */
fun RecordVO.RewardVO.toReward() = Record.Reward(
    type = type.toType(),
    status = status.toStatus(),
    statusMessage = status_message,
    payAmount = pay_amount,
    transactedAt = transacted_at,
    fares = fares?.map { it.toFare() }
)

/**
 * Every fare type maps one to one, and amount is copied unchanged.
 */
fun RecordVO.PaymentVO.FareVO.toFare(): Record.Payment.Fare {
    val type = when (this.type) {
        RecordVO.PaymentVO.FareVO.TypeVO.CANCEL_FEE -> Record.Payment.Fare.Type.CANCEL_FEE
        RecordVO.PaymentVO.FareVO.TypeVO.EXTEND_FARE -> Record.Payment.Fare.Type.EXTEND_FARE
        RecordVO.PaymentVO.FareVO.TypeVO.OIL_FARE -> Record.Payment.Fare.Type.OIL_FARE
        RecordVO.PaymentVO.FareVO.TypeVO.PENALTY_FEE -> Record.Payment.Fare.Type.PENALTY_FEE
        RecordVO.PaymentVO.FareVO.TypeVO.REFUND_FARE -> Record.Payment.Fare.Type.REFUND_FARE
        RecordVO.PaymentVO.FareVO.TypeVO.RENTAL_FARE -> Record.Payment.Fare.Type.RENTAL_FARE
    }
    return Record.Payment.Fare(type, amount)
}

/**
 * isTPoinMain is true only when method_type is exactly "KM_TPOINT"; null or any other value gives
 * false.
 */
fun RecordVO.PaymentVO.toPayment() = Record.Payment(
    id = id,
    type = type.toType(),
    status = status.toStatus(),
    methodName = method_name,
    isTPoinMain = method_type == "KM_TPOINT",
    pgMethodKey = pg_method_key,
    amount = amount,
    discountAmount = discount_amount,
    payAmount = pay_amount,
    tpointAmount = tpoint_amount,
    transactedAt = transacted_at,
    fares = fares?.map { it.toFare() }
)

/**
 * A null tag type, or one that matches no constant name in any case, leaves the tag type null.
 */
fun GetInventoryResponseVO.InventoryCarModelVO.TagVO.toTag() =
    Inventory.CarModel.Tag(
        type = this.type?.let { s ->
            Inventory.CarModel.Tag.Type.values().firstOrNull { it.name.equals(s, ignoreCase = true) }
        },
        name = this.name
    )

/**
 * The domain code is taken from code3.
 */
fun HcodeVO.toHcode() = Hcode(
    code = this.code3,
    fullName = this.fullName
)

fun InsurancesVO.toInsurances() = Insurances(
    counterpart = counterpart.map { it.toInsurance() },
    driver = driver.map { it.toInsurance() }
)

fun InsuranceVO.toInsurance() = Insurance(
    name = this.name,
    subText = this.sub_text,
    indemnificationFee = this.indemnification_fee,
    coverageFare = this.coverage_fare
)

fun ActiveCallVO.toActiveCall() = ActiveCall(
    bookingId = this.id
)

/**
 * This mapper runs from the domain to the network, building the car part of a booking request.
 */
fun CreateBookings.Car.toCarDTO() = CreateBookingsDTO.CarDTO(
    id = this.id,
    car_model_id = this.carModelId,
    fare = this.fare,
    origin_fare = this.originFare
)

fun Feedback.toFeedbackDTO() = FeedbackDTO(
    content = this.content,
    booking_id = this.bookingId
)

/**
 * With this pattern the offset has no colon and milliseconds always show three digits, so a time
 * at +09:00 ends in ".000+0900".
 */
fun ZonedDateTime.convertNetworkFormat(): String =
    this.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"))

/**
 * Place results use their own id, and all other results use their address string as the id; the
 * coordinates come from the caller, not from the result.
 */
fun SearchResult.toSearchAddress(latitude: Double, longitude: Double) = SearchAddress(
    id = when (this) {
        is SearchResult.Place -> id
        else -> this.address
    },
    lat = latitude,
    lng = longitude,
    title = this.title,
    subtitle = this.subtitle
)

fun EventBannerVO.toEventBanner(): EventBanner {
    return EventBanner(
        id = id,
        title = title,
        subTitle = sub_title,
        imageUrl = image_url,
        linkUrl = link_url,
        bgColor = bg_color,
        linkUrlType = LinkUrlType.values().find {
            // The link type is matched ignoring case; a null or unknown link_url_type falls back
            // to UNKNOWN.
            it.name.equals(link_url_type, true)
        } ?: LinkUrlType.UNKNOWN
    )
}
