package com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data

import app.composite.model.CompositeProduct

/**
 * The place detail's buy button: the product picked in the product list (none: no button) and
 * whether its tooltip shows.
 */
data class CompositePoiSellingButtonInfo(
    val product: CompositeProduct? = null,
    val isShowTooltip: Boolean = false,
) {
    companion object {
        val mockData = CompositePoiSellingButtonInfo(
            product = CompositeProduct.mockData.firstOrNull { it.isSelected },
            isShowTooltip = true
        )
    }
}
