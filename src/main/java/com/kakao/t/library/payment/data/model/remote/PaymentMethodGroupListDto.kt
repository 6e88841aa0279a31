/*
 * Five nullable groups, one per category; any of them may be absent, so readers must null-check
 * each one.
 */
package com.kakao.t.library.payment.data.model.remote

data class PaymentMethodGroupListDto(
    val tpoint_group: PaymentMethodGroupDto?,
    val tcard_group: PaymentMethodGroupDto?,
    val kakaopay_group: PaymentMethodGroupDto?,
    val etc_group: PaymentMethodGroupDto?,
    val family_share_group: PaymentMethodGroupDto?,
)
