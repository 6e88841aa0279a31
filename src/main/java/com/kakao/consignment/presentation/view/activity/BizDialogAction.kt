/*
 * Click callback that passes the current isBiz value to the home view model's showBizDialog.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.runtime.State
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class BizDialogAction(private val activity: HomeActivity, private val state: State<ConsignHomeViewModel.ViewState>) :
    () -> Unit {
    override fun invoke() {
        // State is read on each invoke, not captured once at construction.
        activity.homeViewModel
            .showBizDialog(state.value.isBiz)
    }
}
