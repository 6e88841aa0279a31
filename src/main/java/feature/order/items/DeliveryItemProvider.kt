package feature.order.items

import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.OrderType

/**
 * Returns a new fixed Item on every call. This is the only provider here with isNormal true,
 * paired with order type DELIVERY and the MOTORCYCLE UI category.
 */
internal object DeliveryItemProvider : () -> Item {
    override fun invoke(): Item {
        // price and finalPrice are both 8_000, and priceOffset is 5000.
        return Item(
            orderType = OrderType.DELIVERY,
            isNormal = true,
            icon = "",
            available = "4시간 30분 이내",
            priceV2 = null,
            priceV3 = Item.ItemPriceV3(
                price = 8_000,
                priceOffset = 5000,
                isEstimated = false,
                discounts = emptyList(),
                byPassFiled = Item.ItemPriceV3.ByPassFiled(
                    basicPrice = 1_000,
                    additionalPrice = 2_000,
                    finalPrice = 8_000,
                )
            ),
            importantAnnouncement = null,
            isQuick = false,
            additionalData = Item.AdditionalData(
                isAutoPilotPossible = false,
                isQuickExpress = false,
            ),
            uiCategory = UiCategory.MOTORCYCLE,
            displayFleet = DisplayFleet.MOTORCYCLE,
            isRecommended = false
        )
    }
}
