package com.kakao.rentcar.presentation.home

/**
 * Removes every saved search; the home reloads once that succeeds.
 */
class RemoveAllHistoriesAction(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.onClickRemoveAllHistories()
    }
}
