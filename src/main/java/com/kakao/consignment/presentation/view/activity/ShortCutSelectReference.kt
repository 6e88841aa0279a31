/*
 * Adapts ConsignHomeViewModel.onClickShortCut into a three-argument function object, passing the
 * origin flag, the call-request shortcut flag and the chosen RecommendedPlace through in the same
 * order.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class ShortCutSelectReference(private val viewModel: ConsignHomeViewModel) :
    (Boolean, Boolean, RecommendedPlace) -> Unit {
    override fun invoke(
        isOrigin: Boolean,
        isCallRequestShortCut: Boolean,
        recommendedPlace: RecommendedPlace
    ) {
        viewModel.onClickShortCut(isOrigin, isCallRequestShortCut, recommendedPlace)
    }
}
