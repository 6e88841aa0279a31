/*
 * Two-argument callback that forwards a Catalog scene and the clicked product to the view model's
 * product-click handler.
 */
package com.kakao.splyt.presentation.call

import app.model.GrabProduct
import app.scene.MapScene.Catalog

internal class ProductClickReference(
    private val viewModel: CallViewModel
) : (
    Catalog,
    GrabProduct
) -> Unit {

    override fun invoke(
        scene: Catalog,
        grabProduct: GrabProduct
    ) {
        viewModel.onProductClick(scene, grabProduct)
    }
}
