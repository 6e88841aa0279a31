package com.kakao.consignment.domain.model.wrapper

import com.kakao.t.library.core.util.exception.GatewayException
import java.util.concurrent.CancellationException

/**
 * Cancel is kept apart from Failure, so a cancelled call is never treated as an error.
 */
sealed class ApiResult<out T> {

    data class Success<T>(val result: T) : ApiResult<T>()

    data class Cancel(
        val cancellationException: CancellationException
    ) : ApiResult<Nothing>()

    /**
     * exception always holds the same object as the subtype's own field.
     */
    sealed class Failure(
        val exception: Exception
    ) : ApiResult<Nothing>() {
        data class Gateway(
            val gatewayException: GatewayException
        ) : Failure(gatewayException)

        data class NonGateway(
            val nonGatewayException: Exception
        ) : Failure(nonGatewayException)
    }
}
