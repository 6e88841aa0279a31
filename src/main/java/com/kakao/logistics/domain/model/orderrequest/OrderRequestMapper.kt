package com.kakao.logistics.domain.model.orderrequest

import com.kakao.logistics.data.source.remote.model.biz.OrderRequestBizDto
import com.kakao.logistics.data.source.remote.model.order.OrderRequestDto
import com.kakao.logistics.domain.model.biz.OrderRequestBiz
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.toOrderRequestStepsDto
import com.kakao.logistics.domain.model.order.toRefererDto
import com.kakao.logistics.domain.model.payment.toOrderPaymentDto

fun OrderRequestBiz.toOrderRequestBizDto() = OrderRequestBizDto(
    groupId = groupId,
    useReason = useReason,
    cardType = cardType
)

/**
 * stepsList always holds two entries, departure first and destination second. A null step, or one
 * that is not OrderSteps, stays as a null entry so positions never shift. Payment mapping varies
 * with orderType.isConvOrder().
 */
fun OrderRequest.toOrderRequestDto() = OrderRequestDto(
    orderType = orderType.toLowerCase(),
    productType = productType.name,
    pickupMethod = pickupMethod,
    customPickupMethod = customPickupMethod,
    orderRequestBiz = orderRequestBiz?.toOrderRequestBizDto(),
    cautions = cautions,
    customCaution = customCaution,
    stepsList = listOf(departureStep, destinationStep)
        .map { if (it is OrderSteps) it.toOrderRequestStepsDto() else null },
    // 오더 금액 정보
    payment = payment.toOrderPaymentDto(orderType.isConvOrder()),
    minFleet = minFleet,
    itemsTrackingId = itemsTrackingId,
    pickupLoadingOption = pickupLoadingOption,
    dropoffLoadingOption = dropoffLoadingOption,
    reservedAt = reservedAt,
    productDetail = productDetail,
    referer = referer?.toRefererDto(),
    tempOrderId = tempOrderId,
    originOrderId = originOrderId,
    isSafe = isSafe,
    requiredFleet = requiredFleet
)
