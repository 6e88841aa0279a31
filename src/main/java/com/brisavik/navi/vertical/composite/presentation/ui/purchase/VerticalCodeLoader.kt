/*
 * Takes a loaded product detail, reads the payment vertical code from its first detail entry, and
 * stores it on the view model before fetching package options and then terms.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import product.detail.ProductDetail

internal class VerticalCodeLoader(
    private val viewModel: PurchaseViewModel
) : suspend (ProductDetail) -> Unit {
    override suspend fun invoke(productDetail: ProductDetail) {
        val detailContents = productDetail.productInfo.details
        val firstDetail = detailContents.getOrNull(0)
        val verticalCodeForPayment = firstDetail?.verticalCodeForPayment

        // An empty details list or a null code on the first entry both end here with a finishing
        // error, and nothing is fetched.
        if (verticalCodeForPayment == null) {
            viewModel.showApiError(null, isNeedFinish = true)
            return
        }

        viewModel.verticalCodeForPayment = verticalCodeForPayment
        viewModel.fetchPackageOptions(productDetail)
        viewModel.fetchTerms()
    }
}
