/*
 * Forwards isOrigin, selected and the RecommendedPlace to the view model's onClickShortCut.
 * OnClickShortCutRef calls the same method with the same arguments.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class OnClickShortCutFromCardRef(
    private val viewModel: ConsignHomeViewModel
) : (Boolean, Boolean, RecommendedPlace) -> Unit {
    override fun invoke(isOrigin: Boolean, selected: Boolean, recommendedPlace: RecommendedPlace) {
        this.viewModel.onClickShortCut(isOrigin, selected, recommendedPlace)
    }
}
