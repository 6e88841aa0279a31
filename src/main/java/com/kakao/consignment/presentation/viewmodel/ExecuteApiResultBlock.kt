/*
 * Handles an execute API result for the view model: a successful call is posted to updateCall, and
 * a gateway exception triggers a call state fetch for resumeStage, with the handler returning
 * true.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.wrapper.ApiResultBuilder

internal class ExecuteApiResultBlock(
  private val viewModel: DispatchingCallViewModel,
  private val resumeStage: String?,
) : (ApiResultBuilder<ConsignCall>) -> Unit {
  override fun invoke(executeApiResult: ApiResultBuilder<ConsignCall>) {
    executeApiResult.onSuccess {call ->
      viewModel.updateCall.value = call
    }

    executeApiResult.onGatewayException {
      viewModel.fetchCallState(resumeStage)

      true
    }
  }
}
