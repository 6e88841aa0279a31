package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.composite.model.CompositeProduct

/**
 * 제품 선택 시 [viewModel]에 위임하는 경량 콜백.
 */
internal class SelectProductReference(
    private val viewModel: PoiDetailViewModel,
) : (CompositeProduct) -> Unit {
    /**
     * Every selection is forwarded; nothing is filtered or deduplicated here.
     */
    override fun invoke(product: CompositeProduct) {
        viewModel.selectProduct(product)
    }
}
