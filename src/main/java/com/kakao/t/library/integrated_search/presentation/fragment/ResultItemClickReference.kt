/*
 * Function object that forwards a tapped RideProduct to the fragment's handleProductResultClick.
 * It wraps the product in a pair whose second value is false.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.ride.RideProduct
import com.kakao.t.library.integrated_search.presentation.result.BelveRoResultFragment

internal class ResultItemClickReference(private val receiver: BelveRoResultFragment) :
    (RideProduct) -> Unit {
    override fun invoke(product: RideProduct) {
        // A plain tap, without the detail expanded.
        receiver.handleProductResultClick(product to false)
    }
}
