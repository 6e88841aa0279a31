package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import tab.ProductTab

internal class ProductTabSelectionReference(
    private val receiver: PoiDetailViewModel,
) : (ProductTab) -> Unit {

    override fun invoke(p1: ProductTab) {
        // Each call forwards the tab to selectTab on the receiver given at construction.
        receiver::selectTab.invoke(p1)
    }

}
