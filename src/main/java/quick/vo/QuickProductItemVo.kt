/*
 * Wraps an item with display text, flags and an optional coupon, reading prices from the item's
 * priceV3.
 */
package quick.vo

import com.kakao.logistics.domain.model.item.Item
import payment4.Coupon2
import payment4.PaymentProviders

data class QuickProductItemVo(
    val item: Item,
    val currentCoupon: Coupon2? = null,
    val resId: Int,
    val name: String,
    val desc: String?,
    val isRecommended: Boolean,
    val isSale: Boolean,
) {
    /**
     * Read once at construction, unlike the getter below, which re-reads on each access.
     */
    val priceBeforeDiscounts: Int = item.priceV3.priceBeforeDiscounts

    /** 카드 결제 기준, 쿠폰이 있으면 쿠폰 할인 적용가 */
    val discountAppliedDisplayPayAmount: Long
        get() = if (currentCoupon != null) {
            // Widened to Long before the coupon's discount is subtracted.
            val price = item.priceV3.price.toLong()
            price - currentCoupon.getDiscountAmount(
                price,
                PaymentProviders.PaymentMethodType2.CARD,
            )
        } else {
            item.priceV3.price.toLong()
        }
}
