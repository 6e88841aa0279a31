/*
 * Converts response value objects with snake_case fields into domain entities, and turns a few
 * domain entities back into request DTOs. Each function is a stateless extension that copies
 * fields and calls the mapper for each nested object, so functions can be called in any order.
 * String codes become enums in two ways: a case-insensitive name search, or an exact `valueOf`
 * wrapped in `runCatching`. When nothing matches, the result is null or an `UNKNOWN` member.
 * Date-time fields go through `toKrZone`.
 */
package com.kakao.rentcar.rental.data.entity

import app.rental.launch.toKrZone
import com.kakao.rentcar.common.data.entity.CouponVO
import com.kakao.rentcar.rental.domain.entity.CarOption
import com.kakao.rentcar.rental.domain.entity.CreateBookings
import com.kakao.rentcar.rental.domain.entity.EventBanner
import com.kakao.rentcar.rental.domain.entity.Feedback
import com.kakao.rentcar.rental.domain.entity.FuelType
import com.kakao.rentcar.rental.domain.entity.Insurance
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.Insurances
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.LinkUrlType
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo
import com.kakao.rentcar.rental.domain.entity.PopupInfo
import com.kakao.rentcar.rental.domain.entity.Record
import com.kakao.rentcar.rental.domain.entity.Region
import com.kakao.rentcar.rental.domain.entity.RentalCompany
import com.kakao.rentcar.rental.domain.entity.SegmentGroup
import com.kakao.t.library.core.model.LatLng
import payment4.Coupon2
import java.time.Instant

/**
 * Time policy and region are always mapped, while redirection and popup info stay null when the
 * response omits them.
 */
fun LocationInfoVO.toLocationInfo(): LocationInfo {
    return LocationInfo(
        timePolicy = time_policy.toTimePolicy(),
        region = region.toRegion(),
        redirection = redirection?.toRedirection(),
        jejuPopupInfo = popup_info?.toPopupInfo()
    )
}

fun LocationInfoVO.RedirectionVO.toRedirection(): LocationInfo.Redirection {
    return LocationInfo.Redirection(
        lat = lat,
        lng = lng,
        toastMessage = toast_message
    )
}

/**
 * An unmatched or differently named button type yields a null `buttonType` rather than a fallback
 * member, and `link` is built only when the response carries one.
 */
fun PopupInfoVO.toPopupInfo(): PopupInfo {
    return PopupInfo(
        buttonType = PopupInfo.Type.values().find { it.name.equals(button_type, true) },
        buttonText = button_text,
        link = link?.let { PopupInfo.Link(name = it.name, url = it.url)  },
        title = title,
        contents = contents
    )
}

/**
 * Only `min_pickup_datetime` may be absent and then stays null; the default pickup and dropoff
 * times are always converted.
 */
fun LocationInfoVO.TimePolicyVO.toTimePolicy(): LocationInfo.TimePolicy {
    return LocationInfo.TimePolicy(
        bufferMaxHours = buffer_max_hours,
        bufferMinHours = buffer_min_hours,
        dropoffEndTime = dropoff_end_time,
        dropoffStartTime = dropoff_start_time,
        durationMaxHours = duration_max_hours,
        durationMinHours = duration_min_hours,
        minPickupDateTime = min_pickup_datetime?.toKrZone(),
        pickupEndTime = pickup_end_time,
        pickupStartTime = pickup_start_time,
        defaultPickupDatetime = default_pickup_datetime.toKrZone(),
        defaultDropoffDatetime = default_dropoff_datetime.toKrZone()
    )
}

/**
 * Matching ignores case, so a link type that differs from the enum name only by letter case still
 * resolves; any other value falls back to `LinkUrlType.UNKNOWN`.
 */
fun EventBannerVO.toEventBanner(): EventBanner {
    return EventBanner(
        id = id,
        title = title,
        subTitle = sub_title,
        imageUrl = image_url,
        linkUrl = link_url,
        bgColor = bg_color,
        linkUrlType = LinkUrlType.values().find { it.name.equals(link_url_type, true) }
            ?: LinkUrlType.UNKNOWN
    )
}

/**
 * The same `productName` is handed to every coupon and becomes each coupon's description. Each
 * list is mapped one to one in its original order.
 */
fun PaymentExtraInfoVO.toPaymentExtraInfo(productName: String): PaymentExtraInfo {
    return PaymentExtraInfo(
        driver = driver.toDriver(),
        agreements = agreements.map { it.toAgreement() },
        pickupShuttleInfo = pickup_shuttle_info?.toPickupShuttleInfo(),
        driverLicenseCheckList = driver_license_check_list,
        insurances = insurances.map { it.toInsurance() },
        car = car.toCar(),
        coupons = coupons.map { it.toCoupon( productName = productName) }
    )
}

fun PaymentExtraInfoVO.PickupShuttleInfoVO.toPickupShuttleInfo(): PaymentExtraInfo.PickupShuttleInfo {
    return PaymentExtraInfo.PickupShuttleInfo(
        lat = lat,
        lng = lng,
        address = address,
        poi = poi,
        infoMessage = info_message
    )
}

fun PaymentExtraInfoVO.DriverVO.toDriver(): PaymentExtraInfo.Driver {
    return PaymentExtraInfo.Driver(
        name = name,
        dateOfBirth = date_of_birth,
        contact = contact
    )
}

fun PaymentExtraInfoVO.AgreementVO.toAgreement(): PaymentExtraInfo.Agreement {
    return PaymentExtraInfo.Agreement(
        name = name,
        url = url,
        required = required
    )
}

/**
 * Fare fields are copied unchanged, and the nested insurance type goes through `toInsuranceType`.
 */
fun PaymentExtraInfoVO.InsuranceVO.toInsurance() : PaymentExtraInfo.Insurance =
    PaymentExtraInfo.Insurance (
        fare = fare,
        originFare = origin_fare,
        insuranceType = insurance_type.toInsuranceType(),
        fareDescription = fare_description,
        coverageFare = coverage_fare,
        indemnificationFee = indemnification_fee,
        description = description
    )

fun PaymentExtraInfoVO.CarVO.toCar(): PaymentExtraInfo.Car =
    PaymentExtraInfo.Car(
        modelName = model_name,
        manufacturerName = manufacturer_name,
        minModelYear = min_model_year,
        maxModelYear = max_model_year,
        fuelType = fuel_type,
        rentalCompanyName = rental_company_name
    )



/**
 * Every absent part of the response is replaced with a neutral default. That means empty strings
 * for names and segment type, a filter option with three empty lists, no cars, and a region whose
 * id and name are empty. A missing car model therefore still yields a usable collection.
 */
fun InventoryCarListVO.toInventoryCarList(): Inventory.CarModelCollection {
    return Inventory.CarModelCollection(
        modelName = car_model?.name.orEmpty(),
        manufacturerName = car_model?.manufacturer_name.orEmpty(),
        filterOption = filter_option?.toFilterOption()
            ?: Inventory.FilterOption(
                fuelTypes = emptyList(),
                seaters = emptyList(),
                insuranceTypes = emptyList(),
            ),
        imageUrl = car_model?.image_url,
        detailImageUrls = car_model?.detail_image_urls,
        cars = cars?.map { it.toCar() } ?: emptyList(),
        region = region?.toRegion() ?: Region(id = "", name = ""),
        fetchKey = fetch_key,
        segmentCarType = car_model?.segment_car_type ?: ""
    )
}

/**
 * Fuel types need an exact, case-sensitive enum name. Null or unrecognized entries first become
 * `UNKNOWN` and are then filtered out, so three entries of which one is null and one unrecognized
 * give a one-element list.
 */
fun InventoryCarListFilterOptionVO.toFilterOption() =
    Inventory.FilterOption(
        fuelTypes = fuel_types.map { type -> type?.let { runCatching { FuelType.valueOf(type) }.getOrNull() } ?: FuelType.UNKNOWN }.filter { it != FuelType.UNKNOWN },
        seaters = seaters,
        insuranceTypes = insurance_types.map { it.toInsuranceType() },
    )

/**
 * Unlike the filter option, an unrecognized or null fuel type is kept here as `FuelType.UNKNOWN`.
 * Options are matched ignoring case, and names with no matching `CarOption` are silently dropped
 * by `mapNotNull`.
 */
fun InventoryCarListVO.CarVO.toCar() =
    Inventory.Car(
        id = id,
        partnerId = partner_id,
        minModelYear = min_model_year,
        maxModelYear = max_model_year,
        seater = seater,
        fuelType = fuel_type?.let { runCatching { FuelType.valueOf(it) }.getOrNull() } ?: FuelType.UNKNOWN,
        options = options.mapNotNull { option ->
            CarOption.values().firstOrNull { it.name.equals(option, ignoreCase = true) }
            },
        fares = fares.map { it.toFare() },
        isLatestModelYear = is_latest_model_year,
        isFuelAutoPayment = is_fuel_auto_payment,
        isLowestFare = is_lowest_fare,
        rentalCompany = rental_company.toRentalCompany(),
        dropoffLatLng = if (dropoff_lat != null && dropoff_lng != null) {
            // A dropoff position is produced only when both coordinates are present; if either one
            // is missing, `dropoffLatLng` is null.
            LatLng(lat = dropoff_lat, lng = dropoff_lng)
        } else null,
        promotionName = promotion_name
    )

fun InventoryCarListVO.CarVO.FareVO.toFare() =
    Inventory.Car.Fare(
        minFare = min_fare,
        originMinFare = origin_min_fare,
        couponAppliedFare = coupon_applied_fare,
        insuranceType = insurance_type.toInsuranceType()
    )

fun RegionVO.toRegion(): Region {
    return Region(id = id, name = name)
}

/**
 * A missing company id is replaced with "-1", so `RentalCompany.id` is never null.
 */
fun RentalCompanyVO.toRentalCompany() = RentalCompany(
    id = id ?: "-1",
    contact = contact,
    name = name,
    address = address,
    ceoName = ceo_name,
    registrationNo = registration_no
)

/**
 * `insuranceFilters` becomes an empty list when either `filter_option` or its `insurance_types` is
 * null.
 */
fun GetInventoryResponseVO.toInventory(): Inventory {
    return Inventory(
        carModels = car_models.map { it.toInventoryCarModel() },
        fetchKey = fetch_key,
        insuranceFilters = filter_option?.insurance_types?.map { it.toInsuranceType() }.orEmpty()
    )
}

/**
 * The segment group needs an exact enum name, otherwise it is `SegmentGroup.UNKNOWN`. The
 * response's `has_event` flag is exposed as `isSpecialOffer`.
 */
fun GetInventoryResponseVO.InventoryCarModelVO.toInventoryCarModel(): Inventory.CarModel {
    return Inventory.CarModel(
        id = id,
        modelName = model_name,
        manufacturerName = manufacturer_name,
        segmentCode = segment_code,
        segmentGroup = segment_group?.let { runCatching { SegmentGroup.valueOf(it) }.getOrNull() } ?: SegmentGroup.UNKNOWN,
        carCount = car_count,
        fares = fares.map { it.toFare() },
        imageUrl = image_url,
        isForeign = is_foreign,
        isPremium = is_premium,
        isSpecialOffer = has_event,
        sortPriority = sort_priority
    )
}

/**
 * A null tag list stays null rather than becoming empty, so callers must handle both cases.
 */
fun GetInventoryResponseVO.InventoryCarModelVO.FareVO.toFare(): Inventory.CarModel.Fare {
    return Inventory.CarModel.Fare(
        minFare = min_fare,
        originMinFare = origin_min_fare,
        tags = tags?.map { it.toTag() },
        insuranceType = insurance_type.toInsuranceType()
    )
}

/**
 * The tag type is looked up ignoring case and is null when no member matches.
 */
fun GetInventoryResponseVO.InventoryCarModelVO.FareVO.TagVO.toTag(): Inventory.CarModel.Tag {
    return Inventory.CarModel.Tag(
        type = Inventory.CarModel.Tag.Type.values().find { it.name.equals(type, true) },
        name = name
    )
}

fun InsuranceTypeVO.toInsuranceType(): InsuranceType {
    return InsuranceType(
        code = code,
        text = text
    )
}

/**
 * Arguments are positional, so their order must keep matching the `Insurance` constructor: name,
 * sub text, indemnification fee, coverage fare.
 */
fun InsuranceVO.toInsurance(): Insurance {
    return Insurance(name, sub_text, indemnification_fee, coverage_fare)
}

/**
 * Positional again: counterpart coverage is passed first and driver coverage second.
 */
fun InsurancesVO.toInsurances(): Insurances {
    return Insurances(
        counterpart.map { it.toInsurance() },
        driver.map { it.toInsurance() }
    )
}


/**
 * An absent or unrecognized status becomes `Record.Status.UNKNOWN`, while a null rewards list is
 * passed through as null.
 */
fun RecordVO.toRecord(): Record {
    return Record(
        id = id,
        status = status?.let { runCatching { Record.Status.valueOf(it) }.getOrNull() } ?: Record.Status.UNKNOWN,
        createdAt = created_at.toKrZone(),
        pickupAddress = pickup_address,
        pickupPoi = pickup_poi,
        pickupDatetime = pickup_datetime.toKrZone(),
        dropoffAddress = dropoff_address,
        dropoffPoi = dropoff_poi,
        dropoffDatetime = dropoff_datetime.toKrZone(),
        carName = car_name,
        carLicenseNumber = car_license_number,
        rentalCompanyName = rental_company_name,
        rentalCompanyContact = rental_company_contact,
        rentalCompanyAddress = rental_company_address,
        reviewWebUrl = review_web_url,
        payments = payments.map { it.toPayment() },
        rewards = rewards?.map { it.toReward() },
        cancelReward = cancel_reward
    )
}

/**
 * Unknown or null fare types fall back to `UNKNOWN` instead of throwing.
 */
fun RecordVO.PaymentVO.FareVO.toFare(): Record.Payment.Fare {
    return Record.Payment.Fare(
        type = type?.let { runCatching { Record.Payment.Fare.Type.valueOf(type) }.getOrNull() } ?: Record.Payment.Fare.Type.UNKNOWN,
        amount = amount
    )
}

/**
 * `isTPoinMain` is true only when `method_type` equals the literal exactly, with case counting;
 * any other value, including null, gives false.
 */
fun RecordVO.PaymentVO.toPayment(): Record.Payment {
    return Record.Payment(
        id = id,
        type = type?.let { runCatching { Record.Payment.Type.valueOf(it) }.getOrNull() } ?: Record.Payment.Type.UNKNOWN,
        status = status?.let { runCatching { Record.Payment.Status.valueOf(it) }.getOrNull() } ?: Record.Payment.Status.UNKNOWN,
        methodName = method_name,
        isTPoinMain = method_type == "KM_TPOINT",
        pgMethodKey = pg_method_key,
        amount = amount,
        discountAmount = discount_amount,
        payAmount = pay_amount,
        tpointAmount = tpoint_amount,
        transactedAt = transacted_at.toKrZone(),
        fares = fares?.map { it.toFare() },
    )
}

/**
 * As with payment fares, an unrecognized reward fare type maps to `UNKNOWN`.
 */
fun RecordVO.RewardVO.FareVO.toFare(): Record.Reward.Fare {
    return Record.Reward.Fare(
        type = type?.let { runCatching { Record.Reward.Fare.Type.valueOf(type) }.getOrNull() } ?: Record.Reward.Fare.Type.UNKNOWN,
        amount = amount,
    )
}

/**
 * Type and status each fall back to their own `UNKNOWN` member, and a null fares list stays null.
 */
fun RecordVO.RewardVO.toReward(): Record.Reward {
    return Record.Reward(
        type = type?.let { runCatching { Record.Reward.Type.valueOf(type) }.getOrNull() } ?: Record.Reward.Type.UNKNOWN,
        status = status?.let { runCatching { Record.Reward.Status.valueOf(status) }.getOrNull() } ?: Record.Reward.Status.UNKNOWN,
        statusMessage = status_message,
        payAmount = pay_amount,
        transactedAt = transacted_at.toKrZone(),
        fares = fares?.map { it.toFare() },
    )
}

/**
 * This runs the other way, turning domain booking data into the snake_case request DTO.
 */
fun CreateBookings.Car.toCarDTO(): CreateBookingsDTO.CarDTO {
    return CreateBookingsDTO.CarDTO(
        id = id,
        car_model_id = carModelId,
        fare = fare,
        origin_fare = originFare
    )
}

/**
 * Only the feedback content and booking id are carried into the request body.
 */
fun Feedback.toFeedbackDTO(): FeedbackDTO {
    return FeedbackDTO(content = content, booking_id = bookingId)
}

fun CouponVO.toCoupon(productName: String) : Coupon2 {
    // Only the exact string "AMOUNT" selects a fixed-amount discount; every other value, including
    // null, is treated as a rate discount.
    val discount = if(discount_type == "AMOUNT") {
        // If an amount coupon arrives without `origin_discount_amount`, `requireNotNull` throws
        // `IllegalArgumentException`. That aborts this mapping and the whole `toPaymentExtraInfo`
        // call that maps its coupon list.
        Coupon2.Discount.AmountDiscount(requireNotNull(origin_discount_amount).toInt())
    }else {
        // The rate arrives as a percentage and is scaled to a fraction, so 15 becomes 0.15. A
        // missing rate counts as 0, and the cap `rate_max_amount` is passed through as given.
        Coupon2.Discount.RateDiscount(
            (discount_rate ?: 0) /100f,
            rate_max_amount)
    }
    // The numeric id is stringified. `description` holds the product name, not coupon text, and
    // `expired_at.time` is read as epoch milliseconds for the `Instant`.
    return Coupon2(
        id = id.toString(),
        name = coupon_name,
        enabled = available,
        description = productName,
        discount = discount,
        expiredAt = Instant.ofEpochMilli(expired_at.time),
        subDescription = coupon_condition_description
    )
}
