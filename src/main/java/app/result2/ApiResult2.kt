/*
 * Represents the outcome of an API call: Success holds the value, and Failure holds the exception,
 * split into gateway, cancellation and other cases.
 */
package app.result2

import com.kakao.t.library.core.util.exception.GatewayException
import java.util.concurrent.CancellationException

sealed class ApiResult2<out T> {
    data class Success<out T>(val result: T) : ApiResult2<T>()

    /**
     * Failure extends ApiResult2<Nothing>, so a Failure fits a result of any T.
     */
    sealed class Failure(val exception: Exception) : ApiResult2<Nothing>() {
        data class NonGateway(val nonGatewayException: Exception) :
            Failure(
                nonGatewayException
            )

        data class Cancel(val cancelException: CancellationException) :
            Failure(cancelException)

        data class Gateway(val gatewayException: GatewayException) : Failure(
            gatewayException
        )
    }
}
