/*
 * Builds the catalog scene after a product is tapped. It logs the click, fetches payment info for
 * the product's actual fare, then copies the captured catalog with the new selection, payment
 * data, eta and refill amount.
 */
package com.kakao.splyt.presentation.call

import app.model.GrabProduct
import app.scene.MapScene
import app.place.PaymentInfoVo

internal class ProductClickLambda(
    private val catalog: MapScene.Catalog,
    private val product: GrabProduct,
    private val viewModel: CallViewModel,
) : suspend () -> MapScene.Catalog {
    override suspend operator fun invoke(): MapScene.Catalog {
        TelveLin.PlaceTiara.onProductClick(catalog, product)
        val paymentInfo = viewModel.paymentInfoFetcher(product.actualFare)
        // Only a switch to a different srl counts as a change: tapping the selected product keeps
        // 3 at 3, while another product makes it 4.
        val productChangeCount = if (product.srl !=
            catalog.selectedGrabProduct.srl
        ) {
            catalog.productChangeCount.inc()
        } else {
            catalog.productChangeCount
        }
        return catalog.copy(
            selectedGrabProduct = product,
            productChangeCount = productChangeCount,
            paymentInfoVo = PaymentInfoVo(paymentInfo, product.actualFare),
            eta = if (catalog.eta != product.journeyEta) product.journeyEta else catalog.eta,
            tPointRefillAmt = paymentInfo.getTPointRefillAmt(originPrice = product.actualFare, calculator = viewModel.eventLogger)
        )
    }
}
