/*
 * Updates the fare of the call at index through the view model. For biz calls it first loads pay
 * init info if none is held, and it asks for a password through the biz challenge only when that
 * info requires one.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.isBizCall
import kotlinx.coroutines.CoroutineScope

/**
 * 필요하면 결제 비밀번호를 먼저 확인한 뒤 콜 요금을 갱신한다
 */
internal class CallFareUpdateCoroutine(
  private val call: ConsignCall,
  private val viewModel: DispatchingCallViewModel,
  private val index: Int,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    if (call.isBizCall && viewModel.payInitInfo == null) {
      viewModel.loadPayInitInfo(call)
    }

    val payInitInfo = viewModel.payInitInfo

    when (payInitInfo?.isPasswordNeeded) {
      true -> {
        try {
          viewModel.bizApi.challenge { password ->
            when (password.isNullOrEmpty()) {
              // A null or empty password cancels the update and clears fareUpdating.
              true -> viewModel.fareUpdating = false
              false -> viewModel.updateCallFare(index, password, ConsignCall.RetryType.DIRECT)
            }
          }
        } catch (e: Exception) {
          viewModel.fareUpdating = false
        }
      }
      else -> viewModel.updateCallFare(index, null, ConsignCall.RetryType.DIRECT)
    }
  }
}
