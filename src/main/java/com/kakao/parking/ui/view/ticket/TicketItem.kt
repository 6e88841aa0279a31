package com.kakao.parking.ui.view.ticket

import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.PriceItem

/**
 * One row of a price screen's list: a ticket or a time price of the lot ([priceItem]), or an
 * additional product sold at the lot ([additionalProduct]). The first product row carries the
 * products' header ([showHeaderText]) and the rule above it ([showHr]).
 */
data class TicketItem(
    val type: Type,
    val additionalProduct: AdditionalProduct? = null,
    val priceItem: PriceItem? = null,
    val showHeaderText: Boolean = false,
    val showHr: Boolean = false,
) {
    enum class Type {
        PRICE_TICKET_ITEM,
        PRICE_TIME_ITEM,
        ADDITIONAL_ITEM,
    }
}
