/*
 * Suspending step that hands the view model a reducer replacing the state's call info.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallInfo

class ApplyCallInfoLambda(private val viewModel: PostDispatchViewModel) {
    suspend operator fun invoke(info: CallInfo) {
        viewModel.applyState(SetCallInfoState(info))
    }
}
