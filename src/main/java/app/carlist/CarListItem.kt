/*
 * Derives one list row's price display values from its car and chosen minimum fare.
 */
package app.carlist

import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.Inventory

data class CarListItem(
    val car: Inventory.Car,
    val minFare: Inventory.Car.Fare,
    val insuranceLabels: List<InsuranceType>,
    val isShowLowestLabel: Boolean,
    val expanded: Boolean
) {
    val isPromotionApplied: Boolean = car.isPromotionApplied
    val isMinFareCouponApplied = minFare.couponAppliedFare != null
    /**
     * A coupon price wins when present: minFare 50000 with couponAppliedFare 45000 gives 45000.
     */
    val finalPrice: Long = minFare.couponAppliedFare ?: minFare.minFare
    val isVisiblePromotionPrice: Boolean = isPromotionApplied && isMinFareCouponApplied
    val promotionPrice: Long? = if (isPromotionApplied) minFare.minFare else null
    /**
     * The original price shows only when the final price is lower, as 45000 < 60000.
     */
    val isVisibleOriginPrice: Boolean = finalPrice < minFare.originMinFare
}
