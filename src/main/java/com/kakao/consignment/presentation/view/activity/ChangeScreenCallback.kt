package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import screen.HomeScreenState

class ChangeScreenCallback(private val viewModel: ConsignHomeViewModel) : (HomeScreenState) -> Unit {
    /**
     * The new screen state is forwarded unchanged.
     */
    override fun invoke(screenState: HomeScreenState) {
        viewModel.changeScreen(screenState)
    }
}
