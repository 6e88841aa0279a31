/*
 * Holds a selected and a changed offer with a cancel refund fare and a replaceability flag.
 */
package com.kakao.rentcar.rental.domain.entity

data class ChangedCarInfo(
    val cancelRefundFare: Long,
    val isAbleReplace: Boolean,
    val selectedOffer: Offer,
    val changedOffer: Offer,

    ) {

}
