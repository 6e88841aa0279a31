/*
 * Binds one call request to the view model's create-call use case so it can run later as a
 * suspending call.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallRequest
import com.kakao.consignment.domain.model.api.ConsignCall

/*
 * Creates the consignment call for [request].
 */
internal class ConsignCallLambda(
    private val model: ConsignHomeViewModel,
    private val request: CallRequest,
) {
    /**
     * The use case's result is returned as is, and any exception it throws is not caught here.
     */
    suspend operator fun invoke(): ConsignCall = model.createCallUseCase(request)
}
