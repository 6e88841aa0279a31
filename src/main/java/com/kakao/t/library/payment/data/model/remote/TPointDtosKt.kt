/*
 * Converts remote point-user and policy DTOs into domain models. Status strings are parsed by enum
 * constant name, and an unknown or missing value falls back to a fixed default instead of failing
 * the mapping. toProductPolicy runs each nested payment type through the private toPaymentPolicy,
 * so one call yields the whole policy tree.
 */
@file:JvmName("TPointDtosKt")

package com.kakao.t.library.payment.data.model.remote

import payment4.PaymentPolicy
import payment4.ProductPolicy
import payment4.TPointUser
import payment4.UseStatus

/**
 * The caller supplies pointEnabledStatus. min_amount and unit_amount each fill both the nested
 * policy and a top-level field. usePointPreset is true only when pay_status is exactly "ON".
 */
fun TPointUserDto.toTPointUser(pointEnabledStatus: UseStatus): TPointUser {
    return TPointUser(
        userId = user_id,
        userStatus = user_status?.let {
            // valueOf needs an exact, case-sensitive name match, so "unregister" in lowercase
            // throws and lands on UNREGISTER through the catch.
            try {
                TPointUser.UserStatus.valueOf(it)
            } catch (e: IllegalArgumentException) {
                TPointUser.UserStatus.UNREGISTER
            }
        } ?: TPointUser.UserStatus.UNREGISTER,
        usePointPreset = pay_status == "ON",
        policy = TPointUser.Policy(
            minAmount = min_amount,
            maxAmount = max_amount,
            unitAmount = unit_amount
        ),
        paymentAvailableAmount = payment_available_amount,
        pointEnabled = pointEnabledStatus,
        unitAmount = unit_amount,
        totalAvailableAmount = total_available_amount,
        minAmount = min_amount,
        autoChargeUnitAmount = auto_charge_unit_amount
    )
}

private fun TPointPolicyPaymentTypeDto.toPaymentPolicy(): PaymentPolicy {
    return PaymentPolicy(
        name = name,
        useStatus = use_status?.let {
            // Lowercase "disabled", for example, fails valueOf and still ends up as DISABLED.
            try {
                UseStatus.valueOf(it)
            } catch (e: IllegalArgumentException) {
                UseStatus.DISABLED
            }
        } ?: UseStatus.DISABLED,
    )
}

/**
 * The payment types keep the order the server sent them in.
 */
fun TPointPolicyProductDto.toProductPolicy(): ProductPolicy {
    return ProductPolicy(
        code = product_code,
        useStatus = use_status?.let {
            try {
                UseStatus.valueOf(it)
            } catch (e: IllegalArgumentException) {
                UseStatus.DISABLED
            }
        } ?: UseStatus.DISABLED,
        payments = payment_types.map(TPointPolicyPaymentTypeDto::toPaymentPolicy)
    )
}
