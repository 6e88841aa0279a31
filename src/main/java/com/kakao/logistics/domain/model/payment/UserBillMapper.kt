/*
 * Converts a remote UserBillDto into the domain UserBill, copying each snake_case field to its
 * camelCase counterpart and turning the nested DTOs into domain types through the private helpers
 * below.
 */
package com.kakao.logistics.domain.model.payment

import com.kakao.logistics.data.source.remote.model.payment.UserBillDto

/**
 * A null extra_amounts or payment_items stays null instead of becoming empty, while an empty list
 * maps to an empty list, so callers can tell the two apart.
 */
fun UserBillDto.toUserBill(): UserBill = UserBill(
    billingStatus = billing_status,
    totalFareAmount = total_fare_amount,
    cancellationFee = cancellation_fee,
    status = status,
    discountAmount = discount_amount,
    pointAmount = point_amount,
    payAmount = pay_amount,
    createdAt = created_at,
    canceledAt = canceled_at,
    paymentMethodName = payment_method_name,
    bizGroupName = biz_group_name,
    extraAmounts = extra_amounts?.toExtraAmounts(),
    paymentItems = payment_items?.map { it.toPaymentItem() },
)

private fun UserBillDto.ExtraAmountsDto.toExtraAmounts(): UserBill.ExtraAmounts =
    UserBill.ExtraAmounts(loadingOptionPrice = loading_option_price)

private fun UserBillDto.PaymentItemDto.toPaymentItem(): UserBill.PaymentItem =
    UserBill.PaymentItem(name = name, value = value)
