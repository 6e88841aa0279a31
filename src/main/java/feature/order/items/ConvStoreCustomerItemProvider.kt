package feature.order.items

import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.OrderType

/**
 * Returns a new Item with fixed values on every call. This is the only provider that sets a
 * price candidate: store "CU", price 100, with a discount tag.
 */
internal object ConvStoreCustomerItemProvider : () -> Item {
    override fun invoke(): Item {
        // Price 8_000 before and after discounts, no discount tag.
        return Item(
            orderType = OrderType.CONV_STORE_PARCEL_TO_CUSTOMER,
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
            uiCategory = UiCategory.CONV_STORE_PARCEL,
            displayFleet = DisplayFleet.MOTORCYCLE,
            convStoreParcel = Item.ConvStoreParcel(
                priceCandidates = listOf(
                    Item.PriceCandidate(
                        convStoreCompanyCode = "CU",
                        price = 100,
                        hasDiscountTag = true,
                    )
                )
            ),
            forceUpdate = false
        )
    }
}
