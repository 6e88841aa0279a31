package feature.order.items

import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.OrderType

/**
 * Returns a new Item with fixed values on every call. This is the only provider that sets a
 * priceCandidate: store "CU", price 100, section enabled.
 */
internal object ConvStoreCustomerItemProvider : () -> Item {
    override fun invoke(): Item {
        // priceV3.price equals byPassFiled.finalPrice, both 8_000, while basicPrice plus
        // additionalPrice comes to 3_000. All other fields match ConvStoreParcelItemProvider.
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
                priceCandidate = Item.PriceCandidate(
                    storeCode = "CU",
                    price = 100,
                    isSection = true,
                )
            ),
            uiCategory = UiCategory.CONV_STORE_PARCEL,
            displayFleet = DisplayFleet.MOTORCYCLE,
            isRecommended = false
        )
    }
}
