package feature.order.items

import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.OrderType

/**
 * Returns a new fixed Item on every call. It uses order type QUICK_EXPRESS, and both isQuick and
 * additionalData.isQuickExpress are false.
 */
internal object QuickExpressDefaultItemProvider : () -> Item {
    override fun invoke(): Item {
        // The values match QuickExpressItemProvider field for field. Price 8_000 equals
        // finalPrice.
        return Item(
            orderType = OrderType.QUICK_EXPRESS,
            isNormal = false,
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
