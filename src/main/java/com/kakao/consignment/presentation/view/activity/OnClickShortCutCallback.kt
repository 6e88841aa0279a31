/*
 * Forwards a recommended-place shortcut click to onClickShortCut, passing the isAdd flag, the
 * origin flag and the RecommendedPlace in the order received.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class OnClickShortCutCallback(private val viewModel: ConsignHomeViewModel) :
    (Boolean, Boolean, RecommendedPlace) -> Unit {
    override fun invoke(isAdd: Boolean, isOrigin: Boolean, place: RecommendedPlace) {
        viewModel.onClickShortCut(isAdd, isOrigin, place)
    }
}
