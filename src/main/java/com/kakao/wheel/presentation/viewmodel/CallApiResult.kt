package com.kakao.wheel.presentation.viewmodel

import com.kakao.wheel.domain.model.api.CallRequest

/**
 * A failed call request together with the error the gateway answered, as handed to bad-request
 * handling (CallViewModel3.handleCallApiBadRequest).
 */
data class CallApiResult(
    val error: Throwable,
    val callRequest: CallRequest,
)
