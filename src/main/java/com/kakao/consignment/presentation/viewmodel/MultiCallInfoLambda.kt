/*
 * Defers fetching multi-call info through the view model's use case until it is invoked from a
 * coroutine.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.MultiCallInfo

/*
 * Loads the multi-call info.
 */
internal class MultiCallInfoLambda(
    private val model: ConsignHomeViewModel,
) {
    suspend operator fun invoke(): MultiCallInfo = model.getMultiCallInfoUseCase()
}
