/*
 * Converts the remote order DTO tree into the domain Order model and derives short string labels
 * from a finished Order. toOrder is the entry point: it hands nested DTOs (steps, properties,
 * up-call, coupon, enum pairs, delivery order, bill) to the smaller converters here, while the
 * label functions read only the built Order. Enum fields parsed with valueOf throw
 * IllegalArgumentException on an unknown string, so one unexpected server value aborts the whole
 * conversion.
 */
package com.kakao.logistics.domain.model.order

import com.kakao.logistics.data.source.remote.model.order.OrderDto
import com.kakao.logistics.domain.model.payment.toUserBill

fun OrderDto.CouponTemplateDto.toCouponTemplate(): Order.CouponTemplate =
    Order.CouponTemplate(
        id = id,
        title = title,
        description = description,
        imageUrl = image_url,
        code = code,
        startAt = start_at,
        endAt = end_at
    )

/**
 * cancel_by is matched ignoring case and becomes null when no constant matches, unlike order_type
 * and status, which throw on an unknown name. Missing partner and round-trip flags become false
 * and missing estimate or server-time strings become empty, so those Order fields are non-null;
 * other nullable DTO fields stay null.
 */
fun OrderDto.toOrder(): Order = Order(
    id = id,
    cancelBy = cancel_by?.let { Order.CancelBy.values().find { cb -> cb.name.equals(it.uppercase(), true) } },
    orderType = OrderType.valueOf(order_type.uppercase()),
    flexerPhoneNumber = flexer_phone_number,
    userId = user_id,
    status = Order.OrderStatus.valueOf(status.uppercase()),
    flexerId = flexer_id,
    isBiz = is_biz,
    isPartnerOrder = is_partner_order ?: false,
    updatedAt = updated_at,
    createdAt = created_at,
    reservedAt = reserved_at,
    matchedAt = matched_at,
    firstStepHcode = first_step_hcode,
    lastStepHcode = last_step_hcode,
    currentStepId = current_step_id,
    steps = steps.map { it.toOrderSteps() },
    properties = properties?.toOrderProperties(),
    estimatedDistance = estimated_distance,
    estimatedCompletedAt = estimated_completed_at ?: "",
    currentServerTime = current_server_time ?: "",
    userBill = user_bill?.toUserBill(),
    signatureUrl = signature_url,
    signatureType = signature_type?.toEnumDataSet(),
    minFleet = min_fleet?.toEnumDataSet(),
    fleetLicensePlate = fleet_license_plate,
    isRoundTrip = is_roundtrip ?: false,
    isSafe = is_safe,
    couponTemplate = coupon_template?.toCouponTemplate(),
    matchingRetryCount = matching_retry_count,
    upCall = up_call?.toUpCall(),
    upCallAlwaysOn = up_call_always_on?.toUpCall(),
    economyNudge = Order.EconomyNudge.parse(economy_nudge)
)

/**
 * Branches are tested in order: MATCHING comes first, and WAITING splits on isDelayed. The pickup
 * label applies only when the status is neither of these, for example a quick order whose isPickup
 * is set and whose current step is DOING. Any other state yields an empty string.
 */
fun Order.toTiaraOrderStatus(): String =
    when {
        status == Order.OrderStatus.MATCHING -> "matching"
        status == Order.OrderStatus.WAITING && isDelayed() -> "delay"
        status == Order.OrderStatus.WAITING && isDelayed().not() -> "waiting"
        isQuick() && isPickup && currentStep.status == Order.OrderStepsStatus.DOING -> "pickup"
        else -> ""
    }

fun Order.toTiaraOrderName() = if (isQuick()) "quick" else "delivery"

fun Order.toTiaraOrderType() = if (isBiz) "biz" else "gen"

/**
 * Large products are labelled by their minimum fleet key whatever their orderType is, and any
 * parse result other than the three listed fleets gives "none". All other orders use orderType,
 * and unlisted types become "etc".
 */
fun Order.toItemTiaraName(): String = when {
    isLargeProduct() -> when (LargeProductFleet.parse(minFleet?.key)) {
        LargeProductFleet.RABO -> "labo"
        LargeProductFleet.DAMAS -> "damas"
        LargeProductFleet.TON -> "1ton"
        else -> "none"
    }
    else -> when (orderType) {
        OrderType.QUICK -> "q_quick"
        OrderType.QUICK_ECONOMY -> "q_quick_economy"
        OrderType.QUICK_EXPRESS -> "q_quick_express"
        OrderType.DELIVERY -> "q_delivery"
        else -> "etc"
    }
}

/**
 * status is uppercased and passed to valueOf, so an unknown up-call status throws.
 */
fun OrderDto.UpCallDto.toUpCall(): Order.UpCall =
    Order.UpCall(
        minPrice = min_price,
        maxPrice = max_price,
        defaultPrice = default_price,
        step = step,
        status = Order.UpCallStatus.valueOf(status.uppercase())
    )

/**
 * Callable on a null receiver: null, or any status other than ACTIVE or PASSIVE, returns null
 * instead of a label.
 */
fun Order.UpCallStatus?.toTiaraName(): String? =
    when(this) {
        Order.UpCallStatus.ACTIVE -> "active_upcall"
        Order.UpCallStatus.PASSIVE -> "passive_upcall"
        else -> null
    }

private fun OrderDto.OrderPropertiesDto.toOrderProperties(): Order.OrderProperties =
    Order.OrderProperties(
        product_type.toEnumDataSet(),
        pickup_method?.toEnumDataSet(),
        cautions?.map { it.toEnumDataSet() },
        custom_caution,
        custom_pickup_method,
        loading_option?.toEnumDataSet(),
        product_detail,
        cancel_reason_text,
        delivery_order?.toDeliveryOrder(),
        pickup_loading_option?.toEnumDataSet(),
        dropoff_loading_option?.toEnumDataSet()
    )

private fun OrderDto.EnumDataSetDto.toEnumDataSet(): Order.EnumDataSet =
    Order.EnumDataSet(key, description)

private fun OrderDto.OrderPropertiesDto.DeliveryOrderDto.toDeliveryOrder(): Order.OrderProperties.DeliveryOrder =
    Order.OrderProperties.DeliveryOrder(
        deliveryOrderTrackingLink = delivery_order_tracking_link,
        deliveryOrderCompany = delivery_order_company,
        deliveryOrderCustomerServicePhoneNumber = delivery_order_customer_service_phone_number
    )

/**
 * Step status and action throw on unknown names, a missing endedAt becomes "", and a missing
 * isRequested becomes false.
 */
fun OrderDto.OrderStepsDto.toOrderSteps(): Order.OrderSteps =
    Order.OrderSteps(
        id = id,
        orderId = order_id,
        userPhone = user_phone,
        userName = user_name,
        status = Order.OrderStepsStatus.valueOf(status.uppercase()),
        action = Order.OrderStepsAction.valueOf(action.uppercase()),
        index = index,
        latitude = latitude,
        longitude = longitude,
        statusUpdatedAt = status_updated_at,
        startedAt = started_at,
        targetCompleteTime = target_complete_time,
        estimatedCompletedAt = estimated_completed_at,
        estimatedStartedAt = estimated_started_at,
        poi = poi,
        basicAddress = basic_address,
        detailAddress = detail_address,
        createdAt = created_at,
        updatedAt = updated_at,
        endedAt = ended_at ?: "",
        isRequested = is_requested ?: false,
        name3 = name3,
        details = details?.toOrderStepsDetail()
    )

private fun OrderDto.OrderStepsDto.OrderStepsDetailDto.toOrderStepsDetail(): Order.OrderSteps.OrderStepsDetail =
    Order.OrderSteps.OrderStepsDetail(
        full_name
    )
