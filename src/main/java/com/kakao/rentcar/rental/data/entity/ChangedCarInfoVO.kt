/*
 * Carries a refund fare, a replaceability flag and two offers, and maps them into the domain
 * ChangedCarInfo.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.ChangedCarInfo

data class ChangedCarInfoVO (
    val cancel_refund_fare : Long,
    val is_able_replace : Boolean,
    val selected_offer: OfferVO,
    val changed_offer: OfferVO
) {
    fun toChangedCarInfo () : ChangedCarInfo {
        // Arguments are positional, so their order must match the ChangedCarInfo constructor.
        return ChangedCarInfo(cancel_refund_fare, is_able_replace, selected_offer.toOffer(), changed_offer.toOffer())
    }
}
