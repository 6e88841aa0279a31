/*
 * Exposes the view model's onClickShortCut as a three-argument function value. The isOrigin,
 * selected and RecommendedPlace arguments are forwarded in the same order.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class OnClickShortCutRef(
    private val viewModel: ConsignHomeViewModel
) : (Boolean, Boolean, RecommendedPlace) -> Unit {
    override fun invoke(isOrigin: Boolean, selected: Boolean, recommendedPlace: RecommendedPlace) {
        this.viewModel.onClickShortCut(isOrigin, selected, recommendedPlace)
    }
}
