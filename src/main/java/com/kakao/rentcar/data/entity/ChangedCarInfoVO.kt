/*
 * Describes a car change: the refund on cancel, whether replacement is possible, and the selected
 * and changed offers, and converts it to the domain ChangedCarInfo.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.ChangedCarInfo

data class ChangedCarInfoVO(
    val cancel_refund_fare: Long,
    val is_able_replace: Boolean,
    val selected_offer: OfferVO,
    val changed_offer: OfferVO,
) {
    /**
     * Both offers convert through OfferVO.toOffer, while the fare and flag pass through unchanged.
     */
    fun toChangedCarInfo(): ChangedCarInfo {
        return ChangedCarInfo(
            cancelRefundFare = cancel_refund_fare,
            isAbleReplace = is_able_replace,
            selectedOffer = selected_offer.toOffer(),
            changedOffer = changed_offer.toOffer(),
        )
    }
}
