/*
 * Converts the consignment API's response DTOs, whose fields use snake_case names, into domain
 * model objects, with one extension function per DTO type. Nested DTOs are converted by calling
 * the matching converter for each child, so ConsignCallDto.toConsignCall pulls in the location,
 * fare, driver, payment and call-info converters, and CancelCallDto reuses it. Nullable children
 * are mapped with safe calls and stay null. Server string codes for statuses, payment types, card
 * user types and banner types are matched to enum constants by name, ignoring case. Some fields
 * get fallbacks, such as an UNKNOWN status, a constant fare range and coupon defaults. The last
 * converter turns a domain RecommendedPlace into the favorite module's RecommendPlace.
 */
package com.kakao.consignment.domain.model.mapper

import app.consign.navigation.PhoneNumberHelper

import favorite.RecommendPlace

import com.kakao.consignment.data.dto.api.AIFareDto
import com.kakao.consignment.data.dto.api.BizCorporationDto
import com.kakao.consignment.data.dto.api.BizDiscountDto
import com.kakao.consignment.data.dto.api.BizDiscountInfoDto
import com.kakao.consignment.data.dto.api.BizGroupInfoDto
import com.kakao.consignment.data.dto.api.CancelCallDto
import com.kakao.consignment.data.dto.api.CancelCategoryDto
import com.kakao.consignment.data.dto.api.CarChecksDto
import com.kakao.consignment.data.dto.api.CarPropertyDto
import com.kakao.consignment.data.dto.api.CardDto
import com.kakao.consignment.data.dto.api.ConsignCallDto
import com.kakao.consignment.data.dto.api.ConsignCallInfoDto
import com.kakao.consignment.data.dto.api.ConsignCallPropertyDto
import com.kakao.consignment.data.dto.api.ConsignCouponDto
import com.kakao.consignment.data.dto.api.ConsignPropertyDto
import com.kakao.consignment.data.dto.api.ConsignServiceItemDto
import com.kakao.consignment.data.dto.api.ConsignmentBannerDto
import com.kakao.consignment.data.dto.api.CouponServiceTypeDto
import com.kakao.consignment.data.dto.api.DriverDto
import com.kakao.consignment.data.dto.api.DriverLocationDto
import com.kakao.consignment.data.dto.api.DrivingRouteDto
import com.kakao.consignment.data.dto.api.EstimatedInfoDto
import com.kakao.consignment.data.dto.api.EstimationDto
import com.kakao.consignment.data.dto.api.ExpensesDto
import com.kakao.consignment.data.dto.api.FamilyShareDto
import com.kakao.consignment.data.dto.api.FareInfoDto
import com.kakao.consignment.data.dto.api.FareWithDiscountRateDto
import com.kakao.consignment.data.dto.api.FixedFareRangeDto
import com.kakao.consignment.data.dto.api.GetCouponDto
import com.kakao.consignment.data.dto.api.LocationItemDto
import com.kakao.consignment.data.dto.api.MultiCallInfoDto
import com.kakao.consignment.data.dto.api.OriginDestinationPropertyDto
import com.kakao.consignment.data.dto.api.PassengerDto
import com.kakao.consignment.data.dto.api.PaymentDto
import com.kakao.consignment.data.dto.api.PaymentMethodDto
import com.kakao.consignment.data.dto.api.PhoneDto
import com.kakao.consignment.data.dto.api.RecommendedPlaceDto
import com.kakao.consignment.data.dto.api.RecommendedSettingsDto
import com.kakao.consignment.data.dto.api.RetryFareDto
import com.kakao.consignment.data.dto.api.SafeMsgDomainDto
import com.kakao.consignment.data.dto.api.TCardDto
import com.kakao.consignment.domain.model.api.AIFare
import com.kakao.consignment.domain.model.api.BizCorporation
import com.kakao.consignment.domain.model.api.BizDiscount
import com.kakao.consignment.domain.model.api.BizDiscountInfo
import com.kakao.consignment.domain.model.api.BizGroupInfo
import com.kakao.consignment.domain.model.api.CancelCall
import com.kakao.consignment.domain.model.api.CancelCategory
import com.kakao.consignment.domain.model.api.CarChecks
import com.kakao.consignment.domain.model.api.CarProperty
import com.kakao.consignment.domain.model.api.Card
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.ConsignCallInfo
import com.kakao.consignment.domain.model.api.ConsignCallProperty
import com.kakao.consignment.domain.model.api.ConsignCoupon
import com.kakao.consignment.domain.model.api.ConsignProperty
import com.kakao.consignment.domain.model.api.ConsignServiceItem
import com.kakao.consignment.domain.model.api.ConsignmentBanner
import com.kakao.consignment.domain.model.api.CouponServiceType
import com.kakao.consignment.domain.model.api.Driver
import com.kakao.consignment.domain.model.api.DriverLocation
import com.kakao.consignment.domain.model.api.DrivingRoute
import com.kakao.consignment.domain.model.api.EstimatedInfo
import com.kakao.consignment.domain.model.api.Estimation
import com.kakao.consignment.domain.model.api.Expenses
import com.kakao.consignment.domain.model.api.FamilyShare
import com.kakao.consignment.domain.model.api.FareInfo
import com.kakao.consignment.domain.model.api.FareWithDiscountRate
import com.kakao.consignment.domain.model.api.FixedFareRange
import com.kakao.consignment.domain.model.api.GetCoupon
import com.kakao.consignment.domain.model.api.LocationItem
import com.kakao.consignment.domain.model.api.MultiCallInfo
import com.kakao.consignment.domain.model.api.OriginDestinationProperty
import com.kakao.consignment.domain.model.api.Passenger
import com.kakao.consignment.domain.model.api.Payment
import com.kakao.consignment.domain.model.api.PaymentMethod
import com.kakao.consignment.domain.model.api.Phone
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.domain.model.api.RecommendedSettings
import com.kakao.consignment.domain.model.api.RetryFare
import com.kakao.consignment.domain.model.api.SafeMsgDomain
import com.kakao.consignment.domain.model.api.TCard
import com.kakao.t.library.core.model.LatLng

/**
 * ApiModel(Dto) -> DomainModel 매핑 (util)
 */

fun CarChecksDto.toCarChecks() : CarChecks = CarChecks(
    status, image_urls, comments
)

/**
 * A status string is matched to a ConsignCall.Status constant by name, ignoring case. A null
 * string, or one that matches no constant, becomes UNKNOWN, so the domain status is never null. A
 * null car_checks stays null, and an empty list maps to an empty list.
 */
fun ConsignCallInfoDto.toConsignCallInfo() : ConsignCallInfo = ConsignCallInfo(
    status = status?.let { status ->
        ConsignCall.Status.values().find { it.name.equals(status, true) }
    } ?: ConsignCall.Status.UNKNOWN,
    dispatchedFailedAt = dispatched_failed_at,
    dispatchingDelayedMinutes = dispatching_delayed_minutes,
    property = property?.toConsignCallProperty(),
    carChecks = car_checks?.map { it.toCarChecks() }
)

/**
 * Arguments are positional, so they must stay in the same order as the Expenses constructor
 * parameters. Reordering either side would silently swap values of the same type.
 */
fun ExpensesDto.toExpenses() : Expenses = Expenses(
    id, price, reason, image_url
)

/**
 * Positional like the other short converters, so the car number and gear flag rely on
 * CarProperty's parameter order.
 */
fun CarPropertyDto.toCarProperty() : CarProperty = CarProperty(
    car_number, manual_gear
)

/**
 * Only the phone number goes through PhoneNumberHelper.makePhoneNumber. The additional info is
 * copied as is.
 */
fun OriginDestinationPropertyDto.toOriginDestinationProperty() : OriginDestinationProperty = OriginDestinationProperty(
    phoneNumber = PhoneNumberHelper.makePhoneNumber(phone_number),
    additionalInfo =  additional_info
)

/**
 * Origin, destination and car are converted without safe calls, unlike most children here. The Dto
 * must therefore supply them as non-null values.
 */
fun ConsignCallPropertyDto.toConsignCallProperty() : ConsignCallProperty = ConsignCallProperty(
    origin = origin.toOriginDestinationProperty(),
    destination = destination.toOriginDestinationProperty(),
    car = car.toCarProperty(),
    comment = comment
)

fun CancelCategoryDto.toCancelCategory() : CancelCategory = CancelCategory(
    id, name
)

/**
 * Reuses toConsignCall, so the call inside a cancel response gets the same enum fallbacks and
 * nested mapping as any other call.
 */
fun CancelCallDto.toCancelCall() : CancelCall = CancelCall(
    call = call.toConsignCall(),
    isRetriableReason = is_retriable_reason,
    isDriverNoshowReason = is_driver_noshow_reason
)

/**
 * Mixes camelCase and snake_case parameter names because it follows Card's constructor. Every
 * value except user_type is copied directly.
 */
fun CardDto.toCard() : Card = Card(
    name =  name,
    autopayCardKey = autopay_card_key,
    corp_display_name = corp_display_name,
    bin = bin,
    method_type = method_type,
    user_type = user_type?.let {
        // Case-insensitive name match against Card.UserType. A missing or unrecognised user type
        // becomes Unknown rather than null.
        Card.UserType.values().find { types -> types.name.equals(it, true) }
    } ?: Card.UserType.Unknown,
    autopay_status = autopay_status,
    card_corp_name = card_corp_name,
    card_corp_image_small = card_corp_image_small,
    nickname = nickname,
    brand_type = brand_type,
    bg_color = bg_color,
    img_url = img_url,
    paymentMethodTypeName = payment_method_type_name,
    displayMethodNameMessage = display_method_name_message
)

/**
 * Two defaults fill in missing server values: isActive becomes true when is_active is null, and
 * useMinAmount becomes 0 when use_min_amount is null. A coupon without these fields is therefore
 * treated as active with no minimum amount.
 */
fun ConsignCouponDto.toConsignCoupon() : ConsignCoupon = ConsignCoupon(
    id = id,
    decodedId =  decoded_id,
    name =  name,
    isExpired = is_expired,
    discountType = discount_type,
    discountValue = discount_value,
    usableUntil = usable_until,
    createdAt =  created_at,
    serviceTypes = service_types?.map { it.toCouponServiceType() },
    isActive = is_active ?: true,
    useMinAmount = use_min_amount ?: 0
)

/**
 * Positional arguments, so the service type and payment types depend on CouponServiceType's
 * parameter order.
 */
fun CouponServiceTypeDto.toCouponServiceType() : CouponServiceType = CouponServiceType(
    service_type, payment_types
)

fun PhoneDto.toPhone() : Phone = Phone(
    nickname =  nickname,
    autopayCardKey =  autopay_card_key
)

/**
 * Five positional arguments, so a change to TCard's parameter order must be mirrored here.
 */
fun TCardDto.toTCard() : TCard = TCard(
    nickname, autopay_card_key, payment_method_type_name, display_method_name_message, bin
)

fun FamilyShareDto.toFamilyShare() : FamilyShare = FamilyShare(
    nickname = nickname,
    autopayCardKey = autopay_card_key
)

fun BizCorporationDto.toBizCorporation() : BizCorporation = BizCorporation(
    id = id,
    fullName = full_name,
    status = status,
    payType = pay_type,
    payPoint = pay_point,
    logoUrl = logo_url,
    welcomeMsg =  welcome_msg
)

fun BizDiscountInfoDto.toBizDiscountInfo() : BizDiscountInfo = BizDiscountInfo(
    use = use,
    discount = discount
)

/**
 * Each payment method child is converted on its own, and any of them may be null. A payment can
 * carry a card and a coupon together, for example, and each keeps its own mapping rules.
 */
fun PaymentMethodDto.toPaymentMethod() : PaymentMethod = PaymentMethod(
    card = card?.toCard(),
    tCard = tcard?.toTCard(),
    phone = phone?.toPhone(),
    familyShare = family_share?.toFamilyShare(),
    coupon = coupon?.toConsignCoupon(),
    useTpoint = use_tpoint,
    bizDiscountInfo = biz_discount_info?.toBizDiscountInfo()
)

/**
 * Amounts and identifiers are copied directly. Only status and paymentType are converted from
 * strings to enums.
 */
fun PaymentDto.toPayment() : Payment = Payment(
    fare = fare,
    fareType =  fare_type,
    adjustFare =  adjust_fare,
    vatFare =  vat_fare,
    discount = discount,
    tpoint = tpoint,
    payId = pay_id,
    receiptUrl = receipt_url,
    status =  status?.let {
        // Unlike the call status, there is no fallback here. A missing or unmatched payment status
        // maps to null, so callers must handle a null status.
        Payment.Status.values().find { status -> status.name.equals(it, true) }
    },
    commissionSupplyPrice = commission_supply_price,
    commissionSurtaxPrice = commission_surtax_price,
    paidAt = paid_at,
    etcFee = etc_fee,
    waitingFare = waiting_fare,
    paymentType = payment_type?.let {
        // Matches against ConsignCall.PaymentType, ignoring case. An unmatched value becomes null
        // rather than a default.
        ConsignCall.PaymentType.values().find { types -> types.name.equals(it, true) }
    }
)

/**
 * Driver fields are copied directly with no formatting.
 */
fun DriverDto.toDriver() : Driver = Driver(
    id = id,
    phone = phone,
    name = name,
    profileImage = profile_image,
    insuranceCompany = insurance_company
)

/**
 * Fare bounds are copied as given. Nothing here checks that minFare is at most maxFare.
 */
fun EstimatedInfoDto.toEstimatedInfo() : EstimatedInfo = EstimatedInfo(
    time = time,
    distance = distance,
    fare = fare,
    minFare = min_fare,
    maxFare = max_fare
)

/**
 * Copies the bounds as given.
 */
fun FixedFareRangeDto.toFixedFareRange() : FixedFareRange = FixedFareRange(
    min = min, max = max
)

fun AIFareDto.toAIFare() : AIFare = AIFare(
    fare =  fare
)

/**
 * Coordinates and type are copied without validation.
 */
fun LocationItemDto.toLocationItem() : LocationItem = LocationItem(
    lat =  lat,
    lng =  lng,
    name =  name,
    type =  type
)

fun PassengerDto.toPassenger() : Passenger = Passenger(
    phone = phone
)

fun BizGroupInfoDto.toBizGroupInfo() : BizGroupInfo = BizGroupInfo(
    name =  name,
    useCode =  use_code
)

fun BizDiscountDto.toBizDiscount() : BizDiscount = BizDiscount(
    discount = discount
)

/**
 * Renames the three retry-fare values to camelCase without changing them.
 */
fun RetryFareDto.toRetryFare() : RetryFare = RetryFare(
    currentFare = current_fare, recommendFare = recommend_fare, activationDelay = activation_delay
)

/**
 * The fare and discount rate are copied without recalculation.
 */
fun FareWithDiscountRateDto.toFareWithDiscountRate() : FareWithDiscountRate = FareWithDiscountRate(
    fare = fare, discountRate = discount_rate
)

fun FareInfoDto.toFareInfo() : FareInfo {
    // When the server omits fixed_fare_range, the constant pair 11000 and 500000 is used instead,
    // so fixedFareRange is never null. The other nested fare parts stay null when they are absent.
    return FareInfo(
        estimatedInfo = estimated_info?.toEstimatedInfo(),
        fixedFareRange = this.fixed_fare_range?.toFixedFareRange()?: FixedFareRange(11000, 500000),
        aiFare = ai_fare?.toAIFare(),
        recommendedFixedFare = recommended_fixed_fare,
        retryCallAdditionalFare = retry_call_additional_fare,
        quoteUuid = quote_uuid, // 견적 UUID 매핑
        viewFare = view_fare?.toFareWithDiscountRate()
    )
}

/**
 * The DTO already uses camelCase names here, so the counts are copied directly.
 */
fun MultiCallInfoDto.toMultiCallInfo() : MultiCallInfo {
    return MultiCallInfo(
        ondemandCount = ondemandCount,
        reservationCount = reservationCount
    )
}

/**
 * Only fare_info is converted. A missing fare_info leaves fareInfo null, while the fixed-range
 * fallback applies only when fare_info itself is present.
 */
fun EstimationDto.toEstimation() : Estimation {
    return Estimation(
        serviceItemId = service_item_id,
        displayType = display_type,
        serviceType = service_type,
        paymentType = payment_type,
        subTitle = sub_title,
        isActive = is_active,
        inactiveReasons = inactive_reasons,
        bizPossible = biz_possible,
        fareInfo = fare_info?.toFareInfo(),
        verticalItemId =  vertical_item_id
    )
}

/**
 * Builds a banner whose type and style are decoded from the server codes.
 */
fun ConsignmentBannerDto.toConsignmentBanner() : ConsignmentBanner {
    return ConsignmentBanner(
        isActive = is_active,
        type = type?.let {
            // A missing or unmatched type string falls back to Type.URL.
            ConsignmentBanner.Type.values().find { it_type -> it_type.name.equals(it, true) }
        } ?: ConsignmentBanner.Type.URL,
        message = message,
        url = url,
        style = style?.let {
                // Numeric style codes map to enum constants: 1 gives STYLE_1 and 2 gives STYLE_2.
                // Any other value, such as 3, yields null, and a null style stays null.
                when(it) {
                    1 -> ConsignmentBanner.Style.STYLE_1
                    2 -> ConsignmentBanner.Style.STYLE_2
                    else -> null
                }
            }
    )
}

/**
 * service_items is mapped without a safe call, so it must be present. An empty list gives an empty
 * list of estimations.
 */
fun ConsignServiceItemDto.toConsignServiceItem() : ConsignServiceItem {
    return ConsignServiceItem(
        serviceItems = service_items.map { it.toEstimation() },
        defaultServiceType = default_service_type,
        consignmentBanner = consignment_banner?.toConsignmentBanner()
    )
}

/**
 * Assembles the full call model. Origin, destination and retry_fare are required, while driver,
 * payment, payment method, biz data, passenger, call info and expenses each stay null when absent.
 */
fun ConsignCallDto.toConsignCall() : ConsignCall {
    return ConsignCall(
        id = id,
        origin = origin.toLocationItem(),
        destination = destination.toLocationItem(),
        retryFare = retry_fare.toRetryFare(),
        fixedFare = fixed_fare,
        status = status?.let {
            // A missing or unmatched call status becomes UNKNOWN, the same rule that
            // toConsignCallInfo applies.
            ConsignCall.Status.values().find { it_status -> it_status.name.equals(it, true) }
        } ?: ConsignCall.Status.UNKNOWN,
        statusUpdatedAt = status_updated_at,
        dispatchedAt = dispatched_at,
        retryCount = retry_count,
        estimatedInfo = estimated_info?.toEstimatedInfo(),
        kind = kind,
        driverRated = driver_rated,
        driver = driver?.toDriver(),
        payment = payment?.toPayment(),
        paymentMethod = payment_method?.toPaymentMethod(),
        paymentType = payment_type?.let {
            // A payment type that matches no ConsignCall.PaymentType name becomes null, with no
            // default.
            ConsignCall.PaymentType.values().find { it_type -> it_type.name.equals(it, true) }
        },
        createdAt = created_at,
        rootCallId = root_call_id,
        bizGroupId = biz_group_id,
        bizGroupInfo = biz_group_info?.toBizGroupInfo(),
        bizCorporation = biz_corporation?.toBizCorporation(),
        tags = tags,
        serviceType = service_type,
        scheduled_at =  scheduled_at,
        remainingTime = remaining_time,
        passenger = passenger?.toPassenger(),
        dispatchingAt = dispatching_at,
        consignCallInfo = consign_call_info?.toConsignCallInfo(),
        expenses = expenses?.map { it.toExpenses() },
        canceledReason = canceled_reason
    )
}

/**
 * Server feature flags and wait times are copied under camelCase names without conversion.
 */
fun ConsignPropertyDto.toConsignProperty() : ConsignProperty {
    return ConsignProperty(
        hideUserNumber = hide_user_number,
        retryCallPopupWaitTime =  retry_call_popup_wait_time,
        retryCallPushWaitTime =  retry_call_push_wait_time,
        retryVipCallWaitTime =  retry_vip_call_wait_time,
        showEstimatedDispatchTime = show_estimated_dispatch_time,
        dispatchingViewToggleDispatchProbability = dispatching_view_toggle_dispatch_probability,
        showCallPremiumMarketingCovid19 = show_call_premium_marketing_covid19
    )
}

/**
 * Every coupon in the list is converted through toConsignCoupon, so the isActive and useMinAmount
 * defaults apply to each one.
 */
fun GetCouponDto.toGetCoupon() : GetCoupon {
    return GetCoupon(
        coupons = coupons.map { it.toConsignCoupon() },
        defaultCouponId = default_coupon_id,
        paymentType = payment_type
    )
}

/**
 * Origin and destination are passed through unchanged.
 */
fun RecommendedSettingsDto.toRecommendedSettings() : RecommendedSettings {
    return RecommendedSettings(
        origin = origin,
        destination = destination
    )
}

/**
 * Copies every field of the recommended place, including date, phone number and additional info,
 * into the domain model.
 */
fun RecommendedPlaceDto.toRecommendedPlace() : RecommendedPlace {
    return RecommendedPlace(
        type = type,
        subType = sub_type,
        lat = lat,
        lng = lng,
        name = name,
        address = address,
        placeId = place_id,
        placeType = place_type,
        dateTime = date_time,
        tPlaceCategoryCode = t_place_category_code,
        phoneNumber = phone_number,
        additionalInfo = additional_info
    )
}

/**
 * Converts to the favorite module's type. The id is the coordinates joined by a comma, so lat 37.5
 * and lng 127.0 give "37.5,127.0", and two places at the same point share an id. The type,
 * dateTime, phoneNumber and additionalInfo fields are not carried over.
 */
fun RecommendedPlace.toRecommendPlace() : RecommendPlace {
    return RecommendPlace(
        location = LatLng(this.lat, this.lng),
        name = this.name,
        address = this.address,
        id = "${this.lat},${this.lng}",
        placeType = placeType,
        placeId = placeId,
        tPlaceCategoryCode = tPlaceCategoryCode,
        subType = subType
    )
}

/**
 * Only the path is carried over.
 */
fun SafeMsgDomainDto.toSafeMsgDomain() : SafeMsgDomain {
    return SafeMsgDomain(
        path = path
    )
}

/**
 * Renames dr_key to drKey and copies the position, angle and time as given.
 */
fun DriverLocationDto.toDriverLocation() : DriverLocation {
    return DriverLocation(
        time = time,
        lat = lat,
        lng = lng,
        angle = angle,
        drKey = dr_key
    )
}

/**
 * The path and time are passed through without conversion.
 */
fun DrivingRouteDto.toDrivingRoute() : DrivingRoute {
    return DrivingRoute(
        path = path,
        time = time
    )
}
