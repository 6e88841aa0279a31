/*
 * Takes the loaded package options and applies them, with the held product detail, to the view
 * model, and only then sends the page-view event.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import app.option.PackageOptions
import product.detail.ProductDetail

internal class PurchaseResultHandler(
    private val viewModel: PurchaseViewModel,
    private val productDetail: ProductDetail
) : suspend (PackageOptions) -> Unit {
    override suspend fun invoke(packageOptions: PackageOptions) {
        viewModel.applyProductDetail(productDetail, packageOptions)
        viewModel.sendPageView()
    }
}
