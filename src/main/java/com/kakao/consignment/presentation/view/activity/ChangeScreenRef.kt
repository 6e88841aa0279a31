package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

/**
 * Passes the requested screen state to changeScreen unchanged.
 */
internal class ChangeScreenRef(
    private val viewModel: ConsignHomeViewModel
) : (HomeScreenState) -> Unit {
    override fun invoke(screenState: HomeScreenState) {
        this.viewModel.changeScreen(screenState)
    }
}
