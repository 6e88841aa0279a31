/*
 * Pairs the selected and changed offers with the refund fare and replace flag.
 */
package com.kakao.rentcar.domain.entity

data class ChangedCarInfo (
    val cancelRefundFare: Long,
    val isAbleReplace: Boolean,
    val selectedOffer: Offer,
    val changedOffer: Offer
)
