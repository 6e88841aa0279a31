/*
 * Supplies a sample Item with order type QUICK. The values are the same as QuickItemProvider's,
 * field by field, and each call builds a new instance, so two calls never return the same object.
 */
package feature.order.items

import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.OrderType

/**
 * Returns a new fixed Item on every call. It uses order type QUICK with the MOTORCYCLE UI category.
 */
internal object IxraRioItemProvider : () -> Item {
    /**
     * The item is shown as available, with dimmed false and no unavailableReason. The fare has no
     * extras: surgeAmount and imAmount are 0, priceBreakdown is empty, and totalFareAmount equals
     * price. minFleet is null.
     */
    override fun invoke(): Item {
        // Price 8_000 before and after discounts, no discount tag.
        return Item(
            orderType = OrderType.QUICK,
            dimmed = false,
            estimatedDropoffCompletedAtComment = null,
            estimatedTimeComment = "4시간 30분 이내",
            unavailableReason = null,
            priceV3 = Item.ItemPriceV3(
                price = 8_000,
                priceBeforeDiscounts = 8_000,
                hasDiscountTag = false,
                priceBreakdown = emptyList(),
                bypassFields = Item.ItemPriceV3.ByPassFiled(
                    surgeAmount = 0,
                    imAmount = 0,
                    totalFareAmount = 8_000,
                )
            ),
            minFleet = null,
            isSafe = false,
            additionalData = Item.AdditionalData(
                isReservationItem = false,
                isRecommended = false,
            ),
            uiCategory = UiCategory.MOTORCYCLE,
            displayFleet = DisplayFleet.MOTORCYCLE,
            forceUpdate = false
        )
    }
}
