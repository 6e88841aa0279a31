/*
 * Converts a domain OrderPayment into the PaymentRequestDto for the remote call, copying each
 * field into its snake_case counterpart. Extra amounts go through the public ExtraAmounts mapper,
 * which hands each fare to the private ExtraFare mapper; a null extraAmounts stays null in the
 * request.
 */
package com.kakao.logistics.domain.model.payment

import com.kakao.logistics.data.source.remote.model.payment.PaymentRequestDto
import com.kakao.logistics.data.source.remote.model.payment.PaymentRequestDto.ExtraAmountsDto

/**
 * Maps every extra fare in list order, so an empty list yields a DTO holding an empty list.
 */
fun OrderPayment.ExtraAmounts.toExtraAmountsDto(): ExtraAmountsDto =
    ExtraAmountsDto(extraFares.map(OrderPayment.ExtraAmounts.ExtraFare::toExtraFaresDto))

/**
 * Copies type, amount and reason unchanged, with no validation or conversion.
 */
private fun OrderPayment.ExtraAmounts.ExtraFare.toExtraFaresDto(): ExtraAmountsDto.ExtraFareDto =
    ExtraAmountsDto.ExtraFareDto(type = type, amount = amount, reason = reason)

// A convenience-store order sends the im amount in the conv slot instead of the regular one.
fun OrderPayment.toOrderPaymentDto(isConvOrder: Boolean): PaymentRequestDto = PaymentRequestDto(
    total_fare_amount = totalFareAmount,
    payment_method = paymentMethod,
    payment_key = paymentKey,
    point_amount = pointAmount,
    coupon_id = couponId,
    coupon_discount_amount = couponDiscountAmount,
    im_amount = if (isConvOrder) null else imAmount,
    conv_task_amount = if (isConvOrder) imAmount else null,
    surge_amount = surgeAmount,
    price_before_discounts = priceBeforeDiscounts,
    ml_discount_amount = mlDiscountAmount,
    marketing_group_discount_amount = marketingGroupDiscountAmount,
    marketing_group = marketingGroup,
    pin = pin,
    extra_amounts = extraAmounts?.toExtraAmountsDto(),
)
