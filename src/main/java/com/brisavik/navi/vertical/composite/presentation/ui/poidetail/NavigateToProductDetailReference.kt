package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.composite.model.CompositeProduct

/**
 * 제품 상세 화면 이동을 요청할 때 [viewModel]에 위임하는 경량 콜백.
 */
internal class NavigateToProductDetailReference(
    private val viewModel: PoiDetailViewModel,
) : (CompositeProduct) -> Unit {
    /**
     * Every product is forwarded unchanged; this class keeps no state of its own.
     */
    override fun invoke(product: CompositeProduct) {
        viewModel.navigateToProductDetail(product)
    }
}
