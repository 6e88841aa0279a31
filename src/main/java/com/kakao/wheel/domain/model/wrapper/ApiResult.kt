/*
 * Models an API call's outcome as a success value, a failure split by whether its exception is a
 * GatewayException, or a coroutine cancellation that is kept apart from failures.
 */
package com.kakao.wheel.domain.model.wrapper

import com.kakao.t.library.core.util.exception.GatewayException

import java.util.concurrent.CancellationException

sealed class ApiResult<out T> {
    data class Success<T>(val result: T) : ApiResult<T>()

    sealed class Failure(val exception: Exception) : ApiResult<Nothing>() {
        data class NonGateway(val nonGatewayException: Exception) : Failure(nonGatewayException)
        data class Gateway(val gatewayException: GatewayException) : Failure(gatewayException)
    }

    data class Cancel(val cancellationException: CancellationException) : ApiResult<Nothing>()
}
