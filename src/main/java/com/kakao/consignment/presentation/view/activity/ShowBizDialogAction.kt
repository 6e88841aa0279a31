/*
 * Asks the home view model to show the biz dialog. The isBiz flag it passes is read from the state
 * when the action is invoked, not when it is constructed.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.runtime.State
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class ShowBizDialogAction(
    private val activity: HomeActivity,
    private val state: State<ConsignHomeViewModel.ViewState>,
) : () -> Unit {
    override fun invoke() {
        activity.homeViewModel.showBizDialog(state.value.isBiz)
    }
}
