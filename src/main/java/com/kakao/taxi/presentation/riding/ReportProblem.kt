/*
 * Reports the problem text for the call's id through the feedback use case.
 */
package com.kakao.taxi.presentation.riding

import com.kakao.taxi.model.TaxiCall

internal suspend fun reportProblem(viewModel: RidingViewModel, call: TaxiCall, text: String) {
    viewModel.getFeedbackUseCase.reportProblem(call.id, text)
}
