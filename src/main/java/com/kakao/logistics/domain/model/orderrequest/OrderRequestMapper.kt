/*
 * Converts an OrderRequest into the snake_case request DTO, copying plain fields as they are and
 * handing nested parts (biz, steps, payment, referer) to their own converters.
 */
package com.kakao.logistics.domain.model.orderrequest

import com.kakao.logistics.data.source.remote.model.biz.OrderRequestBizDto
import com.kakao.logistics.data.source.remote.model.order.OrderRequestDto
import com.kakao.logistics.domain.model.biz.OrderRequestBiz
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.toOrderRequestStepsDto
import com.kakao.logistics.domain.model.order.toRefererDto
import com.kakao.logistics.domain.model.payment.toOrderPaymentDto

/**
 * Copies groupId, useReason and cardType unchanged; called only when the request carries a biz
 * part.
 */
fun OrderRequestBiz.toOrderRequestBizDto() = OrderRequestBizDto(
    group_id = groupId,
    use_reason = useReason,
    card_type = cardType
)

/**
 * steps always has two entries, departure then destination. An address that is not an OrderSteps,
 * null included, becomes null in its slot instead of being dropped. Payment conversion receives
 * orderType.isConvOrder as its flag.
 */
fun OrderRequest.toOrderRequestDto() = OrderRequestDto(
    order_type = orderType.toLowerCase(),
    product_type = productType.name,
    pickup_method = pickupMethod,
    custom_pickup_method = customPickupMethod,
    biz = orderRequestBiz?.toOrderRequestBizDto(),
    cautions = cautions,
    custom_caution = customCaution,
    steps = listOf(departureStep, destinationStep)
        .map { if (it is OrderSteps) it.toOrderRequestStepsDto() else null },
    // 오더 금액 정보
    payment = payment.toOrderPaymentDto(orderType.isConvOrder),
    min_fleet = minFleet,
    quote_uuid = itemsTrackingId,
    pickup_loading_option = pickupLoadingOption,
    dropoff_loading_option = dropoffLoadingOption,
    reserved_at = reservedAt,
    product_detail = productDetail,
    referer = referer?.toRefererDto(),
    temp_order_id = tempOrderId,
    origin_order_id = originOrderId,
    is_safe = isSafe,
    required_fleet = requiredFleet
)
