package feature.order.items

import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.OrderType

/**
 * Returns a new fixed Item on every call. It uses the conv-store order type and UI category with
 * no priceCandidate, unlike ConvStoreCustomerItemProvider.
 */
internal object ConvStoreParcelItemProvider : () -> Item {
    override fun invoke(): Item {
        // price and finalPrice are both 8_000, and priceOffset is 5000.
        return Item(
            orderType = OrderType.CONV_STORE_PARCEL_TO_CUSTOMER,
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
            uiCategory = UiCategory.CONV_STORE_PARCEL,
            displayFleet = DisplayFleet.MOTORCYCLE,
            isRecommended = false
        )
    }
}
