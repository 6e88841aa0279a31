package com.kakao.parking.ui.view.ticket

import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.PriceItem

/**
 * One choosable row of the price screen: a ticket or a time price of the lot ([priceItem]), a
 * car-wash time or an additional product ([additionalProduct]); [selected] marks the chosen one and
 * [isFirst] the first product row, which carries the products' header.
 */
data class SelectTicketItem(
    val type: ItemType,
    val priceItem: PriceItem? = null,
    val additionalProduct: AdditionalProduct? = null,
    var selected: Boolean = false,
    val isFirst: Boolean = false,
) {
    enum class ItemType {
        PRICE_TICKET_ITEM,
        PRICE_TIME_ITEM,
        PRICE_WASH_TIME_ITEM,
        TICKET_ITEM,
        TIME_ITEM,
        WASH_TIME_ITEM,
        ADDITIONAL_ITEM,
    }
}
