/*
 * Runs a suspending block through apiResult, which wraps its return value in Success and turns any
 * thrown Exception into one of the three Failure kinds. The on* extensions return the same result,
 * so calls can be chained, and each one runs its block only for its matching case. getOrNull and
 * getOrThrow unwrap the value.
 */
package app.result2

import app.result2.ApiResult2.Failure
import app.result2.ApiResult2.Success
import com.brisavik.navi.vertical.parking.domain.exception.ParkingException
import com.kakao.t.library.core.util.exception.GatewayException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

suspend fun <T> apiResult(block: suspend () -> T): ApiResult2<T> {
    return try {
        ApiResult2.Success(block())
    } catch (e: Exception) {
        val isCancellation = e is CancellationException
        // ParkingException and cancellations are not logged, and every other exception is logged
        // through Timber.
        if (e !is ParkingException && !isCancellation) {
            Timber.e(e)
        }

        when {
            // Gateway is tested first, so a GatewayException becomes Gateway even if it is also a
            // cancellation; otherwise cancellations become Cancel and the rest become NonGateway.
            e is GatewayException -> ApiResult2.Failure.Gateway(e)
            !isCancellation -> ApiResult2.Failure.NonGateway(e)
            else -> ApiResult2.Failure.Cancel(e as CancellationException)
        }
    }
}

suspend fun <T> coroutineApiResult(
    c: suspend CoroutineScope.() -> T
): ApiResult2<T> =
    apiResult {
        // coroutineScope waits for the block's child coroutines, so their failures surface here
        // and get classified.
        coroutineScope(c)
    }


/**
 * [ApiResult2]에 대해 [Failure.Cancel]를 제외한 [Exception]을 핸들링 합니다.
 */
suspend fun <T> ApiResult2<T>.onFailure(block: suspend (Exception) -> Unit) = apply {
    if (this is Failure && this !is Failure.Cancel) {
        block(exception)
    }
}

/**
 * [ApiResult2]에 대해 [Failure.Gateway]를 핸들링 합니다.
 */
suspend fun <T> ApiResult2<T>.onGatewayException(block: suspend (GatewayException) -> Unit) =
    apply {
        if (this is Failure.Gateway) {
            block(gatewayException)
        }
    }

/**
 * [ApiResult2]에 대해 [Failure.NonGateway]를 핸들링 합니다.
 */
suspend fun <T> ApiResult2<T>.onNonGatewayException(block: suspend (Exception) -> Unit) =
    apply {
        if (this is Failure.NonGateway) {
            block(exception)
        }
    }

/**
 * [ApiResult2]에 대해 [Success]시에만 핸들링 합니다.
 */
suspend fun <T> ApiResult2<T>.onSuccess(block: suspend (T) -> Unit) =
    apply {
        if (this is Success) {
            block(result)
        }
    }

fun <T> ApiResult2<T>.getOrNull() =
    when (this) {
        is Success -> result
        is Failure -> null
    }

fun <T> ApiResult2<T>.getOrThrow() =
    when (this) {
        is Success -> result
        is Failure -> throw exception
    }
