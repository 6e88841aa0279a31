/*
 * Two-argument callback that passes a Catalog scene and a product to the view model's product-info
 * click handler.
 */
package com.kakao.splyt.presentation.call

import app.model.GrabProduct
import app.scene.MapScene.Catalog

internal class ProductInfoClickReference(
    private val viewModel: CallViewModel
) : (
    Catalog,
    GrabProduct
) -> Unit {

    override fun invoke(
        callScene: Catalog,
        grabProduct: GrabProduct
    ) {
        viewModel.onProductInfoClick(callScene, grabProduct)
    }
}
