package com.kakao.logistics.domain.model.payment

import com.kakao.logistics.data.source.remote.model.payment.PaymentRequestDto
import com.kakao.logistics.data.source.remote.model.payment.PaymentRequestDto.ExtraAmountsDto

/**
 * Keeps list order and size: one ExtraFareDto per ExtraFare, so an empty list maps to an empty
 * list rather than null.
 */
fun OrderPayment.ExtraAmounts.toExtraAmountsDto(): ExtraAmountsDto =
    ExtraAmountsDto(extraFares.map(OrderPayment.ExtraAmounts.ExtraFare::toExtraFaresDto))

/**
 * Copies type, amount and reason one to one, with no renaming or conversion.
 */
private fun OrderPayment.ExtraAmounts.ExtraFare.toExtraFaresDto(): ExtraAmountsDto.ExtraFareDto =
    ExtraAmountsDto.ExtraFareDto(type = type, amount = amount, reason = reason)

// A convenience-store order sends the im amount in the conv slot instead of the regular one.
fun OrderPayment.toOrderPaymentDto(isConvOrder: Boolean): PaymentRequestDto = PaymentRequestDto(
    totalFareAmount = totalFareAmount,
    paymentMethod = paymentMethod,
    paymentKey = paymentKey,
    pointAmount = pointAmount,
    couponId = couponId,
    couponDiscountAmount = couponDiscountAmount,
    imAmount = if (isConvOrder) null else imAmount,
    convTaskAmount = if (isConvOrder) imAmount else null,
    surgeAmount = surgeAmount,
    originalFareAmount = priceBeforeDiscounts,
    infraRatePriceAmount = mlDiscountAmount,
    marketingGroupAmount = marketingGroupDiscountAmount,
    marketingGroup = marketingGroup,
    pin = pin,
    extraAmounts = extraAmounts?.toExtraAmountsDto(),
)
