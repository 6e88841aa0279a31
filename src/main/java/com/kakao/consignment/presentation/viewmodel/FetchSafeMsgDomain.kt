/*
 * Fetches the safe-message domain for the call's id, then pairs it, second, with a share message
 * built from the call, call info and driving flag; a failed fetch stops before the message is
 * built.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.SafeMsgDomain

class FetchSafeMsgDomain(
    private val viewModel: PostDispatchViewModel,
    private val call: ConsignCall,
    private val info: CallInfo,
    private val flag: Boolean
) {
    suspend operator fun invoke(): Pair<String, SafeMsgDomain> {
        val domain = viewModel.getPropertiesUseCase.getSafeMsgDomain(call.id)
        return viewModel.buildShareMessage(call = call, callInfo = info, isDriving = flag) to domain
    }
}
