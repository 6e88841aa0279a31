/*
 * No-argument function object; each call simply forwards to the view model's goToSearchActivity.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class GoToSearchActivityReference(
    private val viewModel: ConsignHomeViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.goToSearchActivity()
    }
}
