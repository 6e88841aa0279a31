/*
 * Sends the product of a tapped selling button to the view model's navigateToPurchase, adapting
 * that call to a callback that takes CompositePoiSellingButtonInfo.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiSellingButtonInfo

internal class ProductPurchaseHandler(
    private val viewModel: PoiDetailViewModel,
) : (CompositePoiSellingButtonInfo) -> Unit {

    override fun invoke(it: CompositePoiSellingButtonInfo) {
        viewModel.navigateToPurchase(it.product)
    }

}
