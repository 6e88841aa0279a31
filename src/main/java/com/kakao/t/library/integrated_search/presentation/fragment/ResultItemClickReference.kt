package com.kakao.t.library.integrated_search.presentation.fragment

import entity.IntegratedSearchProductResult

/**
 * Forwards a tapped search result product to the fragment's click handler.
 */
internal class ResultItemClickReference(private val receiver: BelveRoResultFragment) :
    (IntegratedSearchProductResult) -> Unit {
    override fun invoke(product: IntegratedSearchProductResult) {
        receiver.onSearchResultItemClick(product)
    }
}
