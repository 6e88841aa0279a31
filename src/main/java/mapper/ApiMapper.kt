/*
 * Converts API transfer objects, whose fields are snake_case, into domain models with camelCase
 * fields through top-level extension functions, plus one function that builds the favorite-place
 * RecommendPlace model. Nested objects are converted by calling the matching extension on each
 * child, so one call such as toWheelCall or toWheelServiceItem walks a whole tree of DTOs.
 * Nullable children pass through safe calls and stay null, and lists are mapped element by
 * element. Enum fields arrive as strings and are matched against constant names ignoring case;
 * some lookups fall back to a fixed constant and others leave null. The functions keep no state of
 * their own, so they can be called in any order.
 */
package mapper

import com.kakao.t.library.core.model.LatLng
import com.kakao.wheel.data.dto.api.AIFareDto
import com.kakao.wheel.data.dto.api.BizCorporationDto
import com.kakao.wheel.data.dto.api.BizGroupInfoDto
import com.kakao.wheel.data.dto.api.CallRequestInfoDto
import com.kakao.wheel.data.dto.api.CancelCallDto
import com.kakao.wheel.data.dto.api.CancelPenaltyDto
import com.kakao.wheel.data.dto.api.CardDto
import com.kakao.wheel.data.dto.api.CategoryDto
import com.kakao.wheel.data.dto.api.ChatMessageDto
import com.kakao.wheel.data.dto.api.DispatchBannerDto
import com.kakao.wheel.data.dto.api.DispatchCycleTitleDto
import com.kakao.wheel.data.dto.api.DispatchProgressDto
import com.kakao.wheel.data.dto.api.DriverDto
import com.kakao.wheel.data.dto.api.DriverHomeBannerDto
import com.kakao.wheel.data.dto.api.DriverLocationDto
import com.kakao.wheel.data.dto.api.DrivingDto
import com.kakao.wheel.data.dto.api.DrivingRouteDto
import com.kakao.wheel.data.dto.api.EmergencyDto
import com.kakao.wheel.data.dto.api.EstimatedInfoDto
import com.kakao.wheel.data.dto.api.EstimationDto
import com.kakao.wheel.data.dto.api.FamilyShareDto
import com.kakao.wheel.data.dto.api.FareInfoDto
import com.kakao.wheel.data.dto.api.FixedFareRangeDto
import com.kakao.wheel.data.dto.api.GetCouponDto
import com.kakao.wheel.data.dto.api.LocationItemDto
import com.kakao.wheel.data.dto.api.MLRecommendFareDto
import com.kakao.wheel.data.dto.api.MeterDto
import com.kakao.wheel.data.dto.api.MultiCallInfoDto
import com.kakao.wheel.data.dto.api.PassengerDto
import com.kakao.wheel.data.dto.api.PaymentDto
import com.kakao.wheel.data.dto.api.PaymentMethodDto
import com.kakao.wheel.data.dto.api.PhoneDto
import com.kakao.wheel.data.dto.api.PoliceResponseDto
import com.kakao.wheel.data.dto.api.PoliceTypeDto
import com.kakao.wheel.data.dto.api.PremiumCancelPenaltyDto
import com.kakao.wheel.data.dto.api.PremiumDriverWaitingTimeDto
import com.kakao.wheel.data.dto.api.PremiumNoShowPenaltyDto
import com.kakao.wheel.data.dto.api.PremiumPropertyDto
import com.kakao.wheel.data.dto.api.PremiumStopoverInfoDto
import com.kakao.wheel.data.dto.api.PremiumWaitingInfoDto
import com.kakao.wheel.data.dto.api.RatingCategoriesDto
import com.kakao.wheel.data.dto.api.RatingCategoryDto
import com.kakao.wheel.data.dto.api.RatingTextDto
import com.kakao.wheel.data.dto.api.RecommendedFareDto
import com.kakao.wheel.data.dto.api.RecommendedPlaceDto
import com.kakao.wheel.data.dto.api.RecommendedSettingsDto
import com.kakao.wheel.data.dto.api.ReservationAvailableTimeDto
import com.kakao.wheel.data.dto.api.ReservationCancelPenaltyDto
import com.kakao.wheel.data.dto.api.ReservationNoShowPenaltyDto
import com.kakao.wheel.data.dto.api.ReservationPenaltyInfoDto
import com.kakao.wheel.data.dto.api.ReservationPropertyDto
import com.kakao.wheel.data.dto.api.RetryFareDto
import com.kakao.wheel.data.dto.api.RetryServicePopupInfoDto
import com.kakao.wheel.data.dto.api.SafeMsgDomainDto
import com.kakao.wheel.data.dto.api.TCardDto
import com.kakao.wheel.data.dto.api.TPointDto
import com.kakao.wheel.data.dto.api.UIComponentDto
import com.kakao.wheel.data.dto.api.VipDriverInfoDto
import com.kakao.wheel.data.dto.api.WaitingTimeDto
import com.kakao.wheel.data.dto.api.WayPointFareDto
import com.kakao.wheel.data.dto.api.WayPointItemDto
import com.kakao.wheel.data.dto.api.WayPointLocationItemDto
import com.kakao.wheel.data.dto.api.WheelBannerDto
import com.kakao.wheel.data.dto.api.WheelCallDto
import com.kakao.wheel.data.dto.api.WheelCouponDto
import com.kakao.wheel.data.dto.api.WheelPropertyDto
import com.kakao.wheel.data.dto.api.WheelServiceItemDto
import com.kakao.wheel.domain.model.api.AIFare
import com.kakao.wheel.domain.model.api.BizCorporation
import com.kakao.wheel.domain.model.api.BizGroupInfo
import com.kakao.wheel.domain.model.api.CallRequestInfo
import com.kakao.wheel.domain.model.api.CancelCall
import com.kakao.wheel.domain.model.api.CancelPenalty
import com.kakao.wheel.domain.model.api.Card
import com.kakao.wheel.domain.model.api.Category
import com.kakao.wheel.domain.model.api.ChatMessage
import com.kakao.wheel.domain.model.api.DispatchBanner
import com.kakao.wheel.domain.model.api.DispatchCycleTitle
import com.kakao.wheel.domain.model.api.DispatchProgress
import com.kakao.wheel.domain.model.api.Driver
import com.kakao.wheel.domain.model.api.DriverHomeBanner
import com.kakao.wheel.domain.model.api.DriverLocation
import com.kakao.wheel.domain.model.api.Driving
import com.kakao.wheel.domain.model.api.DrivingRoute
import com.kakao.wheel.domain.model.api.Emergency
import com.kakao.wheel.domain.model.api.EstimatedInfo
import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.FamilyShare
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.FixedFareRange
import com.kakao.wheel.domain.model.api.GetCoupon
import com.kakao.wheel.domain.model.api.LocationItem
import com.kakao.wheel.domain.model.api.MLRecommendFare
import com.kakao.wheel.domain.model.api.Meter
import com.kakao.wheel.domain.model.api.MultiCallInfo
import com.kakao.wheel.domain.model.api.Passenger
import com.kakao.wheel.domain.model.api.Payment
import com.kakao.wheel.domain.model.api.PaymentMethod
import com.kakao.wheel.domain.model.api.Phone
import com.kakao.wheel.domain.model.api.PoliceResponse
import com.kakao.wheel.domain.model.api.PoliceType
import com.kakao.wheel.domain.model.api.PremiumCancelPenalty
import com.kakao.wheel.domain.model.api.PremiumDriverWaitingTime
import com.kakao.wheel.domain.model.api.PremiumNoShowPenalty
import com.kakao.wheel.domain.model.api.PremiumProperty
import com.kakao.wheel.domain.model.api.PremiumStopoverInfo
import com.kakao.wheel.domain.model.api.PremiumWaitingInfo
import com.kakao.wheel.domain.model.api.RatingCategories
import com.kakao.wheel.domain.model.api.RatingCategory
import com.kakao.wheel.domain.model.api.RatingText
import com.kakao.wheel.domain.model.api.RecommendedFare
import com.kakao.wheel.domain.model.api.RecommendedSettings
import com.kakao.wheel.domain.model.api.ReservationAvailableTime
import com.kakao.wheel.domain.model.api.ReservationCancelPenalty
import com.kakao.wheel.domain.model.api.ReservationNoShowPenalty
import com.kakao.wheel.domain.model.api.ReservationPenaltyInfo
import com.kakao.wheel.domain.model.api.ReservationProperty
import com.kakao.wheel.domain.model.api.RetryFare
import com.kakao.wheel.domain.model.api.RetryServicePopupInfo
import com.kakao.wheel.domain.model.api.SafeMsgDomain
import com.kakao.wheel.domain.model.api.TCard
import com.kakao.wheel.domain.model.api.TPoint
import com.kakao.wheel.domain.model.api.UIComponent
import com.kakao.wheel.domain.model.api.VipDriverInfo
import com.kakao.wheel.domain.model.api.WaitingTime
import com.kakao.wheel.domain.model.api.WayPointFare
import com.kakao.wheel.domain.model.api.WayPointItem
import com.kakao.wheel.domain.model.api.WayPointLocationItem
import com.kakao.wheel.domain.model.api.WheelBanner
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.WheelProperty
import com.kakao.wheel.domain.model.api.WheelServiceItem
import favorite.RecommendPlace

/**
 * 휠 API DTO 확장 함수 모음
 **/

fun CallRequestInfoDto.toCallRequestInfo() = CallRequestInfo(
    quoteUuid = quote_uuid,
    estimatedAiFare = estimated_ai_fare,
    estimatedDispatchProbability = estimated_dispatch_probability,
    estimatedDispatchTime = estimated_dispatch_time
)

/**
 * Builds a fare summary from the estimate, the fixed-fare bounds, the recommendation, the AI fare
 * and the UI hints. fixed_fare_range is converted without a safe call, so the DTO must carry it,
 * while every other nested part becomes null when absent. Scalar fields such as quote_uuid and the
 * retry surcharge are copied unchanged.
 */
fun FareInfoDto.toFareInfo() = FareInfo(
    estimatedInfo = estimated_info?.toEstimatedInfo(),
    fixedFareRange = fixed_fare_range.toFixedFareRange(),
    recommendedFare = recommended_fare?.toRecommendedFare(),
    aiFare = ai_fare?.toAIFare(),
    recommendedFixedFare = recommended_fixed_fare,
    retryCallAdditionalFare = retry_call_additional_fare,
    quoteUuid = quote_uuid,
    uiComponent = ui_component?.toUIComponent()
)

/**
 * Copies the recommendation's popup text and its two fare values field for field.
 */
fun RecommendedFareDto.toRecommendedFare() = RecommendedFare(
    title = title,
    message = message,
    recommendFare = recommend_fare,
    estimatedFare = estimated_fare
)

/**
 * Converts driver details; only the VIP block is nested, and it becomes null when the response
 * lacks it.
 */
fun DriverDto.toDriver() = Driver(
    id = id,
    phone = phone,
    name = name,
    profileImage = profile_image,
    insuranceCompany = insurance_company,
    ratingScore = rating_score,
    bestDriver = best_driver,
    vipDriverInfo = vip_driver_info?.toVipDriverInfo()
)

/**
 * Copies the allowed fixed-fare bounds and the warning threshold without checking that min is
 * below max or that the warning boundary lies between them.
 */
fun FixedFareRangeDto.toFixedFareRange() = FixedFareRange(
    min = min,
    max = max,
    warnUpperBoundary = warn_upper_boundary,
    message = message
)

/**
 * Reached from toFareInfo and toWheelCall; values are copied with no rounding or unit conversion,
 * and min_fare and max_fare are not checked against fare.
 */
fun EstimatedInfoDto.toEstimatedInfo() = EstimatedInfo(
    time = time,
    distance = distance,
    fare = fare,
    minFare = min_fare,
    maxFare = max_fare
)

fun WaitingTimeDto.toWaitingTime() = WaitingTime(
    time = time
)

/**
 * Copies the trip record; start and end times are passed through as received, so no duration is
 * derived here and waiting_duration comes straight from the server.
 */
fun DrivingDto.toDriving() = Driving(
    id = id,
    startAt = start_at,
    endAt = end_at,
    distance = distance,
    waitingDuration = waiting_duration
)

/**
 * Builds the payment record. status and payment_type are strings resolved against Payment.Status
 * and WheelCall.PaymentType by a name match that ignores case, so a lower-case spelling of a
 * constant name still matches. Unlike the status lookup in toWheelCall there is no fallback
 * constant, so a missing or unrecognised value yields null.
 */
fun PaymentDto.toPayment(): Payment = Payment(
    fare = fare,
    adjustFare = adjust_fare,
    fareType = fare_type,
    vatFare = vat_fare,
    discount = discount,
    tpoint = tpoint,
    payId = pay_id,
    receiptUrl = receipt_url,
    status = this.status?.let { st ->
        Payment.Status.values().find { it.name.equals(st, true) }
    },
    commissionSupplyPrice = commission_supply_price,
    commissionSurtaxPrice = commission_surtax_price,
    paidAt = paid_at,
    waitingFare = waiting_fare,
    etcFee = etc_fee,
    paymentType = this.payment_type?.let { pt ->
        WheelCall.PaymentType.values().find { it.name.equals(pt, true) }
    }
)

/**
 * Central conversion for a call. origin, destination and retry_fare are converted without safe
 * calls, so those DTO fields must be present; every other nested object is optional and maps to
 * null. fare_type and status fall back to UNKNOWN when missing or matching no constant name
 * ignoring case, so they are never null, whereas paymentType stays nullable. stopover is a single
 * waypoint while stopovers is a list mapped element by element, and a null list stays null rather
 * than becoming empty.
 */
fun WheelCallDto.toWheelCall(): WheelCall = WheelCall(
    id = id,
    origin = origin.toLocationItem(),
    destination = destination.toLocationItem(),
    stopover = this.stopover?.toWayPointItem(),
    fareType = this.fare_type?.let { ft ->
        WheelCall.FareType.values().find { it.name.equals(ft, true) }
    } ?: WheelCall.FareType.UNKNOWN,
    retryFare = this.retry_fare.toRetryFare(),
    fixedFare = fixed_fare,
    status = this.status?.let { st ->
        WheelCall.Status.values().find { it.name.equals(st, true) }
    } ?: WheelCall.Status.UNKNOWN,
    statusUpdatedAt = status_updated_at,
    dispatchedAt = dispatched_at,
    retryCount = retry_count,
    kind = kind,
    driverRated = driver_rated,
    nextRetryMessage = next_retry_message,
    estimatedInfo = estimated_info?.toEstimatedInfo(),
    driver = driver?.toDriver(),
    driving = driving?.toDriving(),
    payment = payment?.toPayment(),
    paymentMethod = payment_method?.toPaymentMethod(),
    paymentType = payment_type?.let { pt ->
        WheelCall.PaymentType.values().find { it.name.equals(pt, true) }
    },
    createdAt = created_at,
    rootCallId = root_call_id,
    bizGroupId = biz_group_id,
    bizGroupInfo = biz_group_info?.toBizGroupInfo(),
    bizCorporation = biz_corporation?.toBizCorporation(),
    tags = tags,
    callRequestInfo = call_request_info?.toCallRequestInfo(),
    serviceType = service_type,
    cancelPenalty = cancel_penalty?.toCancelPenalty(),
    scheduled_at = scheduled_at,
    stopovers = stopovers?.map { it.toWayPointLocationItem() },
    remainingTime = remaining_time,
    passenger = passenger?.toPassenger(),
    dispatchingAt = dispatching_at,
    canceledReason = canceled_reason
)

/**
 * Each of the six optional payment sources is converted only when present, so a method holding
 * just a card yields null for the other five; use_tpoint is copied as it is.
 */
fun PaymentMethodDto.toPaymentMethod() = PaymentMethod(
    card = this.card?.toCard(),
    tCard = this.tcard?.toTCard(),
    phone = this.phone?.toPhone(),
    familyShare = this.familyShare?.toFamilyShare(),
    tpoint = this.tpoint?.toTPoint(),
    coupon = this.coupon?.toWheelCoupon(),
    useTpoint = this.use_tpoint
)

/**
 * Copies coordinates, name and type with no range check on lat or lng.
 */
fun LocationItemDto.toLocationItem(): LocationItem = LocationItem(
    lat = lat,
    lng = lng,
    name = name,
    type = type
)

/**
 * Builds a plain id and name pair.
 */
fun CategoryDto.toCategory(): Category = Category(
    id = id,
    name = name
)

/**
 * Converts a stored card. user_type is matched ignoring case against Card.UserType names and
 * becomes Unknown when missing or unmatched. The display fields, including colour and image URLs,
 * are copied unchanged. Several target parameters keep snake_case names, so a rename must follow
 * the Card constructor.
 */
fun CardDto.toCard(): Card = Card(
    name = name,
    autopayCardKey = autopay_card_key,
    corp_display_name = corp_display_name,
    bin = bin,
    method_type = method_type,
    user_type = this.user_type?.let { ut ->
        Card.UserType.values().find { it.name.equals(ut, true) }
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
 * Only the autopay key is carried over.
 */
fun TPointDto.toTPoint(): TPoint = TPoint(
    autopayCardKey = autopay_card_key
)

/**
 * Copies the T card's display texts and key; bin is passed through as received.
 */
fun TCardDto.toTCard(): TCard = TCard(
    nickname = this.nickname,
    autopayCardKey = this.autopay_card_key,
    paymentMethodTypeName = payment_method_type_name,
    displayMethodNameMessage = display_method_name_message,
    bin = bin
)

/**
 * Copies the VIP profile data; confirm_items is passed along without transformation.
 */
fun VipDriverInfoDto.toVipDriverInfo(): VipDriverInfo = VipDriverInfo(
    vipProfileImage = vip_profile_image,
    recruitmentDate = recruitment_date,
    educationUpdatedAt = education_updated_at,
    confirmItems = confirm_items
)

/**
 * Converts one selectable service entry and is applied by toWheelServiceItem to each element of
 * service_items. Only fare_info is nested and may be null; service_type and payment_type stay raw
 * strings here, unlike the enum lookups in toWheelCall.
 */
fun EstimationDto.toEstimation(): Estimation = Estimation(
    serviceItemId = service_item_id,
    displayType = display_type,
    serviceType = service_type,
    paymentType = payment_type,
    subTitle = sub_title,
    isActive = is_active,
    inactiveReasons = inactive_reasons,
    bizPossible = biz_possible,
    fareInfo = this.fare_info?.toFareInfo(),
    verticalItemId = vertical_item_id
)

/**
 * Carries the same two fields as toFamilyShare, for a phone billing method.
 */
fun PhoneDto.toPhone(): Phone = Phone(
    nickname = nickname,
    autopayCardKey = autopay_card_key
)

/**
 * Called from toWheelCall without a null check, so every call response must hold this block; all
 * values are copied verbatim.
 */
fun RetryFareDto.toRetryFare(): RetryFare = RetryFare(
    currentFare = current_fare,
    recommendFare = recommend_fare,
    activationDelay = activation_delay,
    title = title,
    body = body
)

fun FamilyShareDto.toFamilyShare(): FamilyShare = FamilyShare(
    nickname = nickname,
    autopayCardKey = autopay_card_key
)

/**
 * Passes the fare type list and the tooltip through unchanged.
 */
fun UIComponentDto.toUIComponent(): UIComponent = UIComponent(
    fareTypeList = fare_type_list,
    tooltip = tooltip
)

/**
 * Unlike toWayPointItem, this keeps the coordinates and carries no fare; it is applied to each
 * entry of WheelCall's stopovers list.
 */
fun WayPointLocationItemDto.toWayPointLocationItem(): WayPointLocationItem = WayPointLocationItem(
    displayName = display_name,
    afterDispatched = after_dispatched,
    lat = lat,
    lng = lng
)

/**
 * Keeps only the passenger's phone field.
 */
fun PassengerDto.toPassenger(): Passenger = Passenger(
    phone = phone
)

/**
 * Delegates the call to toWheelCall, so its required fields and UNKNOWN fallbacks apply to
 * cancelled calls too; the two reason flags are copied.
 */
fun CancelCallDto.toCancelCall(): CancelCall = CancelCall(
    call = call.toWheelCall(),
    isRetriableReason = is_retriable_reason,
    isDriverNoshowReason = is_driver_noshow_reason
)

/**
 * The DTO fields here are already camelCase and copied directly; the ML block becomes null when
 * absent.
 */
fun AIFareDto.toAIFare(): AIFare = AIFare(
    fare = fare,
    beforeEventDiscountedFare = beforeEventDiscountedFare,
    mlRecommendFare = mlRecommendFare?.toMLRecommendFare(),
    eventCode = eventCode
)

/**
 * Copies model metadata and the per-variant predictions one to one; the differences from the
 * estimated fare arrive precomputed and are not recalculated here.
 */
fun MLRecommendFareDto.toMLRecommendFare(): MLRecommendFare = MLRecommendFare(
    model = model,
    modelVersion = modelVersion,
    latency = latency,
    recommendedPriceEp = recommendedPriceEp,
    driverPredictionEp = driverPredictionEp,
    userPredictionEp = userPredictionEp,
    recommendedPriceMg = recommendedPriceMg,
    driverPredictionMg = driverPredictionMg,
    userPredictionMg = userPredictionMg,
    recommendedPriceEpMinusEstimatedFare = recommendedPriceEpMinusEstimatedFare,
    recommendedPriceMgMinusEstimatedFare = recommendedPriceMgMinusEstimatedFare,
)

/**
 * Copies a waypoint's distance and fare range without checking that min_fare is at most max_fare.
 */
fun WayPointFareDto.toWayPointFare() = WayPointFare(
    distance = distance,
    minFare = min_fare,
    maxFare = max_fare,
    dialogText = dialog_text
)

/**
 * Used for WheelCall's single stopover; it carries a fare but no coordinates.
 */
fun WayPointItemDto.toWayPointItem() = WayPointItem(
    displayName = display_name,
    fare = fare,
    afterDispatched = after_dispatched
)

/**
 * Each optional part maps to null when missing. The two penalty lists are mapped element by
 * element, and a missing list stays null rather than becoming empty, so callers must handle both
 * null and empty lists.
 */
fun ReservationPropertyDto.toReservationProperty() = ReservationProperty(
    availableScheduledTime = available_scheduled_time?.toReservationAvailableTime(),
    cancelPenalty = cancel_penalty?.map { it.toReservationCancelPenalty() },
    noshowPenalty = noshow_penalty?.toReservationNoShowPenalty(),
    penaltyInfo = penalty_info?.map { it.toReservationPenaltyInfo() },
    bizVipCallPopupUrl = biz_vip_call_popup_url
)

/**
 * Follows the same pattern as toReservationProperty: optional parts become null, and
 * cancel_penalty is mapped per element or stays null.
 */
fun PremiumPropertyDto.toPremiumProperty() = PremiumProperty(
    waitingInfo = waiting_info?.toPremiumWaitingInfo(),
    cancelPenalty = cancel_penalty?.map { it.toPremiumCancelPenalty() },
    noshowPenalty = noshow_penalty?.toPremiumNoShowPenalty(),
    stopoverInfo = stopover_info?.toPremiumStopoverInfo()
)

/**
 * Copies the waiting duration and the flag saying whether waiting is in progress.
 */
fun PremiumDriverWaitingTimeDto.toPremiumDriverWaitingTime() = PremiumDriverWaitingTime(
    waitingDuration = waiting_duration,
    isWaiting = is_waiting
)

/**
 * Copies one position sample; angle is passed through without normalisation and dr_key is carried
 * as drKey.
 */
fun DriverLocationDto.toDriverLocation() = DriverLocation(
    time = time,
    lat = lat,
    lng = lng,
    angle = angle,
    drKey = dr_key
)

/**
 * Copies the base and fare values with no arithmetic between them.
 */
fun MeterDto.toMeter() = Meter(
    base = base,
    fare = fare
)

/**
 * Copies the route path and its time unchanged.
 */
fun DrivingRouteDto.toDrivingRoute() = DrivingRoute(
    path = path,
    time = time
)

/**
 * Returns null instead of a message when sender_type is missing or matches no SenderType constant
 * name ignoring case, so callers must be ready to drop such entries.
 */
fun ChatMessageDto.toChatMessage(): ChatMessage? {
    // The elvis return leaves the whole function at once, so no ChatMessage is built for an
    // unknown sender.
    val senderTypeEnum = sender_type?.let { st ->
        ChatMessage.SenderType.values().find { it.name.equals(st, true) }
    } ?: return null
    return ChatMessage(
        id = id,
        senderType = senderTypeEnum,
        content = content,
        createdAt = created_at
    )
}

/**
 * Builds the favorite-place model. The coordinates are wrapped in LatLng, and the id joins the two
 * coordinates with a comma using each value's string form; with Double values lat 37.5 and lng
 * 127.0 it is "37.5,127.0". Two places at the same coordinates therefore share an id.
 */
fun RecommendedPlaceDto.toRecommendedPlace(): RecommendPlace = RecommendPlace(
    location = LatLng(lat, lng),
    name = name,
    address = address,
    id = "${lat},${lng}",
    placeType = place_type,
    placeId = place_id,
    tPlaceCategoryCode = t_place_category_code,
    subType = sub_type,
)

/**
 * Copies the scheduling window bounds without checking their order.
 */
fun ReservationAvailableTimeDto.toReservationAvailableTime() = ReservationAvailableTime(
    min = min,
    max = max
)

/**
 * Copies one cancellation tier: its minute threshold, fare and description.
 */
fun ReservationCancelPenaltyDto.toReservationCancelPenalty() = ReservationCancelPenalty(
    min = min,
    fare = fare,
    desc = desc
)

/**
 * Keeps only the no-show fare.
 */
fun ReservationNoShowPenaltyDto.toReservationNoShowPenalty() = ReservationNoShowPenalty(
    fare = fare
)

/**
 * Copies a fare and its description for display.
 */
fun ReservationPenaltyInfoDto.toReservationPenaltyInfo() = ReservationPenaltyInfo(
    fare = fare,
    desc = desc
)

/**
 * The target parameters keep snake_case names, so the values pass through under the same names.
 */
fun PremiumWaitingInfoDto.toPremiumWaitingInfo() = PremiumWaitingInfo(
    free_min = free_min,
    additional_min = additional_min,
    additional_fare = additional_fare
)

/**
 * Copies one premium cancellation tier's minute threshold and fare.
 */
fun PremiumCancelPenaltyDto.toPremiumCancelPenalty() = PremiumCancelPenalty(
    min = min,
    fare = fare
)

/**
 * Copies the premium no-show threshold and fare.
 */
fun PremiumNoShowPenaltyDto.toPremiumNoShowPenalty() = PremiumNoShowPenalty(
    min = min,
    fare = fare
)

/**
 * Copies the default, minimum and maximum stopover fares and the dialog text without checking
 * their order.
 */
fun PremiumStopoverInfoDto.toPremiumStopoverInfo() = PremiumStopoverInfo(
    default_fare = default_fare,
    min_fare = min_fare,
    max_fare = max_fare,
    dialogText = dialog_text
)

/**
 * Copies the two call counts; null handling follows the DTO types.
 */
fun MultiCallInfoDto.toMultiCallInfo() = MultiCallInfo(
    ondemandCount = ondemandCount,
    reservationCount = reservationCount
)

/**
 * Copies the arrival time, waiting time and no-show fare; toWheelCall calls it only when
 * cancel_penalty is present.
 */
fun CancelPenaltyDto.toCancelPenalty() =
    CancelPenalty(
        driverArrivedAt = driver_arrived_at,
        driverWaitingTime = driver_waiting_time,
        noshowFare = noshow_fare
    )

/**
 * A missing is_auto_matchable is read as false, so the popup reports auto matching only when the
 * server sends true.
 */
fun RetryServicePopupInfoDto.toRetryServicePopupInfo() = RetryServicePopupInfo(
    isActive = is_active,
    serviceType = service_type,
    title = title,
    content = content,
    isAutoMatchable = is_auto_matchable ?: false
)

/**
 * message is resolved against MessageType names ignoring case, and a missing or unmatched value
 * falls back to EXCESS_DEMAND, so the banner always has a message type.
 */
fun DriverHomeBannerDto.toDriverHomeBanner() = DriverHomeBanner(
    isActive = is_active,
    type = type,
    message = this.message?.let { mt ->
        DriverHomeBanner.MessageType.values().find { it.name.equals(mt, true) }
    } ?: DriverHomeBanner.MessageType.EXCESS_DEMAND
)

/**
 * Keeps only the message text.
 */
fun EmergencyDto.toEmergency() = Emergency(
    message = message
)

/**
 * Copies the three cycle titles unchanged.
 */
fun DispatchCycleTitleDto.toDispatchCycleTitle() = DispatchCycleTitle(
    cycle1 = cycle1,
    cycle2 = cycle2,
    cycle3 = cycle3
)

/**
 * Every field has a default when null: push completion counts as true and all three counters
 * become 0. A response with no progress data therefore reads as finished with zero drivers, giving
 * (true, 0, 0, 0).
 */
fun DispatchProgressDto.toDispatchProgress() = DispatchProgress(
    isCallCardsPushDone = is_call_cards_push_done ?: true,
    callCardsPushDoneDriversCount = call_cards_push_done_drivers_count ?: 0,
    dispatchableDriversCount = dispatchable_drivers_count ?: 0,
    maxDisplayDriversCount = max_display_drivers_count ?: 0
)

/**
 * Copies the group name and its use code.
 */
fun BizGroupInfoDto.toBizGroupInfo() = BizGroupInfo(
    name = name,
    useCode = use_code
)

/**
 * Copies the corporation's identity, status and pay settings; status and pay_type stay raw values.
 */
fun BizCorporationDto.toBizCorporation() = BizCorporation(
    id = id,
    fullName = full_name,
    status = status,
    payType = pay_type,
    payPoint = pay_point,
    logoUrl = logo_url,
    welcomeMsg = welcome_msg
)

/**
 * Entry point for the service list. service_items is mapped without a safe call, so the list must
 * be present, and every element passes through toEstimation and then toFareInfo. The popup and
 * banner blocks are optional and become null when absent.
 */
fun WheelServiceItemDto.toWheelServiceItem() = WheelServiceItem(
    serviceItems = service_items.map { it.toEstimation() },
    defaultServiceType = default_service_type,
    retryServicePopupInfo = retry_service_popup_info?.toRetryServicePopupInfo(),
    driverBanner = driver_banner?.toDriverHomeBanner()
)

/**
 * Copies display flags and wait times unchanged, with no unit conversion.
 */
fun WheelPropertyDto.toWheelProperty() = WheelProperty(
    hideUserNumber = hide_user_number,
    retryCallPopupWaitTime = retry_call_popup_wait_time,
    retryCallPushWaitTime = retry_call_push_wait_time,
    retryVipCallWaitTime = retry_vip_call_wait_time,
    showEstimatedDispatchTime = show_estimated_dispatch_time,
    dispatchingViewToggleDispatchProbability = dispatching_view_toggle_dispatch_probability,
    showCallPremiumMarketingCovid19 = show_call_premium_marketing_covid19
)

/**
 * Converts a coupon and keeps only the payment types that apply to the "DRIVER" service.
 */
fun WheelCouponDto.toWheelCoupon(): WheelCoupon {
    // Takes the first service_types entry whose service_type equals "DRIVER" exactly, which is
    // case-sensitive unlike the enum lookups elsewhere. If service_types is null, no entry
    // matches, or that entry's payment_types is null, the result is an empty list.
    val paymentType = service_types?.find { it.service_type == "DRIVER" }?.payment_types ?: emptyList()
    // is_active defaults to true and use_min_amount to 0 when null, so a coupon without those
    // fields counts as active with no minimum amount.
    return WheelCoupon(
        id = id,
        decodedId = decoded_id,
        name = name,
        isExpired = is_expired,
        discountType = discount_type,
        discountValue = discount_value,
        usableUntil = usable_until,
        createdAt = created_at,
        paymentTypes = paymentType,
        isActive = is_active ?: true,
        useMinAmount = use_min_amount ?: 0
    )
}

/**
 * Each coupon passes through toWheelCoupon, so the DRIVER filter and defaults apply per coupon;
 * default_coupon_id is copied and not checked against the list.
 */
fun GetCouponDto.toGetCoupon() = GetCoupon(
    coupons = coupons.map { it.toWheelCoupon() },
    defaultCouponId = default_coupon_id,
    paymentType = payment_type
)

/**
 * link_type is matched against WheelBanner.Type names ignoring case and falls back to URL when
 * missing or unmatched.
 */
fun WheelBannerDto.toWheelBanner() = WheelBanner(
    imageUrl = image_url,
    linkUrl = link_url,
    background = background,
    linkType = link_type?.let { lt ->
        WheelBanner.Type.values().find { it.name.equals(lt, true) }
    } ?: WheelBanner.Type.URL
)

/**
 * Keeps only the banner type as received.
 */
fun DispatchBannerDto.toDispatchBanner() = DispatchBanner(
    bannerType = banner_type
)

/**
 * Keeps only the path value.
 */
fun SafeMsgDomainDto.toSafeMsgDomain() = SafeMsgDomain(
    path = path
)

/**
 * Copies the origin and destination settings unchanged.
 */
fun RecommendedSettingsDto.toRecommendedSettings() = RecommendedSettings(
    origin = origin,
    destination = destination
)

/**
 * The types list is mapped per element without a safe call, so it must be present.
 */
fun PoliceResponseDto.toPoliceResponse() = PoliceResponse(
    types = types.map { it.toPoliceType() },
    emergencyServiceOn = emergency_service_on
)

/**
 * Copies the type and value pair.
 */
fun PoliceTypeDto.toPoliceType() = PoliceType(
    type = type,
    value = value
)

/**
 * Both lists are mapped through toRatingCategory without safe calls, so each must be non-null,
 * though either may be empty.
 */
fun RatingCategoriesDto.toRatingCategories() = RatingCategories(
    goodCategories = good_categories.map { it.toRatingCategory() },
    badCategories = bad_categories.map { it.toRatingCategory() }
)

/**
 * Copies the category id and name.
 */
fun RatingCategoryDto.toRatingCategory() = RatingCategory(
    id = id,
    name = name
)

/**
 * Copies the title, body and button label.
 */
fun RatingTextDto.toRatingText() = RatingText(
    title = title,
    content = content,
    buttonTitle = button_title
)
