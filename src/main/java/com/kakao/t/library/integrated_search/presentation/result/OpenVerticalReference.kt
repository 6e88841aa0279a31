/*
 * Function object that forwards a product paired with its Boolean flag, as one unchanged Pair, to
 * the fragment's handleProductResultClick.
 */
package com.kakao.t.library.integrated_search.presentation.result

import app.ride.RideProduct

private class OpenVerticalReference(
    private val receiver: BelveRoResultFragment
) : (Pair<RideProduct, Boolean>) -> Unit {
    override fun invoke(productWithExpandState: Pair<RideProduct, Boolean>) {
        receiver.handleProductResultClick(productWithExpandState)
    }

}
